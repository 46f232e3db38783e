/*
 * Mutable static defaults for sharing the app itself; the link comes from WebConstant.H5IP, and
 * imageurl is empty.
 */
package com.calnolor.framework.core.business.uMengThirdParty;

import com.calnolor.framework.core.business.constant.WebConstant;

/**
 * 分享的默认内容（分享应用本身）；imageurl 为空时分享使用默认图标
 */
public class Defaultcontent {
    public static String url = WebConstant.H5IP;
    public static String title = "电网头条";
    public static String text = "电网头条，一触即发";
    public static String imageurl = "";
}
