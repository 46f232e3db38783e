package com.calnolor.framework.core.business.constant;

/**
 * ARouter 通信内部帮助类
 */
public class ARouterCommon {

    /**
     * 路径
     */
    public class Path {

        /**
         * 用户登录
         */
        public static final String PATH_USER_LOGIN_ACTIVITY = "/activity/userLogin";
        /**
         * 视频详情
         */
        public static final String PATH_VIDEO_DETAIL_ACTIVITY = "/activity/videoDetail";

        /**
         * 新闻详情
         */
        public static final String PATH_NEWS_DETAIL_ACTIVITY = "/activity/newsDetail";
        /**
         * web
         */
        public static final String PATH_BROWSER_ACTIVITY = "/activity/browser";

        /**
         * 直播详情
         */
        public static final String PATH_LIVE_DETAIL_ACTIVITY = "/activity/liveDetail";

        /**
         * 地区模块首页
         */
        public static final String PATH_PROVINCE_ACTIVITY = "/activity/province";

        /**
         * 专题模块首页
         */
        public static final String PATH_TOPIC_ACTIVITY = "/activity/topic";
    }

}
