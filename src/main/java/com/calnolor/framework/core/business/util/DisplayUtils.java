/*
 * Converts dp values to pixels using the display density.
 */
package com.calnolor.framework.core.business.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds instead of truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates, so 3dp at density 1.5 yields 4 here but 5 from dip2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
