/*
 * A ClickableSpan that passes clicks to an optional View.OnClickListener and draws its text in the
 * module's blue colour without an underline; the context is kept only to resolve that colour when
 * drawing.
 */
package com.calnolor.framework.core.business.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calnolor.framework.core.business.R;

/**
 * 可点击的文字片段：蓝色、无下划线
 */
public class SpannableStringClickable extends ClickableSpan {

    private final Context mContext;
    private final View.OnClickListener mOnClickListener;

    public SpannableStringClickable(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null listener is allowed; the span still draws as a link, but clicks do nothing.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
        ds.setUnderlineText(false);
    }
}
