/*
 * Sets a TextView's text to the given title with a SimSun typeface span loaded from the app's
 * assets, covering the whole title.
 */
package com.calnolor.framework.core.util.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ViewUtils {
    public static void setSongTypeFace(Context context, TextView tv, CharSequence title) {
        SpannableStringBuilder spannableTitle = new SpannableStringBuilder();
        spannableTitle = spannableTitle.append(title);
        // The span runs from 0 to the title's length with exclusive bounds, so text later inserted
        // at either edge does not take the font; title must not be null because its length sets
        // the span end.
        spannableTitle.setSpan(
                new CalligraphyTypefaceSpan(TypefaceUtils.load(
                        context.getAssets(), "fonts/SimSun.ttf")), 0,
                title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableTitle, TextView.BufferType.SPANNABLE);
    }
}
