/*
 * Builds a screen with a list and a tabbed pager, and both adapters are handed the same title
 * list. onCreate inflates the layout, and initView binds the header and content views, sets up the
 * list adapter and sends a POST request. Only after that request succeeds is the pager adapter
 * built and linked to the tab layout. The single title is added after initView has passed the list
 * to Grid3Adapter, so what each adapter shows depends on the list's contents when it reads them.
 * The failure and error callbacks do nothing, so the pager is left without an adapter in those
 * cases.
 */
package com.valdedex.main.livelihood.common;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.Grid3Adapter;
import com.valdedex.main.livelihood.adapter.WaiterPagerAdapter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

public class WaiterActivity extends BaseActivity {
    private String TAG = WaiterActivity.class.getSimpleName();


    /**
     * Starts empty. onCreate adds the one title only after initView has already given this list to
     * Grid3Adapter.
     */
    private List<String> mTitles = new ArrayList<>();
    private WaiterPagerAdapter mBusinessPagerAdapter;
    protected RecyclerView mRecyclerView;
    protected Grid3Adapter grid3Adapter;
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingang_colledge);
        initView();
        initStatusBarHeight();
        setHeaderContent("");
        mTitles.add("服务机构");

    }

    private void initView() {
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIvTitle = (ImageView) findView(R.id.iv_custom_title);
        mRecyclerView = (RecyclerView) findView(R.id.rv_news_list);
        mIvTitle.setImageResource(R.mipmap.icon_lingangdaxuetang_header);
        mIvCertain.setVisibility(View.GONE);
        mIndexTabLayout = (BetterTabLayout) findView(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) findView(R.id.index_viewPager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this, 1, R.drawable.list_divider));
        grid3Adapter = new Grid3Adapter(this,mTitles);
        mRecyclerView.setAdapter(grid3Adapter);

        requestNewsColumn();

    }

    private void requestNewsColumn() {
        RestClient.builder()
                .url("/portal/resources/v1/policy.jsp")
                .success(response -> {
                    try {
                        mBusinessPagerAdapter = new WaiterPagerAdapter(getSupportFragmentManager(), mTitles);
                        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // Setting the offscreen limit to the page count keeps every page's
                        // fragment alive instead of recreating pages on swipe. With one title the
                        // limit is 1.
                        mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).failure(() -> {

        }).error((code, msg) -> {

        }).build().post();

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
