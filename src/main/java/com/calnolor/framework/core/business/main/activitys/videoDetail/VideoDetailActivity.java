/*
 * Shows one video's detail page: it loads the detail JSON from the intent's url, fills the header
 * views, starts the player and pages comments into a RecyclerView below that header, and sends
 * like, favorite, follow, comment, share and report requests. onCreate reads the extras, then
 * initView binds views to one shared click listener, initData starts the detail and favorite
 * requests and builds the list, and initEvent subscribes to the RxBus refresh event. The detail
 * success callback fills the fields that later requests read (videoId, cpId, userId, videoStatus,
 * the report_* values and videoType), so an action taken before it returns sends those fields'
 * initial null or empty values. Comment paging shares mCurPage and isComUpdate between the scroll
 * listener, the bus event and the reply flow: true means replace the list from page 0, false means
 * append the next page.
 */
package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailCommentRes;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.CommentBean;
import com.calnolor.framework.core.business.main.index.refresh.CustomFooter;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.source.Video;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.video.WDTVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BaseActivity {
    private static final String TAG = "VideoDetailActivity";
    private ImageView back_imgview;
    private TextView title, time, author, comment, desc, focus, videoResource, commentCount;
    private XRefreshView mRefresh;
    private RecyclerView mRecyclerView;
    private VideoDetailAdapter mAdapter;
    private List<CommentBean> commentListData;
    private TextView zan;
    private EditText commentEdit;
    private SendDetailCommentDialog sendDetailCommentDialog;
    private Context mContext;
    /**
     * contId first comes from the intent and is replaced by the detail response; the other values
     * here are set only in the detail success callback, and the report_* values are sent by
     * logRecord.
     */
    private String contId, mPlayUrl, videoSize, image, mContName, userId, videoStatus, report_nodeId, report_channelId, report_time;
    private ImageView collection, share, authorPic;
    /**
     * havezan turns true only after a like succeeds and then blocks further like taps; isfavorite
     * decides whether a tap on the favorite icon adds or cancels.
     */
    private boolean havezan = false, isfavorite = false;
    /**
     * Decides whether a tap on the follow text calls focus() or cancelFocus().
     */
    private boolean isFocussed = false;//是否关注过
    /**
     * url is the detail endpoint from the intent and getDetailData appends deviceId to it in
     * place; the share and cp fields start as "" so share and report code can read them before the
     * detail arrives.
     */
    private String url, cpId = "", shareURL = "", shareImageURL = "", videoId, shareDesc = "", videoShowType = "";
    private WDTVideoView mWDTVideoPlayer;
    private LinearLayout rootView, commentLayout;
    /**
     * True means the next comment response replaces the list; false means it is appended as a
     * further page.
     */
    private boolean isComUpdate = false;
    /**
     * Zero-based comment page; with mPageSize 10, page 2 asks for start 20 and end 29, the end
     * being inclusive.
     */
    private int mCurPage = 0;
    private final int mPageSize = 10;
    private String referer = "", videoType = "";
    /**
     * Holds the bus subscription so onDestroy can dispose it with a single clear().
     */
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_main);

        FrameWorkPreference.setAppFlag("pushvidoA", true);
        //黑色状态栏展现的代码以及状态栏沉浸效果
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // getStringExtra returns null for a missing extra rather than throwing, so an absent extra
        // leaves its field null.
        try {
            contId = getIntent().getStringExtra("contId");
            url = getIntent().getStringExtra("url");
            referer = getIntent().getStringExtra("referer");
        } catch (Exception e) {

        }
        // initView must run before initData, which uses mRecyclerView, mRefresh, rootView and
        // commentLayout found there.
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    /**
     * Looks up the views and sends every clickable one to mOnClickListener, which branches on the
     * view id.
     */
    private void initView() {
        back_imgview = (ImageView) findViewById(R.id.back_imgview);
        back_imgview.setOnClickListener(mOnClickListener);
        collection = (ImageView) findViewById(R.id.collection);
        collection.setOnClickListener(mOnClickListener);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(mOnClickListener);
        comment = (TextView) findViewById(R.id.comment);
        comment.setOnClickListener(mOnClickListener);
        zan = (TextView) findViewById(R.id.zan);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set by hand to a
        // 15dp square first.
        Drawable drawable = getResources().getDrawable(R.mipmap.conment_part_zan);
        drawable.setBounds(0, 0, DisplayUtils.dip2px(this, 15), DisplayUtils.dip2px(this, 15));
        zan.setCompoundDrawables(drawable, null, null, null);
        zan.setOnClickListener(mOnClickListener);
        commentEdit = (EditText) findViewById(R.id.detail_edittext);
        // Not focusable, so a tap reaches the click listener and opens the comment dialog instead
        // of the keyboard.
        commentEdit.setFocusable(false);
        commentEdit.setOnClickListener(mOnClickListener);

        // head_view becomes the adapter header in initData, so the title, author and description
        // scroll with the comments.
        rootView = (LinearLayout) findView(R.id.head_view);
        commentLayout = (LinearLayout) findView(R.id.comment_layout);
        mRefresh = findViewById(R.id.refresh_list);
        mRecyclerView = findViewById(R.id.list);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);

        author = findViewById(R.id.author);
        authorPic = findViewById(R.id.author_pic);
        videoResource = findViewById(R.id.video_resource);
        author.setOnClickListener(mOnClickListener);
        authorPic.setOnClickListener(mOnClickListener);
        focus = findViewById(R.id.focus);
        focus.setOnClickListener(mOnClickListener);
        desc = findViewById(R.id.desc);
        commentCount = findViewById(R.id.comment_count);
    }

    /**
     * Subscribes to RxBus events with what 276, observed on the main thread, and reloads the
     * comment list from page 0 in replace mode.
     */
    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // 276：刷新评论列表
        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        return event.what == 276;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        if (event.what == 276) {
                            // Page 0 and isComUpdate true make the response clear the list before
                            // adding, instead of appending.
                            mCurPage = 0;
                            isComUpdate = true;
                            getCommentList();
                        }
                    }
                });
        // Added to the composite so onDestroy can drop the subscription along with any others.
        compositeDisposable.add(disposable);
    }

    /**
     * Starts the detail and favorite requests, then builds the comment list; the request callbacks
     * fill views later, so the list is ready before the detail shows.
     */
    private void initData() {
        getDetailData();
        isfavorite();
        isFocussed();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration lineItemDecoration = new LineItemDecoration(mContext, LinearLayout.VERTICAL, R.drawable.list_divider);
        mRecyclerView.addItemDecoration(lineItemDecoration);

        // Pull-to-refresh is off; only load-more stays on, and the actual paging is driven by
        // MyScrollChange.
        mRefresh.setPullRefreshEnable(false);
        mRefresh.setAutoRefresh(false);
        mRefresh.setPullLoadEnable(true);
        mRefresh.setAutoLoadMore(true);
        mRefresh.setPinnedTime(1500);
        mRefresh.setMoveForHorizontal(true);  //设置列表横向滑动时上下不可滑动

        // The adapter keeps this same list object, so getCommentList changes it in place and then
        // calls notifyDataSetChanged.
        commentListData = new ArrayList<>();
        commentListData.clear();
        mCurPage = 0;
        isComUpdate = true;
        mAdapter = new VideoDetailAdapter(mContext, commentListData);
        mAdapter.setCustomLoadMoreView(new CustomFooter(mContext));
        mAdapter.setHeaderView(rootView, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new MyScrollChange());
        // Load-more from XRefreshView only stops its own indicator; the next page is requested
        // from the scroll listener.
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                mRefresh.stopLoadMore();
            }
        });
    }

    /**
     * Appends deviceId with "&" when the url already has a query and with "?" otherwise, so
     * "a/b?id=1" becomes "a/b?id=1&deviceId=X" and "a/b" becomes "a/b?deviceId=X"; url is changed
     * in place, so a second call would append it again.
     */
    private void getDetailData() {
        if (url.contains("?")) {
            url = url + "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        } else {
            url = url + "?deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        }
        RestClient.builder()
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only resultCode "0000" fills the page; any other code, a network
                            // failure or an error leaves the header empty and starts neither the
                            // player nor the comments.
                            if (jsonObject.optString("resultCode").equals("0000")) {
                                report_nodeId = Utils.checkValue(jsonObject.optString("nodeId"));
                                report_channelId = Utils.checkValue(jsonObject.optString("channelId"));
                                try {
                                    // times parses a millisecond timestamp; a non-numeric or empty
                                    // value throws NumberFormatException, which is caught here so
                                    // the report time becomes "".
                                    report_time = times(Utils.checkValue(jsonObject.optString("statistics_time")));
                                } catch (NumberFormatException e) {
                                    report_time = "";
                                }

                                // videoType and the report_* fields must be set before
                                // logRecord(1), which calls videoType.equals and sends the report
                                // values.
                                videoType = Utils.checkValue(jsonObject.optString("videoType"));
                                logRecord(1);

                                String headPortrait = Utils.checkValue(jsonObject.optString("headImage"));
                                shareURL = Utils.checkValue(jsonObject.optString("shareURL"));
                                shareImageURL = Utils.checkValue(jsonObject.optString("shareImageURL"));
                                shareDesc = Utils.checkValue(jsonObject.optString("shortDesc"));
                                videoShowType = Utils.checkValue(jsonObject.optString("videoShowType"));
                                // An empty short description is replaced with a fixed default text
                                // for sharing only; desc below still shows the raw value.
                                if (shareDesc.length() == 0) {
                                    shareDesc = "电网头条，一触即发";
                                }
                                // The avatar is loaded only when headImage is non-empty, cropped
                                // by GlideCircleTransform, with the default head image as
                                // placeholder and on error.
                                if (!TextUtils.isEmpty(headPortrait)) {
                                    Glide.with(mContext)
                                            .load(headPortrait)
                                            .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext)))
                                            .placeholder(R.mipmap.mine_icon_headimg)
                                            .error(R.mipmap.mine_icon_headimg)
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    authorPic.setImageDrawable(resource);
                                                }
                                            });
                                }

                                // mContName is reused as the player title and as contName when
                                // posting a comment.
                                mContName = Utils.checkValue(jsonObject.optString("name"));
                                title.setText(mContName);
                                time.setText(Utils.checkValue(jsonObject.optString("distribute_time")));
                                author.setText(Utils.checkValue(jsonObject.optString("author")));
                                videoResource.setText(Utils.checkValue(jsonObject.optString("cpName")));
                                desc.setText(Utils.checkValue(jsonObject.optString("shortDesc")));
                                mPlayUrl = Utils.checkValue(jsonObject.optString("videoURL"));
                                videoSize = Utils.checkValue(jsonObject.optString("video_size"));
                                image = Utils.checkValue(jsonObject.optString("imageURL"));
                                videoStatus = Utils.checkValue(jsonObject.optString("videoStatus"));
                                userId = Utils.checkValue(jsonObject.optString("userId"));
                                cpId = Utils.checkValue(jsonObject.optString("cpId"));
                                // contId is replaced by the server value; videoId is a separate id
                                // used for comments and likes.
                                contId = Utils.checkValue(jsonObject.optString("contId"));
                                videoId = Utils.checkValue(jsonObject.optString("videoId"));

                                // Shows the server's reply count until a comment list response
                                // overwrites it with its size.
                                comment.setText(Utils.checkValue(jsonObject.optString("replys")));
                                zan.setText(Utils.checkValue(jsonObject.optString("likes")));
                                // isLiked "1" picks the blue icon; both icons are sized to 12dp
                                // here, while initView and a successful like use 15dp.
                                if ("1".equals(Utils.checkValue(jsonObject.optString("isLiked")))) {
                                    Drawable zanDrawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                    zanDrawable.setBounds(0, 0, DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));
                                    zan.setCompoundDrawables(zanDrawable, null, null, null);
                                } else {
                                    Drawable zanDrawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan);
                                    zanDrawable.setBounds(0, 0, DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));
                                    zan.setCompoundDrawables(zanDrawable, null, null, null);
                                }

                                // Runs after mPlayUrl, videoSize, image and the share fields are
                                // set, since initPlayer reads them, and getCommentList needs
                                // videoId.
                                initPlayer();
                                getCommentList();
                                Utils.downloadShareImg(VideoDetailActivity.this, shareImageURL);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Requests one page of comments for the window start = mCurPage*10 to end = start+9, e.g. page
     * 1 asks for 10..19; the callback then replaces or appends depending on isComUpdate.
     */
    private void getCommentList() {
        // Only an exactly empty contId skips the request; a null contId still passes this check.
        if (!"".equals(contId)) {
            RestClient.builder()
                    .url("/portal/comment/list")
                    .params("contId", videoId)
                    .params("start", mCurPage * mPageSize)
                    .params("end", (mCurPage + 1) * mPageSize - 1)
                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // The comment block is shown on any parsed response, even when the
                                // result code is not a success.
                                commentLayout.setVisibility(View.VISIBLE);
                                JSONObject paramJson = new JSONObject(response);
                                NewsDetailCommentRes res = NewsDetailCommentRes.analysisCommentRes(paramJson);
                                // Only a non-null result object updates the count text from its
                                // size.
                                if (res.getRes() == 9007) {//查询列表成功
                                    if (res.getObj() != null) {
                                        int count = res.getObj().getSize();
                                        comment.setText(String.valueOf(count));
                                        if (!Utils.collectionIsEmpty(res.getObj().getComments())) {
                                            // In replace mode the old rows and the adapter footer
                                            // are removed before the new page is added.
                                            if (isComUpdate) {
                                                commentListData.clear();
                                                mAdapter.removeFooterView();
                                            }
                                            commentListData.addAll(res.getObj().getComments());
                                            mAdapter.notifyDataSetChanged();
                                            mRefresh.stopLoadMore();
                                        } else {
                                            // An empty page marks loading complete; in replace
                                            // mode it also leaves any previously shown comments in
                                            // place.
                                            mRefresh.setLoadComplete(true);
                                        }
                                    }
                                } else {
                                    // Any other result code only shows the server message as a
                                    // toast.
                                    Toast.makeText(mContext, paramJson.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // In append mode the page counter is rolled back so the next scroll to
                            // the bottom asks for the same page again; in replace mode it stays 0.
                            if (!isComUpdate) {
                                mCurPage--;
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            if (!isComUpdate) {
                                mCurPage--;
                            }
                        }
                    })
                    .build()
                    .post();
        }
    }

    //点击评论调到底部
    private void locateToComment() {
        // With comments, position 1 is the first comment after the header, and the offset of
        // commentLayout's height keeps that block visible above it; without comments it scrolls
        // 10000 px down so the list lands at its end.
        if (mRecyclerView != null) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (commentListData.size() > 0) {
                mRecyclerView.scrollToPosition(1);
                mLayoutManager.scrollToPositionWithOffset(1, commentLayout.getHeight());
            } else {
                mRecyclerView.scrollBy(0, 10000);
            }
        }
    }

    /**
     * 是否收藏过
     */
    private void isfavorite() {
        // Reads the favorite state: res 5107 shows the filled icon and sets isfavorite, res 5108
        // shows the plain icon and clears it, and any other response or a parse error leaves both
        // unchanged.
        RestClient.builder()
                .url("/portal/favorite/isFavorite")
                .params("id", contId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("res").equals("5107")) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                                isfavorite = true;
                            } else if (jsonObject.optString("res").equals("5108")) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect));
                                isfavorite = false;
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * 是否关注过了
     */
    private void isFocussed() {
        // Makes no request and only resets the flag, so the first tap on the follow text always
        // calls focus().
        isFocussed = false;
    }

    private String getToType() {
        // videoStatus "0" gives type "1" paired with cpId in getToUserId; any other value, null
        // included, gives type "2" paired with userId. The two methods must keep the same
        // condition so the type and id match.
        return "0".equals(videoStatus) ? "1" : "2";
    }

    private String getToUserId() {
        return "0".equals(videoStatus) ? cpId : userId;
    }

    /**
     * 关注
     */
    private void focus() {
        // A signed-out user is sent to LoginActivity and no request is made.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String toType = getToType();
        String toUserId = getToUserId();
        RestClient.builder()
                .url("/portal/relation/add")
                .params("toType", toType)
                .params("toUserId", toUserId)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only res 9009 changes the label and flag; any other response leaves
                            // the button unchanged.
                            if (jsonObject.optString("res").equals("9009")) {
                                focus.setText("已关注");
                                isFocussed = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * 取消关注
     */
    private void cancelFocus() {
        // Unlike focus(), this sends the cancel request without checking sign-in, and only res
        // 9009 switches the label back.
        String toType = getToType();
        String toUserId = getToUserId();
        RestClient.builder()
                .url("/portal/relation/cancel")
                .params("toType", toType)
                .params("toUserId", toUserId)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("res").equals("9009")) {
                                focus.setText("+ 关注");
                                isFocussed = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * 点赞
     */
    private void zan() {
        // Posts a like for videoId with the device id and no sign-in check; on res 9009 it
        // reports, sets havezan, turns the icon blue at 15dp, plays the +1 animation and adds one
        // to the shown count.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", "1")
                .params("typeId", videoId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            // An unparseable response gives a null bean and ends here without a
                            // toast.
                            if (bean == null) return;
                            int res = bean.getRes();
                            if (res == 9009) {
                                ToastCustomUtils.showShortCustomToast(VideoDetailActivity.this, bean.getScoreMsg());
                                logRecord(6); // 点赞后上报
                                havezan = true;
                                Drawable zanBlue = getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                zanBlue.setBounds(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
                                zan.setCompoundDrawables(zanBlue, null, null, null);
                                zanAnimation();
                                // -1 marks a count that is not numeric text, which is then left
                                // unchanged; e.g. "12" becomes "13".
                                int zanNum = -1;
                                String count = (String) zan.getText();
                                if (isInteger(count)) {
                                    zanNum = Integer.parseInt(count);
                                }
                                if (zanNum != -1) {
                                    zan.setText(String.valueOf(zanNum + 1));
                                }
                            } else {
                                Toast.makeText(mContext, bean.getResMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * 点赞动画
     */
    private void zanAnimation() {
        // Shows the addOne view, starts the anime_add1 animation on it and hides it again 1000 ms
        // later through a Handler on the main looper.
        final TextView addOne = (TextView) findViewById(R.id.addOne_tv);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        addOne.setVisibility(View.VISIBLE);
        addOne.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addOne.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    private boolean isInteger(String str) {
        // Accepts an optional + or - followed by digits only, so "42", "+7" and "-3" match while
        // "1.5" and "12k" do not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 收藏
     */
    private void collection() {
        // A signed-out user goes to LoginActivity; otherwise the report with ca 3 is sent before
        // the add request, whatever its result.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        logRecord(3); // 收藏后上报
        RestClient.builder()
                .url("/portal/favorite/add")
                .params("type", "3")
                .params("typeId", contId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            if (bean == null) return;
                            int res = bean.getRes();
                            // res 5109 fills the icon and sets isfavorite, with a score toast only
                            // when a score message is present; any other result shows resMsg.
                            if (res == 5109) {
                                if (!TextUtils.isEmpty(bean.getScoreMsg())) {
                                    ToastCustomUtils.showShortCustomToast(VideoDetailActivity.this, bean.getScoreMsg());
                                }
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                                isfavorite = true;
                            } else {
                                Toast.makeText(mContext, bean.getResMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 取消收藏
     */
    private void cancelcollection() {
        // Cancels the favorite for contId; res 9009 restores the plain icon and clears isfavorite,
        // and any other result shows resMsg.
        RestClient.builder()
                .url("portal/favorite/cancel")
                .params("type", "3")
                .params("typeId", contId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("res").equals("9009")) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect));
                                isfavorite = false;
                            } else {
                                Toast.makeText(mContext, jsonObject.optString("resMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * 回复对内容的评论
     *
     * @param content 评论内容
     */
    private void replyDetailComment(String content) {
        // Posts a comment only when the user is signed in, the stored isSpeech profile is not "1",
        // and the trimmed content is not empty; each of the last two cases returns without any
        // message.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            return;
        }

        if (content.trim().equals("")) {
            return;
        }
        // The report is sent before the comment request, so it goes out even if the post fails.
        logRecord(2); // 评论后上报
        RestClient.builder()
                .url("/portal/comment/comment")
                .params("contId", videoId)
                .params("contName", mContName)
                .params("desc", content)
                .params("dataobjid", "5")
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            if (bean == null) return;
                            int res = bean.getRes();
                            // On 9009 the score message is preferred and resMsg is shown when it
                            // is empty; other codes show resultMsg.
                            if (res == 9009) {
                                if (!TextUtils.isEmpty(bean.getScoreMsg())) {
                                    ToastCustomUtils.showShortCustomToast(VideoDetailActivity.this, bean.getScoreMsg());
                                } else {
                                    Toast.makeText(mContext, bean.getResMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, bean.getResultMsg(), Toast.LENGTH_SHORT).show();
                            }

                            // Whatever the result code, a parsed response reloads the comments
                            // from page 0 in replace mode so a new comment appears.
                            mCurPage = 0;
                            isComUpdate = true;
                            getCommentList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Single listener for every clickable view in the page; it picks the action by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_imgview) {
                finish();
            } else if (id == R.id.detail_edittext) {
                // A new dialog is built on each tap; sure dismisses it and then posts the text,
                // and cancel only dismisses it.
                sendDetailCommentDialog = new SendDetailCommentDialog(
                        mContext,
                        "",
                        new OnBtnClickListener() {

                            @Override
                            public void onSure(Object content) {
                                sendDetailCommentDialog.dismiss();
                                String mContent = (String) content;
                                replyDetailComment(mContent);
                            }

                            @Override
                            public void onCancel() {
                                sendDetailCommentDialog.dismiss();
                            }
                        }
                );
                sendDetailCommentDialog.show();
            } else if (id == R.id.comment) {
                locateToComment();
            } else if (id == R.id.zan) {
                // After one successful like, havezan makes later taps do nothing.
                if (!havezan) {
                    zan();
                }
            } else if (id == R.id.collection) {
                if (isfavorite) {
                    cancelcollection();
                } else {
                    collection();
                }
            } else if (id == R.id.share) {
                // The share listener is registered before launching ShareActivity with request
                // code 0; a result code of 3 from it opens the QR share in onActivityResult.
                ShareActivity.setShareListener(mShareListener);
                Intent intent = new Intent(VideoDetailActivity.this, ShareActivity.class);
                intent.putExtra("shareURL", shareURL);
                intent.putExtra("shareImageURL", shareImageURL);
                intent.putExtra("title", title.getText().toString());
                intent.putExtra("text", shareDesc);
                intent.putExtra("from", "setting");
                startActivityForResult(intent, 0);
            } else if (id == R.id.focus) {
                if (isFocussed) {
                    cancelFocus();
                } else {
                    focus();
                }
            } else if (id == R.id.author || id == R.id.author_pic) {
                // Both the author name and the avatar open the home page with the same type and id
                // pair that follow and unfollow send.
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", getToType());
                intent.putExtra("toUserId", getToUserId());
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * Sizes the player to full screen width at 16:9, e.g. 1080 px wide gives 1080*9/16 = 607.5,
     * truncated to 607 px, then gives it the video, thumbnail and share data and starts play 500
     * ms later.
     */
    private void initPlayer() {
        mWDTVideoPlayer = findViewById(R.id.nice_video_player);

        ViewGroup.LayoutParams layoutParams = mWDTVideoPlayer.getLayoutParams();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = (int) (widthPixels * 9.0f / 16.0f);
        layoutParams.width = widthPixels;
        layoutParams.height = heightPixels;
        mWDTVideoPlayer.setLayoutParams(layoutParams);
        mWDTVideoPlayer.setVisibility(View.VISIBLE);

        Video video = new Video();
        video.setTitle(mContName);
        video.setVideoUrl(mPlayUrl);
        video.setVideoSize(videoSize);
        mWDTVideoPlayer.setUp(video, mContName);

        // The player keeps its own copy of the share data so its own share action can use it.
        mWDTVideoPlayer.saveShareURL(shareURL);
        mWDTVideoPlayer.saveShareImageURL(shareImageURL);
        mWDTVideoPlayer.saveSharetitle(title.getText().toString());
        mWDTVideoPlayer.saveSharetext(shareDesc);

        Glide.with(mContext).load(image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mWDTVideoPlayer.getThumb());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        }, 500);
    }

    /**
     * On a mobile connection with the stored dialog flag false, playback waits for the user to
     * confirm in the not-Wi-Fi dialog, and that confirm writes both stored flags; otherwise it
     * starts at once, after a size toast when on mobile.
     */
    private void startPlay() {
        if (mWDTVideoPlayer != null) {
            boolean isMobileShowDialog = WDTVideoUtils.getMobileShowDialogStatus(this);
            if (WDTVideoUtils.isMobileConnected(this) && !isMobileShowDialog) {
                WDTVideoUtils.showNotWifiDialog(this, videoSize, new WDTVideoUtils.CertainClickCallBack() {
                    @Override
                    public void certainClick() {
                        mWDTVideoPlayer.finalClickStart();
                        WDTVideoUtils.saveSmallVideoShowStatus(VideoDetailActivity.this, true);
                        WDTVideoUtils.saveMobileShowDialogStatus(VideoDetailActivity.this, false);
                    }
                });
            } else {
                if (WDTVideoUtils.isMobileConnected(this)) {
                    // The toast gives the size only when videoSize is non-empty and not "0";
                    // otherwise a generic not-Wi-Fi message is shown.
                    if (!TextUtils.isEmpty(videoSize) && !TextUtils.equals(videoSize, "0")) {
                        Toast.makeText(this, getResources().getString(com.wdtvideolibrary.R.string.tips_mobile_toast, videoSize), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getResources().getString(com.wdtvideolibrary.R.string.tips_not_wifi_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                mWDTVideoPlayer.finalClickStart();
            }
        }
    }

    /**
     * Message 0 starts the player on the thread this Handler was created on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mWDTVideoPlayer.start();
                    break;
            }
        }
    };

    Timer mTimer = new Timer();
    /**
     * When run, this task is on the Timer's own thread, so it posts message 0 to mHandler to start
     * the player there, and releases the timer once the player is no longer in its normal state.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mWDTVideoPlayer.isNormal()) {
                mHandler.sendEmptyMessage(0);
            } else {
                releaseTimer();
            }
        }
    };

    /**
     * Nulls the timer and cancels and nulls the task; the null check on mTimer makes a second
     * call, such as the one in onDestroy, do nothing.
     */
    private void releaseTimer() {
        if (mTimer != null) {
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback through WDTVideoUtils whenever the page is no longer visible.
        WDTVideoUtils.pauseVideoPlayer(this);
    }

    @Override
    public void onBackPressedSupport() {
        // The normal back handling runs only when WDTVideoUtils.backPress returns false.
        if (!WDTVideoUtils.backPress(this)) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the composite disposes the bus subscription so events stop reaching this
        // destroyed page.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        releaseTimer();
    }

    /**
     * Starts the next comment page when scrolling stops with the last item fully visible and the
     * last scroll moved down.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {

        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当不滚动时
                // 获取最后一个完全显示的itemposition
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();

                // 判断是否滚动到底部，并且是向下滚动
                if (lastVisibleItem == (itemCount - 1) && isSlidingToLast) {
                    mRefresh.invokeLoadMore();
                    // Moves to the next page in append mode; getCommentList rolls the page back if
                    // the request fails.
                    mCurPage++;
                    isComUpdate = false;
                    getCommentList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The direction comes from the latest onScrolled call; dy 0 counts as not downward.
            if (dy > 0) {
                isSlidingToLast = true;
                //向下滚动
            } else {
                //向上滚动
                isSlidingToLast = false;
            }

        }
    }

    /**
     * Registered with ShareActivity so a completed share sends report type 4.
     */
    ShareActivity.ShareListener mShareListener = new ShareActivity.ShareListener() {
        @Override
        public void doReport() {
            logRecord(4); // 分享后上报
        }
    };

    /**
     * Same share report, registered with ShareQRImageActivity by qrShare.
     */
    ShareQRImageActivity.ShareListener mShareQRListener = new ShareQRImageActivity.ShareListener() {
        @Override
        public void doReport() {
            logRecord(4); // 分享后上报
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //二维码分享
        if ((requestCode == 0) && (resultCode == 3)) {
            qrShare();
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends one statistics record: cont_type is 201 when videoType equals the fixed label and 202
     * otherwise, including the empty value before the detail loads.
     */
    private void logRecord(int ca) {
        String cont_type = "";
        String cpId = this.cpId;
        if (videoType.equals("点播")) {
            cont_type = "201";
        } else {
            cont_type = "202";
        }

        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", cpId)
                .params("contId", contId)
                .params("ca", String.valueOf(ca))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", report_nodeId)
                .params("ch_id", report_channelId)
                .params("disp_time", report_time)
                .params("cont_type", cont_type)
                .params("vType", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // 1：浏览，4：分享
                        if (AccountManager.getSignState() && ca == 1
                            || AccountManager.getSignState() && ca == 4) {
                            BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            if (bean == null) return;
                            ToastCustomUtils.showShortCustomToast(VideoDetailActivity.this, bean.getScoreMsg());
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Turns a millisecond timestamp into an eight-digit yyyyMMdd string in the device's default
     * time zone; a non-numeric value throws NumberFormatException, which getDetailData catches.
     */
    public static String times(String time) {
        long longStr = Long.parseLong(time);
        Date date = new Date(longStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    //二维码分享
    private void qrShare() {
        // Sends the content id and referer with type "4" before the QR page opens.
        syncAction(contId, referer, "4"); //二维码上报

        ShareQRImageActivity.setShareListener(mShareQRListener);
        Intent intent = new Intent(mContext, ShareQRImageActivity.class);
        // replaceAll changes every "https" in the string, not only the scheme; request code 0
        // means a further result code 3 from this page opens the QR share again.
        intent.putExtra("shareURL", shareURL.replaceAll("https", "http"));
        intent.putExtra("shareImageURL", shareImageURL);
        intent.putExtra("title", title.getText().toString());
        intent.putExtra("text", shareDesc);
        startActivityForResult(intent, 0);
    }

    //内容导航上报
    private void syncAction(String msg, String url, String t) {
        // Null or empty referers are both sent as ""; the response is ignored and there are no
        // failure or error handlers.
        if (url == null || url.length() == 0) {
            url = "";
        }
        RestClient.builder()
                .url("/portal/logRecord/syncAction")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("contId", msg)
                .params("referer", url)
                .params("type", t)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        return;
                    }
                })
                .build()
                .post();
    }
}
