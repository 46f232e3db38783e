/*
 * Adds nothing to TabLayout; both constructors pass straight through, so it behaves exactly like
 * its parent.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 项目内使用的 TabLayout
 */
public class BetterTabLayout extends TabLayout {

    public BetterTabLayout(Context context) {
        super(context);
    }

    public BetterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
