/*
 * A paged, pull-to-refresh message list with an auto-rotating banner header. Refresh and load-more
 * each build a URL and post a request through RestClient, and the parsed CommonListBean goes to
 * showContent. On a refresh, showContent resets the list and the banner; in every case it appends
 * the page's entries to the list shared with MessageOpenAdapter and saves the next-page URL. A
 * single-thread scheduler sends a tick every three seconds to a weakly held handler, which
 * advances the banner ViewPager, while the page listener keeps the current index in step.
 * mRefreshType and mIsFirst carry the request kind from the call that started the request to its
 * response callbacks.
 */
package com.valdedex.main.business.messageOpen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.main.business.messageOpen.adapter.MessageOpenAdapter;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsBannerAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.important.Listener.GuidePageChangeListener;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.net.RestClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class MessageFragment extends BaseRecyclerFragment<CommonListBean, MessageOpenAdapter, MessagePresenter> implements MessageContract.View, GuidePageChangeListener.PageSelected {


    private static final String TAG = "BusinessNewsFragment";
    /**
     * The message code that the banner timer sends to MyHandler.
     */
    private static final int UPDATE_VIEWPAGER = 0;
    private static final int REFRESH = 1;
    private static final String AREA_TYPE_ONE = "1";
    public static final String AREA_TYPE_DEFAULT = "0";
    private static final String MODE_TYPE_FOLLOW = "关注";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final int LOAD_MORE = 2;

    private View mBannerHeadView;
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;

    protected CommonListBean mCommonListBean;
    protected ImportNewsBannerAdapter mBannerAdapter;
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();

    /**
     * REFRESH or LOAD_MORE, set before each request. It decides which finish call finishLoading
     * and showContent make on the refresh view.
     */
    private int mRefreshType = REFRESH;
    /**
     * True for a refresh; it makes showContent clear both lists and rebuild the banner before
     * appending the new page.
     */
    private boolean mIsFirst;
    /**
     * Records whether mAdapter is the recycler's current adapter. showContent reattaches it only
     * on the first response or after an EmptyAdapter has replaced it.
     */
    private boolean mIsFirstSetAdapter;
    /**
     * The banner index, set by onPageSelected and incremented by MyHandler; each timer tick asks
     * for the page after it.
     */
    private int mAutoCurrIndex = 0;
    private int mType=0;
    private int mMs = 0;
    private MyHandler mHandler;
    /**
     * The next-page URL from the last response. initUrl consumes it and sets it to null, so a
     * second loadMore before the next response finds no URL and ends as complete.
     */
    private String mNextPageURL = "";
    private String mUrl = null;
    /**
     * A daemon single-thread scheduler for the banner timer. A shut-down executor cannot accept
     * new tasks, so setUserVisibleHint replaces it each time the fragment becomes visible.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    /**
     * The URL and type travel in the arguments, which initViews reads back; the type then reaches
     * MessageOpenAdapter to choose the row labels.
     */
    public static MessageFragment newInstance(String url,int type) {
        MessageFragment commonListFragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("requestUrl", url);
        args.putInt("type",type);
        commonListFragment.setArguments(args);
        return commonListFragment;
    }


    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this, getActivity());
    }

    @Override
    protected MessageOpenAdapter createAdapter() {
        return new MessageOpenAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // With no network, the pull is ended as failed and a toast is shown, and mRefreshType is
        // left as it was.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        // Setting this before the request tells showContent to replace the list rather than append
        // to it.
        mIsFirst = true;
        initUrl(true);
        refreshContent("/portal/resources/v1/publicMsg.jsp");
    }

    @Override
    protected void loadMore() {
        // This is set before the network check, so a later failure callback ends load-more rather
        // than refresh.
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            mIsFirst = false;
            initUrl(false);
            // An empty next-page URL means initUrl has already scheduled finishLoadMore(true),
            // which marks the list as complete, so no request is made.
            if (mUrl == null || mUrl.length() == 0) {
                return;
            }
            refreshContent(mUrl);
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The arguments must come from newInstance; without them getArguments() returns null and
        // this line throws.
        mRequestURL = getArguments().getString("requestUrl");
        mType = getArguments().getInt("type");
        mAdapter.setType(mType);
        int newsBannerWidth = mScreenWidth;
        // For example, a 1080-pixel-wide screen gives 1080 / 2.4 = 450 px, and 90 dp is added to
        // that for the banner head's height.
        int newsBannerHeight = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(newsBannerWidth, newsBannerHeight);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(bannerParams);

        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);

        LinearLayout indicatorLayout = (LinearLayout) mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams layoutParams = indicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
        // The indicator row sits 30 dp plus 10 px above the width / 2.4 mark; on a 1080-pixel
        // screen its top margin is 450 px minus 30 dp minus 10.
        params.setMargins(0, (int) (mScreenWidth / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        indicatorLayout.setLayoutParams(params);

        mHandler = new MyHandler(this);
        initListener();
    }

    /**
     * Posts to the URL and routes the outcome. A parsed bean goes to showContent. A null parse, a
     * parse exception, a failure or an error all end the spinner through finishLoading and leave
     * the list unchanged.
     */
    public void refreshContent(String url) {
        RestClient.builder()
                .url(url)
                .success(response -> {
                    try {
                        CommonListBean result = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        if (result == null) {
                            finishLoading();
                            return;
                        }
                        showContent(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishLoading();
                    }
                })
                .failure(() -> {
                    finishLoading();
                })
                .error((code, msg) -> {
                    finishLoading();
                })
                .build()
                .post();
    }

    /**
     * A refresh is finished as failed; load-more uses the finish call that takes no argument.
     */
    private void finishLoading() {
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh(false);
        } else {
            mRefreshView.finishLoadMore();
        }
    }

    private void initListener() {
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner timer along with the fragment, so no further ticks are scheduled.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the old scheduler is shut down and a fresh one
        // started, so only one timer runs. showContent also calls this with true after every
        // response, which restarts the three-second delay.
        if (isVisibleToUser) {
            try {
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;//设置轮播时间
                mExecutorService.scheduleAtFixedRate(() -> {
                    Message msg = new Message();
                    msg.what = UPDATE_VIEWPAGER;
                    // Asks for the page after the current one; for example, index 2 gives arg1 =
                    // 3. The scheduler thread only reads the index, and the handler does the view
                    // work.
                    msg.arg1 = mAutoCurrIndex + 1;
                    mHandler.sendMessage(msg);
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }

        } else {
            if (mExecutorService != null) {
                // While the fragment is hidden, the timer is stopped and the banner stops turning.
                mExecutorService.shutdown();
            }
        }
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean result) {
        super.showContent(result);
        mCommonListBean = result;
        // If the response is named MODE_TYPE_SUBSCRIBE or MODE_TYPE_FOLLOW and its contList is
        // empty, an EmptyAdapter (variant 1 or 2) is swapped in and mIsFirstSetAdapter is cleared,
        // so the next non-empty response puts mAdapter back.
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else if (!mIsFirstSetAdapter) {
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }
        // Only a refresh clears both lists and rebuilds the banner; load-more appends to what is
        // already there.
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }
        // The adapter holds this same list, so appending here and then notifying is what makes the
        // new rows appear.
        mArticleListEntityList.addAll(mCommonListBean.contentList);
        mAdapter.notifyDataSetChanged();
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();

        }
        // A missing next-page URL marks load-more as finished with no more data.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        // Restarts the banner timer, since the banner may now have new pages.
        setUserVisibleHint(true);
    }

    /**
     * Sets mUrl to the first page on refresh, or to the saved next page on load-more. It then
     * appends v=400 with ? or &, depending on whether the URL already has a query; for example,
     * list?p=2 becomes list?p=2&v=400.
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        if (null == mUrl || mUrl.length() == 0) {
            // An empty URL ends load-more as complete after 500 ms and leaves mUrl empty, so the
            // caller can test it and skip the request.
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }
        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }
    }

    private void setDataToBanner() {
        // Both lists were cleared just before this call, so the banner holds exactly this
        // response's posters.
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        boolean isBanner = mPosterListEntityList != null & (mPosterListEntityList.size() > 0);
        // With posters, the head view gets a new banner adapter and is set as the recycler's
        // header; with none, the header is removed.
        if (isBanner) {
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);
            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);
        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the timer's base index in step with manual swipes: after a swipe to page 4, the
        // next tick asks for page 5.
        mAutoCurrIndex = position;
    }

    /**
     * Handles banner ticks on the thread whose looper it was built with. It holds the fragment
     * through a WeakReference, so a pending message for a fragment that has been collected is
     * dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MessageFragment> softReference;

        public MyHandler(MessageFragment loadMoreBottomFragment) {
            softReference = new WeakReference<>(loadMoreBottomFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MessageFragment loadMoreBottomFragment = softReference.get();

            if (null == loadMoreBottomFragment) {
                return;
            }

            if (msg.what == UPDATE_VIEWPAGER) {
                // The index is advanced here as well as through onPageSelected when the pager
                // reports the new page.
                loadMoreBottomFragment.mAutoCurrIndex++;
                // Page 0 is set without animation; any other page is set with the default smooth
                // scroll.
                if (msg.arg1 != 0) {
                    loadMoreBottomFragment.mBannerViewPager.setCurrentItem(msg.arg1);
                } else {
                    loadMoreBottomFragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }
}
