/*
 * Shows one topic page, loaded as JSON from the URL passed in the launching intent, in a
 * RecyclerView whose header holds a banner, a description and one strip of section tabs. A second
 * copy of the tab strip is pinned above the list in columns_top and shown once the header has
 * scrolled under it. Both strips are rebuilt from mNewsList after each successful load. Tab clicks
 * scroll the list to the matching section, and list scrolling moves the tab highlight back.
 * Reaching the bottom loads nextPageURL and appends its sections. The share icon opens a share
 * screen, and a result of 3 from it opens the QR share screen.
 */
package com.calnolor.framework.core.business.main.activitys.newsZhuanti;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.index.adapter.NewsAdapter;
import com.calnolor.framework.core.business.main.index.adapter.NewsClassifyAdapter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.main.index.view.ColumnHorizontalScrollView;
import com.calnolor.framework.core.business.main.index.view.CustomLoading;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  专题详情
 */
public class NewsSpecialTopicActivity  extends BaseActivity {
    private static final String TAG = NewsSpecialTopicActivity.class.getSimpleName();
    private RelativeLayout arrow_back;
    private TextView tv_title;
    private RecyclerView rv_news_list;
    private NewsAdapter mNewsAdapter;
    private XRefreshView mRefreshView;

    private CustomGifHeader mCustomGifHeader;
    private CustomLoading mCustomLoading;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout mRadioGroupContent;
    private RelativeLayout mAllColumn;
    /**
     * Taken once in onCreate and reused for every first-page load and pull-to-refresh.
     */
    private String requestURL = "";
    /**
     * Sections shared by the adapter and both tab strips; the code maps tab i to list position
     * i+1, leaving position 0 for the header view.
     */
    private List<JSONObject> mNewsList = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Filled from each successful response. It is set to null while a next-page request runs and
     * put back if that request fails or errors, so the same page is asked for again next time.
     */
    private String nextPageURL = "";

    /**
     * Share and banner fields are overwritten by every successful response, page loads included;
     * before the first response they stay empty strings.
     */
    private String shareURL = "";
    private String shareImageURL = "";
    private String shareDesc = "";
    private String shareTitelc = "";
    private String imageUrl ="";
    private String linkImageURL ="";
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * Sent with logRecord as n_id and disp_time.
     */
    private String report_nodeId = "";
    private String report_time = "";

    /**
     * The "Real" views are the pinned copy inside columns_top; the unprefixed tab views live in
     * the scrolling header.
     */
    private ColumnHorizontalScrollView mRealColumnHorizontalScrollView;
    private NewsClassifyAdapter newsClassifyAdapter;
    private FrameLayout columns_top;
    private FrameLayout columns_move;
    private LinearLayout mRealRadioGroupContent;
    private RelativeLayout mRealAllColumn;
    private ImageView share_icon;
    /**
     * Last index given to setCurrentTab; initTabColumn uses it to choose which tab to highlight
     * when it rebuilds a strip.
     */
    private int columnSelectIndex = 0;
    private View mBannerHeadView;

    private ImageView image;
    private TextView shortDesc;
    private ImageView mSpecialTopicIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_zhuanti_detail_main);

        try {
            requestURL = getIntent().getStringExtra("requestURL");
            // The version parameter is joined with '&', so the passed URL is expected to already
            // carry a query string.
            requestURL = requestURL + "&v=400";
            FrameWorkLogger.d("@@##" ,"++++++++++"+requestURL);
        } catch (Exception e) {
        }

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Screen width is handed to each tab strip in initTabColumn.
        mScreenWidth = BaseTools.getWindowsWidth(this);
        mScreenHeight = BaseTools.getWindowsHeight(this);

        // Views must be found before initData, because its success callback writes into them.
        initView();
        initData(true);

        FileUtil.clearBitmap();
    }

    /**
     * 1 initView
     */
    private void initView() {
        arrow_back = (RelativeLayout) findViewById(R.id.arrow_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_news_list = (RecyclerView) findViewById(R.id.rv_news_list);
        mRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        share_icon = (ImageView) findViewById(R.id.share_icon);

        columns_top = (FrameLayout) findViewById(R.id.columns_top);
        // The pinned bar and the header both use the same view ids, so each lookup is scoped to
        // its own container to keep the two strips apart.
        mRealColumnHorizontalScrollView = (ColumnHorizontalScrollView)columns_top.findViewById(R.id.mColumnHorizontalScrollView);
        mRealRadioGroupContent = (LinearLayout) columns_top.findViewById(R.id.mRadioGroup_content);
        mRealAllColumn = (RelativeLayout) columns_top.findViewById(R.id.rl_column);

        mCustomLoading = (CustomLoading) findViewById(R.id.custom_loading);
        // The spinner runs until the first response callback of any kind hides it.
        mCustomLoading.startLoading();

        // The adapter holds mNewsList itself, so the clear and append in initData followed by
        // notifyDataSetChanged are what refresh the list.
        newsClassifyAdapter = new NewsClassifyAdapter(this,mNewsList,this);

        mBannerHeadView = newsClassifyAdapter.setHeaderView(R.layout.news_zhuanti_headview,rv_news_list);
        mBannerHeadView.setFocusable(true);
        mBannerHeadView.setFocusableInTouchMode(true);
        mBannerHeadView.requestFocus();

        // The header carries the banner, the description, the link image and the scrolling copy of
        // the tab strip.
        image = (ImageView) mBannerHeadView.findViewById(R.id.image);
        shortDesc = (TextView) mBannerHeadView.findViewById(R.id.shortDesc);
        columns_move = (FrameLayout) mBannerHeadView.findViewById(R.id.columns_move);
        mSpecialTopicIv = (ImageView) mBannerHeadView.findViewById(R.id.iv_special_topic);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView)mBannerHeadView.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroupContent = (LinearLayout) mBannerHeadView.findViewById(R.id.mRadioGroup_content);
        mAllColumn = (RelativeLayout) mBannerHeadView.findViewById(R.id.rl_column);

        mSpecialTopicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Pull-to-refresh with automatic load-more; pull-to-refresh reloads page one and load-more
        // paging is driven by MyScrollChange.
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);

        mCustomGifHeader = new CustomGifHeader(this);
        mRefreshView.setCustomHeaderView(mCustomGifHeader);

        // Listeners are attached only after arrow_back, share_icon and mRefreshView have been
        // assigned above.
        initEvent();
        rv_news_list.setLayoutManager(new LinearLayoutManager(this));
        rv_news_list.setAdapter(newsClassifyAdapter);
        // This listener keeps the tabs in step with scrolling, toggles the pinned bar and triggers
        // paging.
        rv_news_list.addOnScrollListener(new MyScrollChange());
    }

    /**
     *  频道适配器
     */
    private void initTabColumn(ColumnHorizontalScrollView mColumnHorizontalScrollView,
                               LinearLayout mRadioGroup_content,
                               RelativeLayout mAllColumn) {
        // Rebuilds the strip from scratch with one tab per section, labelled with its "name"
        // field. optString gives an empty label when "name" is missing. Margins are in pixels.
        mRadioGroup_content.removeAllViews();
        int count = mNewsList.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, mAllColumn);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(15, 0, 15, 0);
            FrameLayout framelayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_news_channel, null);
            TextView mColumnTitle = (TextView) framelayout.findViewById(R.id.news_channel);
            View bottomLineView = framelayout.findViewById(R.id.news_channel_line);
            mColumnTitle.setText(mNewsList.get(i).optString("name"));
            if (columnSelectIndex == i) {
                mColumnTitle.setSelected(true);
                mColumnTitle.setTextColor(getResources().getColor(R.color.themeColor));
                bottomLineView.setVisibility(View.VISIBLE);
            } else {
                mColumnTitle.setSelected(false);
                mColumnTitle.setTextColor(getResources().getColor(R.color.news_type_color));
                bottomLineView.setVisibility(View.GONE);
            }
            // Only the strip that was clicked changes its highlight here; the other strip follows
            // through resetColumnTab once the list scrolls. The inner i is the index of the
            // clicked child, so clicking the third tab (i = 2) scrolls to list position 3.
            framelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        FrameLayout linearLayout = (FrameLayout) mRadioGroup_content.getChildAt(i);
                        TextView mColumnTitle = (TextView) linearLayout.findViewById(R.id.news_channel);
                        View bottomLineView = linearLayout.findViewById(R.id.news_channel_line);
                        if (linearLayout != v) {
                            mColumnTitle.setSelected(false);
                            mColumnTitle.setTextColor(getResources().getColor(R.color.news_type_color));
                            bottomLineView.setVisibility(View.GONE);
                        } else {
                            mColumnTitle.setSelected(true);
                            mColumnTitle.setTextColor(getResources().getColor(R.color.themeColor));
                            bottomLineView.setVisibility(View.VISIBLE);
                            smoothMoveToPosition(rv_news_list,i+1);
                        }
                    }
                }
            });
            // Adding at index i keeps the tabs in section order.
            mRadioGroup_content.addView(framelayout, i, params);
        }
    }

    /**
     * Highlights one tab in the given strip and scrolls the strip so the tab's left edge sits half
     * a tab width in from the left. For example, left 300 and width 120 scroll to x = 240.
     */
    private void setCurrentTab(int index,
                               ColumnHorizontalScrollView mColumnHorizontalScrollView,
                               LinearLayout mRadioGroup_content) {

        try {
            // columnSelectIndex is updated first. If the index has no child yet, getChildAt gives
            // null, the exception is caught and logged, and the new index is still kept.
            columnSelectIndex = index;
            View checkView = mRadioGroup_content.getChildAt(columnSelectIndex);
            int width = checkView.getMeasuredWidth();
            mColumnHorizontalScrollView.smoothScrollTo(checkView.getLeft() - width / 2, 0);

            for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
                FrameLayout linearLayout = (FrameLayout) mRadioGroup_content.getChildAt(j);
                TextView mColumnTitle = (TextView) linearLayout.findViewById(R.id.news_channel);
                View bottomLineView = linearLayout.findViewById(R.id.news_channel_line);
                boolean ischeck;
                if (j == index) {
                    mColumnTitle.setTextColor(getResources().getColor(R.color.themeColor));
                    bottomLineView.setVisibility(View.VISIBLE);
                    ischeck = true;
                } else {
                    mColumnTitle.setTextColor(getResources().getColor(R.color.news_type_color));
                    bottomLineView.setVisibility(View.GONE);
                    ischeck = false;
                }

                checkView.setSelected(ischeck);
            }
        } catch (Exception e) {
            FrameWorkLogger.d(TAG , "Exception++++++++++" + e.getMessage());
        }
    }


    /**
     * Public way to close the screen, with a log line.
     */
    public void doBack() {
        FrameWorkLogger.d("@@##" ,"finish++++++++++");
        NewsSpecialTopicActivity.this.finish();
    }

    /**
     * 2 initEvent
     */
    private void initEvent() {
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the share action (ca = 7) before the share screen opens.
                logRecord(7);
                Intent intent = new Intent(NewsSpecialTopicActivity.this, ShareActivity.class);
                intent.putExtra("shareURL", shareURL.replaceAll("https", "http"));
                intent.putExtra("shareImageURL", shareImageURL);
                intent.putExtra("title", shareTitelc);
                intent.putExtra("text", shareDesc);
                intent.putExtra("from", "setting");
                // Request code 0 is what onActivityResult checks before offering the QR share.
                startActivityForResult(intent, 0);
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the refresh ends in its failed state and a toast is shown.
                // Otherwise page one is reloaded, which also clears the sections.
                if (!NetUtils.isNetAvailable(NewsSpecialTopicActivity.this)) {
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(NewsSpecialTopicActivity.this, getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                } else {
                    initData(true);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only the no-network case is handled here; with a network, new pages come from
                // MyScrollChange reaching the bottom.
                if (!NetUtils.isNetAvailable(NewsSpecialTopicActivity.this)) {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    /**
     * isFirst1 true loads requestURL and replaces the page; false loads nextPageURL and appends to
     * it. pageURL keeps the page address so the failure and error callbacks can restore
     * nextPageURL.
     */
    private void initData(final boolean isFirst1) {
        String realURL  = "";
        if(isFirst1) {
            realURL = requestURL;
        } else {
            realURL = nextPageURL;
            nextPageURL = null;
        }
        final String pageURL = isFirst1 ? null : realURL;
        RestClient.builder()
                .url(realURL)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject dataJSON = new JSONObject(response);
                            // "0000" is the only result code treated as success; any other code
                            // shows resultMsg, ends the refresh, hides the spinner and returns. On
                            // a page load that leaves nextPageURL null, as set above.
                            if (dataJSON.optString("resultCode").equals("0000")) {
                                shareTitelc = dataJSON.optString("shareTitle");
                                shareImageURL = dataJSON.optString("shareImageURL");
                                shareURL = dataJSON.optString("shareURL");
                                shareDesc = dataJSON.optString("shareDesc");
                                imageUrl = dataJSON.optString("imageURL_top");
                                linkImageURL = dataJSON.optString("linkImageURL");
                                report_nodeId =dataJSON.optString("nodeId");
                                report_time = dataJSON.optString("systemTime");

                                // The title, banner, link image and description are set on first
                                // loads only, and only then is the old section list cleared.
                                if(isFirst1) {
                                    tv_title.setText(dataJSON.optString("name"));

                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        Glide.with(NewsSpecialTopicActivity.this)
                                                .load(imageUrl)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .placeholder(R.mipmap.news_img_list_loading)
                                                .error(R.mipmap.news_img_list_loading)
                                                .into(image);
                                    }

                                    if (!TextUtils.isEmpty(linkImageURL)) {
                                        mSpecialTopicIv.setVisibility(View.VISIBLE);
                                        Glide.with(NewsSpecialTopicActivity.this)
                                                .load(linkImageURL)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .placeholder(R.mipmap.news_img_list_loading)
                                                .error(R.mipmap.news_img_list_loading)
                                                .into(mSpecialTopicIv);
                                    }
                                    shortDesc.setText(dataJSON.optString("shortDesc"));

                                    mNewsList.clear();
                                }
                                // New sections are appended after any already shown. When the list
                                // is non-empty, both strips are rebuilt and the remembered tab is
                                // reselected in each.
                                Utility.addJSONArray2List(dataJSON.optJSONArray("classifyList"),mNewsList);
                                FrameWorkLogger.d("@@##","1234++++++++++"+String.valueOf(mNewsList));
                                if(mNewsList.size() > 0) {
                                    newsClassifyAdapter.notifyDataSetChanged();
                                    initTabColumn(mColumnHorizontalScrollView,mRadioGroupContent, mAllColumn);
                                    setCurrentTab(columnSelectIndex,mColumnHorizontalScrollView,mRadioGroupContent);

                                    initTabColumn(mRealColumnHorizontalScrollView,mRealRadioGroupContent, mRealAllColumn);
                                    setCurrentTab(columnSelectIndex,mRealColumnHorizontalScrollView,mRealRadioGroupContent);
                                }
                                // optString returns an empty string when the response has no
                                // nextPageURL.
                                nextPageURL = dataJSON.optString("nextPageURL");
                            } else {
                                Toast.makeText(NewsSpecialTopicActivity.this, dataJSON.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                mRefreshView.stopRefresh();
                                mCustomLoading.setVisibility(View.GONE);
                                mCustomLoading.stopLoading();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mRefreshView.stopRefresh();
                        mCustomLoading.setVisibility(View.GONE);
                        mCustomLoading.stopLoading();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Restoring the saved page URL lets the next bottom-reach retry the same
                        // page.
                        if (!isFirst1) {
                            nextPageURL = pageURL;
                        }
                        mRefreshView.stopRefresh();
                        mCustomLoading.setVisibility(View.GONE);
                        mCustomLoading.stopLoading();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (!isFirst1) {
                            nextPageURL = pageURL;
                        }
                        mRefreshView.stopRefresh();
                        mCustomLoading.setVisibility(View.GONE);
                        mCustomLoading.stopLoading();
                    }
                })
                .build()
                .post();
    }

    /**
     * Decodes the drawable resource and wraps it with the same Resources so the intrinsic size
     * reflects screen density. Returns {width, height}, or {0, 0} when res is null.
     */
    public static int[] computeWH (Resources res , int id) {
        int twh[] = {0 , 0};
        if(res==null){
            return twh;
        }
        Bitmap map=BitmapFactory.decodeResource(res, id);
        BitmapDrawable bd=new BitmapDrawable(res, map);
        twh[0]=bd.getIntrinsicWidth();
        twh[1]=bd.getIntrinsicHeight();
        FrameWorkLogger.d("@@##" ,"wh[0]+++" + twh[0] + "+++wh[1]+++" + twh[1]);
        return twh;

    }
    /***
     * 根据第一个可见的Item位置来设置类标
     *
     * @param firstVisibleItem 第一个可见的Item位置
     */
    private void resetColumnTab(int firstVisibleItem){
        // List position p past the header maps to tab p-1, so position 3 selects tab 2. At
        // position 0 the first tab is selected only while the pinned bar is showing.
        if(firstVisibleItem >= 1) {
            setCurrentTab(firstVisibleItem - 1,mColumnHorizontalScrollView,mRadioGroupContent);
            setCurrentTab(firstVisibleItem - 1,mRealColumnHorizontalScrollView,mRealRadioGroupContent);
        } else if(columns_top.getVisibility() == View.VISIBLE){
            setCurrentTab(firstVisibleItem,mColumnHorizontalScrollView,mRadioGroupContent);
            setCurrentTab(firstVisibleItem,mRealColumnHorizontalScrollView,mRealRadioGroupContent);
        }
    }

    /**
     * Target kept for the second pass when the requested position lies below the visible range.
     */
    private int   mToPosition;
    private boolean mShouldScroll;

    /**
     * Scrolls so the target item sits just under the 44dp pinned bar. A target above the visible
     * items uses smoothScrollToPosition. A visible target is scrolled by its top minus 44dp; with
     * top 500 px at density 3 that is 500 - 132 = 368 px. A target below the visible items is
     * first brought into view, then mShouldScroll makes the idle listener call this method again,
     * this time taking the visible case.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));//第一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));//最后一个可见位置
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top - dip2px(this,44));
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true; // 记录需要滚动的位置
        }
    }

    /**
     * Tracks the direction of the last scroll step so that paging fires only on an upward drag.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {

        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // 滚动停止后再次移动到目标位置
            if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mShouldScroll = false;
                smoothMoveToPosition(rv_news_list, mToPosition);
            }

            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // 判断是否滚动到底部,并且是向上滑动
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                    if (!NetUtils.isNetAvailable(NewsSpecialTopicActivity.this)) {
                        mRefreshView.setLoadComplete(true);
                        Toast.makeText(NewsSpecialTopicActivity.this, getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    } else {
                        mRefreshView.setLoadComplete(false);
                        initData(false);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if(layoutManager == null || columns_move == null) {
                return;
            }

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            FrameWorkLogger.d(TAG ,firstVisibleItem);

            // An item whose bottom is within 44dp of the top is hidden by the pinned bar, so the
            // next item decides the tab. At density 2 that threshold is 88 px, and a bottom of 80
            // px moves tabItem forward by one.
            View view = layoutManager.findViewByPosition(firstVisibleItem);
            if (view != null) {
                int h = view.getHeight();
                int p = view.getTop();
                int tabItem = firstVisibleItem;
                if (view.getBottom() <= dip2px(NewsSpecialTopicActivity.this, 44)) {
                    tabItem++;   // 该项只在顶部栏目条(columns_top)下方露出
                }

                FrameWorkLogger.d(TAG ,"flag == " + dip2px(NewsSpecialTopicActivity.this,100));
                // Both branches end in the same resetColumnTab call with tabItem.
                if (firstVisibleItem < recyclerView.getChildCount()) {
                    View viewOne = recyclerView.getChildAt(firstVisibleItem);
                    int flag = viewOne.getTop();

                    int offset = dip2px(NewsSpecialTopicActivity.this,44);
                    resetColumnTab(tabItem);
                } else {
                    resetColumnTab(tabItem);
                }
            }
            // Past position 1 the pinned bar always shows. Otherwise the scrolled distance is
            // taken as firstVisibleItem * h - top, and the bar shows once that reaches h - 44dp.
            // For a 600 px header at density 3, a top of -470 gives 470 ≥ 468, so the bar shows.
            if(firstVisibleItem >  1) {
                columns_top.setVisibility(View.VISIBLE);
            } else {
                View v = layoutManager.findViewByPosition(firstVisibleItem);
                if(v != null) {
                    int h = v.getHeight();
                    if (firstVisibleItem * h - v.getTop() >= h - dip2px(NewsSpecialTopicActivity.this,44)) {
                        columns_top.setVisibility(View.VISIBLE);
                    } else {
                        columns_top.setVisibility(View.GONE);
                    }
                }
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from the share screen opened with request 0 leads to the QR share. The
        // result is also passed to UMShareAPI so its share callbacks complete.
        if ((requestCode == 0) && (resultCode == 3)) {
            qrShare();
        }
        UMShareAPI.get(NewsSpecialTopicActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the same extras as the share button, minus "from", with the same https-to-http swap.
     */
    private void qrShare() {
        Intent intent = new Intent(this, ShareQRImageActivity.class);
        intent.putExtra("shareURL", shareURL.replaceAll("https", "http"));
        intent.putExtra("shareImageURL", shareImageURL);
        intent.putExtra("title", shareTitelc);
        intent.putExtra("text", shareDesc);
        startActivityForResult(intent, 0);
    }

    /**
     * Rounds dp times density to the nearest pixel.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Posts a usage counter with action code ca, the node id and the system time from the last
     * response, and the stored deviceId. All three callbacks are empty, so the outcome is ignored.
     */
    private void logRecord(int ca) {
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", "")
                .params("contId", "")
                .params("ca", String.valueOf(ca))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", report_nodeId)
                .params("ch_id", "")
                .params("disp_time", report_time)
                .params("cont_type", "")
                .params("vType", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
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
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 44dp at density
     * 2.75 gives 121.0 + 0.5, truncated to 121.
     */
    public static int dip2px(Context context , float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue*scale + 0.5f);
    }

    /**
     * Smooth scroller that lines the target item up with the start edge on both axes instead of
     * moving it the shortest distance.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }
}
