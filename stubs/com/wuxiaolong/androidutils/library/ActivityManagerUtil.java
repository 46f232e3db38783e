// Stand-in for AndroidUtils by WuXiaolong (not served here): appExit() leaves the app: finishes the activities on its stack (nothing in the app adds to it yet) and ends the process.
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
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
