/*
 * Shows a consumption screen. After ARouter fills mTitle from the launching intent, the activity
 * binds the shared header views and sets the header text to that title. It then loads a
 * BusinessNewsFragment pointed at a fixed portal page into the container.
 */
package com.valdedex.main.livelihood.consume;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.main.business.fragment.BusinessNewsFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 消费Activity
 */
@SuppressWarnings("all")
public class ConsumeActivity extends BaseActivity {

    /**
     * Package-private so the ARouter injector in this package can assign it; it holds the "name"
     * extra, or null.
     */
    String mTitle;

    private String TAG = ConsumeActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Must run before setHeaderContent below; otherwise the header is set from a still-null
        // mTitle.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);
        loadRootFragment(R.id.fl_container, BusinessNewsFragment.newInstance("http://media.portal.example:8081/portal/resources/v1/homePage.jsp?nodeId=1336"));
    }

    /**
     * Fills header view fields declared in BaseActivity before initStatusBarHeight and
     * setHeaderContent run.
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
