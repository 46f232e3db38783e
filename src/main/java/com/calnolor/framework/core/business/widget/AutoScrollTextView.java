/*
 * Vertical text carousel built on TextSwitcher. The current item slides up and out while the next
 * one slides in from below, one step every three seconds. setTextList replaces the items and shows
 * the first one without animation. startAutoScroll and stopAutoScroll set the mScrolling flag, and
 * attaching to or detaching from the window restarts or cancels the main-thread timer according to
 * that flag. A click reports the index of the item on screen to the listener.
 */
package com.calnolor.framework.core.business.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直轮播的文字（如快讯标题），点击回调当前条目位置
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Milliseconds between steps; each step also plays the 500 ms slide.
     */
    private static final long SCROLL_INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    /**
     * The carousel's own list. setTextList copies the caller's items into it, so later changes to
     * the caller's list do not reach the carousel.
     */
    private final List<CharSequence> mTextList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means nothing is shown yet, so the first showNext lands on index 0 through (-1 + 1) %
     * size.
     */
    private int mCurrentIndex = -1;
    /**
     * Remembers that scrolling was requested, so attaching to a window or receiving a new list
     * resumes it.
     */
    private boolean mScrolling;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself after each step, so the loop continues until
            // removeCallbacks cancels it.
            showNext(true);
            mHandler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // Y values are fractions of the parent height. The incoming text moves from one height
        // below to its place, and the outgoing text moves from its place to one height above.
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check ignores clicks made before any text is set or while the list is
                // empty, when the index is still -1.
                if (mOnItemClickListener != null && mCurrentIndex >= 0 && mCurrentIndex < mTextList.size()) {
                    mOnItemClickListener.onItemClick(mCurrentIndex, (TextView) getCurrentView());
                }
            }
        });
    }

    private Animation createAnimation(float fromY, float toY) {
        // X stays 0 at both ends, so the movement is purely vertical.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setTextList(List<? extends CharSequence> list) {
        mTextList.clear();
        if (list != null) {
            mTextList.addAll(list);
        }
        // Resets the index so that showNext(false) shows index 0 at once without animation; an
        // empty list clears the text instead.
        mCurrentIndex = -1;
        showNext(false);
        // Restarts the timer only when scrolling was on and the view is attached. This resets the
        // three-second wait and takes the new item count into account.
        if (mScrolling && getWindowToken() != null) {
            startAutoScroll();
        }
    }

    private void showNext(boolean animate) {
        if (mTextList.isEmpty()) {
            setCurrentText("");
            return;
        }
        // Wraps around: with 3 items the index runs 0, 1, 2, 0.
        mCurrentIndex = (mCurrentIndex + 1) % mTextList.size();
        if (animate) {
            // setText plays the in and out animations; setCurrentText swaps the text without them.
            setText(mTextList.get(mCurrentIndex));
        } else {
            setCurrentText(mTextList.get(mCurrentIndex));
        }
    }

    public void startAutoScroll() {
        // Removing the runnable first keeps a repeated call from queuing a second loop.
        mHandler.removeCallbacks(mScrollRunnable);
        mScrolling = true;
        // With zero or one item there is nothing to rotate, so no timer is posted. mScrolling
        // still stays true, so a later list with more items can start it.
        if (mTextList.size() > 1) {
            mHandler.postDelayed(mScrollRunnable, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mScrollRunnable);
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
        // Only the pending post is removed. mScrolling is kept, so onAttachedToWindow resumes
        // scrolling.
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * position is the index into the list last passed to setTextList.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView view);
    }
}
