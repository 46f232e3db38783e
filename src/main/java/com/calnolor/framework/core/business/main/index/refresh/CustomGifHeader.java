/*
 * Supplies a pull-to-refresh header that inflates a layout holding an animated GIF view, a hint
 * label and a completion label, then updates them as the refresh control calls the IHeaderCallBack
 * state methods. The normal state hides the completion label, shows the hint and restarts the
 * animation, while the ready and refreshing states change the hint text. The height reported to
 * the control comes from the last measure pass.
 */
package com.calnolor.framework.core.business.main.index.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.calnolor.framework.core.business.R;

public class CustomGifHeader extends LinearLayout implements
        IHeaderCallBack {
    private GifMovieView refreshGifView;
    private TextView mHintTextView;
    private String mRefreshCompleteText = "加载完成";
    private TextView mRefreshCompleteTextView;

    public CustomGifHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this, so children exist before any callback. Inflating with this as
     * root attaches the layout's children here, which is why the findViewById lookups must follow
     * the inflate.
     */
    private void initView(Context context) {
        this.setBackgroundColor(Color.parseColor("#f3f3f3"));
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this);
        /* 下拉刷新 */
        refreshGifView = (GifMovieView) this.findViewById(R.id.gif_refresh);
        mRefreshCompleteTextView = (TextView) this.findViewById(R.id.refresh_complete_text);
        mHintTextView = (TextView) this.findViewById(R.id.gif_header_hint);
        refreshGifView.setMovieResource(R.raw.logo_loading);
    }

    @Override
    public void onStateNormal() {
        // Resets the state every later callback builds on; onStateReady changes only the text and
        // keeps these visibilities.
        mHintTextView.setVisibility(View.VISIBLE);
        mHintTextView
                .setText(R.string.xrefreshview_header_hint_normal);
        mRefreshCompleteTextView.setVisibility(View.GONE);
        refreshGifView.setVisibility(View.VISIBLE);
        refreshGifView.setPaused(false);
    }

    @Override
    public void onStateReady() {
        mHintTextView
                .setText(R.string.xrefreshview_header_hint_normal);
    }

    @Override
    public void onStateRefreshing() {
        mHintTextView.setText("刷新中...");
        refreshGifView.setVisibility(View.VISIBLE);
        refreshGifView.setPaused(false);
    }

    @Override
    public void onStateFinish(boolean success) {
        if (success) {
            mHintTextView.setText("刷新中...");
        } else {
            mHintTextView.setText("刷新中...");
        }
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so a hidden header takes no layout space.
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Adds one to the last measured height, e.g. 120 gives 121; before the first measure pass
        // the measured height is 0, so this returns 1.
        return this.getMeasuredHeight() + 1;
    }

    public void setRefreshCompleteText(String refreshCompleteText) {
        mRefreshCompleteText = refreshCompleteText;
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY,
                             int deltaY) {
    }

    @Override
    public void setRefreshTime(long time) {
    }

}
