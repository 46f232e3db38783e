/*
 * An immutable pair of an HTML font family name and its default Typeface, both set once in the
 * constructor and only read after that.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner;

import android.graphics.Typeface;

/**
 * HTML 中一个字体族及其默认字形
 */
public class FontFamily {

    private final String name;
    private final Typeface defaultTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }
}
