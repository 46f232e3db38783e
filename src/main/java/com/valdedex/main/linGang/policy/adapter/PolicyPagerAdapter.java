/*
 * Maps each channel entry one-to-one to a BusinessNewsFragment page. The page is built from that
 * entry's requestURL and titled with its name, so the page count always equals the list size.
 */
package com.valdedex.main.linGang.policy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.linGang.policy.BusinessNewsFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

public class PolicyPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;

    public PolicyPagerAdapter(FragmentManager fm, List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList) {
        super(fm);
        mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        return BusinessNewsFragment.newInstance(mCommonChannelEntityList.get(position).requestURL);
    }

    @Override
    public int getCount() {
        return mCommonChannelEntityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCommonChannelEntityList.get(position).name;
    }
}
