/*
 * Defines string codes for content data types, city-level index types, live-stream submission
 * kinds, permissions, live status and tip kinds. The codes are Strings, so a match needs String
 * equality rather than numeric comparison; "05" does not equal "5".
 */
package com.calnolor.framework.core.business.constant;

/**
 * Values repeat across groups: "6" is both DATA_TYPE_LIVING_NEW and INDEX_NEWS_PAPER, "5" both
 * DATA_TYPE_VOD and INDEX_VIDEO, and "3" both LIVING_STATUS_PLAYBACK and LIVING_FINISH, so a code
 * only has meaning together with the field it was read from.
 */
public class DataTypeCommon {

    /** 默认类型 */
    public static final String DATA_TYPE_DEFAULT = "0";

    /** H5类型 */
    public static final String DATA_TYPE_H5 = "11";

    /** 直播 */
    public static final String DATA_TYPE_LIVING = "10";

    /** 直播新版 */
    public static final String DATA_TYPE_LIVING_NEW = "6";

    /** 投稿类型 */
    public static final String DATA_TYPE_CONTRIBUTION = "3";

    /** 专题类型 */
    public static final String DATA_TYPE_SPECIAL_TOPIC = "4";

    /** 直播娃娃 */
    public static final String AMBER_VIDEO = "14";

    /** 点播 */
    public static final String DATA_TYPE_VOD = "5";

    /** 推荐通知 */
    public static final String DATA_TYPE_RECOMMEND_NOTICE = "111";

    /** 市级新闻 */
    public static final String INDEX_NEWS_PAPER = "6";

    /** 市级视频 */
    public static final String INDEX_VIDEO = "5";

    /** 市级直播娃娃 */
    public static final String INDEX_AMBER_VIDEO = "7";

    /** 投稿搜索类型 */
    public static final String DATA_TYPE_SEARCH_CONTRIBUTION = "15";

    /** 投稿类型_普通直播 */
    public static final String LIVE_COMMON = "2";

    /** 投稿类型_会议直播 */
    public static final String LIVE_MEETING = "1";

    /** 直播权限-允许继续 */
    public static final String LIVE_PERMISSION_ALLOW = "1";

    /** 直播权限-不允许继续 */
    public static final String LIVE_PERMISSION_ALLOW_ = "2";

    /** 广告权限-允许继续 */
    public static final String AD_PERMISSION_ALLOW = "1";

    /** 直播状态-预约 */
    public static final String LIVING_STATUS_ORDER = "1";

    /** 直播状态-直播中 */
    public static final String LIVING_STATUS_GOING = "2";

    /** 直播状态-回放 */
    public static final String LIVING_STATUS_PLAYBACK = "3";

    /** 打赏类型-弹幕 */
    public static final String LIVING_BARRAGE = "1";

    /** 打赏类型-礼物 */
    public static final String LIVING_GIFT = "2";

    /** 直播状态-直播结束 */
    public static final String LIVING_FINISH = "3";
}
