/*
 * Supplies the work-guide pages to the view pager. Each position gets a new DoGuideFragment
 * created with that index. The page count and tab titles come only from the title list, and that
 * list is the same object the activity passed in, so later changes to it show up here.
 */
package com.valdedex.main.business.banshizhinan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.business.banshizhinan.DoGuideFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

public class DoGuidePagerAdapter extends SafeFragmentStatePagerAdapter {

    List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;
    List<String> mTitle;

    public DoGuidePagerAdapter(FragmentManager fm , List<IndexChannelBean.CommonChannelEntity> list, List<String> mTitle) {
        super(fm);
        mCommonChannelEntityList = list;
        this.mTitle = mTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built each time the state pager adapter needs this page, and its
        // saved state is restored by the adapter.
        return DoGuideFragment.newInstance(position);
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
