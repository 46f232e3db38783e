/*
 * Adds nothing to NewsFragmentPagerAdapter; it passes on the fragment manager and the fragment
 * list so subscription pages have a type of their own.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calnolor.framework.core.business.main.index.adapter.NewsFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 订阅栏目分类页面适配器：与首页栏目页面适配器相同，按传入的Fragment集合显示
 */
public class NodeFragmentPagerAdapter extends NewsFragmentPagerAdapter {

    public NodeFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
