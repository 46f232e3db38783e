/*
 * Converts density-independent pixels to physical pixels for the current display.
 */
package com.calnolor.framework.core.util;

import android.content.Context;

public final class SizeUtils {

    public static int dp2px(int dp, Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
