/*
 * Hosts a two-page tabbed screen. onCreate fills a title list with two string resources, builds a
 * MeOrderPagerAdapter over that list, binds it to the view pager and links the tab layout to the
 * pager, then sets the header title. The title list is the only source of the page count, so it
 * must be filled before initView runs.
 */
package com.valdedex.main.linGang.MeOrder;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.MeOrder.adapter.MeOrderPagerAdapter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约界面
 */
public class MeOrderActivity extends BaseActivity {


    private String TAG = MeOrderActivity.class.getSimpleName();

    /**
     * Viewpager添加的内容
     */
    private List<String> list = new ArrayList<>();


    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private MeOrderPagerAdapter mBusinessPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_order);

        list.add(getResources().getString(R.string.business_me_order));
        list.add(getResources().getString(R.string.business_my_order));

        initView();

        initStatusBarHeight();

        // The header reuses the first tab's title string.
        setHeaderContent(getResources().getString(R.string.business_me_order));
    }




    private void initView() {
        mIndexTabLayout = (BetterTabLayout) findView(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) findView(R.id.index_viewPager);

        // These header views are only looked up here; nothing in this class changes them.
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);

        mBusinessPagerAdapter = new MeOrderPagerAdapter(getSupportFragmentManager(), list);
        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
        // setupWithViewPager takes the tab texts from the adapter's getPageTitle, so the tabs show
        // the two strings in list. The offscreen limit set next equals getCount(), which is 2
        // here, so both page fragments stay alive while the user swipes.
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        // 设置 viewpager  的缓存个数
        mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());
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
