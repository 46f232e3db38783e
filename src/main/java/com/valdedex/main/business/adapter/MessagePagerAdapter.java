/*
 * Shows message pages whose layout depends on one type value. Type 4 gives two tabs titled from a
 * fixed array. Any other type gives one untitled page. Every page loads the same fixed endpoint
 * and differs only in the type handed to MessageFragment.
 */
package com.valdedex.main.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.business.messageOpen.fragment.MessageFragment;

public class MessagePagerAdapter extends SafeFragmentStatePagerAdapter {

    private int mType;
    /**
     * These titles are indexed by position only when mType is 4, so the array length must match
     * the count of 2 returned for that type.
     */
    private String[] titles = {"评价审批信息", "验收审批信息"};

    public MessagePagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored, so both tabs of type 4 receive the same URL and type.
        return MessageFragment.newInstance("http://203.0.113.10:8081/portal/resources/v1/homePage.jsp?nodeId=1301", mType);
    }

    @Override
    public int getCount() {
        if (mType == 4) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mType == 4) {
            return titles[position];
        } else {
            return "";
        }
    }
}
