package com.calnolor.framework.core.business.bean;

import java.util.ArrayList;
import java.util.List;

public class IndexChannelBean extends BaseInfoBean {

    public List<CommonChannelEntity> commonChannel =new ArrayList<>();// 所有频道列表

    /**
     * modeType uses the same codes as AmberTopicBean: 0 mixed, 1 video, 2 image-text. The list
     * starts empty rather than null.
     */
    public static class CommonChannelEntity {
        public String nodeId;// 频道ID
        public String requestURL;// 频道图片地址
        public String name;// 频道名称
        public String imageURL;//图片地址
        public String modeType;// 频道类型 0 组合型 1 视频 2 图文
        public String fontColor;// 字体颜色
        public String lyColor;// 分层颜色
        public String areaType;// 区域ID，1表示上半区
        public String requestURL2;// 全频道地址

    }

}
