/*
 * Supplies the pages of the tabbed screen. The page count and each tab title come from the string
 * list passed in, while the page content is chosen by position.
 */
package com.valdedex.main.linGang.MeOrder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.linGang.MeOrder.fragment.ConversationReplyFragment;
import com.valdedex.main.linGang.MeOrder.fragment.MeOrderFragment;

import java.util.List;

/**
 * MeOrderActivity界面中viewpager的适配
 */
public class MeOrderPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<String> mCommonChannelEntityList;

    public MeOrderPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        mCommonChannelEntityList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets a MeOrderFragment; every other position gets a
        // ConversationReplyFragment built with a fixed request address.
        if (position == 0) {
            return MeOrderFragment.newInstance();
        } else {
            return ConversationReplyFragment.newInstance("http://portal.example:8081/portal/resources/v1/homePage.jsp?nodeId=1301");
        }
    }

    @Override
    public int getCount() {
        return mCommonChannelEntityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCommonChannelEntityList.get(position);
    }
}
