/*
 * Supplies one BusinessNewsFragment per entry of the title list to a fragment state pager. Each
 * title serves as both the tab label and the fragment's nodeId. The title "1444" gets type 1, and
 * every other title gets type 3.
 */
package com.valdedex.main.livelihood.colledge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.livelihood.colledge.video.BusinessNewsFragment;

import java.util.List;

public class ColledgePagerAdapter extends SafeFragmentStatePagerAdapter {
    List<String> mTitle;

    public ColledgePagerAdapter(FragmentManager fm, List<String> mTitle) {
        super(fm);
        this.mTitle = mTitle;
    }

    @Override
    public Fragment getItem(int position) {
        if ("1444".equals(mTitle.get(position))) {
            return BusinessNewsFragment.newInstance(mTitle.get(position), 1);
        }
        return BusinessNewsFragment.newInstance(mTitle.get(position), 3);
    }

    @Override
    public int getCount() {
        // Page count follows the list size, so the list passed to the constructor must not be
        // null.
        return mTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}
