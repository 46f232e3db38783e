/*
 * Shows a tabbed work-guide screen whose pages come from a server request. onCreate inflates the
 * layout and calls initView, which sets up the header, finds the tab layout and view pager, and
 * starts a POST request. Only after that does onCreate fill mTitles. When the response arrives,
 * the success callback builds a DoGuidePagerAdapter that keeps this same title list object,
 * attaches it to the pager and links the tabs. The number of tabs is therefore whatever mTitles
 * holds when the pager asks the adapter for its count.
 */
package com.valdedex.main.business.banshizhinan;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.business.banshizhinan.adapter.DoGuidePagerAdapter;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南
 */

public class DoGuideActivity extends BaseActivity {

    private String TAG = DoGuideActivity.class.getSimpleName();
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private DoGuidePagerAdapter mBusinessPagerAdapter;
    /**
     * Tab labels in page order; index i here pairs with DoGuideFragment position i, which picks
     * the HTML asset shown on that page.
     */
    private List<String> mTitles  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_guide);
        initView();
        initStatusBarHeight();

        setHeaderContent(getResources().getString(R.string.livelihood_do_guide));

        mTitles.add("企业登记");
        mTitles.add("综合发证");
        mTitles.add("食品药品");
        mTitles.add("税务登记");
        mTitles.add("工程建设综合服务");
        mTitles.add("工程建设综合验收");
        mTitles.add("数字证书");
    }

    /**
     * 初始化View
     */
    private void initView(){
        mIvArrow = (ImageView)findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        // The right-hand header text becomes a visible "大厅地图" button that routes to a common page
        // with an empty second argument.
        mTvCertain.setVisibility(View.VISIBLE);
        mTvCertain.setText("大厅地图");
        mTvCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.switchToLiveliCommonPager("大厅地图","");
            }
        });
        mIndexTabLayout = (BetterTabLayout)findView(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager)findView(R.id.index_viewPager);

        // The request is started here, inside initView, before onCreate adds the tab titles.
        requestNewsColumn();
    }

    //采集频道栏目
    private void requestNewsColumn(){
        RestClient.builder()
                .url("/portal/resources/v1/policy.jsp")
                .success((String response) -> {
                    try {
                        IndexChannelBean indexChannelBean = FrameWorkCore.getJsonObject(response, IndexChannelBean.class);
                        // The channel list from the response is passed along, but the adapter
                        // takes its page count and tab titles from mTitles only.
                        mBusinessPagerAdapter = new DoGuidePagerAdapter(getSupportFragmentManager(), indexChannelBean.commonChannel, mTitles);
                        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // Setting the offscreen limit to the full page count (7 here) keeps every
                        // page's fragment alive, so each WebView loads its asset once rather than
                        // again on every swipe.
                        mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());
                    } catch (Exception e) {
                        // A parse or setup failure is only printed, which leaves the pager without
                        // an adapter and the screen showing no pages.
                        e.printStackTrace();
                    }

                })
                .failure(() -> {
                    //Ignored
                })
                .error((code, msg) -> {
                    //Ignored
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
