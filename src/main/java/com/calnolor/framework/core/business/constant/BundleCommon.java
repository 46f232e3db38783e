/*
 * Groups string keys in the nested Key class for passing a login type, message-dialog title,
 * content and button texts, and launch-ad data. Each value must stay distinct from the others, or
 * two entries stored under one key would overwrite each other.
 */
package com.calnolor.framework.core.business.constant;

public class BundleCommon {

    /**
     * Key is a non-static inner class, but its fields are compile-time String constants, so they
     * are read as BundleCommon.Key.NAME without any instance.
     */
    public class Key{

        /**
         * 用户登录传播类型
         */
        public static final String KEY_USER_LOGIN = "user_login";

        /**
         * 公共弹框-标题
         */
        public static final String KEY_MESSAGE_DIALOG_TITLE = "key_message_dialog_title";

        /**
         * 公共弹框-内容
         */
        public static final String KEY_MESSAGE_DIALOG_CONTENT = "key_message_dialog_content";

        /**
         * 公共弹框-取消
         */
        public static final String KEY_MESSAGE_DIALOG_CANCEL = "key_message_dialog_cancel";

        /**
         * 公共弹框-确定
         */
        public static final String KEY_MESSAGE_DIALOG_CERTAIN = "key_message_dialog_certain";

        /**
         * 启动广告
         */
        public static final String KEY_MESSAGE_AD_INFO = "key_message_ad_info";

        /**
         * 广告图片
         */
        public static final String KEY_MESSAGE_AD_IMAGE = "key_message_ad_image";
    }
}
