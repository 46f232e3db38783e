/*
 * Turns a list of channels into pager pages. Page i is a ConversationReplyFragment for channel i's
 * nodeId, and its tab title is that channel's name. getItem builds a new fragment on each call,
 * and the state pager base decides when to call it.
 */
package com.valdedex.main.livelihood.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.livelihood.common.fragment.ConversationReplyFragment;
import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.List;

/**
 * 频道适配器
 */
public class LivelihoodPagerAdapter extends SafeFragmentStatePagerAdapter {
    List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;
    public LivelihoodPagerAdapter(FragmentManager fm, List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList) {
        super(fm);
        mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // The second argument "1" is the same for every channel; only the nodeId changes from page
        // to page.
        return ConversationReplyFragment.newInstance(mCommonChannelEntityList.get(position).nodeId, "1");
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
