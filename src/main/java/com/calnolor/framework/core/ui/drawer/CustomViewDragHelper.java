/*
 * Static switches that CustomDrawerLayout reads at each touch-down to decide whether a drawer
 * gesture may start. Pages set the blocked top area and the on/off switch, and the layout sets the
 * in-motion flag.
 */
package com.calnolor.framework.core.ui.drawer;

/**
 * 侧滑栏拖动的开关，页面按需要设置，CustomDrawerLayout 据此决定是否接手拖动
 */
public final class CustomViewDragHelper {

    // 顶部这块高度内（如 banner）按下时不打开侧滑栏
    private static float mDrawLayoutInvalidArea = 0;
    // 是否允许拖出侧滑栏
    private static boolean mIsDrawlayoutOpen = true;
    // 侧滑栏是否正在拖动/滑动中
    private static boolean mIsDrawlayoutSwitch = false;

    public static void setmDrawLayoutInvalidArea(int invalidArea) {
        mDrawLayoutInvalidArea = invalidArea;
    }

    public static void setmDrawLayoutInvalidArea(float invalidArea) {
        mDrawLayoutInvalidArea = invalidArea;
    }

    public static void setmIsDrawlayoutOpen(boolean isDrawlayoutOpen) {
        mIsDrawlayoutOpen = isDrawlayoutOpen;
    }

    public static void setmIsDrawlayoutSwitch(boolean isDrawlayoutSwitch) {
        mIsDrawlayoutSwitch = isDrawlayoutSwitch;
    }

    /**
     * 在 y 处按下时能否拖动侧滑栏
     */
    static boolean canDrag(float y) {
        // A drawer already in motion always continues; otherwise dragging must be enabled and y
        // must lie at or below the blocked area, so an area of 0 allows any y.
        return mIsDrawlayoutSwitch || (mIsDrawlayoutOpen && y >= mDrawLayoutInvalidArea);
    }
}
