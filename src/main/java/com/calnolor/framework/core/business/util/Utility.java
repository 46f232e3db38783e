/*
 * Static helpers for copying JSON objects from an array into a list, hiding the soft keyboard, and
 * converting dp to px.
 */
package com.calnolor.framework.core.business.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class Utility {

    /**
     * 把 JSONArray 中的对象依次加入列表
     */
    public static void addJSONArray2List(JSONArray array, List<JSONObject> list) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for entries that are not objects, so those are skipped; for
            // example, [{},1,{}] adds two objects.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(object);
            }
        }
    }

    /**
     * 收起软键盘
     */
    public static void dismissSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token, so the keyboard
            // can still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds like DisplayUtils.dip2px: 3dp at density 1.5 gives 5.
        return (int) (dp * scale + 0.5f);
    }
}
