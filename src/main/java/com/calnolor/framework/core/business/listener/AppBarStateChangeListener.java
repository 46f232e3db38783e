/*
 * Turns AppBarLayout offset changes into three states and calls onStateChanged only when the new
 * state differs from the last one recorded. The starting state is IDLE, so a first offset in the
 * idle band reports nothing.
 */
package com.calnolor.framework.core.business.listener;

import android.support.design.widget.AppBarLayout;

/**
 *  拥有AppBarStateChangeListener多个option选项
 *  默认创建的时候，state为IDLE
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        //展开
        EXPANDED,
        //折叠
        COLLAPSED,
        //中间
        IDLE
    }
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, Math.abs(i));
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 188) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, Math.abs(i));
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, Math.abs(i));
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);
}
