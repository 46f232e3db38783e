/*
 * Detects the ROM by reading one system property through reflection on
 * android.os.SystemProperties.
 */
package com.calnolor.player.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统ROM判断
 */
public class OSUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * 是否是小米MIUI系统
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // The two-argument get returns the given default "" when the property is absent.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure also yields "", so isMIUI reports false.
            return "";
        }
    }
}
