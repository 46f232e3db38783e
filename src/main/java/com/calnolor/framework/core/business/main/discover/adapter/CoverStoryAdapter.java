/*
 * Pager adapter that makes one tab per string in the given list, using that string as the tab's
 * title. Every page is a TopicCommentFragment for the same content id, so the position only
 * chooses the title.
 */
package com.calnolor.framework.core.business.main.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.calnolor.framework.core.business.main.discover.TopicCommentFragment;

import java.util.List;

public class CoverStoryAdapter extends SafeFragmentStatePagerAdapter {

    private List<String> mList;
    private String mContId;

    public CoverStoryAdapter(FragmentManager fm, List<String> list, String contId) {
        super(fm);
        this.mList = list;
        this.mContId = contId;
    }

    @Override
    public Fragment getItem(int position) {
        return TopicCommentFragment.newInstance(mContId);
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
