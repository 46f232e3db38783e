/*
 * Builds the favorites screen as two tabs over a view pager. onBindView sets the title and hides
 * the search icon. It then adds tabs for the news and question strings and gives the pager a
 * fragment adapter built from the same two strings, in the same order. setupWithViewPager then
 * ties tab selection to the pager's pages.
 */
package com.calnolor.framework.core.business.main.mine.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.search.NewSearchActivity;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.ui.tablayout.CustomTabLayout;

public class MyCollectDelegate extends FrameWorkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_my_collect;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        TextView title = $(R.id.tv_title);
        UiUtils.setTitlt(title,"我的收藏");
        CustomTabLayout tabLayout = (CustomTabLayout)rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
        ImageView searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
        // While the icon stays gone, its click listener below, which opens the search activity,
        // cannot fire.
        searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainIntent = new Intent(getActivity(), NewSearchActivity.class);
                getContext().startActivity(mainIntent);
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText(R.string.news));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.question));
        // The child fragment manager is used because the pages live inside this fragment. Page
        // titles come from the adapter, so they must list the strings in the same order as the
        // tabs above.
        viewPager.setAdapter(new MyCollectFragmentAdapter(getChildFragmentManager(),
                getString(R.string.news),
                getString(R.string.question)));
        // Linking happens after the adapter is attached, so the pager already knows its page count
        // and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
