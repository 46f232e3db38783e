/*
 * Hosts a two-page ViewPager with a tab strip and a pair of left and right selector labels,
 * keeping the labels in step with the current page whether it changes by a click or by a swipe.
 * The pages come from a channel list fetched by requestNewsColumn, which builds a
 * WaiterPagerAdapter from that reply and the two fixed titles. requestVideo posts a video query
 * with fixed start and node parameters. The static PreferenceCommon.isWaiter flag is set while
 * this screen is resumed and cleared when it is destroyed.
 */
package com.valdedex.main.linGang.waiter;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.common.PreferenceCommon;
import com.valdedex.main.linGang.waiter.adapter.WaiterPagerAdapter;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

public class WaiterActivity extends BaseActivity {

    protected TextView mTvSelectLeft;
    protected TextView mTvSelectRight;
    protected ImageView mIvCustomTitle;

    private BetterViewPager mIndexViewPager;
    private BetterTabLayout mIndexTabLayout;
    private WaiterPagerAdapter mBusinessPagerAdapter;
    /**
     * Filled in onCreate after initView has already sent the channel request, and later passed to
     * WaiterPagerAdapter as the page titles.
     */
    private List<String> mTitles = new ArrayList<>();

    private String TAG = WaiterActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter);
        initView();
        initStatusBarHeight();
        setHeaderContent("");
        mIvCustomTitle.setImageResource(R.mipmap.icon_waiter_header);

        mTitles.add("服务机构");
        mTitles.add("相关案例");
    }


    private void initView() {
        mViewStatus = (View) findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIvCustomTitle = (ImageView) findView(R.id.iv_custom_title);
        mTvSelectLeft = findView(R.id.tv_select_left);
        mTvSelectRight = findView(R.id.tv_select_right);

        // Matches the pager's starting page 0, since no page change event fires for the first
        // page.
        mTvSelectLeft.setSelected(true);
        mIvCertain.setVisibility(View.GONE);

        mIndexTabLayout = findView(R.id.index_tab_layout);
        mIndexViewPager = findView(R.id.index_viewPager);

        // Tapping this header area opens the waiter video screen through RouterUtils.
        findView(R.id.cl_header2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.switchToWaiterVideo();
            }
        });

        // Each label both changes the page and sets its own selected state; onPageSelected then
        // sets the same states again.
        mTvSelectLeft.setOnClickListener(view -> {
            mIndexViewPager.setCurrentItem(0);
            mTvSelectLeft.setSelected(true);
            mTvSelectRight.setSelected(false);
        });
        mTvSelectRight.setOnClickListener(view -> {
            mIndexViewPager.setCurrentItem(1);
            mTvSelectLeft.setSelected(false);
            mTvSelectRight.setSelected(true);
        });

        mIndexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 selects the right label, which fits the two titles
                // added in onCreate.
                if (position == 0) {
                    mTvSelectLeft.setSelected(true);
                    mTvSelectRight.setSelected(false);
                } else {
                    mTvSelectLeft.setSelected(false);
                    mTvSelectRight.setSelected(true);
                }
            }
        });
        requestNewsColumn();
        requestVideo();
    }

    private void requestNewsColumn() {
        RestClient.builder()
                .url("/portal/resources/v1/policy.jsp")
                .success(response -> {
                    try {
                        IndexChannelBean indexChannelBean = FrameWorkCore.getJsonObject(response, IndexChannelBean.class);
                        // The page list comes from the reply's commonChannel; a null reply throws
                        // here and is only printed, leaving the pager without an adapter.
                        mBusinessPagerAdapter = new WaiterPagerAdapter(getSupportFragmentManager(),indexChannelBean.commonChannel,mTitles);
                        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // Keeps as many pages off screen as there are pages in the adapter, so
                        // switching pages does not rebuild their fragments.
                        mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());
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

    private void requestVideo() {
        RestClient.builder()
                .url("/portal/resources/v1/videoByNodeId.jsp")
                .params("start", "1")
                .params("nodeId", "1432")
                .success(response -> {
                    try {
                        CommonListBean commonListBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        if (commonListBean == null) {
                            return;
                        }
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
        // Set on every resume; it is cleared only in onDestroy, not when the screen merely pauses.
        PreferenceCommon.isWaiter = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceCommon.isWaiter = false;
    }
}
