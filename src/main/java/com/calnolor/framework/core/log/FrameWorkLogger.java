/*
 * Static wrappers over android.util.Log; the one-argument d uses the default tag FrameWork, and
 * each message passes through String.valueOf, so null prints as the text null.
 */
package com.calnolor.framework.core.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrameWorkLogger {

    private static final String TAG = "FrameWork";

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * 格式化输出 json，不是 json 时原样输出
     */
    public static void json(String tag, String json) {
        // String.valueOf turns a null argument into the text null, which trim and the prefix
        // checks then handle without error.
        String message = String.valueOf(json);
        try {
            final String trimmed = message.trim();
            if (trimmed.startsWith("{")) {
                // toString(4) re-indents with four spaces per level; for example {"a":1} prints on
                // three lines with "a" indented four spaces.
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法 json，原样输出
        }
        Log.d(tag, message);
    }
}
