/*
 * Shows a channel's video list in a RecyclerView wrapped by an XRefreshView, and manages a live
 * button and a record dialog for the channel named "直播". onCreate builds the first-page URL from
 * the arguments, initViews sets up the list and adapter and asks the account endpoint whether live
 * is allowed, and loadData starts a refresh that leads to requstData(true). Scrolling to the last
 * item while moving toward the end calls requstData(false) with the stored nextPageURL. Each
 * response appends Video objects to videoList and raw JSON to mInfoList, both held by the adapter
 * and fed from the same arrays in the same order. Playback is paused when the fragment stops or
 * becomes invisible.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.UserProfileBean;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.main.video.adapter.NewVideoAdapter;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.RxUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.source.Video;
import com.calnolor.player.util.WDTVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeVideoFragment extends LazyFragment {

    /**
     * Public type codes; this class only reads its own mType from the arguments and hands it to
     * NewVideoAdapter, so none of these values is compared here.
     */
    public static final int INDEX_VIDEO = 4;// 首次进入视频频道
    public static final int VIDEO = 3;// 视频
    public static final int LIVE = 1;//直播
    public static final int MINI_VIDEO = 2;//视频
    private static final String TAG = "SubscribeVideoFragment";
    /**
     * REFRESH and LOADMORE are the two values of refreshType, which decides whether a successful
     * response ends the refresh header or the load-more footer.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;///加载更多
    /**
     * Read from the "type" argument, 0 when there are no arguments, and passed unchanged to the
     * adapter.
     */
    private int mType = 0; // Video界面的类别
    private int mFromType = 0;
    /**
     * First-page path built in onCreate; every requstData(true) call starts from it.
     */
    private String requestURL = "";
    private String url;
    private XRefreshView mRefreshView;
    private RecyclerView mRcyclerView;
    private NewVideoAdapter mAdapter;

    /**
     * Set from each successful response and cleared when a load-more request starts, so a second
     * scroll before the answer arrives finds it empty and only stops the footer.
     */
    private String nextPageURL = "";//加载更多的地址
    /**
     * When true, onLoadMore closes the footer as failed after 500 ms.
     */
    private boolean nodata = false;
    private String mIndexUrl;//Line后的地址
    private String mIndexNodeId;//Line后
    private String nodeId;
    private String report_channelId, report_nodeId;
    /**
     * Stays true until the first "0000" response, so the report node and channel ids are saved
     * only once per fragment instance.
     */
    private boolean first = true;
    private NoMoreDataFooterView customFooter;
    /**
     * Set by onRefresh and onLoadMore; read on success to choose which animation to stop.
     */
    private int refreshType = REFRESH;
    private List<JSONObject> mVideoData = new ArrayList<>();
    /**
     * Player-side items built from the response; the adapter holds this same list, so it is
     * cleared and appended in place and never reassigned.
     */
    private List<Video> videoList = new ArrayList<>();
    /**
     * Channel name argument; the live button methods act only when it equals "直播".
     */
    private String name = "";    //频道名称，为“直播”时根据接口结果决定是否显示直播按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取是哪一个界面，根据 type 来判断
        Bundle bundle = getArguments();
        // Without arguments the type is 0 and nodeId and name are "". Example: nodeId "12" gives
        // requestURL "/portal/resources/v1/nodePage.jsp?nodeId=12&v=400".
        mType = bundle != null ? bundle.getInt("type") : 0;
        nodeId = bundle != null ? bundle.getString("nodeId") : "";
        name = bundle != null ? bundle.getString("name") : "";
        requestURL = "/portal/resources/v1/nodePage.jsp?nodeId=" + nodeId + "&v=" + 400;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subscribe_video_fragment;
    }

    @Override
    protected void initViews() {
        initLayout();
    }

    @Override
    protected void loadData() {
        // startRefresh shows the header and, through the listener set in initRefreshView, reaches
        // onRefresh, so the first page loads by the same path as a pull-to-refresh.
        mRefreshView.startRefresh();
    }

    /**
     * The two views must be found before initRefreshView, which uses both; the account request at
     * the end does not depend on the list.
     */
    private void initLayout() {
        mRefreshView = findView(R.id.xrefreshview);
        mRcyclerView = findView(R.id.rv_video_list);
        mRcyclerView.setHasFixedSize(true);
        mRcyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyclerView.addItemDecoration(new LineItemDecoration(getActivity(), 1, R.drawable.list_divider));
        mRefreshView.setPullLoadEnable(true);
        // Auto load-more fires onLoadMore near the end; pinned time keeps the header shown 1000 ms
        // after a refresh ends.
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        CustomGifHeader header = new CustomGifHeader(getActivity());
        mRefreshView.setCustomHeaderView(header);
        initRefreshView();
        requestLivePermission();
    }

    /**
     * 初始化列表适配器、加载更多底部视图和刷新监听
     */
    private void initRefreshView() {
        // The adapter must exist before setCustomLoadMoreView and setAdapter below use it.
        initAdapter();
        customFooter = new NoMoreDataFooterView(getActivity());
        mAdapter.setCustomLoadMoreView(customFooter);
        mRcyclerView.setAdapter(mAdapter);
        // This listener is what calls requstData(false) for following pages.
        mRcyclerView.addOnScrollListener(new MyScrollChange());
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the refresh ends as failed with a toast and the current list is left as
                // it is.
                if (!NetUtils.isNetAvailable(getActivity())) {
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshType = REFRESH;
                requstData(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Offline, load is marked complete; when nodata is set the footer is stopped as
                // failed after a delay.
                refreshType = LOADMORE;
                if (!NetUtils.isNetAvailable(getContext())) {
                    mRefreshView.setLoadComplete(true);
                }
                if (nodata) {
                    // A Handler bound to the calling thread's looper runs the stop 500 ms later.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshView.stopLoadMore(false);
                        }
                    }, 500);//500毫秒后停止加载更多
                }
            }
        });

    }

    //刷新的时候根据重新请求
    private void requstData(boolean isFirst) {

        // The first page always uses requestURL; later pages take nextPageURL and clear it, so the
        // same page is not requested twice while one is in flight.
        String url = null;
        if (isFirst) {
            url = requestURL;
        } else {
            url = nextPageURL;
            nextPageURL = null;
        }
        // No URL, such as after the last page returned an empty nextPageURL, stops the footer as
        // failed after 500 ms and sends nothing.
        if (url == null || url.length() == 0) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(false);
                }
            }, 500);//500毫秒后停止加载更多
            return;
        }
        // The stored deviceId joins with "&" when a query already exists, else with "?". Example:
        // requestURL contains "?", so it becomes "...&v=400&deviceId=<id>".
        if (url.contains("?")) {
            url = url + "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        } else {
            url = url + "?" + "deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        }
        RestClient.builder()
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Both lists are emptied before parsing, so a refresh drops the old
                            // items even when the response then fails its code check or cannot be
                            // parsed.
                            if (isFirst) {
                                videoList.clear();
                                mInfoList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            JSONObject jsonObj = new JSONObject(response);
                            String resultCode = jsonObj.optString("resultCode");
                            // Only "0000" is success; optString returns "" for a missing code, so
                            // the comparison cannot throw.
                            if (resultCode.equals("0000")) {
                                // A missing field yields "", which ends paging through the check
                                // further down.
                                nextPageURL = jsonObj.optString("nextPageURL");
                                if (first) {//首次请求时保存上报用的节点Id和频道Id
                                    first = false;
                                    report_nodeId = Utils.checkValue(jsonObj.optString("nodeId"));
                                    report_channelId = Utils.checkValue(jsonObj.optString("channelId"));
                                    FrameWorkPreference.addCustomAppProfile("report_nodeId", report_nodeId);
                                    FrameWorkPreference.addCustomAppProfile("report_channelId", report_channelId);
                                }
                                // Arrays are appended in the order videoList, liveList, contList;
                                // in each, one Video per item goes to videoList and the same array
                                // goes to mInfoList.
                                JSONArray jsonArray = jsonObj.optJSONArray("videoList");
                                if (jsonArray != null) {
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonItem = jsonArray.getJSONObject(i);
                                            videoList.add(new Video(jsonItem.optString("name"), jsonItem.optLong("length"), jsonItem.optString("imageURL"), jsonItem.optString("videoURL"), jsonItem.optString("video_size"), jsonItem.optString("video_duration")));
                                        }
                                        Utility.addJSONArray2List(jsonArray, mInfoList);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }
                                JSONArray liveArray = jsonObj.optJSONArray("liveList");
                                if (liveArray != null) {
                                    if (liveArray.length() > 0) {
                                        for (int i = 0; i < liveArray.length(); i++) {
                                            JSONObject jsonItem = liveArray.getJSONObject(i);
                                            // Live entries carry a null video URL, unlike the
                                            // other two arrays.
                                            videoList.add(new Video(jsonItem.optString("name"), jsonItem.optLong("length"), jsonItem.optString("imageURL"), null,  jsonItem.optString("video_size"), jsonItem.optString("video_duration")));
                                        }
                                        //给最外面的集合添加数据
                                        Utility.addJSONArray2List(liveArray, mInfoList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                JSONArray contArray = jsonObj.optJSONArray("contList");
                                if (contArray != null) {
                                    if (contArray.length() > 0) {
                                        for (int i = 0; i < contArray.length(); i++) {
                                            JSONObject jsonItem = contArray.getJSONObject(i);
                                            Video video = new Video(jsonItem.optString("name"), jsonItem.optLong("length"), jsonItem.optString("imageURL"), jsonItem.optString("videoURL"), jsonItem.optString("video_size"), jsonItem.optString("video_duration"));
                                            videoList.add(video);
                                        }
                                        //给List<JSONObject>集合添加数据
                                        Utility.addJSONArray2List(contArray, mInfoList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                //刷新或者加载更多动画结束
                                if (refreshType == REFRESH) {
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                }
                                //如果瀑布流加载完毕，则关闭上拉，并提示
                                if (nextPageURL == null || nextPageURL.length() == 0) {
                                    mRefreshView.stopLoadMore(false);
                                }
                            } else if (isFirst) {
                                mRefreshView.stopRefresh(false);
                            } else {
                                mRefreshView.stopLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (isFirst) {
                                mRefreshView.stopRefresh(false);
                            } else {
                                mRefreshView.stopLoadMore(false);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    // Transport failure and server error are handled alike: the matching animation
                    // stops as failed.
                    @Override
                    public void onFailure() {
                        if (isFirst) {
                            mRefreshView.stopRefresh(false);
                        } else {
                            mRefreshView.stopLoadMore(false);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (isFirst) {
                            mRefreshView.stopRefresh(false);
                        } else {
                            mRefreshView.stopLoadMore(false);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Raw JSON items shown by the adapter next to videoList; initialized at field creation, so it
     * already exists when initAdapter runs.
     */
    private List<JSONObject> mInfoList = new ArrayList<>();
    private void initAdapter() {
        mAdapter = new NewVideoAdapter(getActivity(), videoList,mInfoList, mType);
    }

    /**
     * Requests the next page when scrolling stops with the last item fully visible and the latest
     * movement went toward the end.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 滑动停止且已到最后一项时加载下一页
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Example: 20 items and index 19 fully visible gives 19 == 20 - 1, so a page is
                // requested; if item 19 is only partly visible the index is smaller and nothing
                // happens.
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();//得到最后显示的item
                int totalItemCount = manager.getItemCount();
                if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast) {
                    if (!NetUtils.isNetAvailable(getContext())) {
                        // Offline, the footer is marked complete and a toast asks the user to
                        // check the network.
                        mRefreshView.setLoadComplete(true);
                        Toast.makeText(getContext(), "请检查网络是否可用", Toast.LENGTH_SHORT).show();
                    } else {
                        //刷新或者加载更多
                        mRefreshView.setLoadComplete(false);
                        requstData(false);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy > 0 表示向下滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses any playing video when the fragment leaves the foreground.
        closeAutoTiny(mRcyclerView, getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // When hidden, playback is paused 100 ms later through RxUtils.
            RxUtils.delayMillisecondsRun(100, new Runnable() {
                @Override
                public void run() {
                    closeAutoTiny(mRcyclerView, getActivity());
                }
            });
        }
    }

    @Override
    protected void allowPermission() {
        // On granted permissions the record dialog opens.
        showRecordDialog();
    }

    @Override
    protected void denyPermission() {
        // On denial a dialog with the permission advice string is shown.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_three), getActivity());
    }

    private void showRecordDialog() {
        // The dialog is shown first, then its window content is replaced with the camera panel
        // layout.
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置布局
            window.setContentView(com.calnolor.framework.core.R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);                          // 让对话框显示于底部
            window.setWindowAnimations(com.calnolor.framework.core.R.style.anim_panel_up_from_bottom);          // 添加动画
            // A ColorDrawable of 0 is fully transparent, so only the panel layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));        // 去掉默认的白色背景
            // 设置宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;    // 宽度为全屏
            // This assignment replaces every existing window flag with FLAG_DIM_BEHIND alone.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; // 对话框后面变暗
            params.dimAmount = 0.5f;                                   // 设置阴影透明度
            window.setAttributes(params);

            AppCompatButton btnCancel = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_cancel);
            AppCompatButton btnTake = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_take);
            AppCompatButton btnNative = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_native);
            // The panel's take and native buttons are relabeled as portrait live and landscape
            // live; all three buttons share one listener.
            btnTake.setText("竖屏直播");
            btnNative.setText("横屏直播");
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };
            btnCancel.setOnClickListener(listener);
            btnTake.setOnClickListener(listener);
            btnNative.setOnClickListener(listener);
        }
    }

    /**
     * Sends a signed account request with an empty parameter map; on res 9007 it stores four flags
     * from "obj" in preferences and shows the live button when isLiving is "1" or "2", otherwise
     * hides it. Exceptions while building or sending the request are swallowed.
     */
    public void requestLivePermission() {
        HashMap<String, String> map = new HashMap<>();
        try {
            RestClient.builder()
                    .url("/portal/account/detail" + "?" + Md5Util.getRequstSignUrl(map))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            UserProfileBean bean = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                            // A null bean or any other res hides the live button.
                            if (bean != null && 9007 == bean.getRes()) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    FrameWorkPreference.addCustomAppProfile("isSpeech", obj.optJSONObject("obj").optString("isSpeech"));
                                    FrameWorkPreference.addCustomAppProfile("isLiving", obj.optJSONObject("obj").optString("isLiving"));
                                    FrameWorkPreference.addCustomAppProfile("isVideo", obj.optJSONObject("obj").optString("isVideo"));
                                    FrameWorkPreference.addCustomAppProfile("isArticle", obj.optJSONObject("obj").optString("isArticle"));
                                    //如果isLiving等于1或者2,则显示直播按钮，否则不显示
                                    if (FrameWorkPreference.getCustomAppProfile("isLiving").equals("1") || FrameWorkPreference.getCustomAppProfile("isLiving").equals("2")) {
                                        setLiveIconVisible();
                                    } else {
                                        setLiveIconGone();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                setLiveIconGone();
                            }
                        }
                    })
                    .build()
                    .post();
        } catch (Exception e) {
        }

    }

    /**
     * 停止播放视频
     */
    public void closeAutoTiny(RecyclerView view, Context context) {
        // Pauses the player through WDTVideoUtils with the given context.
        WDTVideoUtils.pauseVideoPlayer(context);
    }

    /**
     * 将指定区域的直播按钮隐藏掉
     */
    public void setLiveIconGone() {
        // Acts only on the "直播" channel; any exception, such as from finding the view, is
        // swallowed.
        try {
            if (!TextUtils.isEmpty(name)) {
                if (name.equals("直播")) {
                    LinearLayout video_recordBtn = findView(R.id.video_recordBtn);
                    video_recordBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 将指定区域的直播按钮显示出来
     */
    public void setLiveIconVisible() {
        try {
            if (!TextUtils.isEmpty(name)) {
                if (name.equals("直播")) {
                    LinearLayout video_recordBtn = findView(R.id.video_recordBtn);
                    video_recordBtn.setVisibility(View.VISIBLE);
                    // A signed-out user is sent to LoginActivity; a signed-in user triggers a
                    // request for six permissions covering camera, audio, network and storage.
                    video_recordBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getSignState()) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(intent);
                                return;
                            }
                            requestPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET,
                                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }
}
