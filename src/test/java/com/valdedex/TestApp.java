package com.valdedex;

import java.lang.reflect.Field;

import portal.PortalServer;

/**
 * The App of each test (Robolectric uses TestApp when it exists), as a new process would start it: with the portal stand-in serving,
 * no cookies or HTTP client left from an earlier test, and ARouter (which keeps the Application of its first init) on this Application.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        PortalServer.ensureStarted();
        try {
            set("com.alibaba.android.arouter.launcher._ARouter", "mContext", this);
            set("com.calnolor.framework.core.net.RestClient", "sClient", null);
            set("com.calnolor.framework.core.net.cookie.CookieStore", "sInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void set(String type, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
