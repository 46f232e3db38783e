/*
 * Builds the three search result tabs for one keyword, which is fixed when the adapter is created.
 * The page position indexes the title and type arrays in parallel: page 0 opens SearchNewsFragment
 * with type "1", page 1 with "2" and page 2 with "4".
 */
package com.valdedex.main.linGang.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.valdedex.main.linGang.search.SearchNewsFragment;

/**
 * 搜索结果分类：资讯、视频、媒体号（type 4 时列表头部展示匹配的媒体号）
 */
public class SearchMainFragmentAdapter extends SafeFragmentStatePagerAdapter {

    private String[] mTitles = {"资讯", "视频", "媒体号"};
    /**
     * Must stay the same length and order as mTitles. getCount uses mTitles.length, while getItem
     * reads this array at the same position.
     */
    private String[] mTypes = {"1", "2", "4"};
    private String mKeyword;

    public SearchMainFragmentAdapter(FragmentManager fm, String keyword) {
        super(fm);
        mKeyword = keyword;
    }

    @Override
    public Fragment getItem(int position) {
        return SearchNewsFragment.newInstance(mKeyword, mTypes[position]);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
