// Stand-in for MZBannerView (not served here): gives a new page holder for every banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
