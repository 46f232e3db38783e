/*
 * Holds app-wide strings: the platform name, bundle key names, padded separator symbols,
 * user-facing error texts, a cookie name and a charset name, plus one non-final static flag whose
 * value is shared process-wide.
 */
package com.calnolor.framework.core.business.constant;

public final class Constant {

    /** 平台类型*/
    public static final String ANDROID = "android";
    /** 当前栏目的序号 */
    public static final String CURRENT_TAB_INDEX = "currentTabIndex";
    public static final String BUNDLE_ID = "bundleId";
    /**
     * Separators already carry surrounding spaces, so callers concatenate them directly without
     * adding their own padding.
     */
    public static final String SYMBOL_COLON = " : ";
    public static final String SYMBOL_SEMOCOLON = " ; ";
    /**
     * SYMBOL_SPACE is three spaces and SYMBOL_TAB is six spaces; neither holds a tab character.
     */
    public static final String SYMBOL_SPACE = "   ";
    public static final String SYMBOL_TAB = "      ";
    public static final String SYMBOL_SPRIT = " / ";
    /**
     * 网络响应超时
     */
    public final static String POST_EXCEPTION = "请求失败，响应超时";
    /**
     * 网络无法连接错误提示
     */
    public static final String ERROR_HINT_NETWORK = "请检查网络是否可用";
    /**
     * Json解析异常
     */
    public final static String ERROR_HINT_JSON = "Json解析异常！";
    /** 传递Bundle关键字 */
    public static final String BUNDLE = "bundle";
    /** 数据加载失败 */
    public static final String LOAD_DATA_FUAILE = "数据加载失败";
    /** 是否已经是微信登录 */
    public static boolean isWeiXinLogin = false;

    /**
     * 用户、关注状态
     */
    public static final String USER_TYPE_FOCUS = "1";

    public static final String COOKIE_NAME = "login_cookie";

    /**
     * Charset name string, equal to StandardCharsets.UTF_8.name(), for APIs that take a charset by
     * name.
     */
    public static final String UTF_8 = "UTF-8";

}
