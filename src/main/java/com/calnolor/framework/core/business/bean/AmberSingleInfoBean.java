package com.calnolor.framework.core.business.bean;

/**
 * 正确返回json里面的obj对应的bean
 */
public class AmberSingleInfoBean extends BaseInfoBean {
    /**
     * Counts, sizes, dimensions and times are all strings. Parse them before doing arithmetic or
     * comparisons; an unset value is null, not zero.
     */
    public String cpId;//  内容提供商Id
    public String cpName;//  内容提供商名称
    public String contId;// 内容Id
    public String name;// 内容名称
    public String shortDesc;// 内容摘要
    public String displayType;// 展示类型 text：纯文本，image：图文，video：视频
    public String imageURL;// 图片地址
    public String image_width;// 图片宽度
    public String image_length;// 图片高度
    public String headImage;
    public String videoShowType;// 视频展示类型
    public String videoURL;// 视频地址
    public String videoId;//  视频id
    public String video_size;// 视频大小
    public String video_duration;// 视频播放时长
    public String nodeId;// 所属频道Id
    public String userId;// 发布人
    public String distribute_time;// 发布时间
    public String statistics_time;// 统计时间
    public String isLiked;// 是否点赞
    public String isFollowed;// 是否订阅  1 已订阅  0 未订阅
    public String views;// 浏览量
    public String channelId;// 来源频道Id
    public String replys;// 评论数
    public String shares;// 转发数
    public String likes;// 点赞数
    public String author;// 作者
    public String nextPageURL;// 获取下一页评论
    public String requestURL;// 分享地址
    public String shareURL;// 分享url
    public String shareImageURL;// 分享图片地址
    public String userData; //扩展字段

}
