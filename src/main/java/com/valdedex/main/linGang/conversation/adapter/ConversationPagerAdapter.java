/*
 * Maps each tab position to a fixed conversation fragment, and uses the label list passed in only
 * for the page count and the titles.
 */
package com.valdedex.main.linGang.conversation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.linGang.conversation.conversation.ConversationFragment;
import com.valdedex.main.linGang.conversation.replyFind.ConversationReplyFragment;

import java.util.List;

public class ConversationPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<String> mCommonChannelEntityList;

    public ConversationPagerAdapter(FragmentManager fm, List<String> commonChannelEntityList) {
        super(fm);
        this.mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the conversation page. Every other position gets a reply page built with
        // one fixed address, so a label list longer than two repeats that page.
        if (position == 0) {
            return ConversationFragment.newInstance();
        } else {
            return ConversationReplyFragment.newInstance("http://203.0.113.10:8081/portal/resources/v1/homePage.jsp?nodeId=1301");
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
