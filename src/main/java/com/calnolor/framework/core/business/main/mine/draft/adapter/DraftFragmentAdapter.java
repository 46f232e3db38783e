/*
 * Supplies one DraftFragment per ViewPager page, taking the page count and page titles from the
 * titles passed to the constructor.
 */
package com.calnolor.framework.core.business.main.mine.draft.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calnolor.framework.core.business.main.mine.draft.DraftFragment;

public class DraftFragmentAdapter extends FragmentPagerAdapter {


    String[] mTitles;

    public DraftFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 gets status "0", page 1 gets "1", and any later page falls back to "0". For
        // example, three titles give pages with "0", "1" and "0".
        if (position == 0) {
            return DraftFragment.newInstance("0");
        } else if (position == 1) {
            return DraftFragment.newInstance("1");
        } else {
            return DraftFragment.newInstance("0");
        }
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
