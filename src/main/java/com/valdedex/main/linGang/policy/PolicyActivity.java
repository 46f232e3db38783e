/*
 * Hosts one BusinessNewsFragment for a single column, with the title and column URL taken from the
 * route that opened the activity.
 */
package com.valdedex.main.linGang.policy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 *政策解读栏目页
 *
 */
public class PolicyActivity extends BaseActivity {

    private String TAG =  PolicyActivity.class.getSimpleName();
    //栏目url
    @Autowired(name = "requestURL")
    String mRequestUrl;
    //栏目名称
    @Autowired(name = "name")
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        // Fills the @Autowired fields from the launch extras; it must run before setHeaderContent
        // and newInstance read mTitle and mRequestUrl.
        ARouter.getInstance().inject(this);

        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);

        // The fragment gets the URL through its arguments and loads it itself into fl_container.
        loadRootFragment(R.id.fl_container, BusinessNewsFragment.newInstance(mRequestUrl));
    }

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
