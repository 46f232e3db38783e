/*
 * Horizontal RecyclerView for use inside a vertical scroller. While setInterceptTouch(true) is on,
 * it tells its parent, event by event, whether it may intercept, based on which axis the finger
 * has moved further along since touch-down.
 */
package com.calnolor.framework.core.business.main.index.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在纵向列表中的横向列表：开启拦截后，横向滑动时不让父控件抢走触摸事件
 */
public class HorizontalRecyclerView extends RecyclerView {

    private boolean mInterceptTouch;
    private float mDownX;
    private float mDownY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        mInterceptTouch = interceptTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mInterceptTouch && getParent() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // Claims the gesture from the start, before the direction is known, so the
                    // parent cannot take the first moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // Measured from the down point. dx 30, dy 10 keeps the parent out; dx 5, dy 20
                    // lets the parent intercept and scroll vertically. Ties, including no
                    // movement, stay with this view.
                    getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the request when the gesture ends, so the next one starts fresh.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
