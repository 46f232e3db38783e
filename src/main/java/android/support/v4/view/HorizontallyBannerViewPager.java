/*
 * Adds two things to HorizontallyViewPager: a switch that turns off touch paging, and a setter
 * that swaps the Scroller ViewPager uses to animate page changes. Both touch overrides read the
 * same noScroll flag.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 轮播图 ViewPager：可禁止手势滑动，可替换切换页面的 Scroller
 */
public class HorizontallyBannerViewPager extends HorizontallyViewPager {

    // 是否禁止手势滑动
    private boolean noScroll;

    public HorizontallyBannerViewPager(Context context) {
        super(context);
    }

    public HorizontallyBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * 替换 ViewPager 切换页面时使用的 Scroller，用于控制切换时长
     */
    public void setScroller(Scroller scroller) {
        // ViewPager keeps its Scroller in a private field, so the field is replaced by reflection.
        // If the lookup or the write fails, the stack trace is printed and the old Scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When noScroll is true this returns false without calling super, so the pager never takes
        // over a drag and its children keep the events.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
