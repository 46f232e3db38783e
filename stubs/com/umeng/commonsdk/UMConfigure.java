// Stand-in for Umeng common (its served jar fails bytecode verification on this JVM host; no Umeng server here): keeps the app key.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;

    /**
     * Here only the app key is kept and the other arguments are ignored. Umeng's real init uses
     * them to set up its SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
    }
}
