/*
 * Lists the JSON member names used in payloads, covering a result envelope (resultCode, resultMsg,
 * obj), content lists, play addresses, live-room details, sharing data and paging. Each value must
 * match the payload's member name exactly, including case, because JSON member names are
 * case-sensitive. Naming is mixed: most keys are camelCase, while live_type, live_status,
 * video_size and statistics_time use underscores, so a new key should copy the payload's spelling
 * rather than the local style.
 */
package com.calnolor.framework.core.business.constant;

/**
 * The four play-address keys share the videoURL prefix: the bare name, plus _flv, _hls and _rtmp
 * suffixes, one for each stream format. A lookup with KEY_VIDEO_URL does not fall back to the
 * suffixed members, so each format has to be read with its own key.
 */
public class JsonParseKeyCommon {

    /**
     * Several keys look alike but name different members: contList here differs from contentList
     * (KEY_CONTENT_LIST), and desc (KEY_DESC) differs from msg (KEY_MESSAGE), although both of
     * those are commented as a description. Picking the wrong key gives a missing member at
     * runtime rather than an error at compile time.
     */
    public static final String KEY_ARTICLE_LIST = "contList";
    /**
     * 是否文章
     */
    public static final String KEY_IS_ARTICLE = "isArticle";
    /**
     * 是否视频
     */
    public static final String KEY_IS_VIDEO = "isVideo";
    /**
     * 是否语音
     */
    public static final String KEY_IS_SPEECH = "isSpeech";
    /**
     * 播放地址
     */
    public static final String KEY_VIDEO_URL = "videoURL";
    /**
     * 播放地址
     */
    public static final String KEY_FLV_VIDEO_URL = "videoURL_flv";
    /**
     * 播放地址
     */
    public static final String KEY_HLS_VIDEO_URL = "videoURL_hls";
    /**
     * 播放地址
     */
    public static final String KEY_RTMP_VIDEO_URL = "videoURL_rtmp";
    /**
     * 频道id
     */
    public static final String KEY_CHANNEL_ID = "channelId";
    /**
     * 用户名
     */
    public static final String KEY_USER_NAME = "userName";
    /**
     * 名称
     */
    public static final String KEY_NAME = "name";

    /**
     * 回复列表
     */
    public static final String KEY_REPLYS = "replys";
    /**
     * 内容列表
     */
    public static final String KEY_CONTENT_LIST = "contentList";
    /**
     * 描述
     */
    public static final String KEY_DESC = "desc";
    /**
     * 时间校验码
     */
    public static final String KEY_CV = "cv";
    /**
     * 结果编码
     */
    public static final String KEY_RESULT_CODE = "resultCode";
    /**
     * 结果描述
     */
    public static final String KEY_RESULT_MSG = "resultMsg";
    /**
     * 描述
     */
    public static final String KEY_MESSAGE = "msg";
    /**
     * 数据结果
     */
    public static final String KEY_OBJ = "obj";
    /**
     * 信息Type
     */
    public static final String KEY_TYPE = "type";
    /**
     * 扩大区域Type
     */
    public static final String KEY_AREA_TYPE = "areaType";
    /**
     * 模块类型
     */
    public static final String KEY_MODE_TYPE = "modeType";
    /**
     * nodeid
     */
    public static final String KEY_NODE_ID = "nodeId";
    /**
     * 热门关键字列表
     */
    public static final String KEY_HOT_KEY_LIST = "hotKeyList";
    /**
     * 热门关键字热度值
     */
    public static final String KEY_LIKES = "likes";
    /**
     * 模块栏目列表
     */
    public static final String KEY_COMMON_CHANNEL = "commonChannel";
    /**
     * 来源类型
     */
    public static final String KEY_FROM_TYPE = "fromType";
    /**
     * imei
     */
    public static final String KEY_IMEI = "imei";
    /**
     * 请求链接
     */
    public static final String KEY_REQUEST_URL = "requestURL";
    /**
     * 图片地址
     */
    public static final String KEY_IMAGE_URL = "imageURL";
    /**
     * 投稿分享链接
     */
    public static final String KEY_SHARE_URL = "shareURL";
    /**
     * 投稿分享图片
     */
    public static final String KEY_SHARE_IMAGE_URL = "shareImageURL";
    /**
     * 投稿分享标题
     */
    public static final String KEY_SHARE_TITLE = "shareTitle";
    /**
     * 投稿分享简述
     */
    public static final String KEY_SHARE_DESC = "shareDesc";
    /**
     * 下一页URL
     */
    public static final String KEY_NEXT_PAGE_URL = "nextPageURL";
    /**
     * 内容id
     */
    public static final String KEY_CONT_ID = "contId";
    /**
     * 直播间类型
     */
    public static final String KEY_LIVE_TYPE = "live_type";
    /**
     * 直播状态
     */
    public static final String KEY_LIVE_STATUS = "live_status";
    /**
     * 视频尺寸
     */
    public static final String KEY_VIDEO_SIZE = "video_size";
    /**
     * 统计时间
     */
    public static final String KEY_STATISTICS_TIME = "statistics_time";
    /**
     * 主播头像
     */
    public static final String KEY_ANCHOR_HEAD_IMAGE = "anchorHeadImage";
    /**
     * 主播名称
     */
    public static final String KEY_ANCHOR_NAME = "anchorName";
    /**
     * 分页索引
     */
    public static final String KEY_PAGE_INDEX = "pageIndex";
    /**
     * 视频识别码
     */
    public static final String KEY_VIDEO_ID = "videoId";
    /**
     * cp列表
     */
    public static final String KEY_CP_LIST = "cpList";
    /**
     * 搜索类型列表
     */
    public static final String KEY_SEARCH_TYPE_LIST = "typeList";

    /**
     * 播放类型
     */
    public static final String KEY_VIDEO_SHOW_TYPE = "videoShowType";

    /**
     * 是否直播中
     */
    public static final String KEY_IS_LIVING = "isLiving";
}
