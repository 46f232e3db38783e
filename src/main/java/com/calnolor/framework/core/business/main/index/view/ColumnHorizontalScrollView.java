/*
 * Horizontal channel strip that reports no horizontal scrolling while its column container fits
 * within the given screen width. setParam must be called first; until then it answers like a plain
 * HorizontalScrollView.
 */
package com.calnolor.framework.core.business.main.index.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 栏目(频道)横向滚动条；右侧为"全部栏目"入口
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private Activity mActivity;
    private int mScreenWidth;
    private LinearLayout mColumnContent;
    private RelativeLayout mAllColumn;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 传入屏幕宽度、栏目内容容器和右侧"全部栏目"布局；栏目不足一屏时不可滚动
     */
    public void setParam(Activity activity, int screenWidth, LinearLayout columnContent, RelativeLayout allColumn) {
        mActivity = activity;
        mScreenWidth = screenWidth;
        mColumnContent = columnContent;
        mAllColumn = allColumn;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Example: with a screen width of 1080, content 900 wide answers false in both directions,
        // while content 1300 wide defers to HorizontalScrollView. Equal widths also count as
        // fitting.
        if (mColumnContent != null && mColumnContent.getWidth() <= mScreenWidth) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }
}
