/*
 * Turns each classify entry of a topic into one pager page: the page fragment is created from the
 * entry's moreURL, and the tab title is the entry's name.
 */
package com.valdedex.main.topic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.bean.TopicInfo;
import com.valdedex.main.news.common.LinGangNewsFragment;

import java.util.List;

public class TopicPagerAdapter extends SafeFragmentStatePagerAdapter {
    /**
     * Must be non-null, because getCount calls size() directly and the pager asks for the count as
     * soon as it is attached.
     */
    private List<TopicInfo.ClassifyListEntity> mList;

    public TopicPagerAdapter(FragmentManager fragmentManager,List<TopicInfo.ClassifyListEntity> list) {
        super(fragmentManager);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int i) {

        String requestURL = mList.get(i).moreURL;
        return LinGangNewsFragment.newInstance(requestURL);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).name;
    }
}
