/*
 * Builds one fragment page per channel entry and titles each page with that entry's name. Page 0
 * is a PolicyListFragment and every other page is a BusinessNewsFragment; both are fed a
 * neighbouring entry's requestURL rather than their own.
 */
package com.valdedex.main.linGang.policy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.linGang.policy.BusinessNewsFragment;
import com.valdedex.main.linGang.policy.fragment.PolicyListFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

public class PolicyListPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;

    public PolicyListPagerAdapter(FragmentManager fm, List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList) {
        super(fm);
        mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // The index is shifted by one in each branch. With three entries, page 0 reads entry 1,
        // page 1 reads entry 0 and page 2 reads entry 1, while the titles read entries 0, 1 and 2.
        return position == 0 ?
                PolicyListFragment.newInstance(mCommonChannelEntityList.get(position + 1).requestURL)
                :
                BusinessNewsFragment.newInstance(mCommonChannelEntityList.get(position - 1).requestURL);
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
