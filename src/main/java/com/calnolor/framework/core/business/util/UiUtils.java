/*
 * Small TextView helpers: one sets text on an object cast to TextView, the other applies a text
 * appearance style while keeping the view's current size and typeface.
 */
package com.calnolor.framework.core.business.util;

import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.widget.TextView;

public class UiUtils {

    public static void setTitlt(Object o,String title){
        // o must be a TextView, or the cast throws ClassCastException.
        TextView v = (TextView) o;
        v.setText(title);
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearance(TextView v, int resId) {
        Typeface t = v.getTypeface();

        // The size is read in pixels, so setting it back with COMPLEX_UNIT_PX restores it exactly.
        float origSize = v.getTextSize();
        TextViewCompat.setTextAppearance(v, resId);
        // keep the original size and typeface after applying the style
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, origSize);
        // Compares by reference and resets the typeface only when the style replaced it.
        if (t != v.getTypeface()) {
            v.setTypeface(t);
        }
    }
}
