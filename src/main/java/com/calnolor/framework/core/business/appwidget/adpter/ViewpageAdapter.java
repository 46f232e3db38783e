/*
 * Pages a fixed list of prebuilt views, adding each view to the container when shown and removing
 * it when dropped.
 */
package com.calnolor.framework.core.business.appwidget.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewpageAdapter extends PagerAdapter {
    private List<View> list_view;

    public ViewpageAdapter(List<View> list_view) {
        this.list_view = list_view;
    }
    @Override
    public int getCount() {
        return this.list_view.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Since getCount equals the list size, the modulo leaves position unchanged; the view
        // itself is the key, matched by identity in isViewFromObject.
        container.addView(list_view.get(position % list_view.size()));
        return list_view.get(position % list_view.size());
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list_view.get(position % list_view.size()));
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
