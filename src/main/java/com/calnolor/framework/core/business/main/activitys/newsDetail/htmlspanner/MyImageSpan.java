/*
 * An ImageSpan that also keeps the image address it was built with, readable through getUrl for
 * opening that image's preview.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 正文中的图片，记住图片地址供点击预览使用
 */
public class MyImageSpan extends ImageSpan {

    private final String url;

    public MyImageSpan(Drawable drawable, String url) {
        super(drawable, url);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
