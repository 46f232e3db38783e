/*
 * Two static helpers for skinning a view's background: one resets it to the app's primary colour,
 * the other uses an image file when that file exists.
 */
package com.valdedex.changeSkin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valdedex.R;
import com.calnolor.framework.core.util.file.FileUtil;

/**
 * 换肤工具类
 */

public class SkinUtil {
    /**
     * 设置默认背景颜色
     */
    public static void setDefaultBg(View view, Context context) {
        if (view != null) {
            // Clears any image background before the primary colour is applied.
            view.setBackground(null);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

        }
    }

    public static void setSkinBg(String imgPath, View view) {
        if (view != null) {
            // If the file is missing, the view keeps its current background; nothing falls back to
            // the default colour.
            if (FileUtil.isExist(imgPath)) {
                Drawable drawable = Drawable.createFromPath(imgPath);
                view.setBackgroundDrawable(drawable);
            }
        }


    }

}
