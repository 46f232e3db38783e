/*
 * Builds one swipeable page per channel entry. Each page is a BusinessNewsFragment that loads that
 * channel's requestURL, and its tab title is the channel's name, so page count, content and titles
 * all come from the same list.
 */
package com.valdedex.main.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.business.fragment.BusinessNewsFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

public class BusinessPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;

    public BusinessPagerAdapter(FragmentManager fm,List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList) {
        super(fm);
        this.mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made here each time the state pager adapter needs one for a position.
        return BusinessNewsFragment.newInstance(mCommonChannelEntityList.get(position).requestURL);
    }

    @Override
    public int getCount() {
        // The tab count follows the list size, so a channel list that is empty gives no pages.
        return mCommonChannelEntityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCommonChannelEntityList.get(position).name;
    }
}
