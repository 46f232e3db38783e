/*
 * Shows one livelihood category as tabs. onCreate reads the "name" and "nodeId" extras and posts
 * nodeId to channel.jsp. The success handler parses the response into IndexChannelBean and copies
 * its commonChannel entries into mCommonChannelList. That list then feeds a new
 * LivelihoodPagerAdapter, which is attached to the pager and the tab layout. Any exception in that
 * handler is caught, and no pager is set up.
 */
package com.valdedex.main.livelihood.common;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.LivelihoodPagerAdapter;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 民生分类：按子栏目分 tab 展示场所列表，点击进入场所详情
 */
public class LiveliHoodActivity extends BaseActivity {

    private String TAG = LiveliHoodActivity.class.getSimpleName();

    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private LivelihoodPagerAdapter mLivelihoodPagerAdapter;
    /**
     * Cleared and refilled on each response, then handed to the pager adapter that is built right
     * after.
     */
    private List<IndexChannelBean.CommonChannelEntity> mCommonChannelList = new ArrayList<>();
    // extra 键为 "name"
    String mTitle;
    // extra 键为 "nodeId"
    String mNodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelihood);
        mTitle = getIntent().getStringExtra("name");
        mNodeId = getIntent().getStringExtra("nodeId");
        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);
        requestNewsColumn();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIndexTabLayout = findView(R.id.index_tab_layout);
        mIndexViewPager = findView(R.id.index_viewPager);
    }

    //子栏目，没有子栏目时栏目本身作为唯一的 tab
    private void requestNewsColumn() {
        RestClient.builder()
                .url("/portal/resources/v1/channel.jsp")
                .params("nodeId", mNodeId)
                .success(response -> {
                    try {
                        IndexChannelBean indexChannelBean = FrameWorkCore.getJsonObject(response, IndexChannelBean.class);
                        mCommonChannelList.clear();
                        mCommonChannelList.addAll(indexChannelBean.commonChannel);
                        // Example: nodeId "N" with no sub-channels yields one entity with nodeId
                        // "N" and the screen's title, so the pager still shows a single tab.
                        if (mCommonChannelList.isEmpty()) {
                            IndexChannelBean.CommonChannelEntity entity = new IndexChannelBean.CommonChannelEntity();
                            entity.nodeId = mNodeId;
                            entity.name = mTitle;
                            mCommonChannelList.add(entity);
                        }
                        // A new adapter is built on every successful response, so the pager always
                        // reflects the latest list.
                        mLivelihoodPagerAdapter = new LivelihoodPagerAdapter(getSupportFragmentManager(), mCommonChannelList);
                        mIndexViewPager.setAdapter(mLivelihoodPagerAdapter);
                        // Runs after setAdapter, so the tabs are created from the adapter's page
                        // titles.
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // The offscreen limit is set to the page count, so every tab's fragment is
                        // kept alive. For example, with 4 tabs the limit is 4, and swiping never
                        // destroys a page.
                        mIndexViewPager.setOffscreenPageLimit(mLivelihoodPagerAdapter.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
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
