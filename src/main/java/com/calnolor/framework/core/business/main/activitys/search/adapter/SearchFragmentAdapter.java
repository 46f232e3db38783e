/*
 * Pager adapter that makes one search results page per JSON entry in the tab list. Each page is a
 * SearchNewsFragment for the same keyword and that entry's "type", and it takes its title from
 * "name". The list is held by reference, so its size and order decide the pages.
 */
package com.calnolor.framework.core.business.main.activitys.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SafeFragmentStatePagerAdapter;

import com.calnolor.framework.core.business.main.activitys.search.fragment.SearchNewsFragment;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果分类（searchTypes.jsp 的 typeList：type、name）
 */
public class SearchFragmentAdapter extends SafeFragmentStatePagerAdapter {

    private String mKeyword;
    private List<JSONObject> mTabList;

    public SearchFragmentAdapter(FragmentManager fm, String keyword, List<JSONObject> tabList) {
        super(fm);
        mKeyword = keyword;
        mTabList = tabList;
    }

    @Override
    public Fragment getItem(int position) {
        // optString returns "" when the entry has no "type".
        return SearchNewsFragment.newInstance(mKeyword, mTabList.get(position).optString("type"));
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position).optString("name");
    }
}
