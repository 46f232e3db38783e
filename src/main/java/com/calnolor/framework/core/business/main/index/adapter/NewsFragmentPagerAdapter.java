/*
 * Feeds a ViewPager from a caller-owned fragment list. The reference is kept, not copied, so edits
 * to that list appear after notifyDataSetChanged.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

/**
 * 栏目页面适配器：按传入的Fragment集合显示
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 栏目调整后刷新时按页面本身重新取页面
     */
    @Override
    public long getItemId(int position) {
        // Ids come from the fragment itself, not its index, so after a reorder the pager finds
        // each existing fragment by its own id.
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes any data change re-fetch all pages.
        return PagerAdapter.POSITION_NONE;
    }
}
