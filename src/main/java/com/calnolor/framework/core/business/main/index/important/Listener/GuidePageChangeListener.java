/*
 * Forwards ViewPager page selections to a PageSelected callback and does nothing on scroll
 * progress or scroll state changes.
 */
package com.calnolor.framework.core.business.main.index.important.Listener;

import android.support.v4.view.ViewPager;

/**
 * 轮播图切换监听
 */

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * May be null, in which case onPageSelected does nothing.
     */
    private PageSelected mPageSelected;


    public GuidePageChangeListener(PageSelected pageSelected){
        mPageSelected = pageSelected;
    }

    public interface PageSelected{
        void onPageSelected(int index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(mPageSelected != null){
            mPageSelected.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
