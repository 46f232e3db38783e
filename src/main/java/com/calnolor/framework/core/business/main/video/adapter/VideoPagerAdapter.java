/*
 * Supplies one fragment per channel to a view pager, taking the page count and tab titles from the
 * channel list. Positions 0 and 1 get DraftFragment instances created with "0" and "1"; every
 * later position gets a new CommonNewsFragment.
 */
package com.calnolor.framework.core.business.main.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.calnolor.framework.core.business.bean.VideoChannelBean;
import com.calnolor.framework.core.business.main.index.news.common.CommonNewsFragment;
import com.calnolor.framework.core.business.main.mine.draft.DraftFragment;

import java.util.List;

public class VideoPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<VideoChannelBean.ObjEntity> mObjEntityList;

    public VideoPagerAdapter(FragmentManager fm,List<VideoChannelBean.ObjEntity> list) {
        super(fm);
        mObjEntityList=list;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return DraftFragment.newInstance("0");
        } else if (position == 1) {
            return DraftFragment.newInstance("1");
        }
        return CommonNewsFragment.newInstance();
    }

    @Override
    public int getCount() {
        // With fewer than two channels, the second DraftFragment is never requested.
        return mObjEntityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mObjEntityList.get(position).name;
    }
}
