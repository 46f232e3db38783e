/*
 * Load-more footer built entirely in code: a centred row holding a small spinner and a hint text,
 * switched between ready, loading, finished and complete looks as the refresh library calls the
 * IFooterCallBack state methods. Subclasses change only mCompleteHint. It is read when
 * onStateComplete runs, not during construction, so assigning it after super() still takes effect.
 */
package com.calnolor.framework.core.business.main.index.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * 栏目列表的加载更多底部
 */
public class CustomFooter extends LinearLayout implements IFooterCallBack {

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    /**
     * Starts true to match the content row, which is visible when built; show() compares against
     * it, so repeated calls with the same value do nothing.
     */
    private boolean mShowing = true;
    protected String mCompleteHint = "已经到底了";

    public CustomFooter(Context context) {
        super(context);
        initView(context);
    }

    public CustomFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // 12dp converted to pixels. At a density of 3.0 this is 36px of vertical padding, and half
        // of it, 18px, separates spinner and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mContentView.addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setPadding(padding / 2, 0, 0, 0);
        mContentView.addView(mHintView);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Puts the view in its ready look at once, so the pull-up hint shows before any callback
        // arrives.
        onStateReady();
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText("正在加载...");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("加载完成");
    }

    @Override
    public void onStateComplete() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(mCompleteHint);
    }

    @Override
    public void show(boolean show) {
        if (show == mShowing) {
            return;
        }
        mShowing = show;
        // Hides only the inner row; the outer layout stays attached to the list.
        mContentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }
}
