// Stand-in for MobSDK (not served here): the SDK's logger, here printing to the Android log.
package com.mob.tools;

import android.util.Log;

public class MobLog {

    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public void d(Throwable t) {
        Log.d("MobLog", "", t);
    }
}
