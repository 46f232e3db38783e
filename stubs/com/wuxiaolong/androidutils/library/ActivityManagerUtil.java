// Stand-in for AndroidUtils by WuXiaolong (not served here): the activity stack that appExit() finishes (nothing in the app adds to it yet).
package com.wuxiaolong.androidutils.library;

import android.app.Activity;

import java.util.Stack;

public class ActivityManagerUtil {

    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    public void appExit() {
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
