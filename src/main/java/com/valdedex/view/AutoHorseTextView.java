/*
 * Shows one string of a list at a time in a single-line marquee text view and moves to the next
 * every five seconds through a main-thread Handler whose Runnable reposts itself. setTextList
 * shows the first entry, startAutoScroll arms the timer only when there are two or more entries,
 * and window attach and detach re-arm and cancel it. Clicks report the index of the entry shown.
 */
package com.valdedex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯文字：逐条显示列表中的文字（过长时滚动），定时切换到下一条，点击回调当前条目位置
 */
public class AutoHorseTextView extends AppCompatTextView {

    private static final long SWITCH_INTERVAL = 5000;

    private final List<String> mTextList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCurrentIndex;
    private boolean mScrolling;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mTextList.isEmpty()) {
                // Wraps to the start: with three entries, index 2 becomes 0.
                mCurrentIndex = (mCurrentIndex + 1) % mTextList.size();
                setText(mTextList.get(mCurrentIndex));
            }
            // Reposts even when the list is empty, so the cycle stops only through
            // removeCallbacks.
            mHandler.postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public AutoHorseTextView(Context context) {
        this(context, null);
    }

    public AutoHorseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check keeps an empty list from reporting index 0.
                if (mOnItemClickListener != null && mCurrentIndex < mTextList.size()) {
                    mOnItemClickListener.onItemClick(mCurrentIndex);
                }
            }
        });
    }

    public void setTextList(ArrayList<String> list) {
        mTextList.clear();
        if (list != null) {
            mTextList.addAll(list);
        }
        mCurrentIndex = 0;
        setText(mTextList.isEmpty() ? "" : mTextList.get(0));
    }

    public void startAutoScroll() {
        // Removing first keeps a second call from starting a second chain.
        mHandler.removeCallbacks(mSwitchRunnable);
        mScrolling = true;
        if (mTextList.size() > 1) {
            mHandler.postDelayed(mSwitchRunnable, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mScrolling stays true, so reattaching resumes the cycle.
        mHandler.removeCallbacks(mSwitchRunnable);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
