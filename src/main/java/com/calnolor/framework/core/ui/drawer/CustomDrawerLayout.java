/*
 * A DrawerLayout that refuses to start a drawer gesture unless CustomViewDragHelper.canDrag allows
 * it at the touch-down position. A drawer listener counts open drawers per instance and across all
 * instances, and tells CustomViewDragHelper whether a drawer is moving. The decision made at
 * ACTION_DOWN then holds for every later event of that gesture.
 */
package com.calnolor.framework.core.ui.drawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按 CustomViewDragHelper 的开关决定是否拖出侧滑栏
 */
public class CustomDrawerLayout extends DrawerLayout {

    /**
     * Sum of all instances' open drawers; detaching subtracts this instance's share, so a
     * destroyed layout leaves no count behind.
     */
    private static int sOpenedCount = 0;

    private int mOpenedCount = 0;
    private boolean mIgnoreGesture = false;

    public CustomDrawerLayout(Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mOpenedCount++;
                sOpenedCount++;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // The guard keeps both counts from going negative if a close arrives without a
                // counted open.
                if (mOpenedCount > 0) {
                    mOpenedCount--;
                    sOpenedCount--;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Any non-idle state, dragging or settling, marks the drawer as moving, so canDrag
                // lets the gesture continue.
                CustomViewDragHelper.setmIsDrawlayoutSwitch(newState != STATE_IDLE);
            }
        });
    }

    /**
     * 是否有侧滑栏开着（返回键先关侧滑栏）
     */
    public static boolean isDrawerOpened() {
        return sOpenedCount > 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sOpenedCount -= mOpenedCount;
        mOpenedCount = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture is judged once at each ACTION_DOWN and later events reuse the flag. Example:
        // no drawer open, dragging enabled, a blocked area of 200 and a touch at y 150 make
        // canDrag false, so the whole gesture is ignored.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 侧滑栏开着时照常处理（点空白处关闭）
            mIgnoreGesture = mOpenedCount == 0 && !CustomViewDragHelper.canDrag(ev.getY());
        }
        if (mIgnoreGesture) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same flag applies here, so an ignored gesture is neither intercepted nor handled by
        // the drawer.
        if (mIgnoreGesture) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
