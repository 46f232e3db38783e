/*
 * Builds one news fragment per channel entry for a tabbed pager, taking the page count and tab
 * titles from the same list, so entries, pages and tab labels stay aligned by index.
 */
package com.valdedex.main.linGang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.news.common.LinGangNewsFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

public class LinGangPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;

    public LinGangPagerAdapter(FragmentManager fm, List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList) {
        super(fm);
        this.mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // The first page loads from the entry's requestURL2, and every later page loads from
        // requestURL.
        if (position == 0){
            return LinGangNewsFragment.newInstance(mCommonChannelEntityList.get(position).requestURL2);
        }else {
            return LinGangNewsFragment.newInstance(mCommonChannelEntityList.get(position).requestURL);
        }
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return mCommonChannelEntityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCommonChannelEntityList.get(position).name;
    }
}
