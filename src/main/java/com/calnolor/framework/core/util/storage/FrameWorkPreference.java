/*
 * Reads and writes boolean flags and string values by key in the default SharedPreferences of the
 * application Context held by FrameWorkCore.
 */
package com.calnolor.framework.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnolor.framework.core.app.FrameWorkCore;

public final class FrameWorkPreference {

    private static SharedPreferences getAppPreference() {
        return PreferenceManager.getDefaultSharedPreferences(FrameWorkCore.getApplicationContext());
    }

    public static void setAppFlag(String key, boolean flag) {
        // apply updates memory at once and writes to disk in the background.
        getAppPreference().edit().putBoolean(key, flag).apply();
    }

    public static boolean getAppFlag(String key) {
        // Missing keys read as false.
        return getAppPreference().getBoolean(key, false);
    }

    public static void addCustomAppProfile(String key, String value) {
        getAppPreference().edit().putString(key, value).apply();
    }

    public static String getCustomAppProfile(String key) {
        // Missing keys read as an empty string.
        return getAppPreference().getString(key, "");
    }

    /**
     * 安装标记：安装后为 true，直到应用把它设为 false
     */
    public static boolean getAppInstallFlag(String key) {
        return getAppPreference().getBoolean(key, true);
    }
}
