/*
 * ViewPager whose touch paging can be switched off; when off it neither intercepts nor consumes
 * touches, so gestures reach children and setCurrentItem still changes pages.
 */
package com.calnolor.framework.core.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager
 */
public class SlideViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until setSlide(false).
     */
    private boolean mIsSlide = true;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.mIsSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off this returns false before the superclass sees the event, so the pager
        // never steals a gesture from its child views.
        return mIsSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mIsSlide && super.onTouchEvent(ev);
    }
}
