/*
 * Pages through image previews, one ImagePreviewFragment per title string. The title list sets the
 * page count and the tab labels.
 */
package com.valdedex.main.livelihood.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.livelihood.common.fragment.ImagePreviewFragment;

import java.util.List;

/**
 * 图片预览页适配器
 */
public class WaiterPagerAdapter extends SafeFragmentStatePagerAdapter {
    List<String> mTitle;
    public WaiterPagerAdapter(FragmentManager fm, List<String> title) {
        super(fm);
        mTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only its position; the title at that position is used solely as
        // the page title.
        return ImagePreviewFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}
