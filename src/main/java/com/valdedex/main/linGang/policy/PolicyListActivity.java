/*
 * Shows the policy section as a tabbed pager whose pages come from a channel list fetched from the
 * server. initView wires two header labels and the pager so that each mirrors the other: tapping a
 * label selects page 0 or 1, and swiping updates which label is selected. requestNewsColumn posts
 * to the policy endpoint, builds PolicyListPagerAdapter from the channel list and links the tab
 * layout to the pager.
 */
package com.valdedex.main.linGang.policy;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.policy.adapter.PolicyListPagerAdapter;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.net.RestClient;

/**
 * 政策解读 policy模块
 *
 */
public class PolicyListActivity extends BaseActivity {


    private String TAG = PolicyListActivity.class.getSimpleName();
    private PolicyListPagerAdapter mBusinessPagerAdapter;
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    protected TextView mTvSelectLeft;
    protected TextView mTvSelectRight;
    protected ImageView mIvCustomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list);

        initView();
        initStatusBarHeight();
        setHeaderContent("");
        mIvCustomTitle.setImageResource(R.mipmap.icon_policy_header);
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIvCustomTitle = (ImageView) findView(R.id.iv_custom_title);
        mTvSelectLeft = (TextView) findView(R.id.tv_select_left);
        mTvSelectRight = (TextView) findView(R.id.tv_select_right);
        // The left label starts selected to match page 0, which the pager shows first.
        mTvSelectLeft.setSelected(true);
        mIvCertain.setVisibility(View.GONE);
        mIndexTabLayout = (BetterTabLayout) findView(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) findView(R.id.index_viewPager);

        // Set up although the icon is hidden on the line above; a GONE view takes no taps, so this
        // only fires if the icon is made visible.
        mIvCertain.setOnClickListener(view -> RouterUtils.switchToSearchPager());

        // Clicking a label moves the pager and sets both selections directly, and the page
        // listener below then sets the same state again.
        mTvSelectLeft.setOnClickListener(view -> {
            setHeaderContent("");
            mIndexViewPager.setCurrentItem(0);
            mTvSelectLeft.setSelected(true);
            mTvSelectRight.setSelected(false);

        });
        mTvSelectRight.setOnClickListener(view -> {
            setHeaderContent("");
            mIndexViewPager.setCurrentItem(1);
            mTvSelectLeft.setSelected(false);
            mTvSelectRight.setSelected(true);
        });
        mIndexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 selects the right label, so with more than two
                // channels, pages 2 and higher also highlight it.
                if (position == 0) {
                    setHeaderContent("");
                    mTvSelectLeft.setSelected(true);
                    mTvSelectRight.setSelected(false);
                } else  {
                    setHeaderContent("");
                    mTvSelectLeft.setSelected(false);
                    mTvSelectRight.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Called last so the pager and tab views are already found when the response arrives.
        requestNewsColumn();
    }


    private void requestNewsColumn() {
        RestClient.builder()
                .url("/portal/resources/v1/policy.jsp")
                .success(response -> {
                    try {
                        // Exceptions during parsing or adapter setup are caught and printed, so
                        // the pager is left without an adapter instead of crashing the activity.
                        IndexChannelBean mIndexChannelBean = FrameWorkCore.getJsonObject(response, IndexChannelBean.class);
                        mBusinessPagerAdapter = new PolicyListPagerAdapter(getSupportFragmentManager(),
                                mIndexChannelBean.commonChannel);
                        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
                        // setupWithViewPager builds the tabs from the pager's adapter, so it must
                        // run after setAdapter.
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // The offscreen limit equals the page count, so every channel page is kept
                        // alive once created instead of being destroyed when swiped away.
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
