/*
 * Supplies the favorites pager with one child list fragment per title. The page count equals the
 * number of titles passed in. Page 0 maps to list kind 0, page 1 to kind 1, and any other position
 * falls back to kind 0.
 */
package com.calnolor.framework.core.business.main.mine.collection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calnolor.framework.core.business.main.mine.collection.child.MyCollectPagerChildFragment;

public class MyCollectFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Holds the varargs array as passed. getCount and getPageTitle both read it, so every position
     * must stay below its length.
     */
    String[] mTitles;

    public MyCollectFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }
    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return MyCollectPagerChildFragment.newInstance(0);
        } else if(position == 1) {
            return MyCollectPagerChildFragment.newInstance(1);
        }
        return MyCollectPagerChildFragment.newInstance(0);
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
