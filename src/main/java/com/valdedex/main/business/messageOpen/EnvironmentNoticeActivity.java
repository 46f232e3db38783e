/*
 * Shows environment-notice lists as swipeable tabs. onCreate sets the layout, binds the header
 * views and the tab widgets in initView, then applies the status bar height and the title. The
 * pager adapter is built with type 4, which picks which lists it serves, and the tab layout takes
 * its tabs from that adapter.
 */
package com.valdedex.main.business.messageOpen;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.business.adapter.MessagePagerAdapter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 环评公示：评价审批信息、验收审批信息
 */
public class EnvironmentNoticeActivity extends BaseActivity {

    private String TAG = EnvironmentNoticeActivity.class.getSimpleName();
    //环评公示类型
    private static final int TYPE_ENVIRONMENT_NOTICE = 4;

    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private MessagePagerAdapter mIndexPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelihood);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.livelihood_environment_notice));
    }

    private void initView() {
        // These header fields are declared outside this class and filled here; onCreate calls
        // initView before initStatusBarHeight and setHeaderContent.
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIndexTabLayout = findView(R.id.index_tab_layout);
        mIndexViewPager = findView(R.id.index_viewPager);

        mIndexPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), TYPE_ENVIRONMENT_NOTICE);
        mIndexViewPager.setAdapter(mIndexPagerAdapter);
        // Runs after setAdapter, so the tabs are built from the adapter's pages and titles.
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        // Using the page count as the limit keeps every page alive once created. With 2 pages,
        // both stay loaded while the user switches tabs.
        mIndexViewPager.setOffscreenPageLimit(mIndexPagerAdapter.getCount());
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
