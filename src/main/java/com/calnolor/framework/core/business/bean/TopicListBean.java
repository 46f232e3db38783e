package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * One page of topics for channel nodeId. Each entry repeats its own nodeId and nodeName.
 */
public class TopicListBean extends BaseInfoBean {

    public String nextPageURL;// 获取下一页评论
    public String nodeId;// 频道Id
    public List<TopicInfoListEntity> topicInfoList;// 专题列表

    public static class TopicInfoListEntity {
        public String topicId;// 内容Id
        public String contId;// 源内容Id
        public String name;// 专题名称
        public String shortDesc;// 专题摘要
        public String requestURL;// 点击后地址
        public String imageURL;// 专题封面图
        public String userId;// 发布人
        public String author;// 发布人昵称
        public String distribute_time;// 发布时间
        public String statistics_time;// 统计时间
        public String shareImageURL;// 分享的图片地址
        public String nodeName;// 所属频道名称
        public String nodeId;// 所属频道ID


    }
}
