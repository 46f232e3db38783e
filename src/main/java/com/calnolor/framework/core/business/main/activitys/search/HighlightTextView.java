/*
 * TextView that colors one run of its text by rebuilding the text as a SpannableString with a
 * ForegroundColorSpan. Setting the position, the length or the color each calls applyHighlight,
 * which does nothing until all three are valid, so they can be set in any order after setText. The
 * overridden setText clears the position and length whenever new text arrives.
 */
package com.calnolor.framework.core.business.main.activitys.search;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * 高亮显示文字中一段（如搜索关键字）的 TextView：
 * 先 setText，再设置起始位置、长度、颜色；重新 setText 会清除高亮
 */
public class HighlightTextView extends AppCompatTextView {

    /**
     * False while the TextView constructor runs, since that constructor can call setText and
     * setHighlightColor before this class's fields are set up.
     */
    private boolean mReady;
    private boolean mApplying;
    private int mHighlightPosition = -1;
    private int mHighlightNum;
    private int mHighlightColor;
    private boolean mHasHighlightColor;

    public HighlightTextView(Context context) {
        this(context, null);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReady = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mReady && !mApplying) {
            // New text clears the position and length but keeps the color, so later position and
            // length calls reuse it.
            mHighlightPosition = -1;
            mHighlightNum = 0;
        }
        super.setText(text, type);
    }

    public void setHighlightPosition(int position) {
        mHighlightPosition = position;
        applyHighlight();
    }

    public void setHighlightNum(int num) {
        mHighlightNum = num;
        applyHighlight();
    }

    @Override
    public void setHighlightColor(int color) {
        // Also sets TextView's own selection highlight color, since this override replaces that
        // method.
        super.setHighlightColor(color);
        if (!mReady) {
            return;
        }
        mHighlightColor = color;
        mHasHighlightColor = true;
        applyHighlight();
    }

    private void applyHighlight() {
        CharSequence text = getText();
        // Example: text "hello", position 3, length 5 gives end min(5, 8) = 5, so "lo" is colored;
        // position 5 colors nothing.
        if (!mHasHighlightColor || mHighlightPosition < 0 || mHighlightNum <= 0
                || text == null || mHighlightPosition >= text.length()) {
            return;
        }
        // toString drops any spans already in the text, so only one range is colored at a time.
        SpannableString spannable = new SpannableString(text.toString());
        int end = Math.min(text.length(), mHighlightPosition + mHighlightNum);
        spannable.setSpan(new ForegroundColorSpan(mHighlightColor), mHighlightPosition, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mApplying = true;
        super.setText(spannable, BufferType.SPANNABLE);
        mApplying = false;
    }
}
