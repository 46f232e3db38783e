/*
 * Shows a two-tab screen. The tab labels are built from string resources in onCreate, a pager
 * adapter turns each label position into a fragment, and the tab strip is bound to the pager. The
 * layout must be set before initView looks up views. The label list must be filled before the
 * adapter is created, since the adapter reads its size for the page count.
 */
package com.valdedex.main.linGang.conversation;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.conversation.adapter.ConversationPagerAdapter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends BaseActivity {

    private String TAG = ConversationActivity.class.getSimpleName();

    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;

    private List<String> list = new ArrayList<>();

    private ConversationPagerAdapter mBusinessPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        list.add(getResources().getString(R.string.lingang_conversation));
        list.add(getResources().getString(R.string.lingang_conversation_reply_find));
        // initView also assigns the inherited header view fields before setHeaderContent sets the
        // title.
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.lingang_conversation));

    }

    private void initView() {
        mIndexTabLayout = (BetterTabLayout) findView(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) findView(R.id.index_viewPager);
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);

        mBusinessPagerAdapter = new ConversationPagerAdapter(getSupportFragmentManager(), list);
        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        // The offscreen limit equals the page count, so both pages stay created while the user
        // switches tabs.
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
