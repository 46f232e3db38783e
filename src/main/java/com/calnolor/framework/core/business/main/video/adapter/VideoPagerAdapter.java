/*
 * Makes one VideoFragment page per channel entry, and uses the same list for the page count and
 * tab titles. Each fragment gets its channel's node id, name and video type through an argument
 * bundle.
 */
package com.calnolor.framework.core.business.main.video.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.calnolor.framework.core.business.bean.VideoChannelBean;
import com.calnolor.framework.core.business.main.video.video.VideoFragment;

import java.util.List;

public class VideoPagerAdapter extends SafeFragmentStatePagerAdapter {

    List<VideoChannelBean.ObjEntity> mObjEntityList;

    public VideoPagerAdapter(FragmentManager fm,List<VideoChannelBean.ObjEntity> list) {
        super(fm);
        mObjEntityList=list;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call; it learns its channel only from the nodeId, name
        // and type arguments set below.
        VideoChannelBean.ObjEntity channel = mObjEntityList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", channel.nodeId);
        bundle.putString("name", channel.name);
        bundle.putInt("type", channel.video_type);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Unlike the JSON adapters, this has no null check, so the list passed to the constructor
        // must not be null.
        return mObjEntityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mObjEntityList.get(position).name;
    }
}
