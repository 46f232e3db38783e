/*
 * Shows one channel's paged video list in a pull-to-refresh recycler and, for the channel named
 * 直播, a live record button. Arguments give the channel type, node id, name and first page URL.
 * Refresh requests that URL, and load more requests the nextPageURL saved from the last successful
 * response. The presenter answers through showContent, which clears or appends to videoList, the
 * list the adapter was built on. On setup the presenter also fetches account flags and answers
 * through showLiveButton. Tapping the button opens login or asks for camera and storage
 * permissions, and a grant opens a bottom dialog with two live options.
 */
package com.calnolor.framework.core.business.main.index.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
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

public class IndexVideoFragment extends BaseRecyclerFragment<CommonListBean, VideoAdapter, IndexVideoPresenter>
        implements IndexVideoContract.View {


    private CommonListBean mCommonListBean;
    private String name;
    private String nextPageURL;
    /**
     * True from a refresh until its first successful page is handled; it makes showContent clear
     * the old items and save the report ids.
     */
    private boolean mIsFirst;
    /**
     * The adapter receives this same list, so changes here show after notifyDataSetChanged.
     */
    private List<CommonListBean.ArticleListEntity> videoList = new ArrayList<>();
    private String url;
    private String nodeId;
    private String requestURL = "";
    private int mType = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Tells showContent whether to end the refresh animation or the load-more animation.
     */
    private int refreshType = REFRESH;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields get defaults; a Bundle missing a string key returns null,
        // which initUrl treats like an empty URL.
        mType = bundle != null ? bundle.getInt("type") : 0;
        nodeId = bundle != null ? bundle.getString("nodeId") : "";
        name = bundle != null ? bundle.getString("name") : "";
        requestURL = bundle != null ? bundle.getString("requestURL") : "";

    }

    @Override
    protected IndexVideoPresenter createPresenter() {
        return new IndexVideoPresenter(this, getActivity());
    }

    @Override
    protected VideoAdapter createAdapter() {
        return new VideoAdapter(getActivity(), videoList, mType);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //设置权限
        mPresenter.requestPermission("");

    }

    @Override
    protected void refresh() {
        // Without a network the refresh is closed as failed and no state changes, so the previous
        // list stays shown.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        refreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(url,nodeId);
    }

    @Override
    protected void loadMore() {
        refreshType = LOADMORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(true);
        }
        mIsFirst = false;
        initUrl(false);
        // initUrl has just taken and cleared nextPageURL. When it was empty there is no next page,
        // and initUrl has already scheduled the no-more-data finish.
        if (url == null || url.length() == 0) {
            return;
        }
        mPresenter.refreshContent(url,nodeId);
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
    public void showLiveButton(boolean isLiving) {
        if (isLiving) {
            // The button is shown only when the presenter reported success and the stored isLiving
            // flag is "1" or "2"; any other value hides it.
            if (FrameWorkPreference.getCustomAppProfile("isLiving").equals("1")
                    || FrameWorkPreference.getCustomAppProfile("isLiving").equals("2")) {
                setLiveIconVisible();
            } else {
                setLiveIconGone();
            }
        } else {
            setLiveIconGone();
        }
    }

    @Override
    public void showContent(CommonListBean status) {
        super.showContent(status);

        mCommonListBean = status;
        try {
            // A refresh drops the old items before the new page is added, so the list then holds
            // only the refreshed page.
            if (mIsFirst) {
                videoList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // The presenter forwards only responses with code 0000, so this check repeats its
            // filter.
            if (mCommonListBean.resultCode.equals("0000")) {
                nextPageURL = mCommonListBean.nextPageURL;
                if (mIsFirst) {
                    mIsFirst = false;
                    // Only the first page of a refresh saves the node and channel ids for later
                    // reports.
                    FrameWorkPreference.addCustomAppProfile("report_nodeId", mCommonListBean.nodeId);
                    FrameWorkPreference.addCustomAppProfile("report_channelId", mCommonListBean.channelId);
                }
                videoList.addAll(mCommonListBean.contList);
                mAdapter.notifyDataSetChanged();
                if (refreshType == REFRESH) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                }
                // An empty next URL marks load more as having no more data, after the finish call
                // above.
                if (nextPageURL == null || nextPageURL.length() == 0) {
                    mRefreshView.finishLoadMore(true);
                }
            }
        } catch (Exception e) {
            // Any exception, for instance addAll on a null contList, is only logged, and the
            // refresh or load-more animation is then left unfinished.
            e.printStackTrace();
        }
    }

    @Override
    protected void allowPermission() {
        // A granted permission request opens the live choice dialog.
        showRecordDialog();
    }

    @Override
    protected void denyPermission() {
            PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_three), getActivity());
    }
    private void showRecordDialog() {
        AlertDialog mCapturePanelDialog = new AlertDialog.Builder(getContext()).create();
        // The dialog is shown before its window is configured, so the layout set below replaces
        // the content AlertDialog installs when it is first shown.
        mCapturePanelDialog.show();
        Window window = mCapturePanelDialog.getWindow();
        if (window != null) {
            window.setContentView(com.calnolor.framework.core.R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);
            //弹出动画
            window.setWindowAnimations(com.calnolor.framework.core.R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces the window's existing flags with the dim flag alone;
            // dimAmount 0.5 darkens the screen behind by half.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            //底部取消按钮
            AppCompatButton btnCancel = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_cancel);
            //竖屏直播按钮
            AppCompatButton btnTake = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_take);
            //横屏直播按钮
            AppCompatButton btnNative = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_native);
            btnTake.setText("竖屏直播");
            btnNative.setText("横屏直播");
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            btnCancel.setOnClickListener(listener);
            btnTake.setOnClickListener(listener);
            btnNative.setOnClickListener(listener);
        }
    }
    /**
     * A refresh takes the first page URL. Load more takes nextPageURL and clears it, so the same
     * page is not fetched twice before the next response sets a new one.
     */
    private void initUrl(boolean isFisrt) {
        if (isFisrt) {
            url = requestURL;
        } else {
            url = nextPageURL;
            nextPageURL = null;
        }

        // An empty URL schedules the no-more-data finish 500 ms later on the current thread's
        // looper.
        if(url==null||url.length()==0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            },500);
        }

    }

    public void setLiveIconGone() {
        try {
            // Only the channel named 直播 has the button, and any exception from the lookup is
            // swallowed.
            if (!TextUtils.isEmpty(name) && name.equals("直播")) {
                LinearLayout ll_recordBtn = (LinearLayout) findView(R.id.video_recordBtn);
                ll_recordBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    public void setLiveIconVisible() {
        try {
            if (!TextUtils.isEmpty(name) && name.equals("直播")) {
                LinearLayout ll_recordBtn = (LinearLayout) findView(R.id.video_recordBtn);
                ll_recordBtn.setVisibility(View.VISIBLE);
                ll_recordBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A signed-out user is sent to login first; only a signed-in user is asked
                        // for the six permissions below.
                        if (!AccountManager.getSignState()) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            String[] permissions = new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.INTERNET,
                                    Manifest.permission.ACCESS_NETWORK_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE};
                            requestPermission(permissions);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Repeats the account detail request, which ends in showLiveButton.
     */
    public void requestLivePermission(){
        mPresenter.requestPermission("");
    }
}
