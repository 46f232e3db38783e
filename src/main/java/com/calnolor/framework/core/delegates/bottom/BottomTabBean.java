/*
 * Immutable holder for one tab's title and its normal and selected icon resource ids, which the
 * bottom bar reads when drawing and recolouring tabs.
 */
package com.calnolor.framework.core.delegates.bottom;

public final class BottomTabBean {
    // 标题的名称
    private final CharSequence TITLE;
    // 一般显示的图标
    private final int ICON;
    //选中显示的图标
    private final int ICONSELECTED;

    public BottomTabBean(int icon, int iconselected, CharSequence title) {
        this.ICON = icon;
        this.ICONSELECTED = iconselected;
        this.TITLE = title;
    }

    public int getIcon() {
        return ICON;
    }

    public int getIconSelected() {
        return ICONSELECTED;
    }

    public CharSequence getTitle() {
        return TITLE;
    }
}
