// Stand-in for Umeng push (the served SDK needs its native libraries and the Umeng push servers): registering fails as when the push service is unreachable.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent sInstance;

    private Class<? extends UmengMessageService> mServiceClass;
    private int mPlaySound;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /**
     * The class is only stored, so no message ever reaches this service. Umeng push delivers
     * received messages to it.
     */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void setNotificationPlaySound(int playSound) {
        mPlaySound = playSound;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "push service unavailable");
            }
        });
    }
}
