/*
 * Shows a paged list of video articles for one channel node and, on a tab with one particular
 * name, a live broadcast button gated by account rights. Refresh and load more both go through
 * initUrl, which picks either the first page or the stored next page link and appends the device
 * id, then pass that URL to the presenter. showContent receives the page, replaces or appends rows
 * in videoList and closes the matching indicator. Live rights are fetched through the presenter at
 * view setup, which answers with showLiveButton. A click on the button leads either to login or to
 * a permission request whose grant opens a dialog offering two live modes.
 */
package com.calnolor.framework.core.business.main.video.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.video.video.adapter.VideoAdapter;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseRecyclerFragment<CommonListBean, VideoAdapter, VideoPresenter>
        implements VideoContract.View {
    /**
     * Display type read from the arguments and handed to the adapter; it is 0 when there are no
     * arguments.
     */
    private int mType = 0;
    private CommonListBean mCommonListBean;
    /**
     * Backing list passed by reference to the adapter in createAdapter, so each clear or append
     * here is followed by notifyDataSetChanged.
     */
    private List<CommonListBean.ArticleListEntity> videoList = new ArrayList<>();
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Tells showContent which indicator to close: REFRESH finishes the pull refresh, LOADMORE
     * finishes the load more footer.
     */
    private int refreshType = REFRESH;

    private String nodeId;
    private String name;

    /**
     * First page path built from nodeId in onCreate; with nodeId 12 it is
     * /portal/resources/v1/nodePage.jsp?nodeId=12&v=400.
     */
    private String requestURL = "";
    /**
     * Next page link from the last successful response; null or empty means there are no further
     * pages.
     */
    private String nextPageURL;
    /**
     * Full URL for the current request, rebuilt by initUrl just before the presenter is asked for
     * content.
     */
    private String url;

    /**
     * True while the next response belongs to a refresh, so showContent drops the old rows and
     * stores the report ids once.
     */
    private boolean mIsFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Each value falls back when there are no arguments: type 0, and an empty node id and
        // name.
        mType = arguments != null ? arguments.getInt("type") : 0;
        nodeId = arguments != null ? arguments.getString("nodeId") : "";
        name = arguments != null ? arguments.getString("name") : "";
        requestURL = "/portal/resources/v1/nodePage.jsp?nodeId=" + nodeId + "&v=400";
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this, getActivity());
    }

    @Override
    protected VideoAdapter createAdapter() {
        return new VideoAdapter(getActivity(), videoList, mType);
    }

    @Override
    protected void initViews() {
        // After base setup, the scroll listener watches for the bottom being reached offline, and
        // the account rights request decides whether the live button appears.
        super.initViews();
        //add mRecyclerView scroll listener
        mRecyclerView.addOnScrollListener(new MyScrollChange());

        //init video live record button listener
        mPresenter.requestPermission("");
    }

    @Override
    protected void refresh() {
        // Without a network the refresh is closed as failed and a toast is shown; the list and the
        // stored URLs stay unchanged.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        refreshType = REFRESH;
        // Marks the coming response as a first page so showContent replaces the rows instead of
        // appending to them.
        mIsFirst = true;

        initUrl(true);

        mPresenter.refreshContent(url);
    }

    @Override
    protected void loadMore() {
        refreshType = LOADMORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(true);
        }
        // Cleared before the request so the response is appended to the rows already shown.
        mIsFirst = false;

        // Consumes nextPageURL; when none is stored, initUrl closes the footer as having no more
        // data.
        initUrl(false);

        mPresenter.refreshContent(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_video_fragment;
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showLiveButton(boolean result) {
        // The button shows only when the rights check succeeded and the stored isLiving flag,
        // written by the presenter just before this call, is 1 or 2; any other value, or a failed
        // check, hides it.
        if (result) {
            if (!FrameWorkPreference.getCustomAppProfile("isLiving").equals("1") &&
                    !FrameWorkPreference.getCustomAppProfile("isLiving").equals("2")) {
                setLiveIconGone();
            } else {
                setLiveIconVisible();
            }
        } else {
            setLiveIconGone();
        }
    }

    @Override
    public void showContent(CommonListBean bean) {
        super.showContent(bean);
        mCommonListBean = bean;

        // Any exception while handling the page, for example a null bean or a null content list,
        // is printed and the rest of the handling is skipped.
        try {
            if (mIsFirst) {
                // On a refresh the old rows are dropped and the adapter is notified before the
                // result code is checked.
                videoList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Only result code 0000 stores the next page link and appends rows.
            if (mCommonListBean.resultCode.equals("0000")) {
                nextPageURL = mCommonListBean.nextPageURL;

                if (mIsFirst) {
                    // Cleared so that a later page in the same cycle does not store the report ids
                    // again.
                    mIsFirst = false;
                    //init report data
                    FrameWorkPreference.addCustomAppProfile("report_nodeId", mCommonListBean.nodeId);
                    FrameWorkPreference.addCustomAppProfile("report_channelId", mCommonListBean.channelId);
                }

                videoList.addAll(mCommonListBean.contList);

                mAdapter.notifyDataSetChanged();

                // refreshType, set by refresh or loadMore, decides which indicator is closed.
                if (refreshType == REFRESH) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                }
                // No next link means this was the last page: finishLoadMore(true) marks that there
                // is no more data to load.
                if (nextPageURL == null || nextPageURL.length() == 0) {
                    mRefreshView.finishLoadMore(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void allowPermission() {
        // A granted permission request goes straight to the live mode dialog.
        showRecordDialog();
    }

    @Override
    protected void denyPermission() {
        // On denial, an explanatory dialog built from a string resource is shown instead.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_three), getActivity());
    }


    /**
     * Record a camera or video selection landscape dialog.
     */
    private void showRecordDialog() {

        // The dialog is shown before its window is customised, so the window exists and the custom
        // panel replaces the default alert content.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(com.calnolor.framework.core.R.layout.dialog_camera_panel);

            //Set the menu layout at the bottom of the dialog
            window.setGravity(Gravity.BOTTOM);
            //Setting animation style
            window.setWindowAnimations(com.calnolor.framework.core.R.style.anim_panel_up_from_bottom);
            // A transparent window background means only the panel layout itself is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = window.getAttributes();
            // The panel spans the full screen width; the plain assignment to flags replaces all
            // other window flags with the dim flag alone, and 0.5 dims the content behind to half.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;    //Dim the background behind the dialog.
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            AppCompatButton cancelBtn = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_cancel);
            AppCompatButton takeMovieBtn = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_take);
            AppCompatButton nativeMovieBtn = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_native);
            // The two action buttons of the shared camera panel are relabelled with the two live
            // mode captions.
            takeMovieBtn.setText("竖屏直播");
            nativeMovieBtn.setText("横屏直播");

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            };

            cancelBtn.setOnClickListener(clickListener);
            takeMovieBtn.setOnClickListener(clickListener);
            nativeMovieBtn.setOnClickListener(clickListener);

        }
    }

    /**
     * Picks the URL for the next call: the first page path on refresh, otherwise the stored next
     * page link, which is then cleared so the same page is not requested twice.
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            url = requestURL;
        } else {
            url = nextPageURL;
            nextPageURL = null;
        }
        // With no URL, the footer is closed as having no more data after a 500 ms delay posted on
        // the calling thread's looper.
        if (url == null || url.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);

        } else {

            // The device id is joined with & when the URL already has a query and with ?
            // otherwise; the first page always has a query, giving ...&v=400&deviceId=<id>.
            if (url.contains("?")) {
                url = url + "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
            } else {
                url = url + "?deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
            }

        }
    }

    /**
     * Scroll watcher that, when scrolling stops on the last item after a move toward the end of
     * the list, warns if the network is unavailable.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        /**
         * Direction of the latest scroll delta; it is true only when the last onScrolled call had
         * dy > 0.
         */
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // When sliding is stopped
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Position of the last completely visible item
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                // With 10 items, the bottom counts as reached when the last completely visible
                // position is 9 and the latest scroll moved toward the end.
                int totalItemCount = manager.getItemCount();
                // to see if the bottom is reached
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                    if (!NetUtils.isNetAvailable(getContext())) {
                        Toast.makeText(getContext(), "请检查网络是否可用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A dy of 0 also counts as not moving toward the end.
            super.onScrolled(recyclerView, dx, dy);
            // dy> 0 means slide up, dy <0 means slide down
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    }

    /**
     * Hidden live button.
     */
    public void setLiveIconGone() {
        try {
            // Acts only on the tab whose name equals the literal; on other tabs nothing happens,
            // and any exception from the lookup or cast is caught and ignored.
            if (!TextUtils.isEmpty(name) && name.equals("直播")) {
                LinearLayout layout = (LinearLayout) findView(R.id.video_recordBtn);
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Show the live button.
     */
    public void setLiveIconVisible() {
        try {
            if (!TextUtils.isEmpty(name) && name.equals("直播")) {
                LinearLayout layout = (LinearLayout) findView(R.id.video_recordBtn);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Signed out users are sent to the login screen; signed in users get a
                        // request for camera, audio, network and storage permissions, handled
                        // through the allowPermission and denyPermission overrides.
                        if (!AccountManager.getSignState()) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            requestPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Repeats the account rights request so that the live button's visibility is evaluated again.
     */
    public void requestLivePermission() {
        //init video live record button listener
        mPresenter.requestPermission("");
    }

}
