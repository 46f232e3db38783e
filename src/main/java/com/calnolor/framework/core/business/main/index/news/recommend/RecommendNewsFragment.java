/*
 * Shows a paged news list in a RecyclerView, with a banner of poster articles as its header that
 * advances on a timer. Pull-to-refresh requests the URL passed in the arguments, and load-more
 * requests the next-page URL from the last response; both go through the presenter, which hands
 * results back to showContent. showContent replaces or appends articles, rebuilds the banner on
 * refresh, and restarts the banner timer by calling setUserVisibleHint(true). The timer thread
 * posts messages to MyHandler, which moves the ViewPager; page changes come back through
 * onPageSelected to keep mAutoCurrIndex current. A scroll listener changes the drawer's ignored
 * touch area depending on whether the banner header is on screen.
 */
package com.calnolor.framework.core.business.main.index.news.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsAdapter;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsBannerAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.important.Listener.GuidePageChangeListener;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class RecommendNewsFragment extends
        BaseRecyclerFragment<CommonListBean, ImportNewsAdapter, RecommendNewsPresenter>
        implements RecommendNewsContract.View, GuidePageChangeListener.PageSelected {

    public static final String AREA_TYPE_DEFAULT = "0";
    public static final String REQUEST_SUCCESS_CODE = "0000";
    private static final String AREA_TYPE_ONE = "1";
    private static final String	MODE_TYPE_TWO = "2";
    private static final String TAG = "IndexAmberFragment";

    /**
     * Tells showContent whether to finish a refresh or a load-more; set at the start of refresh()
     * and loadMore().
     */
    private int mRefreshType = REFRESH;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Banner page the timer should move on from; each tick asks for this plus one, and
     * onPageSelected overwrites it with the page actually shown.
     */
    private int mAutoCurrIndex = 0;

    protected ImportNewsBannerAdapter mBannerAdapter;

    private int mMs = 0;

    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();

    protected CommonListBean mCommonListBean;
    private MyHandler mHandler;
    private static final int UPDATE_VIEWPAGER = 0;

    private View mBannerHeadView;
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;
    private TextView mChangeProvince;		//切换省份文字选择
    /**
     * Next-page URL from the last response; initUrl clears it once used, so a second load-more
     * before a new response finds no URL.
     */
    private String mNextPageURL = "";
    /**
     * True for a refresh, so showContent replaces the list and rebuilds the banner instead of
     * appending.
     */
    private boolean mIsFirst;
    private String mUrl = null;
    /**
     * A single daemon thread runs the banner timer; setUserVisibleHint replaces it, because a
     * shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());//轮播图定时器


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for a missing key, so absent arguments leave these fields
        // null, not empty.
        try {
            Bundle mBundle = getArguments();
            this.mModeType = (mBundle != null ? mBundle.getString("modeType") : "");
            this.mRequestURL = (mBundle != null ? mBundle.getString("requestURL") : "");
            this.mAreaType = (mBundle != null ? mBundle.getString("areaType") : "");
        } catch (Exception e) {
            // Only the area type gets a fallback if reading the arguments fails.
            this.mAreaType = AREA_TYPE_DEFAULT;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_news_fragment;
    }

    @Override
    protected RecommendNewsPresenter createPresenter() {
        return new RecommendNewsPresenter(this, getActivity());
    }

    @Override
    protected ImportNewsAdapter createAdapter() {
        return new ImportNewsAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // Without a network the refresh is finished as failed and the request is skipped, leaving
        // mRefreshType unchanged.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void loadMore() {
        // Set before the network check, so the type is LOAD_MORE even when the request is skipped.
        mRefreshType = LOAD_MORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(false);
        } else {
            mIsFirst = false;
            initUrl(false);
            mPresenter.refreshContent(mUrl);
        }
    }

    @Override
    protected void initViews() {
        int mBannerViewHeight;//banner的高度
        int mBannerViewWidth = 0;//banner的宽度

        super.initViews();
        mChangeProvince = findView(R.id.change_province);
        // Height of the banner image (width / 2.4) plus 90 dp. With a 1080 px screen at density 3,
        // that is 450 + 270 = 720 px. It is registered as the drawer's ignored area; onScrolled
        // later switches it between 0 and this value.
        CustomViewDragHelper.setmDrawLayoutInvalidArea((int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90));
        mBannerViewHeight = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        mBannerViewWidth = mScreenWidth;
        ViewGroup.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mBannerViewWidth, mBannerViewHeight);
        // setHeaderView inflates the banner layout into the list and returns the view, so the
        // views below are looked up inside it.
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(mLayoutParams);
        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);


        LinearLayout mIndicatorLayout = mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams temView = mIndicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams mRelativeLayoutParams = new RelativeLayout.LayoutParams(temView);
        // Places the indicator about 30 dp plus 10 px above the bottom of the banner image. At
        // 1080 px and density 3 that is 450 − 90 − 10 = 350 px from the top.
        mRelativeLayoutParams.setMargins(0, ((int) (mScreenWidth / 2.4)) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        mIndicatorLayout.setLayoutParams(mRelativeLayoutParams);

        if (isAreaTypeOne()) {
            // 地区入口时显示切换省份
            mChangeProvince.setVisibility(View.VISIBLE);
        } else {
            mChangeProvince.setVisibility(View.GONE);
        }

        // Created here so the banner timer has a handler to post to once content arrives.
        mHandler = new MyHandler(this);
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        boolean visible = isVisibleToUser;
        if (visible) {
            try {
                mModeType.equals("1");
                if (mModeType.equals("2")) {
                    mPosterListEntityList.size();
                }
                // Shut down the previous timer before scheduling a new one, so only one runs and
                // the 3-second countdown starts over.
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;
                // Runs on the timer thread every 3000 ms after a 3000 ms delay. It reads
                // mAutoCurrIndex there and passes the target page in arg1, leaving the page change
                // itself to the handler.
                mExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = UPDATE_VIEWPAGER;
                        message.arg1 = mAutoCurrIndex + 1;
                        mHandler.sendMessage(message);
                    }
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }
        } else {
            // Stops the banner from advancing while the fragment is not visible.
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread when the fragment is destroyed.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
    }

    private void initListener() {
        // The page listener calls back into onPageSelected, which keeps the timer's index in step
        // with manual swipes.
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        mRecyclerView.addOnScrollListener(new MyScrollChange());
    }

    @Override
    protected void loadData() {
        // Starts the first load through the refresh view's automatic refresh.
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean mData) {
        super.showContent(mData);
        this.mCommonListBean = mData;
        //刷新时更新banner数据与列表数据，加载更多时追加列表数据
        if (mIsFirst) {
            // On refresh both lists are emptied first; setDataToBanner then refills the poster
            // list from the same response.
            mPosterListEntityList.clear();
            mArticleListEntityList.clear();
            mArticleListEntityList.addAll(0, mCommonListBean.contList);
            setDataToBanner();
        } else {
            mArticleListEntityList.addAll(mCommonListBean.contList);
        }
        mAdapter.notifyDataSetChanged();
        // Saved for the next loadMore; initUrl clears it again when it is used.
        mNextPageURL = mCommonListBean.nextPageURL;
        //刷新或加载更多完成后回调
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // An empty or missing next-page URL ends load-more with true, as initUrl does when it
        // finds no URL.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        // Restarts the banner timer after every response, so the 3-second countdown begins again.
        setUserVisibleHint(true);
    }

    private void initUrl(boolean isRefresh) {
        // Refresh always goes back to the first-page URL from the arguments, and load-more uses
        // the URL from the previous response.
        this.mUrl = isRefresh ? mRequestURL : mNextPageURL;
        if (!isRefresh) {
            mNextPageURL = null;
        }
        if (this.mUrl == null || this.mUrl.length() == 0) {
            // With no URL, load-more is ended after 500 ms on the calling thread's looper, and no
            // version parameter is added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
            return;
        }
        //控制返回给服务器的版本
        if (this.mUrl.contains("?")) {
            this.mUrl += "&v=400";
        } else {
            this.mUrl += "?v=400";
        }
    }


    private void setDataToBanner() {
        // Adds to a list that showContent has just cleared, so the banner holds only the posters
        // of this response.
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        if (mPosterListEntityList != null & mPosterListEntityList.size() > 0) {
            //初始化BannerAdapter
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);
            //有轮播数据时添加轮播图头部，否则移除
            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);

        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }

    /**
     * Holds the fragment through a WeakReference so queued timer messages do not keep it in
     * memory; messages are ignored once it has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RecommendNewsFragment> softReference;

        public MyHandler(RecommendNewsFragment mFragment) {
            softReference = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommendNewsFragment mFragment = softReference.get();
            if (mFragment == null) {
                return;
            }
            if (msg.what == UPDATE_VIEWPAGER) {
                // Counts up at once; onPageSelected then sets the index to the page the ViewPager
                // actually selected.
                mFragment.mAutoCurrIndex++;
                // A non-zero target scrolls with animation, and page 0 is jumped to without
                // animation.
                if (msg.arg1 != 0) {
                    mFragment.mBannerViewPager.setCurrentItem(msg.arg1);
                } else {
                    mFragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                }
            }
        }
    }

    /**
     * MainActivity的左侧菜单，打开抽屉时不接受滑动事件
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Runs only when scrolling has stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                CustomViewDragHelper.setmIsDrawlayoutSwitch(false);
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // Reached when the last item is fully visible after a downward swipe. It only
                // warns about a missing network and does not start a load.
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                    if (!NetUtils.isNetAvailable(getContext())) {
                        Toast.makeText(getContext(), getResources().getString(R.string.request_network_check),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            ((ImportNewsAdapter) mAdapter).smooth(dy, dy);
            // A positive dy means the list moved toward its end; the idle check uses this to know
            // the end was reached by scrolling down.
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }


            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = manager.findFirstVisibleItemPosition();
            Log.e("onScrolled", "position == " + position);
            // Position 0 is the banner header. Once it is scrolled off, the drawer's ignored area
            // is cleared; while it is on screen, the area is the banner height again, the same
            // value initViews sets.
            if (position >= 1) {
                CustomViewDragHelper.setmDrawLayoutInvalidArea(0f);
            } else {
                CustomViewDragHelper.setmDrawLayoutInvalidArea((int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90));
            }
        }
    }

    private boolean isModeTypeTwo() {
        if (TextUtils.equals(mModeType, MODE_TYPE_TWO)) {
            return true;
        }
        return false;
    }

    private boolean isAreaTypeOne() {
        if (TextUtils.equals(mAreaType, AREA_TYPE_ONE)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the timer's next target one past the page shown, including after manual swipes.
        mAutoCurrIndex = position;
    }
}
