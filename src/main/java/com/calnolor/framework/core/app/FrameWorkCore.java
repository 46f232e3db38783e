/*
 * Static entry point over Configurator's single instance, plus one shared Gson that turns response
 * JSON into objects.
 */
package com.calnolor.framework.core.app;

import android.content.Context;

import com.calnolor.framework.core.log.FrameWorkLogger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class FrameWorkCore {

    private static final Gson GSON = new Gson();

    /**
     * 在 Application 里调用，再接着设置接口地址并 configure()
     */
    public static Configurator init(Context context) {
        // Stores the application context, not the context passed in, so an Activity given here is
        // not kept. The returned Configurator continues the setup chain.
        return Configurator.getInstance().withApplicationContext(context.getApplicationContext());
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    public static Context getApplicationContext() {
        return Configurator.getInstance().getApplicationContext();
    }

    /**
     * 把接口返回的 json 解析成实体；解析失败返回 null
     */
    public static <T> T getJsonObject(String json, Class<T> clazz) {
        try {
            // Gson parse errors, including malformed syntax, are logged and turned into a null
            // result instead of being thrown.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            FrameWorkLogger.e("FrameWorkCore", "getJsonObject: " + e.getMessage());
            return null;
        }
    }
}
