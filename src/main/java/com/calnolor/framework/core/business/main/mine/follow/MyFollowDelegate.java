/*
 * Builds the follow screen: it sets a title, hides the search icon, and adds two tabs whose pages
 * come from FollowFragmentAdapter. The title order self_media then user maps to pages 0 and 1,
 * which are the media list and the user list.
 */
package com.calnolor.framework.core.business.main.mine.follow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.ui.tablayout.CustomTabLayout;

/**
 * 我的关注一级界面
 */
public class MyFollowDelegate extends FrameWorkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_follow;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "我的关注");
        $(R.id.search_icon).setVisibility(View.GONE);
        CustomTabLayout mTabLayout = (CustomTabLayout) rootView.findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.self_media));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.user));
        // The child fragment manager makes this delegate the parent of each page, which is the
        // check FollowPagerChildFragment makes through getParentFragment before it opens a home
        // page.
        mViewPager.setAdapter(new FollowFragmentAdapter(getChildFragmentManager(), getString(R.string.self_media), getString(R.string.user)));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
