package com.calnolor.framework.core.app;

import android.app.Activity;
import android.content.Context;

/**
 * Holds app-wide setup in one eagerly created instance, filled through chained with-calls and
 * sealed by configure(). FrameWorkCore.init starts the chain by storing the application context,
 * callers then add the API host and other settings, and configure() marks the setup ready. Until
 * then, getApiHost refuses to answer.
 */
public final class Configurator {

    private static final Configurator INSTANCE = new Configurator();

    private Context mApplicationContext = null;
    private String mApiHost = null;
    private Activity mActivity = null;
    private Activity mLoginFailedJumpActivity = null;
    private int mDayAndNightMode = 0;
    private boolean mConfigReady = false;

    private Configurator() {
    }

    static Configurator getInstance() {
        return INSTANCE;
    }

    final Configurator withApplicationContext(Context context) {
        mApplicationContext = context;
        // Starting a new chain clears the ready flag, so getApiHost throws again until configure()
        // is called after this.
        mConfigReady = false;
        return this;
    }

    /**
     * 接口地址，如 http://host:8081/
     */
    public final Configurator withApiHost(String host) {
        mApiHost = host;
        return this;
    }

    public final Configurator withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * 登录失效时跳回的页面
     */
    public final Configurator withLoginFailedJumpActivity(Activity activity) {
        mLoginFailedJumpActivity = activity;
        return this;
    }

    /**
     * 0：日间模式 1：夜间模式
     */
    public final Configurator withDayAndNightMode(int mode) {
        mDayAndNightMode = mode;
        return this;
    }

    public final void configure() {
        mConfigReady = true;
    }

    final Context getApplicationContext() {
        return mApplicationContext;
    }

    public final String getApiHost() {
        // Guards against reading the host before setup finishes. For example,
        // init(ctx).withApiHost(h) without configure() makes this throw IllegalStateException.
        if (!mConfigReady) {
            throw new IllegalStateException("Configuration is not ready, call configure()");
        }
        return mApiHost;
    }
}
