/*
 * Android package-name strings for three social apps, held as implicit interface constants.
 */
package com.calnolor.framework.core.business.constant;

public interface AppPackageNameConstants {
    /**
     * qq 包名
     */
    String QQ = "com.tencent.mobileqq";
    /**
     * 微博包名
     */
    String WB = "com.sina.weibo";

    String WX = "com.tencent.mm";
}
