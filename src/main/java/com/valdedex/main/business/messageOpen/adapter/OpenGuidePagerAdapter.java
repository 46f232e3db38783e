/*
 * Feeds a fragment-state pager one OpenGuideFragment per title in the list, and uses each title as
 * its tab text.
 */
package com.valdedex.main.business.messageOpen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.business.messageOpen.fragment.OpenGuideFragment;

import java.util.List;

public class OpenGuidePagerAdapter extends SafeFragmentStatePagerAdapter {

    private List<String> mList;

    public OpenGuidePagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The position doubles as the fragment's type, so position 0 and position 1 select the
        // first two sections, and any later position selects the third.
        return OpenGuideFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position);
    }
}
