// Stand-in for XRefreshView (not served here): the load-more footer contract driven by XRefreshView (the footer sits as the last row of a BaseRecyclerAdapter).
package com.andview.refreshview.callback;

public interface IFooterCallBack {

    /** Idle: more data can be loaded. */
    void onStateReady();

    /** Loading more data. */
    void onStateRefreshing();

    /** Loading finished; hideFooter tells whether XRefreshView hides the footer right after. */
    void onStateFinish(boolean hideFooter);

    /** Everything is loaded (no more data). */
    void onStateComplete();

    /** show(false) must make the footer take no room in the list (e.g. its content height 0). */
    void show(boolean show);

    boolean isShowing();
}
