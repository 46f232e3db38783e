// Stand-in for XRefreshView (not served here): the refresh header contract driven by XRefreshView while pulling and refreshing.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
