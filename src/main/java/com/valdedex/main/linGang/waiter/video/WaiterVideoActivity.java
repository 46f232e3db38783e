/*
 * Shows the waiter video list as one fragment under a header. The header title comes from the
 * "name" extra, and the list is loaded for the fixed node 1432 with type 3.
 */
package com.valdedex.main.linGang.waiter.video;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.livelihood.colledge.video.BusinessNewsFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 店小二视频
 */
public class WaiterVideoActivity extends BaseActivity {

    private String TAG = WaiterVideoActivity.class.getSimpleName();
    //店小二视频栏目
    private static final String NODE_ID = "1432";
    // extra 键为 "name"
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // getStringExtra returns null when the extra is absent, and that null value is what
        // reaches setHeaderContent.
        mTitle = getIntent().getStringExtra("name");
        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);
        //视频列表，点击进入视频详情
        loadRootFragment(R.id.fl_container, BusinessNewsFragment.newInstance(NODE_ID, 3));
    }

    /**
     * Assigns the header view fields inherited from BaseActivity. onCreate calls it before
     * initStatusBarHeight and setHeaderContent.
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
