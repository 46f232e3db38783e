// Stand-in for ConvenientBanner (not served here): callback for a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
