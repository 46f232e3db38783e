/*
 * A LinearLayout that reports it can scroll horizontally in both directions whatever its content,
 * so a parent that asks before taking over a sideways drag leaves the drag to it.
 */
package com.calnolor.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WDTLinearLayout extends LinearLayout {
    public WDTLinearLayout(Context context) {
        super(context);
    }

    public WDTLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WDTLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
