/*
 * Plain ViewPager subclass with pass-through constructors; HorizontallyBannerViewPager builds on
 * it.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向滑动的 ViewPager
 */
public class HorizontallyViewPager extends ViewPager {

    public HorizontallyViewPager(Context context) {
        super(context);
    }

    public HorizontallyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
