// Stand-in for FlycoTabLayout (not served here): tab click callbacks of SlidingTabLayout.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
