/*
 * Drags a container view under the finger once movement passes the system touch slop, and clamps
 * its position between zero and the given maximums. A drag consumes the move and release events,
 * so the touched view does not also register a click.
 */
package com.calnolor.player.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 小窗播放器拖动
 */
public class SmallViewTouch implements View.OnTouchListener {

    // 拖动的容器
    private View mContainer;

    // 可移动的最大位置
    private int mMaxX, mMaxY;

    private int mTouchSlop;

    private float mDownRawX, mDownRawY;

    private float mDownX, mDownY;

    private boolean isDragging;

    public SmallViewTouch(View container, int maxX, int maxY) {
        mContainer = container;
        mMaxX = maxX;
        mMaxY = maxY;
        mTouchSlop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mContainer.getX();
                mDownY = mContainer.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets use raw screen coordinates because the container itself moves, which
                // would shift view-relative coordinates during the drag.
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (!isDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The new position is the start position plus the offset, clamped: with mDownX
                    // 400, dx 150 and mMaxX 500, x becomes 500.
                    mContainer.setX(Math.max(0, Math.min(mMaxX, mDownX + dx)));
                    mContainer.setY(Math.max(0, Math.min(mMaxY, mDownY + dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag consumes the release; a tap returns false, so normal click
                // handling still runs.
                if (isDragging) {
                    isDragging = false;
                    // 拖动结束，不作为点击处理
                    v.setPressed(false);
                    return true;
                }
                break;
        }
        return false;
    }
}
