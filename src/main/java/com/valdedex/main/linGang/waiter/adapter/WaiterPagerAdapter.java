/*
 * Pages the waiter screen's channels. Titles come from one list and request URLs from a parallel
 * list of channel entities. Page 0 opens BusinessNewsFragment with type 2; every later page opens
 * WaiterCaseFragment with type 1, each with that channel's requestURL.
 */
package com.valdedex.main.linGang.waiter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.linGang.waiter.BusinessNewsFragment;
import com.valdedex.main.linGang.waiter.WaiterCaseFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

/**
 * 店小二：服务机构 / 相关案例
 */
public class WaiterPagerAdapter extends SafeFragmentStatePagerAdapter {

    private List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;
    private List<String> mTitles;

    public WaiterPagerAdapter(FragmentManager fm, List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList, List<String> titles) {
        super(fm);
        mCommonChannelEntityList = commonChannelEntityList;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with three titles, page 0 is the institution list, and pages 1 and 2 are case
        // lists using the second and third entries.
        if (position == 0) {
            //服务机构，点击进入机构详情
            return BusinessNewsFragment.newInstance(mCommonChannelEntityList.get(position).requestURL, 2);
        }
        //相关案例，点击进入新闻详情
        return WaiterCaseFragment.newInstance(mCommonChannelEntityList.get(position).requestURL, 1);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the entity list needs at least as many entries
        // for getItem to find one for each page.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
