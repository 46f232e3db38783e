/*
 * ViewPager subclass whose two constructors only pass through, adding no behaviour of its own.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 项目内使用的 ViewPager
 */
public class BetterViewPager extends ViewPager {

    public BetterViewPager(Context context) {
        super(context);
    }

    public BetterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
