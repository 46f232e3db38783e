package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * One page of drafts; request nextPageURL to get the next page. An entry has a dataObjId only
 * after it is published.
 */
public class DraftListBean extends BaseInfoBean {
    public String nextPageURL;// 获取下一页评论
    public String name;// 接口名称
    public List<ContentListEntity> contentList;// 草稿列表

    public static class ContentListEntity {
        public String contId;// 草稿ID
        public String name;// 草稿title
        public String dataObjId;// 草稿发布后得到的ID
        public String prdContId;// 所属频道id
        public String imageUrl;// 草稿图片
        public String distribute_time;// 发布时间
        public String status;// 草稿状态 0=未审核或审核不通过 1=审核成功
        public String requestUrl;// 请求的地址

    }
}
