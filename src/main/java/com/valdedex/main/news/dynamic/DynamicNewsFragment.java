/*
 * Shows a paged dynamic news list with an auto-rotating banner header. loadData, refresh and
 * loadMore set mRefreshType and mIsFirst, build the request URL in initUrl, and ask the presenter
 * to fetch it. The result comes back through showContent, which picks the adapter, resets the
 * lists on a first page, appends items, stores the next-page URL and restarts rotation. For
 * rotation, a one-thread daemon scheduler posts a message every 3000 ms to MyHandler, which
 * changes the ViewPager page. The scheduler is rebuilt whenever setUserVisibleHint(true) runs and
 * shut down when the fragment is hidden or destroyed.
 */
package com.valdedex.main.news.dynamic;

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
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.valdedex.main.news.dynamic.Adapter.DynamicNewsAdapter;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsBannerAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.important.Listener.GuidePageChangeListener;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class DynamicNewsFragment extends BaseRecyclerFragment<CommonListBean, DynamicNewsAdapter, DynamicNewsPresenter>
        implements DynamicNewsContract.View, GuidePageChangeListener.PageSelected {

    private static final String TAG = "BusinessNewsFragment";
    /**
     * 刷新
     */
    private static final int REFRESH = 1;
    /**
     * 加载更多
     */
    private static final int LOAD_MORE = 2;
    /**
     * Compared with the response name: when contList is empty, this constant selects EmptyAdapter
     * variant 1 and MODE_TYPE_FOLLOW selects variant 2.
     */
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final String MODE_TYPE_FOLLOW = "关注";
    //banner标题
    private TextView mBannerTextView;

    private ViewPager mBannerViewPager;
    /**
     * 指示器
     */
    private LinearLayout mIndicator;
    private static final String AREA_TYPE_ONE = "1";
    public static final String AREA_TYPE_DEFAULT = "0";

    private static final int UPDATE_VIEWPAGER = 0;  //定义Viewpager消息


    /**
     * onPageSelected sets this on every page change, and the handler increments it. The timer task
     * asks for this index plus one.
     */
    private int mAutoCurrIndex = 0;  //当前页面下标
    private int mMs = 0;  //轮播毫秒数
    /**
     * Replaced rather than restarted, because a ScheduledThreadPoolExecutor that has been shut
     * down rejects new tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
    private MyHandler mHandler;


    /**
     * The adapter built in createAdapter uses this list, so this class only changes it in place
     * with clear and addAll; notifyDataSetChanged then redraws it.
     */
    protected List<CommonListBean.DynamicChannelEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    protected ImportNewsBannerAdapter mBannerAdapter;
    protected CommonListBean mCommonListBean;
    private View mBannerHeadView;
    /**
     * 刷新状态 默认：先刷新
     */
    private int mRefreshType = REFRESH;
    /**
     * 是否是第一次请求数据
     */
    private boolean mIsFirst;

    /**
     * True while mAdapter is installed on the recycler view. An EmptyAdapter sets it to false, so
     * the next non-empty response installs mAdapter again, and only once.
     */
    private boolean mIsFirstSetAdapter;

    /**
     * Holds the next page's address from the last response. initUrl clears it when it is used, so
     * a second loadMore that runs before the reply finds nothing to request.
     */
    private String mNextPageURL = "";
    private String mUrl = null;


    /**
     * initViews reads the URL back into mRequestURL, and every first-page request uses it.
     */
    public static DynamicNewsFragment newInstance(String url) {
        DynamicNewsFragment dynamicNewsFragment = new DynamicNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", url);
        dynamicNewsFragment.setArguments(bundle);

        return dynamicNewsFragment;
    }

    @Override
    protected DynamicNewsPresenter createPresenter() {
        return new DynamicNewsPresenter(DynamicNewsFragment.this, getActivity());
    }

    @Override
    protected DynamicNewsAdapter createAdapter() {
        return new DynamicNewsAdapter(activity, mArticleListEntityList);
    }


    /**
     * With no network, the refresh is ended as failed, a toast is shown and no request is sent.
     * Otherwise this does the same as loadData.
     */
    @Override
    protected void refresh() {
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(mUrl);

    }

    @Override
    protected void loadMore() {
        // This is set before the network check, so a later showContent ends load-more even if the
        // request started elsewhere.
        mRefreshType = LOAD_MORE;

        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(false);
        } else {
            // 加载更多时加载下一页地址
            mIsFirst = false;
            initUrl(false);
            // initUrl leaves mUrl empty when there is no next page. It has then already scheduled
            // finishLoadMore(true), so no request is sent.
            if (mUrl != null && mUrl.length() > 0) {
                mPresenter.refreshContent(mUrl);
            }
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

        mRequestURL = getArguments().getString("requestUrl");
        // 轮播图片的宽度
        int screenWidth = mScreenWidth;
        // 轮播图片的高度
        int viewpagerHeight = (int) (screenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        // 布局
        LinearLayout.LayoutParams viewpagerParams = new LinearLayout.LayoutParams(screenWidth, viewpagerHeight);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(viewpagerParams);

        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);
        LinearLayout ll_guide_parent = (LinearLayout) mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams pa = ll_guide_parent.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pa);
        // Sets the indicator row's top margin to width / 2.4 − 30dp − 10 px, which puts it near
        // the image's lower edge. On a 1080 px screen that is 450 − 30dp − 10 px.
        layoutParams.setMargins(0, (int) (screenWidth / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        ll_guide_parent.setLayoutParams(layoutParams);
        // Built in initViews, so the Handler binds to the calling thread's Looper and changes the
        // ViewPager on that thread.
        mHandler = new MyHandler(this);
        initListener();
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnablePureScrollMode(false);
    }


    /**
     * 初始化监听事件
     */
    private void initListener() {
        // 轮播事件监听
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // 重建轮播定时任务
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder()
                        .namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;
                mExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // The task only posts a message; the page change itself runs in MyHandler.
                        // arg1 is the target page, one past the current index: on page 2 it asks
                        // for page 3.
                        Message message = new Message();
                        message.what = UPDATE_VIEWPAGER;
                        message.arg1 = mAutoCurrIndex + 1;
                        mHandler.sendMessage(message);
                    }
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }
        } else {
            // A hidden fragment stops rotation. Setting it visible again builds a new scheduler.
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        }
    }


    @Override
    protected void loadData() {
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(mUrl);
    }


    @Override
    public void showContent(CommonListBean commonListBean) {
        super.showContent(commonListBean);
        mCommonListBean = commonListBean;
        // An empty contList in the subscribe or follow channel shows the matching EmptyAdapter and
        // marks mAdapter as not installed.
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

        //首次加载
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }

        // Items are appended, so each load-more page piles up after the first page.
        mArticleListEntityList.addAll(mCommonListBean.dynamicChannel);
        mAdapter.notifyDataSetChanged();

        mNextPageURL = mCommonListBean.nextPageURL;
        if (REFRESH == mRefreshType) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }

        // With no next-page URL, load-more is ended so that further scrolling requests nothing.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        // 重新轮播
        setUserVisibleHint(true);
    }

    /**
     * On refresh this uses the first-page URL. Otherwise it uses the stored next-page URL and
     * clears it. It then adds v=400 with "?" or "&", depending on whether a query string is there:
     * "a/list" becomes "a/list?v=400" and "a/list?p=2" becomes "a/list?p=2&v=400". A null or empty
     * URL is left unchanged, and load-more is ended 500 ms later.
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        if (mUrl == null || mUrl.length() == 0) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
            return;
        } else if (mUrl.contains("?")) {
            mUrl = mUrl + "&v=400";
        } else {
            mUrl = mUrl + "?v=400";
        }
    }


    /**
     * Builds a new banner adapter and attaches the header only when posters exist. Otherwise it
     * passes a null header to the adapter.
     */
    private void setDataToBanner() {
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        if (mPosterListEntityList != null & mPosterListEntityList.size() > 0) {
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
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }


    /**
     * Keeps the index in step with manual swipes, so the next auto-advance continues from the page
     * the user chose.
     */
    @Override
    public void onPageSelected(int position) {
        mAutoCurrIndex = position;
    }

    /**
     * Stops the timer and drops queued rotation messages, so no page change runs after
     * destruction.
     */
    @Override
    public void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_VIEWPAGER);
        }
        super.onDestroy();
    }


    /**
     * Holds the fragment through a WeakReference so that queued messages do not keep a destroyed
     * fragment in memory. If the fragment has been collected, a message does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DynamicNewsFragment> softReference;

        public MyHandler(DynamicNewsFragment fragment) {

            softReference = new WeakReference<DynamicNewsFragment>(fragment);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DynamicNewsFragment fragment = softReference.get();
            if (fragment == null) {
                return;
            } else {
                switch (msg.what) {
                    case UPDATE_VIEWPAGER:  //处理轮播消息
                        fragment.mAutoCurrIndex++;
                        // A target of 0 jumps without animation; any other target animates.
                        if (msg.arg1 != 0) {
                            fragment.mBannerViewPager.setCurrentItem(msg.arg1);  //切换当前显示的图片
                        } else {
                            fragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                        }

                        break;

                    default:
                        break;
                }
            }
        }

    }
}
