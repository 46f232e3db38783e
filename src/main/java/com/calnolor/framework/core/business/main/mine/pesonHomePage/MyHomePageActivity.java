/*
 * Shows a scrolling profile page whose content depends on the "toType", "toUserId" and "resume"
 * intent extras, fetching each section over RestClient and rendering it through one
 * MyCommontAdapter. A header row inside the list (realHolder) and a copy pinned above the list
 * (shamHolder) carry the same tabs, so the code restyles and relabels both together. Paging state
 * (page counters, offsets, end flags, nextPageURL) and the shared refreshType are read and written
 * by the loaders, the XRefreshView listener, MyScrollChange and the tab handlers. Setup order
 * matters: initContent creates the adapter, then initHeadView, then initView, which starts the
 * first load through initData.
 */
package com.calnolor.framework.core.business.main.mine.pesonHomePage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.CustomFooter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the single click listener for both tab rows, the follow buttons, the chat button and the
 * back-to-top button, switching on the clicked view id in onClick.
 */
public class MyHomePageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyHomePageActivity.class.getSimpleName();

    private XRefreshView mRefreshView;
    private RecyclerView recyclerView;
    private MyCommontAdapter adapter;
    private RelativeLayout arrow_back;
    private GridLayoutManager mLayoutManager;
    /**
     * Holds the tab row found in columns_top, which sits outside the list and is shown only once
     * the header has scrolled mostly off screen; realHolder holds the identical row inside the
     * header, so the code updates both holders to keep the two rows in step.
     */
    private ViewHolder shamHolder;
    /**
     * End flags for the four sections: a loader sets its flag when a load-more page returns fewer
     * than 10 items, and requestNewsList and the tab clicks read it to stop asking for more.
     */
    private boolean articleend = false;
    private boolean videoend = false;
    private boolean qaend = false;
    private boolean commentend = false;
    private boolean amber = false;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Shared by every loader callback to decide whether a response replaces a list (REFRESH) or
     * appends to it (LOADMORE); it is set before each request, so overlapping requests all read
     * the latest value rather than the value at their own send time.
     */
    private int refreshType = REFRESH;


    private TextView tv_care;
    private TextView tv_uncare;
    private JSONObject userObj;
    private LinearLayout columns_top;
    private TextView tv_title;
    private View headView;
    private LinearLayout columns_move;
    private TextView my_follow;
    private TextView fans;
    private ViewHolder realHolder;
    private String resume;
    private TextView chat;

    /**
     * Selected section: 0 articles, 1 videos, 2 answers, 3 comments, and 4 for the combined
     * initial view, which requestNewsList maps to initData so that every section for the page type
     * is reloaded.
     */
    private int currentTab;
    /**
     * Article and video paging counts pages from 1, while answers and comments use item offsets
     * from 0 in steps of 10; for example, after two successful comment loads commentstart is 20
     * and the next request asks for start 20, end 30.
     */
    private int articlestartPage = 1;
    private int videostartPage = 1;
    private int qastart;
    private int commentstart;
    private CustomFooter customFooter;
    /**
     * Page mode: "1" uses the cpId endpoints, "2" uses the userId endpoints for another user, and
     * "-1" (also the fallback when the extra is missing) is the signed-in user's own page;
     * getUserInfo can switch "2" to "-1".
     */
    private String toType = "-1";
    private String toUserId;
    private RelativeLayout include_his;
    private TextView tv_nick_name;
    private ImageView mine_icon;
    /**
     * Address of the next small-video page taken from the list response; getAmberVideo consumes it
     * and clears it before a follow-up request, and a null or empty value means no further page.
     */
    private String nextPageURL = "";
    /**
     * Small-video count string from a profile response; when it is non-empty and not "0",
     * getAmberVideo shows it instead of the number of loaded videos.
     */
    private String hupoVideos;
    private List<JSONObject> articlelist = new ArrayList<>();
    private List<JSONObject> videolist = new ArrayList<>();
    private List<JSONObject> qalist = new ArrayList<>();
    private List<JSONObject> commentlist = new ArrayList<>();

    /**
     * Accumulates small-video entries across pages and is handed to the adapter; mBean keeps the
     * first-page response, and later pages are appended to its videoList as well.
     */
    private List<CommonListBean.ArticleListEntity> mVideoListEntityList = new ArrayList<>();
    private CommonListBean mBean;
    private CustomGifHeader mCustomGifHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initContent, because every findViewById call there depends
        // on it.
        setContentView(com.calnolor.framework.core.business.R.layout.myhomepage);
        initContent();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    //初始化View
    private void initContent() {
        // Extras may be absent, leaving toType null until it is normalised below; "1".equals(null)
        // is false, so a missing toType chooses the grid layout here.
        toType = getIntent().getStringExtra("toType");
        toUserId = getIntent().getStringExtra("toUserId");
        resume = getIntent().getStringExtra("resume");
        mRefreshView = (XRefreshView) findViewById(com.calnolor.framework.core.business.R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(com.calnolor.framework.core.business.R.id.recyclerview);
        shamHolder = new ViewHolder();
        columns_top = (LinearLayout) findViewById(com.calnolor.framework.core.business.R.id.columns_top);
        // Binds the pinned tab row first, so shamHolder is ready before initView styles it.
        initTabTop(shamHolder, columns_top);


        recyclerView.setHasFixedSize(true);
        // Layout choice: toType "1" without resume "1" gets a vertical list with adapter type 0
        // over articlelist; toType "1" with resume "1" and every other toType get a 3-column grid
        // with adapter type 4, over articlelist for "1" and qalist otherwise.
        if ("1".equals(toType)) {
            if (!TextUtils.isEmpty(resume) && resume.equals("1")) {
                mLayoutManager = new GridLayoutManager(this, 3);
                mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
                adapter = new MyCommontAdapter(this, "1".equals(toType) ? articlelist : qalist, 4);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
                adapter = new MyCommontAdapter(this, "1".equals(toType) ? articlelist : qalist, 0);
            }

        } else {
            mLayoutManager = new GridLayoutManager(this, 3);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
            adapter = new MyCommontAdapter(this, "1".equals(toType) ? articlelist : qalist, 4);
        }


        // Must run after the adapter exists, because the header view is created through
        // adapter.setHeaderView.
        initHeadView();


        // Replaces the footer set inside initHeadView; this customFooter is the instance that the
        // load and tab code later calls onStateComplete on.
        customFooter = new CustomFooter(this);
        adapter.setCustomLoadMoreView(customFooter);

        // The scroll listener triggers load-more at the bottom of the list, switches tabs on
        // horizontal scroll and toggles the pinned tab row.
        recyclerView.addOnScrollListener(new MyScrollChange());
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);

        mCustomGifHeader = new CustomGifHeader(this);
        mRefreshView.setCustomHeaderView(mCustomGifHeader);
        // Pull-to-refresh marks the request as REFRESH before calling requestNewsList(true), so
        // the loaders clear their lists and stop the refresh animation.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshType = REFRESH;
                requestNewsList(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshType = LOADMORE;
                if (currentTab == 3 && commentend) {
                    mRefreshView.setLoadComplete(true);
                    customFooter.onStateComplete();
                } else if (currentTab == 2 && qaend) {
                    mRefreshView.setLoadComplete(true);
                    customFooter.onStateComplete();
                } else if (currentTab == 1 && videoend) {
                    mRefreshView.setLoadComplete(true);
                    customFooter.onStateComplete();
                } else if (currentTab == 0 && articleend) {
                    mRefreshView.setLoadComplete(true);
                    customFooter.onStateComplete();
                } else {
                    mRefreshView.setLoadComplete(true);
                    customFooter.onStateComplete();
                }
            }
        });

        // Attached only after the header, footer and listeners are set up on the adapter and the
        // refresh view.
        recyclerView.setAdapter(adapter);

        // Normalising happens after the layout and header were already chosen, and both treat a
        // null toType as "not 1" in the same way.
        if (TextUtils.isEmpty(toType))
            toType = "-1";
        // The value chosen here is overwritten on the next assignment, so the page always starts
        // in mode 4, where refresh and load-more go through initData.
        if ("1".equals(toType)) {
            this.currentTab = 0;
        } else {
            this.currentTab = 2;
        }
        //我的主页专辑 文章 视频相关
        this.currentTab = 4;

        // Runs last because it reads columns_move and realHolder, which initHeadView fills, and it
        // starts the first data load.
        initView();
    }

    /**
     * Fills a ViewHolder from one tab row and registers this activity for the five tab containers;
     * it is called once for the pinned row and once for the header row, so clicks on either row
     * reach the same onClick.
     */
    private void initTabTop(ViewHolder holder, View view) {
        holder.my_article = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.my_article);
        holder.my_video = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.my_video);
        holder.my_qa = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.my_qa);
        holder.my_comment = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.my_comment);
        holder.tv_article = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.tv_article);
        holder.tv_video = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.tv_video);
        holder.tv_qa = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.tv_qa);
        holder.tv_comment = (TextView) view.findViewById(com.calnolor.framework.core.business.R.id.tv_comment);
        holder.v_articlebottom = view.findViewById(com.calnolor.framework.core.business.R.id.v_articlebottom);
        holder.rlAmber = view.findViewById(com.calnolor.framework.core.business.R.id.rl_amber);
        holder.tvAmberCount = view.findViewById(com.calnolor.framework.core.business.R.id.tv_amber);
        holder.tvAmberName = view.findViewById(com.calnolor.framework.core.business.R.id.my_amber);
        holder.v_amber = view.findViewById(com.calnolor.framework.core.business.R.id.v_amber);
        holder.v_videobottom = view.findViewById(com.calnolor.framework.core.business.R.id.v_videobottom);
        holder.v_qabottom = view.findViewById(com.calnolor.framework.core.business.R.id.v_qabottom);
        holder.v_commentbottom = view.findViewById(com.calnolor.framework.core.business.R.id.v_commentbottom);
        view.findViewById(com.calnolor.framework.core.business.R.id.rl_article).setOnClickListener(this);
        view.findViewById(com.calnolor.framework.core.business.R.id.rl_video).setOnClickListener(this);
        view.findViewById(com.calnolor.framework.core.business.R.id.rl_qa).setOnClickListener(this);
        view.findViewById(com.calnolor.framework.core.business.R.id.rl_comment).setOnClickListener(this);
        view.findViewById(com.calnolor.framework.core.business.R.id.rl_amber).setOnClickListener(this);
    }

    //初始化HeadView
    private void initHeadView() {
        realHolder = new ViewHolder();
        // The adapter inflates myhometop as its header and returns it, so the profile views below
        // are looked up inside the header, not in the activity layout.
        headView = adapter.setHeaderView(com.calnolor.framework.core.business.R.layout.myhometop, recyclerView);
        adapter.setCustomLoadMoreView(new CustomFooter(this));
        columns_move = (LinearLayout) headView.findViewById(com.calnolor.framework.core.business.R.id.columns_move);
        include_his = (RelativeLayout) headView.findViewById(com.calnolor.framework.core.business.R.id.include_his);
        mine_icon = (ImageView) headView.findViewById(com.calnolor.framework.core.business.R.id.mine_icon);
        tv_nick_name = (TextView) headView.findViewById(com.calnolor.framework.core.business.R.id.tv_nick_name);
        my_follow = (TextView) headView.findViewById(com.calnolor.framework.core.business.R.id.my_follow);
        fans = (TextView) headView.findViewById(com.calnolor.framework.core.business.R.id.fans);
        chat = (TextView) headView.findViewById(com.calnolor.framework.core.business.R.id.chat);
        chat.setOnClickListener(this);

        // For toType "1" the chat button, the follow count and its label are hidden.
        if ("1".equals(toType)) {
            chat.setVisibility(View.GONE);
            my_follow.setVisibility(View.GONE);
            headView.findViewById(com.calnolor.framework.core.business.R.id.tv_carelabel).setVisibility(View.GONE);
        }

        initTabTop(realHolder, columns_move);
    }


    /**
     * Wires the title bar, back arrow, follow buttons and back-to-top button, then sets which tabs
     * are visible and how they are labelled for the page mode, and ends by starting the first
     * load.
     */
    private void initView() {
        tv_title = (TextView) findViewById(com.calnolor.framework.core.business.R.id.tv_title);
        arrow_back = (RelativeLayout) findViewById(com.calnolor.framework.core.business.R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_care = (TextView) findViewById(com.calnolor.framework.core.business.R.id.tv_care);
        tv_uncare = (TextView) findViewById(com.calnolor.framework.core.business.R.id.tv_uncare);
        tv_care.setOnClickListener(this);
        tv_uncare.setOnClickListener(this);
        findViewById(com.calnolor.framework.core.business.R.id.iv_backtop).setOnClickListener(this);
        //自媒体显示文章和视频栏目，其余只显示评论栏目
        if ("1".equals(toType)) {
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_video).setVisibility(View.VISIBLE);
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_article).setVisibility(View.VISIBLE);
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_qa).setVisibility(View.GONE);
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_comment).setVisibility(View.GONE);

            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_video).setVisibility(View.VISIBLE);
            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_article).setVisibility(View.VISIBLE);
            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_qa).setVisibility(View.GONE);
            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_comment).setVisibility(View.GONE);
            // With resume "1" (set when the activity is relaunched from the small-video tab) the
            // small-video tab is highlighted; otherwise the article tab is.
            if (!TextUtils.isEmpty(resume) && resume.equals("1")) {
                realHolder.tvAmberCount.setTextColor(Color.parseColor("#5d9cec"));
                realHolder.tvAmberName.setTextColor(Color.parseColor("#5f9cec"));
                realHolder.v_amber.setVisibility(View.VISIBLE);
                realHolder.my_video.setText("他的视频");
                shamHolder.tvAmberCount.setTextColor(Color.parseColor("#5d9cec"));
                shamHolder.tvAmberName.setTextColor(Color.parseColor("#5f9cec"));
                shamHolder.v_amber.setVisibility(View.VISIBLE);
                shamHolder.my_video.setText("他的视频");
            } else {
                realHolder.tv_article.setTextColor(Color.parseColor("#5d9cec"));
                realHolder.my_article.setTextColor(Color.parseColor("#5f9cec"));
                realHolder.v_articlebottom.setVisibility(View.VISIBLE);
                realHolder.my_video.setText("他的视频");
                shamHolder.tv_article.setTextColor(Color.parseColor("#5d9cec"));
                shamHolder.my_article.setTextColor(Color.parseColor("#5f9cec"));
                shamHolder.v_articlebottom.setVisibility(View.VISIBLE);
                shamHolder.my_video.setText("他的视频");
            }


        } else {
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_video).setVisibility(View.GONE);
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_article).setVisibility(View.GONE);
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_qa).setVisibility(View.GONE);
            columns_move.findViewById(com.calnolor.framework.core.business.R.id.rl_comment).setVisibility(View.VISIBLE);

            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_video).setVisibility(View.GONE);
            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_article).setVisibility(View.GONE);
            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_qa).setVisibility(View.GONE);
            columns_top.findViewById(com.calnolor.framework.core.business.R.id.rl_comment).setVisibility(View.VISIBLE);

            // For every mode other than "1", the small-video tab starts highlighted in both rows.
            realHolder.tvAmberCount.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.tvAmberName.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_amber.setVisibility(View.VISIBLE);
            shamHolder.tvAmberCount.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.tvAmberName.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_amber.setVisibility(View.VISIBLE);
            // The own page ("-1") shows the fixed title and hides include_his; other modes use the
            // "他的" labels.
            if ("-1".equals(toType)) {
                tv_title.setText("我的主页");
                include_his.setVisibility(View.GONE);
                realHolder.tvAmberName.setText("我的小视频");
                realHolder.my_video.setText("我的视频");
                realHolder.my_qa.setText("我的问答");
                realHolder.my_comment.setText("我的评论");
                shamHolder.tvAmberName.setText("我的小视频");
                shamHolder.my_video.setText("我的视频");
                shamHolder.my_qa.setText("我的问答");
                shamHolder.my_comment.setText("我的评论");
            } else {
                realHolder.tvAmberName.setText("他的小视频");
                realHolder.my_video.setText("他的视频");
                realHolder.my_qa.setText("他的问答");
                realHolder.my_comment.setText("他的评论");
                shamHolder.tvAmberName.setText("他的小视频");
                shamHolder.my_video.setText("他的视频");
                shamHolder.my_qa.setText("他的问答");
                shamHolder.my_comment.setText("他的评论");
            }
        }
        initData(true);
    }


    /**
     * Sends the section requests for the page mode in parallel; their callbacks can arrive in any
     * order and all read the shared refreshType. isFirst is passed only to getAmberVideo, while
     * the other loaders page through their own counters.
     */
    private void initData(final boolean isFirst) {
        if ("1".equals(toType)) {
            // 小视频
            getAmberVideo("/portal/resources/v1/userHupoList.jsp", "", toUserId, isFirst);
            getzmhDetail();
            loadArticleData();
            loadZmhVideoList();
        } else if ("-1".equals(toType)) {
            getAmberVideo("/portal/resources/v1/myHupoList.jsp", FrameWorkPreference.getCustomAppProfile("userId"), "", isFirst);
            loadMyQaData();
            loadMyCommentData();
        } else if ("2".equals(toType)) {
            try {
                // getUserInfo declares UnsupportedEncodingException; it is printed here and the
                // remaining requests for mode "2" still run.
                getUserInfo(toUserId);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            getAmberVideo("/portal/resources/v1/userHupoList.jsp", toUserId, "", isFirst);
            loadUserQaData();
            loadUserCommentData();
        }

    }

    /**
     * 获取视频数据
     */
    private void getAmberVideo(String url, String userId, String cpId, final boolean isFirst) {


        // A follow-up call ignores the passed URL and uses the stored next page, clearing the
        // field so that the same page is not requested again before the response sets a new one.
        if (!isFirst) {
            url = nextPageURL;
            nextPageURL = null;
        }
        // With no page to fetch, load-more is stopped 500 ms later as finished; for example, after
        // a follow-up page comes back empty the field stays null, and the next scroll to the
        // bottom ends here.
        if (url == null || url.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(true);
                }
            }, 500);
            return;
        }

        RestClient.builder()
                .url(url)
                .params("userId", userId)
                .params("cpId", cpId)
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A follow-up page with no videos stops load-more without marking it
                            // finished, shows the "no more" toast and returns, leaving nextPageURL
                            // null.
                            if (!isFirst) {
                                CommonListBean jsonObject = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                                if (jsonObject.videoList == null || jsonObject.videoList.isEmpty()) {
                                    mRefreshView.stopLoadMore(false);
                                    ToastCustomUtils.showShortCustomBottomToast(MyHomePageActivity.this, "没有更多了");
                                    return;
                                }
                                // New items are appended to both mBean.videoList and
                                // mVideoListEntityList, and the bean's next-page address is
                                // advanced; this path uses the mBean from an earlier first-page
                                // load.
                                mBean.nextPageURL = jsonObject.nextPageURL;
                                mBean.videoList.addAll(jsonObject.videoList);
                                mVideoListEntityList.addAll(jsonObject.videoList);
                            } else {
                                // A first-page response replaces the bean and rebuilds the entry
                                // list from its videoList, which may be null.
                                mBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                                mVideoListEntityList.clear();
                                if (mBean.videoList != null) {
                                    mVideoListEntityList.addAll(mBean.videoList);
                                }
                            }
                            // Only a resultCode of "0000" updates the next page, the adapter and
                            // the counts; any other code is logged with resultMsg.
                            if (mBean.resultCode.equals("0000")) {
                                nextPageURL = mBean.nextPageURL;
                                adapter.setmVideoListEntityList(mVideoListEntityList);
                                // A server count from hupoVideos wins unless it is empty or "0";
                                // otherwise the count is the number of entries loaded so far, e.g.
                                // 20 after two pages of 10.
                                if (!TextUtils.isEmpty(hupoVideos) && !"0".equals(hupoVideos)) {
                                    realHolder.tvAmberCount.setText(hupoVideos);
                                    shamHolder.tvAmberCount.setText(hupoVideos);
                                } else {
                                    realHolder.tvAmberCount.setText(mVideoListEntityList.size() + "");
                                    shamHolder.tvAmberCount.setText(mVideoListEntityList.size() + "");
                                }
                                if (isFirst) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.setmAmberVideoInfoBean(mBean);
                                adapter.setAmberNodeId(mBean.nodeId);
                                // Ends whichever gesture started the request, as recorded in
                                // refreshType.
                                if (refreshType == REFRESH) {
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                }

                                // When the response carries no next page, load-more is also marked
                                // finished so the footer stops offering more.
                                if (nextPageURL == null || nextPageURL.length() == 0) {
                                    mRefreshView.stopLoadMore(true);
                                }

                            } else {
                                FrameWorkLogger.e(TAG, mBean.resultMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failure and error both end the refresh as unsuccessful; a pending
                        // load-more is not stopped here.
                        mRefreshView.stopRefresh(false);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh(false);
                    }
                })
                .build()
                .post();
    }

    /**
     * Resets both tab rows to the primary text colour with every indicator hidden; callers then
     * highlight the one selected tab, so calling it before the highlight is needed.
     */
    private void resumtab() {
        realHolder.tvAmberName.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.tvAmberCount.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.my_article.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.my_video.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.my_qa.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.my_comment.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.tv_article.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.tv_video.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.tv_qa.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.tv_comment.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        realHolder.v_amber.setVisibility(View.GONE);
        realHolder.v_articlebottom.setVisibility(View.GONE);
        realHolder.v_videobottom.setVisibility(View.GONE);
        realHolder.v_qabottom.setVisibility(View.GONE);
        realHolder.v_commentbottom.setVisibility(View.GONE);
        shamHolder.tvAmberName.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.tvAmberCount.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.my_article.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.my_video.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.my_qa.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.my_comment.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.tv_article.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.tv_video.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.tv_qa.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.tv_comment.setTextColor(getResources().getColor(com.calnolor.framework.core.business.R.color.textColorPrimary));
        shamHolder.v_amber.setVisibility(View.GONE);
        shamHolder.v_articlebottom.setVisibility(View.GONE);
        shamHolder.v_videobottom.setVisibility(View.GONE);
        shamHolder.v_qabottom.setVisibility(View.GONE);
        shamHolder.v_commentbottom.setVisibility(View.GONE);
    }

    //我的评论
    private void loadMyCommentData() {
        RestClient.builder()
                .url("/portal/comment/my")
                .params("start", commentstart)
                .params("end", commentstart + 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                // The offset moves on before the list is updated, so a refresh
                                // (which reset it to 0) leaves it at 10 after the first page.
                                commentstart = commentstart + 10;
                                JSONObject obj = (JSONObject) data.opt("obj");
                                // A refresh clears the list so the page replaces it; a load-more
                                // sets the end flag from the page size, e.g. 7 comments back means
                                // commentend becomes true.
                                if (refreshType == REFRESH) {
                                    commentlist.clear();
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                    if (obj.optJSONArray("comments").length() < 10) {
                                        commentend = true;
                                    } else {
                                        commentend = false;
                                    }
                                }
                                // The total count from "size" is written to both tab rows,
                                // independently of how many comments were loaded.
                                shamHolder.tv_comment.setText(obj.optString("size"));
                                realHolder.tv_comment.setText(obj.optString("size"));
                                Utility.addJSONArray2List(obj.optJSONArray("comments"), commentlist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mRefreshView.stopRefresh();
                            if (commentend) {
                                customFooter.onStateComplete();
                                mRefreshView.stopLoadMore();
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                    }
                })
                .build()
                .post();
    }

    //个人主页评论
    private void loadUserCommentData() {
        RestClient.builder()
                .url("/portal/comment/user")
                .params("userId", toUserId)
                .params("start", commentstart)
                .params("end", commentstart + 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                commentstart = commentstart + 10;
                                JSONObject obj = (JSONObject) data.opt("obj");
                                realHolder.tv_comment.setText(obj.optString("size"));
                                shamHolder.tv_comment.setText(obj.optString("size"));
                                if (refreshType == REFRESH) {
                                    commentlist.clear();
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                    if (obj.optJSONArray("comments").length() < 10) {
                                        commentend = true;
                                    } else {
                                        commentend = false;
                                    }
                                }
                                Utility.addJSONArray2List(obj.optJSONArray("comments"), commentlist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mRefreshView.stopRefresh();
                            if (commentend) {
                                customFooter.onStateComplete();
                                mRefreshView.stopLoadMore();
                            }

                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                    }
                })
                .build()
                .post();
    }

    //我的问答
    private void loadMyQaData() {
        RestClient.builder()
                .url("/portal/answer/my")
                .params("start", qastart)
                .params("end", qastart + 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                qastart = qastart + 10;
                                JSONObject obj = (JSONObject) data.opt("obj");
                                realHolder.tv_qa.setText(obj.optString("size"));
                                shamHolder.tv_qa.setText(obj.optString("size"));
                                if (refreshType == REFRESH) {
                                    qalist.clear();
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                    if (obj.optJSONArray("answers").length() < 10) {
                                        qaend = true;
                                    } else {
                                        qaend = false;
                                    }
                                }
                                Utility.addJSONArray2List(obj.optJSONArray("answers"), qalist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mRefreshView.stopRefresh();
                            if (qaend) {
                                customFooter.onStateComplete();
                                mRefreshView.stopLoadMore();
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                    }
                })
                .build()
                .post();
    }

    //个人主页问答
    private void loadUserQaData() {
        RestClient.builder()
                .url("/portal/answer/user")
                .params("userId", toUserId)
                .params("start", qastart)
                .params("end", qastart + 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                qastart = qastart + 10;
                                JSONObject obj = (JSONObject) data.opt("obj");
                                realHolder.tv_qa.setText(obj.optString("size"));
                                shamHolder.tv_qa.setText(obj.optString("size"));
                                if (refreshType == REFRESH) {
                                    qalist.clear();
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                    if (obj.optJSONArray("answers").length() < 10) {
                                        qaend = true;
                                    } else {
                                        qaend = false;
                                    }
                                }
                                Utility.addJSONArray2List(obj.optJSONArray("answers"), qalist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mRefreshView.stopRefresh();
                            if (qaend) {
                                customFooter.onStateComplete();
                                mRefreshView.stopLoadMore();
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                    }
                })
                .build()
                .post();
    }

    //自媒体点击后加载视频
    private void loadVideoData() {
        if ("1".equals(toType)) {
            loadZmhVideoList();
        }
    }

    //自媒体已经发布的视频列表
    private void loadZmhVideoList() {
        RestClient.builder()
                .url("/portal/resources/v1/cpVideo.jsp")
                .params("cpId", toUserId)
                .params("startPage", videostartPage)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("resultCode", "9008").equals("0000")) {
                                videostartPage = videostartPage + 1;
                                if (refreshType == REFRESH) {
                                    videolist.clear();
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                    if (data.optJSONArray("videoList").length() < 10) {
                                        videoend = true;
                                    } else {
                                        videoend = false;
                                    }
                                }
                                Utility.addJSONArray2List(data.optJSONArray("videoList"), videolist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mRefreshView.stopRefresh();
                            if (videoend) {
                                customFooter.onStateComplete();
                                mRefreshView.stopLoadMore();
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取文章数据
     */
    private void loadArticleData() {
        RestClient.builder()
                .url("/portal/cp/contents")
                .params("cpId", toUserId)
                .params("pageSize", 10)
                .params("pageOffset", 10 * (articlestartPage - 1))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                articlestartPage = articlestartPage + 1;
                                if (refreshType == REFRESH) {
                                    articlelist.clear();
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                    // Articles arrive as the top-level "obj" array, and fewer than
                                    // 10 items on a load-more marks the section finished.
                                    if (data.optJSONArray("obj").length() < 10) {
                                        articleend = true;
                                    } else {
                                        articleend = false;
                                    }
                                }
                                Utility.addJSONArray2List(data.optJSONArray("obj"), articlelist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mRefreshView.stopRefresh();
                            if (articleend) {
                                customFooter.onStateComplete();
                                mRefreshView.stopLoadMore();
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                    }
                })
                .build()
                .post();
    }

    /**
     * Tab clicks replace the adapter type and backing list, restyle both tab rows and then reopen
     * or close load-more from that section's end flag; the other ids handle navigation, following
     * and chat.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The small-video tab restarts this activity with the same mode and user plus resume "1",
        // which makes initContent choose the grid layout and initView highlight the small-video
        // tab.
        if (id == com.calnolor.framework.core.business.R.id.rl_amber) {
            finish();
            // 去掉切换页面时的闪屏效果
            Intent intent = new Intent(this, MyHomePageActivity.class);
            intent.putExtra("toType", toType);
            intent.putExtra("toUserId", toUserId);
            intent.putExtra("resume", "1");
            overridePendingTransition(0, 0);
            startActivity(intent);

        } else if (id == com.calnolor.framework.core.business.R.id.rl_article) {
            // Switching to a list tab puts back a linear layout manager, because the grid used in
            // mode 4 would otherwise show this list in three columns.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
            adapter.setType(0);
            adapter.setData(articlelist);
            adapter.notifyDataSetChanged();
            resumtab();
            realHolder.tv_article.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_article.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_articlebottom.setVisibility(View.VISIBLE);

            shamHolder.tv_article.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_article.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_articlebottom.setVisibility(View.VISIBLE);

            currentTab = 0;
            // An unfinished section gets load-more reopened by stopping any pending load and
            // clearing the complete state; a finished one only shows the complete footer.
            if (articleend) {
                customFooter.onStateComplete();
            } else {
                mRefreshView.stopLoadMore();
                mRefreshView.setLoadComplete(false);
            }
        } else if (id == com.calnolor.framework.core.business.R.id.rl_video) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
            adapter.setType(1);
            adapter.setData(videolist);
            adapter.notifyDataSetChanged();
            resumtab();
            realHolder.tv_video.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_video.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_videobottom.setVisibility(View.VISIBLE);


            shamHolder.tv_video.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_video.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_videobottom.setVisibility(View.VISIBLE);

            currentTab = 1;
            if (videoend) {
                customFooter.onStateComplete();
            } else {
                mRefreshView.stopLoadMore();
                mRefreshView.setLoadComplete(false);
            }
        } else if (id == com.calnolor.framework.core.business.R.id.rl_qa) {//问答
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
            adapter.setType(2);
            adapter.setData(qalist);
            adapter.notifyDataSetChanged();
            resumtab();
            realHolder.tv_qa.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_qa.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_qabottom.setVisibility(View.VISIBLE);

            shamHolder.tv_qa.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_qa.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_qabottom.setVisibility(View.VISIBLE);

            currentTab = 2;
            if (qaend) {
                customFooter.onStateComplete();
            } else {
                mRefreshView.stopLoadMore();
                mRefreshView.setLoadComplete(false);
            }
        } else if (id == com.calnolor.framework.core.business.R.id.rl_comment) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new LineItemDecoration(this, 1, com.calnolor.framework.core.business.R.drawable.list_divider));
            adapter.setType(3);
            adapter.setData(commentlist);
            adapter.notifyDataSetChanged();
            resumtab();
            realHolder.tv_comment.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_comment.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_commentbottom.setVisibility(View.VISIBLE);

            shamHolder.tv_comment.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_comment.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_commentbottom.setVisibility(View.VISIBLE);

            currentTab = 3;
            if (commentend) {
                customFooter.onStateComplete();
            } else {
                mRefreshView.stopLoadMore();
                mRefreshView.setLoadComplete(false);
            }

        } else if (id == com.calnolor.framework.core.business.R.id.iv_backtop) {
            // Scrolls smoothly back to the header at position 0.
            recyclerView.smoothScrollToPosition(0);
        } else if (id == com.calnolor.framework.core.business.R.id.tv_care) {
            // The follow buttons send the page's own toType and toUserId; state 1 adds the
            // relation and 0 cancels it.
            care(1, toType, toUserId);
        } else if (id == com.calnolor.framework.core.business.R.id.tv_uncare) {
            care(0, toType, toUserId);
        } else if (id == com.calnolor.framework.core.business.R.id.chat) {
            // Chat needs a signed-in account; otherwise the login screen opens and nothing else
            // happens.
            if (!AccountManager.getSignState()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            Intent intent = new Intent(MyHomePageActivity.this, SendMessageActivity.class);
            intent.putExtra("toUserId", toUserId);
            startActivity(intent);
        }
    }

    /**
     * Maps the isFollowed string to the two buttons: "0" shows follow, "1" shows unfollow, and
     * anything else (including a missing field, which optString gives as "") hides both.
     */
    private void setCareState(String isFollowed) {
        if ("0".equals(isFollowed)) {
            tv_care.setVisibility(View.VISIBLE);
            tv_uncare.setVisibility(View.GONE);
        } else if ("1".equals(isFollowed)) {
            tv_care.setVisibility(View.GONE);
            tv_uncare.setVisibility(View.VISIBLE);
        } else {
            tv_care.setVisibility(View.GONE);
            tv_uncare.setVisibility(View.GONE);
        }
    }

    //关注
    private void care(final int state, final String toType, final String touserId) {
        if (!AccountManager.getSignState()) {
            startActivity(new Intent(this, com.calnolor.framework.core.business.sign.activity.LoginActivity.class));
            return;
        }
        String url;
        if (state == 0) {
            url = "/portal/relation/cancel";
        } else {
            url = "/portal/relation/add";
        }
        RestClient.builder()
                .url(url)
                .params("toType", toType)
                .params("toUserId", touserId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9009")) {
                                if (state == 0) {
                                    tv_care.setVisibility(View.VISIBLE);
                                    tv_uncare.setVisibility(View.GONE);
                                } else {
                                    tv_care.setVisibility(View.GONE);
                                    tv_uncare.setVisibility(View.VISIBLE);
                                }
                                RxBus.getDefault().post(new Event(258));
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
     * Casting the layout manager to LinearLayoutManager also works for the grid, since
     * GridLayoutManager extends it.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        private boolean mStart = false;
        boolean isSlidingToLast = false;

        private MyScrollChange() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // When scrolling stops with the last item fully visible after a downward scroll, the
            // next page of the current section is requested; any other stop puts the footer into
            // its complete state.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                mStart = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastCompletelyVisibleBuyItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisibleBuyItemPosition == layoutManager.getItemCount() - 1 && isSlidingToLast) {
                    refreshType = LOADMORE;
                    mRefreshView.setLoadComplete(false);
                    requestNewsList(false);
                } else {
                    customFooter.onStateComplete();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a downward move (dy > 0) counts as heading for the end; an upward or zero move
            // clears the flag, so a fling that ends by moving up does not load more.
            if (dy > 0) {
                isSlidingToLast = true;
            } else if (dy < 0) {
                isSlidingToLast = false;
            } else {
                isSlidingToLast = false;
            }

            // Any horizontal movement switches tabs, rightward with dx > 0 and leftward with dx <
            // 0; since this fires on each scroll callback, one gesture can move through several
            // tabs.
            if (dx > 0) {
                mStart = false;
                changeTab(false);
            } else if (dx < 0) {
                mStart = false;
                changeTab(true);
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null && columns_move != null) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Past position 1 the header is off screen, so the pinned row is shown; otherwise
                // the scrolled distance decides.
                if (firstVisibleItemPosition > 1) {

                    columns_top.setVisibility(View.VISIBLE);
                } else {
                    View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (view != null) {
                        int top = view.getTop();
                        int height = view.getHeight();
                        // For example, with the header at position 0, a height of 600 px, top −500
                        // and density 3, distance is 500 and the threshold is 600 − 192 = 408, so
                        // the pinned row and title appear; at top −200 they are hidden.
                        int distance = -top + firstVisibleItemPosition * height;
                        if (distance >= height - dip2px(MyHomePageActivity.this, 64)) {
                            columns_top.setVisibility(View.VISIBLE);
                            // The title text comes from the profile loaded by getzmhDetail (mode
                            // "1", "nickName") or getUserInfo (mode "2", "sname"); before either
                            // arrives userObj is null and the title is left alone.
                            if (userObj != null) {
                                if ("1".equals(toType)) {
                                    tv_title.setText(userObj.optString("nickName"));
                                } else {
                                    if ("2".equals(toType)) {
                                        tv_title.setText(userObj.optString("sname"));
                                    } else {
                                        tv_title.setText("我的主页");
                                    }
                                }
                            }
                        } else {
                            columns_top.setVisibility(View.GONE);
                            // The own page keeps its fixed title while the header is visible;
                            // other modes clear it.
                            if (!"-1".equals(toType))
                                tv_title.setText("");
                        }
                    }
                }

            }
        }
    }


    //左右滑动切换tab
    private void changeTab(boolean isleft) {
        if ("1".equals(toType)) {
            if (currentTab == 0) {
                currentTab = 1;
                loadVideoData();
            } else {
                currentTab = 0;
                loadArticleData();
            }
        } else {
            if (isleft) {
                if (currentTab > 1) {
                    currentTab = currentTab - 1;
                } else {
                    currentTab = 3;
                }
            } else {
                if (currentTab < 3) {
                    currentTab = currentTab + 1;
                } else {
                    currentTab = 1;
                }
            }
            // The chosen section is requested with whatever refreshType was last set, so it
            // replaces or appends to that section's list accordingly.
            if (currentTab == 1) {
                loadVideoData();
            } else if (currentTab == 2) {
                loadQaData();
            } else {
                loadCommentData();
            }
        }
        resumtab();
        if (currentTab == 0) {
            realHolder.tv_article.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_article.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_articlebottom.setVisibility(View.VISIBLE);

            shamHolder.tv_article.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_article.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_articlebottom.setVisibility(View.VISIBLE);
        } else if (currentTab == 1) {
            realHolder.tv_video.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_video.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_videobottom.setVisibility(View.VISIBLE);

            shamHolder.tv_video.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_video.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_videobottom.setVisibility(View.VISIBLE);
        } else if (currentTab == 2) {
            realHolder.tv_qa.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_qa.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_qabottom.setVisibility(View.VISIBLE);

            shamHolder.tv_qa.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_qa.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_qabottom.setVisibility(View.VISIBLE);
        } else if (currentTab == 3) {
            realHolder.tv_comment.setTextColor(Color.parseColor("#5d9cec"));
            realHolder.my_comment.setTextColor(Color.parseColor("#5f9cec"));
            realHolder.v_commentbottom.setVisibility(View.VISIBLE);

            shamHolder.tv_comment.setTextColor(Color.parseColor("#5d9cec"));
            shamHolder.my_comment.setTextColor(Color.parseColor("#5f9cec"));
            shamHolder.v_commentbottom.setVisibility(View.VISIBLE);
        }
    }

    //根据类型加载评论数据
    private void loadCommentData() {
        if ("-1".equals(toType)) {
            loadMyCommentData();
        } else {
            loadUserCommentData();
        }

    }

    //根据类型加载问答数据
    private void loadQaData() {
        if ("-1".equals(toType)) {
            loadMyQaData();
        } else {
            loadUserQaData();
        }
    }

    //刷新或加载更多当前栏目数据
    private void requestNewsList(boolean isrefresh) {
        if (currentTab == 3) {
            if (commentend) {
                customFooter.onStateComplete();
                return;
            }
        } else if (currentTab == 2) {
            if (qaend) {
                customFooter.onStateComplete();
                return;
            }
        } else if (currentTab == 1) {
            if (videoend) {
                customFooter.onStateComplete();
                return;
            }
        } else if (currentTab == 0) {
            if (articleend) {
                customFooter.onStateComplete();
                return;
            }
        }
        if (isrefresh) {
            if (currentTab == 0) {
                articlestartPage = 1;
                articlelist.clear();
            } else if (currentTab == 1) {
                videostartPage = 1;
                videolist.clear();
            } else if (currentTab == 2) {
                qastart = 0;
                qalist.clear();
            } else if (currentTab == 3) {
                commentstart = 0;
                commentlist.clear();
            } else if (currentTab == 4) {
                articlestartPage = 1;
                videostartPage = 1;
                qastart = 0;
                commentstart = 0;
            }
            adapter.notifyDataSetChanged();
        }
        if (currentTab == 0) {
            loadArticleData();
        } else if (currentTab == 1) {
            loadVideoData();
        } else if (currentTab == 2) {
            loadQaData();
        } else if (currentTab == 3) {
            loadCommentData();
        } else if (currentTab == 4) {
            initData(isrefresh);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the views of one tab row; one instance is bound to the pinned row and one to the
     * header row.
     */
    class ViewHolder {
        private RelativeLayout rlAmber;
        private TextView tvAmberName;
        private TextView tvAmberCount;
        private TextView my_article;
        private TextView my_video;
        private TextView my_qa;
        private TextView my_comment;
        private TextView tv_article;
        private TextView tv_video;
        private TextView tv_qa;
        private TextView tv_comment;
        private View v_amber;
        private View v_articlebottom;
        private View v_videobottom;
        private View v_qabottom;
        private View v_commentbottom;
    }

    //根据人的id获取人的详细信息
    private void getUserInfo(String toUserId) throws UnsupportedEncodingException {
        Map<String, String> Params = new HashMap<>();
        Params.put("userId", URLEncoder.encode(toUserId));
        RestClient.builder()
                .url("/portal/account/userDetail?" + Md5Util.getRequstSignUrl(Params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                userObj = data.getJSONObject("obj");
                                if (userObj != null) {
                                    if (userObj.optString("mobile").equals(AccountManager.getSignUserId())) {
                                        // Switching toType to "-1" changes the branch that later
                                        // loads take, so later answer and comment requests go to
                                        // the own-page endpoints.
                                        toType = "-1";
                                        tv_title.setText("我的主页");
                                        include_his.setVisibility(View.GONE);
                                        realHolder.my_video.setText("我的视频");
                                        realHolder.my_qa.setText("我的问答");
                                        realHolder.my_comment.setText("我的评论");
                                        shamHolder.my_video.setText("我的视频");
                                        shamHolder.my_qa.setText("我的问答");
                                        shamHolder.my_comment.setText("我的评论");
                                    } else {
                                        setCareState(userObj.optString("isFollowed"));
                                        // The avatar is loaded with a circle transform and a
                                        // default placeholder and error image, and it is set on
                                        // mine_icon only when the drawable is ready.
                                        Glide.with(MyHomePageActivity.this).load(userObj.optString("uploadfile"))
                                                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(MyHomePageActivity.this))).
                                                placeholder(com.calnolor.framework.core.business.R.mipmap.mine_icon_headimg).
                                                error(com.calnolor.framework.core.business.R.mipmap.mine_icon_headimg).into(
                                                new SimpleTarget<Drawable>() {

                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        mine_icon.setImageDrawable(resource);

                                                    }
                                                });
                                        tv_nick_name.setText(userObj.optString("sname"));
                                        my_follow.setText(userObj.optString("followers"));
                                        fans.setText(userObj.optString("fans"));
                                    }
                                    // The small-video count replaces whatever getAmberVideo showed
                                    // if it is non-empty; otherwise the loaded entry count is
                                    // shown.
                                    hupoVideos = userObj.optString("hupoVideos");
                                    if(!TextUtils.isEmpty(hupoVideos)) {
                                        realHolder.tvAmberCount.setText(hupoVideos);
                                        shamHolder.tvAmberCount.setText(hupoVideos);
                                    }else{
                                        realHolder.tvAmberCount.setText(mVideoListEntityList.size() + "");
                                        shamHolder.tvAmberCount.setText(mVideoListEntityList.size() + "");
                                    }
                                }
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
     * Loads the cp profile for mode "1" and fills the follow state, avatar from "headImage",
     * article and video counts in both rows, nickname, fan count and small-video count; failures
     * and errors leave the header unchanged.
     */
    private void getzmhDetail() {
        RestClient.builder()
                .url("/portal/cp/detail")
                .params("cpId", toUserId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject data = new JSONObject(response);
                            if (data.optString("res", "9008").equals("9007")) {
                                userObj = data.getJSONObject("obj");
                                if (userObj != null) {
                                    setCareState(userObj.optString("isFollowed"));
                                    Glide.with(MyHomePageActivity.this).load(userObj.optString("headImage"))
                                            .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(MyHomePageActivity.this))).
                                            placeholder(com.calnolor.framework.core.business.R.mipmap.mine_icon_headimg).
                                            error(com.calnolor.framework.core.business.R.mipmap.mine_icon_headimg).into(
                                            new SimpleTarget<Drawable>() {

                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    mine_icon.setImageDrawable(resource);

                                                }
                                            });
                                    realHolder.tv_article.setText(userObj.optString("contSize"));
                                    realHolder.tv_video.setText(userObj.optString("videoSize"));
                                    shamHolder.tv_article.setText(userObj.optString("contSize"));
                                    shamHolder.tv_video.setText(userObj.optString("videoSize"));
                                    tv_nick_name.setText(userObj.optString("nickName"));
                                    fans.setText(userObj.optString("fansSize"));
                                    hupoVideos = userObj.optString("hupoVideos");
                                    if(!TextUtils.isEmpty(hupoVideos)) {
                                        realHolder.tvAmberCount.setText(hupoVideos);
                                        shamHolder.tvAmberCount.setText(hupoVideos);
                                    }else{
                                        realHolder.tvAmberCount.setText(mVideoListEntityList.size() + "");
                                        shamHolder.tvAmberCount.setText(mVideoListEntityList.size() + "");
                                    }
                                }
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

}
