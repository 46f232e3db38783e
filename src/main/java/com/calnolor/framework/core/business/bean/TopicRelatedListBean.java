package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * A single topic with its related content. Counts and flags are strings.
 */
public class TopicRelatedListBean extends BaseInfoBean {

    public String topicId;// 内容Id
    public String contId;// 源内容Id
    public String name;// 专题名称
    public String shortDesc;// 专题摘要
    public String imageURL;// 专题封面图
    public String userId;// 发布人
    public String author;// 发布人昵称
    public String distribute_time;// 发布时间
    public String shareURL;// 分享地址
    public String isLiked;// 是否点赞
    public String likes;// 点赞数
    public String replys;// 评论数
    public String statistics_time;// 统计时间
    public String requestURL;// 请求内容地址
    public String shareImageURL;// 分享的图片地址
    public List<ContentListEntity> contentList;
    public String isFollowed;// 是否关注，1已关注 0未关注

    /**
     * Related items carry only a display name and the URL to request.
     */
    public static class ContentListEntity {
        public String name;// 名称
        public String requestURL;// 请求地址

    }

}
