/*
 * Shows one video or live item: it loads the item's details from the url field, fills the header
 * views, sets up the player, and runs a paged comment list plus a live-room list. initData starts
 * getDetailData, and its success callback fills the id fields (contId, videoId, cpId, liveStatus
 * and others) that most later requests read, so like, favorite, comment and log calls depend on
 * that response having arrived. Comment pages are tracked by mCurPage and mPageSize and fetched by
 * getCommentList from pull-to-refresh, from scrolling to the list bottom, from posting a comment
 * and from a bus event. The shared click listener routes bottom-bar taps to like, favorite,
 * follow, share and comment actions, and several of these post an action code through logRecord.
 */
package com.valdedex.main.video.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valdedex.R;
import com.valdedex.bean.LiveTabBean;
import com.valdedex.bean.VideoInfo;
import com.valdedex.bean.YjLiveNumBeen;
import com.valdedex.bean.comment.CommentBean;
import com.valdedex.bean.comment.CommentList;
import com.valdedex.main.video.adapter.CommentAdapter;
import com.valdedex.main.video.adapter.LiveDetailAdapter;
import com.valdedex.util.RouterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.BaseInfoBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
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
 * 视频详情页
 */
public class VideoInfoActivity extends BaseActivity {

    /**
     * Log tag used when the live-audience endpoints return a non-success result code.
     */
    private static final String TAG = "VideoInfoActivity";

    /**
     * Content id, overwritten by each successful detail response and sent by the favorite,
     * history, log, live-audience and QR sync requests; getCommentList and skimHistory skip their
     * request when it is the empty string.
     */
    String contId;
    /**
     * Detail request address; it must be set before initData runs, since getDetailData calls
     * contains on it and appends a deviceId query parameter.
     */
    String url;

    private TextView mTvCommentCount; // 评论数量
    private TextView mTvPraiseCount;  // 点赞数量

    /**
     * The arrow closes the screen and the more button opens the share screen.
     */
    private ImageView mIvVideoInfoArrow;
    private ImageView mIvVideoInfoMore;
    /**
     * Cover image shown in place of autoplay when liveStatus is "1".
     */
    private ImageView ivVideoLogo;
    /**
     * Hidden by initPlayer whenever liveStatus is non-empty and not "0".
     */
    private FrameLayout flInformation;

    /**
     * Audience count for liveStatus "3", set by setLineNum; mTvLivePeople below holds the count
     * for "2" and is set by setPlayBackLineNum.
     */
    private TextView mVideoPeopleNumber;
    private TextView mTvLivePeople;

    /**
     * Pull-to-refresh reloads the details (and through them page 0 of comments); load-more asks
     * for the next comment page.
     */
    protected SmartRefreshLayout mRefreshView;


    private RecyclerView mRecyclerView;
    private RecyclerView mLiveRoomRecyclerView;
    private List<CommentBean> commentListData; // 评论数据源
    private List<LiveTabBean> liveTabData = new ArrayList<>();//直播间数据源
    /**
     * Both adapters receive the data lists built in initData, and the callbacks change those lists
     * in place before calling notifyDataSetChanged.
     */
    private CommentAdapter mAdapter;
    private LiveDetailAdapter mLiveRoomAdapter;
    private Context mContext;
    /**
     * The text of title is also reused as the share title and as the player's share title.
     */
    private TextView focus, title, time, author, videoResource, desc;

    
    /**
     * Made non-focusable in initView, so a tap opens the comment dialog instead of a keyboard.
     */
    private TextView commentEdit;
    /**
     * Cover image URL from the detail response, loaded into the player thumbnail and, for
     * liveStatus "1", into ivVideoLogo.
     */
    String image;
    private ImageView back_imgview, zan, share, comment, collection;
    /**
     * Set only after a successful like; while true, the zan button shows a toast instead of
     * sending another request.
     */
    private boolean havezan = false;
    /**
     * Chooses between adding and cancelling a favorite on the collection button; set by
     * isFavorite, collection and cancelCollection.
     */
    private boolean isfavorite = false;

    private boolean isFocussed = false; // 是否关注了这个作者

    /**
     * Shows the reply count through the comment string resource, while mTvCommentCount shows the
     * bare number.
     */
    private TextView commentCount;
    private WDTVideoView mWDTVideoPlayer;

    /**
     * Stream address handed to the player in initPlayer.
     */
    private String mPlayUrl;

    /**
     * Passed to the player and to the mobile-data warnings in startPlay; an empty value or "0"
     * selects the warning without a size.
     */
    private String videoSize;

    /**
     * Sent as the referer parameter by qrShare.
     */
    String referer = "";

    /**
     * Creator id used for follow requests when videoStatus is "0", and sent as cpId in every
     * logRecord.
     */
    private String cpId = "";
    /**
     * Share fields filled from the detail response and passed to the share screens and the player.
     */
    private String shareURL = "";
    private String shareImageURL = "";
    private String shareDesc = "";
    /**
     * Filled from the detail response and not read again in this class.
     */
    private String videoShowType = "";

    /**
     * "0" makes follow and unfollow target cpId with toType "1"; any other value targets userId
     * with toType "2".
     */
    private String videoStatus;
    private String userId;
    private String videoId;
    /**
     * Live state from the detail response: "1" shows the cover without autoplay, "2" and "3"
     * trigger audience counts, and "2" also reports leaving in onDestroy.
     */
    private String liveStatus = "";

    /**
     * Report fields sent with every logRecord; report_time holds a yyyyMMdd date built by times
     * from the response's statistics_time.
     */
    private String report_nodeId;
    private String report_channelId;
    private String report_time;

    /**
     * Starts as "5" and is replaced by the detail response; sent as dataobjid when posting a
     * comment.
     */
    private String dataObjId = "5";

    /**
     * True means the next comment response replaces the list; false means it appends a page. On a
     * failed request the page number is rolled back only when this is false.
     */
    private boolean isComUpdate = false;

    /**
     * Zero-based page index and page size; page n asks for items n*10 through n*10+9, so page 2
     * covers 20 to 29.
     */
    private int mCurPage = 0;
    private int mPageSize = 10;

    private FrameLayout mFlTag;
    /**
     * Header of the live-room list, shown and hidden together with mLiveRoomRecyclerView.
     */
    private FrameLayout mFlTagLive;

    /**
     * Content name from the detail response, used as the page title, the player title and the
     * contName of posted comments.
     */
    private String mContName;

    /**
     * Compared with a fixed literal in logRecord to choose cont_type "201" or "202".
     */
    private String videoType = "";
    /**
     * Holds the bus subscription made in initEvent so onDestroy can clear it.
     */
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;

    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private SendDetailCommentDialog sendDetailCommentDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);

        // Injection runs before initData, so any fields it fills are in place when the first
        // request is built.
        ARouter.getInstance().inject(this);
        // Sets the app-wide preference flag "pushvidoA" to true each time this screen is created.
        FrameWorkPreference.setAppFlag("pushvidoA", true);


        mContext = this;

        initView();
        initData();
        initEvent();       
    }

    /**
     * Looks up every view, wires the shared click listener to the bottom-bar and header buttons,
     * and chooses day or night icons from the NightMode flag.
     */
    private void initView() {

        back_imgview = (ImageView) findViewById(R.id.back_imgview);
        back_imgview.setOnClickListener(mOnClickListener);

        collection = (ImageView) findViewById(R.id.collection);
        collection.setOnClickListener(mOnClickListener);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(mOnClickListener);
        comment = (ImageView) findViewById(R.id.comment);
        comment.setOnClickListener(mOnClickListener);
        zan = (ImageView) findViewById(R.id.zan);
        Drawable mDrawableLeft;
        Resources res1 = this.getResources();
        mDrawableLeft = res1.getDrawable(R.mipmap.conment_part_zan);
        mDrawableLeft.setBounds(0, 0, DisplayUtils.dip2px(this, 15), DisplayUtils.dip2px(this, 15));
        zan.setOnClickListener(mOnClickListener);
        
        commentEdit = (TextView) findViewById(R.id.detail_edittext);
        // Not focusable, so a tap reaches mOnClickListener, which opens SendDetailCommentDialog
        // instead of editing in place.
        commentEdit.setFocusable(false);
        commentEdit.setOnClickListener(mOnClickListener);

        mRefreshView = findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_news_list);
        mFlTag = (FrameLayout) findView(R.id.fl_tag);
        mFlTagLive = (FrameLayout) findView(R.id.fl_tag_live);
        mLiveRoomRecyclerView = (RecyclerView) findView(R.id.rv_news_live);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        author = (TextView) findViewById(R.id.author);
        videoResource = (TextView) findViewById(R.id.video_resource);
        author.setOnClickListener(mOnClickListener);
        focus = (TextView) findViewById(R.id.focus);
        focus.setOnClickListener(mOnClickListener);
        desc = (TextView) findViewById(R.id.desc);
        commentCount = (TextView) findViewById(R.id.comment_count);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mTvPraiseCount = (TextView) findViewById(R.id.tv_praise_count);
        mIvVideoInfoArrow = (ImageView) findViewById(R.id.iv_video_info_arrow);
        mIvVideoInfoMore = (ImageView) findViewById(R.id.iv_video_info_more);
        ivVideoLogo = findViewById(R.id.iv_video_logo);
        flInformation = findViewById(R.id.fl_information);
        mVideoPeopleNumber = findViewById(R.id.video_people_number);
        mTvLivePeople = findViewById(R.id.tv_online_live_people);

        // The NightMode preference picks the icon set; the like and favorite callbacks read the
        // same flag when they reset their icons.
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            comment.setBackgroundResource(R.mipmap.icon_bottom_comment_night);
        } else {
            comment.setBackgroundResource(R.mipmap.icon_bottom_comment_day);
        }

        if (FrameWorkPreference.getAppFlag("NightMode")) {
            share.setBackgroundResource(R.mipmap.icon_bottom_share_night);
        } else {
            share.setBackgroundResource(R.mipmap.icon_bottom_share_day);
        }

        // The arrow closes the screen like back_imgview does.
        mIvVideoInfoArrow.setOnClickListener(view -> finish());
        // Same launch as the share button: registering mShareListener first makes a completed
        // share post log code 4, and request code 0 lets onActivityResult open the QR share when
        // the result is 3.
        mIvVideoInfoMore.setOnClickListener(view -> {
            ShareActivity.setShareListener(mShareListener);
            Intent mIntent = new Intent(VideoInfoActivity.this, ShareActivity.class);
            mIntent.putExtra("shareURL", shareURL);
            mIntent.putExtra("shareImageURL", shareImageURL);
            mIntent.putExtra("title", title.getText().toString());
            mIntent.putExtra("text", shareDesc);
            mIntent.putExtra("from", "setting");
            startActivityForResult(mIntent, 0);
        });
    }

    /**
     * Subscribes to the app event bus for comment events and reloads the first comment page on the
     * main thread when one arrives.
     */
    private void initEvent() {
        // Created lazily, so the composite exists before the subscription is added to it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() { // 只处理评论提交事件
                    @Override
                    public boolean test(Event event) throws Exception {
                        // Only events whose what equals 276 pass the filter; every other event is
                        // dropped before the main-thread hop.
                        if (event.what == 276) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {

                    // A matching event restarts paging: page 0 with isComUpdate true makes
                    // getCommentList replace the list.
                    if (event.what == 276) {
                        mCurPage = 0;
                        isComUpdate = true;
                        getCommentList();
                    }
                });

        // onDestroy clears this composite, which ends the subscription when the screen goes away.
        compositeDisposable.add(disposable);
    }


    /**
     * Starts the detail request, then sets up both lists, their adapters and the refresh and
     * scroll listeners that drive comment paging.
     */
    private void initData() {
        // The request starts before the lists below are set up; its success callback fills
        // liveTabData, refreshes mLiveRoomAdapter and then calls getCommentList.
        getDetailData(); // 获取详情数据
        // Resets the follow state to false, so the first tap on focus always calls focus().
        isFocussed();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration mDeone = new LineItemDecoration(mContext, LinearLayout.VERTICAL, R.drawable.list_divider);
        mRecyclerView.addItemDecoration(mDeone);

        mRefreshView.setEnableRefresh(true);

        mLiveRoomRecyclerView.setHasFixedSize(true);
        mLiveRoomRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration itDeone = new LineItemDecoration(mContext, LinearLayout.VERTICAL, R.drawable.list_divider);
        mLiveRoomRecyclerView.addItemDecoration(itDeone);

        // The list object given to CommentAdapter below; getCommentList clears and fills it in
        // place and then notifies mAdapter.
        commentListData = new ArrayList<>();
        commentListData.clear();

        // Replaces the list made by the field initializer, before it is handed to
        // LiveDetailAdapter.
        liveTabData = new ArrayList<>();
        liveTabData.clear();

        // The first comment load is page 0 in replace mode.
        mCurPage = 0;
        isComUpdate = true;

        mAdapter = new CommentAdapter(mContext, commentListData);
        mLiveRoomAdapter = new LiveDetailAdapter(mContext, liveTabData);

        mRecyclerView.setAdapter(mAdapter);
        mLiveRoomRecyclerView.setAdapter(mLiveRoomAdapter);

        // Loads the next page when a downward scroll settles on the last item.
        mRecyclerView.addOnScrollListener(new MyScrollChange());

        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page in append mode; on failure, getCommentList
                // moves mCurPage back one.
                mCurPage++;
                isComUpdate = false;
                getCommentList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets paging and reloads the details; the detail callback calls
                // getCommentList, and page 0 always replaces the list there.
                mCurPage = 0;
                mPageSize = 10;
                getDetailData();
                // The audience count is refreshed only for live ("3") and replay ("2"); getLineNum
                // picks the matching view from the same value.
                if ("3".equals(liveStatus)) {
                    getLineNum(liveStatus);
                }
                if ("2".equals(liveStatus)) {
                    getLineNum(liveStatus);
                }
            }
        });
    }

    /**
     * Appends the device id to url, posts it, and on a "0000" result code copies the response into
     * fields and views. It then checks the favorite state, records browse history for signed-in
     * users, starts the player, asks for audience counts and loads comments.
     */
    private void getDetailData() {
        // Uses "&" when url already has a query string and "?" otherwise, e.g. a.com/v?id=1
        // becomes a.com/v?id=1&deviceId=X.
        if (url.contains("?")) {
            url += "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        } else {
            url += "?deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        }


        RestClient.builder()
                .url(url)
                .success(response -> {
                    VideoInfo mVideoInfo = FrameWorkCore.getJsonObject(response, VideoInfo.class);
                    // An unparsable response or any result code other than "0000" leaves every
                    // field and view unchanged.
                    if (mVideoInfo == null) {
                        return;
                    }
                    if (mVideoInfo.resultCode.equals("0000")) {
                        report_nodeId = Utils.checkValue(mVideoInfo.nodeId);
                        report_channelId = Utils.checkValue(mVideoInfo.channelId);
                        // times turns a numeric millisecond timestamp into yyyyMMdd and returns ""
                        // for anything else.
                        report_time = times(Utils.checkValue(mVideoInfo.statistics_time));

                        videoType = Utils.checkValue(mVideoInfo.videoType);

                        // 上传日志
                        logRecord(1);

                        Utils.checkValue(mVideoInfo.headImage);
                        shareURL = Utils.checkValue(mVideoInfo.shareURL);
                        shareImageURL = Utils.checkValue(mVideoInfo.shareImageURL);
                        shareDesc = Utils.checkValue(mVideoInfo.shortDesc);

                        videoShowType = Utils.checkValue(mVideoInfo.videoShowType);

                        // 设置填充数据
                        if (shareDesc.length() == 0) {
                            shareDesc = "上海临港 点亮美好生活";
                        }

                        mContName = Utils.checkValue(mVideoInfo.name);
                        title.setText(mContName);

                        time.setText(Utils.checkValue(mVideoInfo.distribute_time));

                        author.setText(Utils.checkValue(mVideoInfo.author));

                        videoResource.setText("来源：" + Utils.checkValue(mVideoInfo.cpName));
                        desc.setText(Utils.checkValue(mVideoInfo.shortDesc));
                        mPlayUrl = Utils.checkValue(mVideoInfo.videoURL);
                        videoSize = Utils.checkValue(mVideoInfo.video_size);
                        image = Utils.checkValue(mVideoInfo.imageURL);


                        videoStatus = Utils.checkValue(mVideoInfo.videoStatus);
                        userId = Utils.checkValue(mVideoInfo.userId);
                        cpId = Utils.checkValue(mVideoInfo.cpId);
                        // contId, videoId and liveStatus set here are read by the isFavorite,
                        // skimHistory, initPlayer, getLineNum and getCommentList calls further
                        // down, so these assignments must stay above those calls.
                        contId = Utils.checkValue(mVideoInfo.contId);
                        videoId = Utils.checkValue(mVideoInfo.videoId);
                        liveStatus = Utils.checkValue(mVideoInfo.live_status);
                        dataObjId = Utils.checkValue(mVideoInfo.dataObjId);

                        // Formats the reply count into the comment string resource;
                        // Utils.checkValue supplies the value used when replys is missing.
                        commentCount.setText(getResources().getString(R.string.comment, Utils.checkValue(mVideoInfo.replys)));

                        // The live-room section and its header are shown only when the response
                        // has at least one room; otherwise both are hidden.
                        if (!Utils.collectionIsEmpty(mVideoInfo.liveRoomList)) {
                            liveTabData.clear();
                            liveTabData.addAll(mVideoInfo.liveRoomList);
                            mLiveRoomAdapter.notifyDataSetChanged();
                            mFlTagLive.setVisibility(View.VISIBLE);
                            mLiveRoomRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mFlTagLive.setVisibility(View.GONE);
                            mLiveRoomRecyclerView.setVisibility(View.GONE);
                        }

                        // Empty or "0" hides the badge; any other text, e.g. "12", is shown as is.
                        if(TextUtils.isEmpty(mVideoInfo.replys) || "0".equals(mVideoInfo.replys)){
                            mTvCommentCount.setVisibility(View.GONE);
                        }else{
                            mTvCommentCount.setVisibility(View.VISIBLE);
                            mTvCommentCount.setText(mVideoInfo.replys);
                        }

                        if(TextUtils.isEmpty(mVideoInfo.likes) || "0".equals(mVideoInfo.likes)){
                            mTvPraiseCount.setVisibility(View.GONE);
                        }else{
                            mTvPraiseCount.setVisibility(View.VISIBLE);
                            mTvPraiseCount.setText(mVideoInfo.likes);
                        }

                        // Only "1" shows the liked icon; any other value picks the day or night
                        // outline icon.
                        String islike = Utils.checkValue(mVideoInfo.isLiked);
                        if ("1".equals(islike)) {
                            zan.setBackgroundResource(R.mipmap.icon_list_zan_blue);
                        } else {
                            if (FrameWorkPreference.getAppFlag("NightMode")) {
                                zan.setBackgroundResource(R.mipmap.icon_bottom_praise_night);
                            } else {
                                zan.setBackgroundResource(R.mipmap.icon_bottom_praise_day);
                            }
                        }

                        // Runs after contId is set, since the request sends it as id.
                        isFavorite(); // 是否收藏

                        // History is recorded only for signed-in users.
                        if (AccountManager.getSignState()) {
                            skimHistory(); // 增加浏览记录。
                        }

                        // Reads mPlayUrl, videoSize, image, shareURL and liveStatus, so it must
                        // run after they are assigned above.
                        initPlayer();
                        if ("3".equals(liveStatus)) {
                            getLineNum(liveStatus);
                        }
                        if ("2".equals(liveStatus)) {
                            getLineNum(liveStatus);
                        }
                        // Runs after videoId is set, because getCommentList sends videoId as
                        // contId.
                        getCommentList();

                        // Passes the share image URL to Utils.downloadShareImg.
                        Utils.downloadShareImg(this, shareImageURL);
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * 观看人数
     *
     * @param type 实时还是回看  3是 实时 2是回看
     */
    private void getLineNum(String type) {
        // Requests the audience count for contId; type "3" writes it to the live view and any
        // other type, in practice "2", to the replay view and the player.
        RestClient.builder()
                .url("/portal/aodianyun/getLivePeoples")
                .params("liveId", contId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            YjLiveNumBeen yjLiveNumder = FrameWorkCore.getJsonObject(response, YjLiveNumBeen.class);
                            // Only result code "9009" is used; other codes just log resMsg. A null
                            // parse result throws here and the catch prints it.
                            if (yjLiveNumder.res.equals("9009")) {
                                if ("3".equals(type))
                                    setLineNum(yjLiveNumder.obj.showNumber);
                                else {
                                    setPlayBackLineNum(yjLiveNumder.obj.showNumber);
                                }
                            } else {
                                Log.d(TAG, yjLiveNumder.resMsg);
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
     * 更新直播人数
     *
     * @param type 上报类型
     */
    private void upDataLineNum(String type) {
        // Reports an audience change for this device; onDestroy calls it with "2" when a replay
        // screen closes. Only a non-"9009" result is logged, and no view changes.
        RestClient.builder()
                .url("/portal/aodianyun/updateLivePeoples")
                .params("liveId", contId)
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", type)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            YjLiveNumBeen yjLiveNumder = FrameWorkCore.getJsonObject(response, YjLiveNumBeen.class);
                            if (!yjLiveNumder.res.equals("9009")) {
                                Log.d(TAG, yjLiveNumder.resMsg);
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
     * 实时人数显示
     */
    private void setLineNum(String lineNum) {
        // Shows the live count only when it is non-empty, numeric and above zero; e.g. "120" shows
        // with the prefix, while "0" or "abc" hide the view.
        try {
            if (!TextUtils.isEmpty(lineNum) && Utils.isNumeric(lineNum)) {
                // A value beyond int range throws here; the empty catch leaves the view as it was.
                int num = Integer.parseInt(lineNum);
                if (num > 0) {
                    mVideoPeopleNumber.setVisibility(View.VISIBLE);
                    mVideoPeopleNumber.setText("观看人数：" + num);
                } else {
                    mVideoPeopleNumber.setVisibility(View.GONE);
                }
            } else {
                mVideoPeopleNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 回看人数显示
     */
    private void setPlayBackLineNum(String lineNum) {
        // Same rules as setLineNum, for replay; the text is also passed to the player.
        try {
            if (!TextUtils.isEmpty(lineNum) && Utils.isNumeric(lineNum)) {
                int num = Integer.parseInt(lineNum);
                if (num > 0) {
                    mTvLivePeople.setVisibility(View.VISIBLE);
                    mTvLivePeople.setText("观看人数：" + num);
                    // mWDTVideoPlayer is assigned by initPlayer, which the detail callback runs
                    // before it calls getLineNum.
                    mWDTVideoPlayer.setLivePeople("观看人数：" + num);
                } else {
                    mTvLivePeople.setVisibility(View.GONE);
                }
            } else {
                mTvLivePeople.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches one page of comments for videoId. Page 0 or replace mode clears the list first;
     * otherwise the page is appended. Both refresh and load-more indicators are finished on every
     * path below except when obj is missing.
     */
    private void getCommentList() {

        // The request is skipped when contId is the empty string.
        if (!"".equals(contId))
            RestClient.builder()
                    .url("/portal/comment/list")
                    .params("contId", videoId)
                    .params("start", mCurPage * mPageSize)
                    .params("end", mCurPage * mPageSize + mPageSize - 1)
                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                    .success(response -> {


                        try {
                            JSONObject mJsonRes = new JSONObject(response);
                            CommentList bean = CommentList.analysisCommentRes(mJsonRes);
                            // 9007 is the only result code treated as a page of data.
                            if (bean.getRes() == 9007) {
                                if (bean.getObj() == null) {
                                    return;
                                }
                                bean.getObj().getSize();
                                // An empty page leaves the list untouched and only stops the
                                // indicators.
                                if (!Utils.collectionIsEmpty(bean.getObj().getComments()) ) {

                                    // 刷新或首页时先清空旧数据
                                    if (isComUpdate || mCurPage == 0) {
                                        commentListData.clear();
                                        mRefreshView.finishRefresh();
                                    }

                                    // New comments are added to the list object the adapter holds,
                                    // then the whole list is redrawn.
                                    commentListData.addAll(bean.getObj().getComments());

                                    mAdapter.notifyDataSetChanged();

                                    mRefreshView.finishLoadMore();

                                } else {
                                    mRefreshView.finishRefresh();
                                    mRefreshView.finishLoadMore();
                                }
                            } else {
                                // Any other result code shows the server's resMsg and leaves the
                                // list as it was.
                                Toast.makeText(mContext, mJsonRes.optString("resMsg"), Toast.LENGTH_SHORT).show();

                                mRefreshView.finishRefresh();
                                mRefreshView.finishLoadMore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            mRefreshView.finishRefresh();
                            mRefreshView.finishLoadMore();
                        }
                    })
                    .failure(() -> {
                        // Only a failed load-more page is rolled back, so the next load-more asks
                        // for the same page again: page 3 failing returns mCurPage to 2.
                        if (!isComUpdate && mCurPage > 0) {
                            mCurPage--;
                        }
                        mRefreshView.finishRefresh();
                        mRefreshView.finishLoadMore();
                    })
                    .error((code, msg) -> {
                        if (!isComUpdate && mCurPage > 0) {
                            mCurPage--;
                        }
                        mRefreshView.finishRefresh();
                        mRefreshView.finishLoadMore();
                    })
                    .build()
                    .post();
    }

    /**
     * Records a browse of contId; all outcomes are ignored. Called only for signed-in users.
     */
    private void skimHistory() {
        if (!"".equals(contId))
            RestClient.builder()
                    .url("/portal/history/skim")
                    .params("contId", contId)
                    .success(response -> {
                    })
                    .failure(() -> {
                    })
                    .error((code, msg) -> {
                    })
                    .build()
                    .post();
    }

    /**
     * Scrolls to the comments: with at least one comment it puts list position 1 at the top; with
     * none it scrolls 10000 pixels down.
     */
    private void locateToComment() {
        if (mRecyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (commentListData.size() > 0) {
                mRecyclerView.scrollToPosition(1);
                // scrollToPositionWithOffset with offset 0 aligns the item's top edge with the top
                // of the list.
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
            } else {
                mRecyclerView.scrollBy(0, 10000);
            }
        }
    }

    /**
     * Asks whether contId is a favorite and sets the icon and isfavorite to match; result codes
     * other than 5107 and 5108 and any exception leave both unchanged.
     */
    private void isFavorite() {

        RestClient.builder()
                .url("/portal/favorite/isFavorite")
                .params("id", contId) // 视频id
                .success(response -> {

                    try {
                        BaseInfoBean bean = FrameWorkCore.getJsonObject(response, BaseInfoBean.class);

                        // 5107 means favorited and shows the colored icon; 5108 means not
                        // favorited and shows the day or night outline.
                        if (bean.res == 5107) {
                            collection.setImageResource(R.mipmap.conment_part_collect_color);
                            isfavorite = true;
                        } else if (bean.res == 5108) {
                            if (FrameWorkPreference.getAppFlag("NightMode")) {
                                collection.setImageResource(R.mipmap.icon_bottom_collection_night);
                            } else {
                                collection.setImageResource(R.mipmap.icon_bottom_collection_day);
                            }
                            isfavorite = false;
                        }
                    } catch (Exception e) {
                    }

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * Resets the follow state to false without contacting the server.
     */
    private void isFocussed() {

        isFocussed = false;
    }

    /**
     * Follow target type: videoStatus "0" gives "1", anything else, including null, gives "2".
     */
    private String getToType() {
        return "0".equals(videoStatus) ? "1" : "2";
    }

    /**
     * Follow target id, picked by the same videoStatus test as getToType so the type and id always
     * agree.
     */
    private String getToUserId() {
        return "0".equals(videoStatus) ? cpId : userId;
    }

    /**
     * Follows the item's author after a sign-in check; unsigned users are sent to the login screen
     * and no request is made.
     */
    private void focus() {

        if (!AccountManager.getSignState()) {
            Intent LoginIntent = new Intent(VideoInfoActivity.this, LoginActivity.class);
            startActivity(LoginIntent);
            return;
        }

        String toType = getToType();
        String toUserId = getToUserId();

        RestClient.builder()
                .url("/portal/relation/add")
                .params("toType", toType)
                .params("toUserId", toUserId)
                .loader(mContext, null)
                .success(response -> {
                    try {
                        BaseInfoBean bean = FrameWorkCore.getJsonObject(response, BaseInfoBean.class);
                        // Only result code 9009 marks the author as followed and changes the
                        // label; other codes change nothing.
                        if (bean.res == 9009) {
                            isFocussed = true;
                            focus.setText("已关注");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * Unfollows with the same type and id as focus; only result code 9009 resets the state and the
     * label.
     */
    private void cancelFocus() {

        String toType = getToType();
        String toUserId = getToUserId();

        RestClient.builder()
                .url("/portal/relation/cancel")
                .params("toType", toType)
                .params("toUserId", toUserId)
                .loader(mContext, null)
                .success(response -> {
                    try {
                        BaseInfoBean bean = FrameWorkCore.getJsonObject(response, BaseInfoBean.class);
                        if (bean.res == 9009) {
                            isFocussed = false;
                            focus.setText("+ 关注");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * Loads the next comment page when scrolling stops with the last item fully visible and the
     * most recent scroll movement was downward.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        /**
         * Direction of the most recent scroll movement; set in onScrolled and read when scrolling
         * settles.
         */
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时，而且滑动到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1)) {
                // 向下滑动到底时加载下一页
                if (isSlidingToLast) {
                    // 当前页数递增
                    mCurPage++;
                    // Append mode, so the new page is added after the existing comments.
                    isComUpdate = false;
                    // 获取列表
                    getCommentList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy>0 表示向下滑动,dy<0 表示向上滑动
            // dy=0 初始化或者前后交替滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }

        }
    }


    /**
     * Likes the item by videoId for this device. On result code 9009 it logs action 6, marks the
     * item liked, plays the +1 animation and increments the shown count. Other codes show the
     * server's message.
     */
    private void zan() {

        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", "1")
                .params("typeId", videoId)
                .success(response -> {

                    try {
                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);

                        if (bean == null) return;
                        if (bean.getRes() == 9009) {
                            // 上传日志
                            logRecord(6);
                            havezan = true;
                            zan.setBackgroundResource(R.mipmap.icon_list_zan_blue);
                            zanAnimation();

                            // The badge text is the count to increment; it was filled by the
                            // detail response or by an earlier like.
                            String zanNumber = (String) mTvPraiseCount.getText();

                            // An empty badge means no earlier likes were shown, so it becomes 1.
                            if (TextUtils.isEmpty(zanNumber)) {
                                mTvPraiseCount.setVisibility(View.VISIBLE);
                                mTvPraiseCount.setText(String.valueOf(1));
                            } else {
                                int num = -1;
                                // "15" becomes "16"; text that fails isInteger leaves the badge
                                // unchanged. A lone sign passes the pattern but parseInt then
                                // throws, and the catch absorbs it.
                                if (isInteger(zanNumber)) {
                                    num = Integer.parseInt(zanNumber);
                                }
                                if (num != -1) {
                                    mTvPraiseCount.setVisibility(View.VISIBLE);
                                    mTvPraiseCount.setText(String.valueOf(num + 1));
                                }
                            }

                        } else {
                            ToastCustomUtils.showShortTopCustomToast(mContext, bean.getResMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * Shows the +1 view, starts the anime_add1 animation on it and hides it again 1000 ms later
     * through a Handler on the calling thread's looper.
     */
    private void zanAnimation() {
        TextView addOne = (TextView) findViewById(R.id.addOne_tv);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        addOne.setVisibility(View.VISIBLE);
        addOne.startAnimation(animation);

        new Handler().postDelayed(() ->
                        addOne.setVisibility(View.GONE)
                , 1000);

    }

    /**
     * Matches an optional sign followed by any number of digits; because of the star, "" and a
     * lone "+" also match.
     */
    private boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Adds contId as a favorite with type "3". Unsigned users are routed to login first; log code
     * 3 is sent before the request, whatever its result.
     */
    private void collection() {



        if (!AccountManager.getSignState()) {
            RouterUtils.switchToUserLoginPager();
            return;
        }
        // 上传日志
        logRecord(3);
        RestClient.builder()
                .url("/portal/favorite/add")
                .params("type", "3")
                .params("typeId", contId)
                .success(response -> {

                    try {
                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        if (bean == null) return;
                        // 5109 is the success code here; any other code shows the server's
                        // message.
                        if (bean.getRes() == 5109) {
                            bean.getScoreMsg();
                            collection.setImageResource(R.mipmap.conment_part_collect_color);
                            isfavorite = true;
                        } else {
                            Toast.makeText(mContext, bean.getResMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .build()
                .post();
    }

    /**
     * Removes contId from favorites; result code 9009 clears isfavorite and sets the day outline
     * icon, other codes show resMsg.
     */
    private void cancelCollection() {
        RestClient.builder()
                .url("portal/favorite/cancel")
                .params("contIds", contId)
                .success(response -> {

                    try {
                        BaseInfoBean beanNew = FrameWorkCore.getJsonObject(response, BaseInfoBean.class);

                        if (beanNew.res == 9009) {
                            collection.setImageResource(R.mipmap.icon_bottom_collection_day);
                            isfavorite = false;
                        } else {
                            Toast.makeText(mContext, beanNew.resMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * 发布评论
     */

    private void replyDetailComment(String commentStr) {
        // Posts a comment after three checks: unsigned users go to login, an "isSpeech" profile
        // value of "1" stops silently, and blank or whitespace-only text is ignored.
        if (!AccountManager.getSignState()) {
            Intent LoginIntent = new Intent(VideoInfoActivity.this, LoginActivity.class);
            startActivity(LoginIntent);

            return;
        }

        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            return;
        }

        if (commentStr.trim().equals("")) {
            return;
        }

        // 上传日志
        logRecord(2);
        RestClient.builder()
                .url("/portal/comment/comment")
                .params("contId", videoId)
                .params("contName", mContName)
                .params("desc", commentStr)
                .params("dataobjid", dataObjId)
                .loader(mContext, null)
                .success(response -> {
                    try {
                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);

                        if (bean == null) return;
                        // Any parsed response shows its message and reloads page 0 in replace
                        // mode, whatever its result code.
                        ToastCustomUtils.showShortCustomBottomToast(mContext, bean.getResMsg());
                        mCurPage = 0;
                        isComUpdate = true;
                        getCommentList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * Posts one usage record for this item. ca is the action code; this class sends 1 on detail
     * load, 2 on comment, 3 on favorite, 4 on share and 6 on like. The item fields and report
     * fields sent are those held at call time.
     */
    private void logRecord(int ca) {
        String cont_type = "";
        // The fixed literal compared with videoType maps to cont_type "201"; every other value,
        // including "", maps to "202".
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
                .params("n_id", report_nodeId) // 上报的日志
                .params("ch_id", report_channelId)
                .params("disp_time", report_time)
                .params("cont_type", cont_type)
                .params("vType", "400")
                .success(response -> {
                    // Java gives && precedence over ||, so this reads (signed in and ca 1) or
                    // (signed in and ca 4).
                    if (AccountManager.getSignState() && ca == 1 || AccountManager.getSignState() && ca == 4) {
                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                    }

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * One listener for all bottom-bar and header views; it branches on the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int i = v.getId();
            if (i == R.id.back_imgview) {
                finish();
            } else if (i == R.id.detail_edittext) {
                //弹出评论输入框
                sendDetailCommentDialog = new SendDetailCommentDialog(mContext, "", new OnBtnClickListener() {
                    @Override
                    public void onSure(Object result) { // 输入框点击确定

                        sendDetailCommentDialog.dismiss();
                        // The dialog's result is cast to String before it is posted.
                        String str = (String) result;
                        replyDetailComment(str);
                    }

                    @Override
                    public void onCancel() {
                        sendDetailCommentDialog.dismiss();
                    }
                });
                sendDetailCommentDialog.show();
            } else if (i == R.id.comment) {
                locateToComment();
            } else if (i == R.id.zan) {
                // After a successful like, further taps only show a toast and send no request.
                if (!havezan) {
                    // 未赞过则点赞
                    zan();
                } else {
                    ToastCustomUtils.showShortTopCustomToast(mContext, "不可重复点赞");
                }
            } else if (i == R.id.collection) {
                // isfavorite, set by isFavorite and the add and cancel callbacks, decides which
                // request runs.
                if (isfavorite) {
                    cancelCollection();
                } else {
                    collection();
                }
            } else if (i == R.id.share) {
                // Registering mShareListener first makes a completed share post log code 4;
                // request code 0 lets onActivityResult react when the result is 3.
                ShareActivity.setShareListener(mShareListener);
                Intent mIntent = new Intent(VideoInfoActivity.this, ShareActivity.class);
                mIntent.putExtra("shareURL", shareURL);
                mIntent.putExtra("shareImageURL", shareImageURL);
                mIntent.putExtra("title", title.getText().toString());
                mIntent.putExtra("text", shareDesc);
                mIntent.putExtra("from", "setting");

                startActivityForResult(mIntent, 0);
            } else if (i == R.id.focus) {
                // Toggles follow state; isFocussed changes only when the server returns 9009.
                if (isFocussed) {
                    cancelFocus();
                } else {
                    focus();
                }
            }
        }
    };

    /**
     * Both share screens report a completed share to logRecord as action code 4.
     */
    ShareActivity.ShareListener mShareListener = () -> logRecord(4);
    ShareQRImageActivity.ShareListener mShareQRListener = () -> logRecord(4);
    /**
     * 播放器
     */

    private void initPlayer() {
        // Sizes the player to the screen width at 16:9, loads the stream and share data, then
        // autoplays after 500 ms unless liveStatus is "1", in which case it shows the cover image
        // instead.
        mWDTVideoPlayer = (WDTVideoView) findViewById(R.id.nice_video_player);

        ViewGroup.LayoutParams layoutParams = mWDTVideoPlayer.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is width times 9/16, truncated: a 1080-pixel width gives 607.
        layoutParams.height = (int) (layoutParams.width * 9f / 16f);
        mWDTVideoPlayer.setLayoutParams(layoutParams);
        mWDTVideoPlayer.setVisibility(View.VISIBLE);

        Video video = new Video();
        video.setTitle(mContName);
        video.setVideoUrl(mPlayUrl);
        video.setVideoSize(videoSize);
        mWDTVideoPlayer.setUp(video, mContName);

        // The player keeps its own copy of the share data.
        mWDTVideoPlayer.saveShareURL(shareURL);
        mWDTVideoPlayer.saveShareImageURL(shareImageURL);
        mWDTVideoPlayer.saveSharetitle(title.getText().toString());
        mWDTVideoPlayer.saveSharetext(shareDesc);

        Glide.with(mContext)
                .load(image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mWDTVideoPlayer.getThumb());

        //liveStatus 不为 "1" 时开始播放，否则只显示封面
        if (!"1".equals(liveStatus)) {
            ivVideoLogo.setVisibility(View.GONE);
            //延迟500ms进行播放
            new Handler().postDelayed(() -> {
                startPlay();
            }, 500);
        } else {
            ivVideoLogo.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivVideoLogo);
        }
        // An empty liveStatus or "0" keeps the info block and source line visible; any other value
        // hides both.
        if (!TextUtils.isEmpty(liveStatus) && !"0".equals(liveStatus)) {
            flInformation.setVisibility(View.GONE);
            videoResource.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback, asking first on mobile data while the mobile-dialog status is false;
     * otherwise it plays at once and shows a mobile-data toast when on mobile.
     */
    private void startPlay() {
        if (mWDTVideoPlayer != null) {
            //直接播放或者显示流量提示框，判断当前是否手机网络
            boolean dialogShowStatus = WDTVideoUtils.getMobileShowDialogStatus(this);
            if (WDTVideoUtils.isMobileConnected(this) && !dialogShowStatus) {
                //是手机网络，显示流量提示框，并设置流量提示框的是否显示的状态
                WDTVideoUtils.showNotWifiDialog(VideoInfoActivity.this, videoSize,
                        () -> {
                            // Confirming plays and saves two WDTVideoUtils flags, the small-video
                            // show status as true and the mobile-dialog status as false.
                            mWDTVideoPlayer.finalClickStart();
                            WDTVideoUtils.saveSmallVideoShowStatus(VideoInfoActivity.this, true);
                            WDTVideoUtils.saveMobileShowDialogStatus(VideoInfoActivity.this, false);
                        }
                );
            } else {
                if (WDTVideoUtils.isMobileConnected(VideoInfoActivity.this)) {

                    // A known size, e.g. "12M", is put into the toast text; an empty size or "0"
                    // uses the generic not-wifi toast.
                    if (!TextUtils.isEmpty(videoSize) && !TextUtils.equals(videoSize, "0")) {
                        //如果并没有选择继续播放，就再此时提示,并播放
                        Toast.makeText(VideoInfoActivity.this, getResources().getString(R.string.tips_mobile_toast, videoSize), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VideoInfoActivity.this, getResources().getString(R.string.tips_not_wifi_toast), Toast.LENGTH_SHORT).show();
                    }


                }
                mWDTVideoPlayer.finalClickStart();
            }
        }
    }

    /**
     * Message 0 starts the player; other messages are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mWDTVideoPlayer.start();
            }
        }
    };

    Timer mTimer = new Timer();
    /**
     * On each run it sends message 0 while the player reports isNormal, and otherwise releases the
     * timer.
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
     * Guarded by mTimer, so after the first call both fields are null and further calls do
     * nothing.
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
        WDTVideoUtils.pauseVideoPlayer(this);
    }

    @Override
    public void onBackPressedSupport() {
        if (WDTVideoUtils.backPress(this)) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();

        }
        releaseTimer();
        //离开直播
        if ("2".equals(liveStatus)) {
            upDataLineNum("2");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 0) && (resultCode == 3)) {
            qrShare();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses a millisecond timestamp and formats it as yyyyMMdd in the device's default time zone.
     * Null or non-numeric input throws NumberFormatException in parseLong, so the method returns
     * "".
     */
    public static String times(String timesStamp) {
        long currentTime;
        try {
            currentTime = Long.parseLong(timesStamp);
        } catch (NumberFormatException e) {
            return "";
        }
        @SuppressWarnings("deprecation")
        Date date = new Date(currentTime);
        @SuppressWarnings("deprecation")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Sends a sync action of type "4" for contId, then opens the QR share screen with
     * mShareQRListener registered so a completed share posts log code 4.
     */
    private void qrShare() {

        syncAction(contId, referer, "4");
        ShareQRImageActivity.setShareListener(mShareQRListener);
        Intent intent = new Intent(mContext, ShareQRImageActivity.class);
        intent.putExtra("shareURL", shareURL.replaceAll("https", "http"));
        intent.putExtra("shareImageURL", shareImageURL);
        intent.putExtra("title", title.getText().toString());
        intent.putExtra("text", shareDesc);
        startActivityForResult(intent, 0);
    }


    /**
     * Posts one action record with the device id as imei; null or empty referer is sent as "". The
     * response is ignored.
     */
    private void syncAction(String contId, String referer, String type) {
        if (referer == null || referer.length() == 0) {
            referer = "";
        }

        RestClient.builder()
                .url("/portal/logRecord/syncAction")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("contId", contId)
                .params("referer", referer)
                .params("type", type)
                .success(response -> {

                })
                .build()
                .post();
    }

}
