/*
 * Supplies a ViewPager with a single tab titled "视频", which holds a VideoFragment created with
 * argument 2. The list passed to the constructor is kept, but none of the methods shown read it.
 */
package com.valdedex.main.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.bean.VideoList;
import com.valdedex.main.video.fragment.VideoFragment;

import java.util.List;

public class VideoPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<VideoList.ObjEntity> mObjEntityList;

    public VideoPagerAdapter(FragmentManager fm, List<VideoList.ObjEntity> objEntities) {
        super(fm);
        this.mObjEntityList = objEntities;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets the same kind of fragment, VideoFragment.newInstance(2), whatever
        // the list holds.
        return VideoFragment.newInstance(2);
    }

    @Override
    public int getCount() {
        // The count is fixed at one, so only position 0 is ever asked for.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "视频";
    }
}
