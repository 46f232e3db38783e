/*
 * Activity listing all videos or all live streams. It reads the type and title passed through
 * ARouter, sets up the header and the status bar, and hosts a VideoFragment built with 1 and the
 * type in fl_container.
 */
package com.valdedex.main.video.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.main.video.fragment.VideoFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 全部视频 / 全部直播列表
 */
public class VideoActivity extends BaseActivity {

    private String TAG = VideoActivity.class.getSimpleName();
    //列表类型 video：视频 live：直播
    @Autowired(name = "type")
    String mType;
    //标题
    @Autowired(name = "name")
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        // Injection must come before setHeaderContent and newInstance, which read mTitle and
        // mType; until then both are null.
        ARouter.getInstance().inject(this);

        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);

        loadRootFragment(R.id.fl_container, VideoFragment.newInstance(1, mType));
    }

    /**
     * Fills BaseActivity's header view fields from the activity_collection layout, so
     * setContentView must come first.
     */
    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
