package com.calnolor.framework.core.business.constant;

/**
 * 列表布局种类类
 */
public class ViewTypeCommon {
    /** 新闻列表-默认 */
    public static final int TYPE_NEWS = 0;
    /** 新闻列表-头条 */
    public static final int TYPE_NEWS_LIST_ONE = 1;
    /** 新闻列表-带图 */
    public static final int TYPE_NEWS_LIST_TWO = 4;
    /** 新闻列表-专题新闻 */
    public static final int TYPE_NEWS_SPECIAL_TOPIC = 5;
    /** 新闻列表-专题新闻-横版 */
    public static final int TYPE_NEWS_SPECIAL_TOPIC_HORIZENTAL = 6;
    /** 新闻列表-默认顶部新闻 */
    public static final int TYPE_NEWS_DEFAULT = 7;
    /** 新闻列表-广告 */
    public static final int TYPE_NEWS_AD = 2;
    /** 新闻列表-新闻单体 */
    public static final int TYPE_NEWS_SINGLE_CHARACTER = 3;
    /** H5视图Type */
    public static final int TYPE_H5 = 9;
    /** 直播点播视图Type */
    public static final int TYPE_VIDEO_DEFAULT = 8;
    /** 专辑视图Type */
    public static final int TYPE_SPECIAL_TOPIC = 10;
    /** 推荐通知 */
    public static final int TYPE_RECOMMEND_NOTICE = 111;
    /** 默认 */
    public static final int TYPE_DEFAULT = 100;
    /** 搜索-搜索专题 */
    public static final int TYPE_SEARCH_SPECIAL_TOPIC = 200;
    /** 搜索-搜索主题 */
    public static final int TYPE_SEARCH_SUBJECT = 201;
    /** 搜索-搜索用户 */
    public static final int TYPE_SEARCH_USER = 203;
    /** 搜索-搜索网络 */
    public static final int TYPE_SEARCH_ELECTRICITY = 202;
    /** 新闻详情-普通 */
    public static final int TYPE_NEW_DETAIL_COMMON = 7776;
    /** 新闻详情-视频 */
    public static final int TYPE_NEW_DETAIL_VIDEO = 7777;
    /** 新闻详情-音频 */
    public static final int TYPE_NEW_DETAIL_AUDIO = 7778;
    /**
     * 搜索 视图类型
     */
    public class SearchViewType {

        /** 搜索资讯 */
        public static final int TYPE_SEARCH_NEWS = 1;

        /** 搜索视频 */
        public static final int TYPE_SEARCH_VIDEO = 2;

        /** 搜索专题 */
        public static final int TYPE_SEARCH_SPECIAL_TOPIC = 3;

        /** 搜索网络 */
        public static final int TYPE_SEARCH_ELECTRICITY_NETWPRK = 4;

        /** 搜索话题 */
        public static final int TYPE_SEARCH_TOPIC = 5;
    }
}
