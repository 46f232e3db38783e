/*
 * Reads the default display's size in pixels through the activity's window manager, filling a new
 * DisplayMetrics on each call; width and height follow the current orientation.
 */
package com.calnolor.framework.core.business.main.index.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

public class BaseTools {

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
