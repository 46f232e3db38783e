// Stand-in for MobSDK (not served here): the SDK's server-side configuration; none is served, so the given default is kept.
package com.mob.commons;

public class h {

    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public String a(String group, String key, String defaultValue, boolean refresh) {
        return defaultValue;
    }
}
