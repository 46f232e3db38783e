/*
 * Shows one information-disclosure category as tabbed pages, with the category chosen by the
 * integer type that MessageOpenActivity routes in. onCreate first lets ARouter fill mTitle and
 * mType from the intent. It then builds the views, sizes the tab strip from the type, and hands
 * the type to MessagePagerAdapter, which supplies the pages. The search row leaves this screen for
 * the search page.
 */
package com.valdedex.main.business.messageOpen;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.main.business.adapter.MessagePagerAdapter;
import com.valdedex.util.RouterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.util.Utility;

/**
 * 主动公开
 */
public class ActiveOpenActivity extends BaseActivity {

    private String TAG = ActiveOpenActivity.class.getSimpleName();
    private RelativeLayout mRlActiveTab;
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private MessagePagerAdapter mIndexPagerAdapter;
    private SmartRefreshLayout xrefreshview;
    private TextView mTvOpenMessage;
    private ImageView mIvCustomRightShare;
    private RelativeLayout mRlSearch;
    // filled from the "message_open_title" extra
    String mTitle = "";
    // filled from the "message_open_type" extra
    int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_open);
        // Must run before initView, because initView reads mType to size the tab strip and to
        // build the adapter; called later, every category would be built with type 0.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        // The header shows the title injected from the caller's extra.
        setHeaderContent(mTitle);
    }


    private void initView() {

        // These header views are not declared here, so they come from a superclass.
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        // The text title is hidden and an image title is shown in its place.
        mTvTitle.setVisibility(View.GONE);
        mIvTitle = findView(R.id.iv_custom_title);
        mIvTitle.setImageResource(R.mipmap.icon_gonggaogaoshi_header);

        xrefreshview = findView(R.id.xrefreshview);
        // Load-more is turned off for the refresh layout on this screen.
        xrefreshview.setEnableLoadMore(false);

        mTvOpenMessage = findView(R.id.tv_open_message);

        mIvCustomRightShare = findView(R.id.iv_custom_right_share);
        mRlActiveTab = findView(R.id.rl_active_tab);
        mIndexTabLayout = findView(R.id.lingang_tab_layout);
        mIndexViewPager = findView(R.id.lingang_viewPager);

        mIvCustomRightShare.setVisibility(View.GONE);

        mIvCustomRightShare.setImageResource(R.mipmap.icon_lingang_share);

        mRlSearch = findView(R.id.rl_search);

        // Tapping the search row leaves this screen for the app's search page.
        mRlSearch.setOnClickListener(view -> {
            RouterUtils.switchToSearchPager();
        });

        mIvCustomRightShare.setOnClickListener(view -> {
        });

        // Only type 4 (the environment-notice entry in MessageOpenActivity) gets a 36dp tab strip.
        // Every other type, for example type 1, gets 15dp. The height is written into the existing
        // layout params during onCreate, before the first layout pass uses them.
        if (mType == 4)
            mRlActiveTab.getLayoutParams().height = Utility.dp2px(ActiveOpenActivity.this, 36);
        else
            mRlActiveTab.getLayoutParams().height = Utility.dp2px(ActiveOpenActivity.this, 15);

        // The adapter receives mType, so the set of pages and their titles depend on the category.
        mIndexPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), mType);
        mIndexViewPager.setAdapter(mIndexPagerAdapter);
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        // An offscreen limit equal to the page count keeps every page alive once created, so
        // switching tabs does not rebuild them.
        mIndexViewPager.setOffscreenPageLimit(mIndexPagerAdapter.getCount());
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
