/*
 * Builds one fragment per home channel. Every fragment gets an arguments bundle copied from its
 * channel (modeType, requestURL, areaType, nodeId, name), and modeType picks the fragment class.
 * Page titles are the channel names, and the channel list is held by reference, so its size and
 * order decide the pages.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.business.constant.DataTypeCommon;
import com.calnolor.framework.core.business.main.index.important.ImportantNewsFragment;
import com.calnolor.framework.core.business.main.index.news.common.CommonNewsFragment;
import com.calnolor.framework.core.business.main.index.news.recommend.RecommendNewsFragment;
import com.calnolor.framework.core.business.main.index.subject.SubjectFragment;
import com.calnolor.framework.core.business.main.index.video.IndexVideoFragment;

import java.util.List;

/**
 * 首页频道：按频道类型 modeType（0 组合型 1 视频 2 图文，专题为 4）生成对应的页面
 */
public class IndexPagerAdapter extends SafeFragmentStatePagerAdapter {

    private static final String MODE_TYPE_COMBINATION = "0";
    private static final String MODE_TYPE_VIDEO = "1";
    private static final String MODE_TYPE_PICTURE = "2";

    private List<IndexChannelBean.CommonChannelEntity> mCommonChannelEntityList;

    public IndexPagerAdapter(FragmentManager fm, List<IndexChannelBean.CommonChannelEntity> commonChannelEntityList) {
        super(fm);
        this.mCommonChannelEntityList = commonChannelEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment and bundle are made on each call.
        IndexChannelBean.CommonChannelEntity channel = mCommonChannelEntityList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("modeType", channel.modeType);
        bundle.putString("requestURL", channel.requestURL);
        bundle.putString("areaType", channel.areaType);
        bundle.putString("nodeId", channel.nodeId);
        bundle.putString("name", channel.name);

        Fragment fragment;
        // Calling equals on the constant means a null modeType matches no branch and falls through
        // to CommonNewsFragment.
        if (MODE_TYPE_COMBINATION.equals(channel.modeType)) {
            fragment = new ImportantNewsFragment();
        } else if (MODE_TYPE_VIDEO.equals(channel.modeType)) {
            fragment = new IndexVideoFragment();
        } else if (MODE_TYPE_PICTURE.equals(channel.modeType)) {
            fragment = new RecommendNewsFragment();
        } else if (DataTypeCommon.DATA_TYPE_SPECIAL_TOPIC.equals(channel.modeType)) {
            fragment = new SubjectFragment();
        } else {
            // The fallback for any modeType not matched above, null included.
            fragment = CommonNewsFragment.newInstance();
        }
        // Arguments are attached before the fragment is returned and added, so every fragment
        // class reads the same keys.
        fragment.setArguments(bundle);
        return fragment;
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
