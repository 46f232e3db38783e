/*
 * Builds the my-drafts screen: sets the title, hides the search icon and shows two tabs over a
 * ViewPager. The publish_news_draft and publish_news_checking strings label the tabs and are also
 * passed to DraftFragmentAdapter. setupWithViewPager then ties tab selection to the pager.
 */
package com.calnolor.framework.core.business.main.mine.draft;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.draft.adapter.DraftFragmentAdapter;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.ui.tablayout.CustomTabLayout;

public class DraftDelegate extends FrameWorkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_draft;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "我的草稿");
        $(R.id.search_icon).setVisibility(View.GONE);
        CustomTabLayout mTabLayout = (CustomTabLayout) rootView.findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.publish_news_draft));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.publish_news_checking));
        // The child fragment manager is used because the pages are nested inside this delegate's
        // own fragment.
        DraftFragmentAdapter adapter = new DraftFragmentAdapter(getChildFragmentManager(), getString(R.string.publish_news_draft),
                getString(R.string.publish_news_checking));
        // The adapter is set before setupWithViewPager so the tab layout finds a pager that
        // already has its pages.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }


}
