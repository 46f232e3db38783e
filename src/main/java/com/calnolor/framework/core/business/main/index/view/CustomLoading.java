/*
 * Shows and hides a GIF loading animation held in a GifMovieView from an inflated layout.
 * startLoading loads the raw logo_loading resource, makes the view visible and unpauses it;
 * stopLoading hides and pauses it.
 */
package com.calnolor.framework.core.business.main.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.refresh.GifMovieView;

/**
 * 加载动画显示及隐藏
 */
public class CustomLoading extends FrameLayout {

    private GifMovieView mGifLoading;
    private View mRootView;

    public CustomLoading(Context context) {
        super(context);
        initView();
    }

    public CustomLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomLoading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated without a parent and added with FrameLayout's default params. Every constructor
        // calls this, so mGifLoading is looked up once per instance.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_loading_layout, null, false);
        mGifLoading = (GifMovieView) mRootView.findViewById(R.id.gif_loading);
        addView(mRootView);
    }

    public void startLoading() {
        if (mGifLoading != null) {
            // The movie resource is set again on every start before unpausing, so start can follow
            // stop any number of times.
            mGifLoading.setMovieResource(R.raw.logo_loading);
            mGifLoading.setVisibility(View.VISIBLE);
            mGifLoading.setPaused(false);
        }
    }

    public void stopLoading() {
        if (mGifLoading != null) {
            // Both methods skip work when the layout has no gif_loading view, so calling them can
            // never throw on a null field.
            mGifLoading.setVisibility(View.GONE);
            mGifLoading.setPaused(true);
        }
    }
}
