/*
 * Shows a paged news list with an auto-rotating banner header for the column URL passed to
 * newInstance. refresh and loadMore choose a URL through initUrl and pass it to the presenter,
 * which answers in showContent. showContent picks an empty-state adapter or the list adapter,
 * resets the lists and banner on refresh, appends the new articles and stores the next-page URL. A
 * single-thread scheduler sends a tick every 3 seconds to MyHandler, which moves the banner
 * forward, and onPageSelected keeps the tick index in step with manual swipes. The timer restarts
 * when the fragment becomes visible or content arrives, and it stops when the fragment is hidden
 * or destroyed.
 */
package com.valdedex.main.linGang.policy;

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
import com.valdedex.main.business.adapter.BusinessNewsAdapter;
import com.valdedex.main.business.fragment.BusinessNewsContract;
import com.valdedex.main.business.fragment.BusinessNewsPresenter;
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

public class BusinessNewsFragment extends BaseRecyclerFragment<CommonListBean, BusinessNewsAdapter, BusinessNewsPresenter> implements BusinessNewsContract.View, GuidePageChangeListener.PageSelected {

    /**
     * Backs the list adapter, since the same list object is given to BusinessNewsAdapter, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    private static final String TAG = "BusinessNewsFragment";
    private static final int UPDATE_VIEWPAGER = 0;
    private LinearLayout mIndicator;
    /**
     * True while mAdapter is attached to the RecyclerView; cleared when an EmptyAdapter is swapped
     * in, so the next non-empty response attaches mAdapter again.
     */
    private boolean mIsFirstSetAdapter;
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final String MODE_TYPE_FOLLOW = "关注";
    public static final String AREA_TYPE_DEFAULT = "0";
    private static final String AREA_TYPE_ONE = "1";
    //头部轮播图
    private ViewPager mBannerViewPager;
    private TextView mBannerTextView;
    private View mBannerHeadView;
    protected ImportNewsBannerAdapter mBannerAdapter;
    //刷新标记 true为第一次请求数据
    private boolean mIsFirst;

    private static final int REFRESH = 1;

    private static final int LOAD_MORE = 2;
    //刷新位置1为重新加载刷新位置标记2为加载更多刷新标记
    private int mRefreshType = REFRESH;
    private MyHandler mHandler;
    /**
     * Banner page the next timer tick starts from; each tick targets mAutoCurrIndex + 1.
     */
    private int mAutoCurrIndex = 0;
    private int mMs = 0;
    private String mNextPageURL = "";
    /**
     * A fresh executor is created in each setUserVisibleHint(true), because an executor that has
     * been shut down rejects new tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    public static BusinessNewsFragment newInstance(String requestURL) {
        BusinessNewsFragment fragment = new BusinessNewsFragment();
        Bundle args = new Bundle();
        args.putString("requestUrl", requestURL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }

    @Override
    protected BusinessNewsPresenter createPresenter() {
        return new BusinessNewsPresenter(this, getActivity());
    }

    @Override
    protected BusinessNewsAdapter createAdapter() {
        BusinessNewsAdapter adapter = new BusinessNewsAdapter(activity, mArticleListEntityList
                , 1);

        return adapter;
    }

    @Override
    protected void refresh() {
        // Without network the refresh is ended as failed and no request is sent, so the list keeps
        // its current items.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        // Makes showContent clear both lists and rebuild the banner before it appends.
        mIsFirst = true;
        //刷新用原始请求
        initUrl(true);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void loadMore() {

        mRefreshType = LOAD_MORE;
        if (!NetUtils.isNetAvailable(getContext())){
            mRefreshView.finishLoadMore(false);
            return;
        }
        //加载使用下一页路径
        mIsFirst = false;
        initUrl(false);
        // initUrl leaves mUrl empty when there is no next page and schedules finishLoadMore(true),
        // so no request is made.
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRequestURL = getArguments().getString("requestUrl");
        //设置头部文件的大小
        int height = (int) ((mScreenWidth) / 2.4) + DisplayUtils.dip2px(getContext(), 90);

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mScreenWidth, height);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(mLayoutParams);
        mBannerViewPager = mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = mBannerHeadView.findViewById(R.id.tv_banner_text);

        LinearLayout bannerIndicatorLayout = mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams layoutParams = bannerIndicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(layoutParams);
        // Top margin is the image height minus 30dp minus 10px; at 1080px wide that is 450 -
        // dip2px(30) - 10.
        relaParams.setMargins(0,(int) ((mScreenWidth) / 2.4) - (DisplayUtils.dip2px(getContext(), 30))-10,0,0);

        bannerIndicatorLayout.setLayoutParams(relaParams);

        // The handler is bound to the looper of the thread running initViews, so pager changes
        // happen there and not on the scheduler thread.
        mHandler = new MyHandler(this);
        initListener();
    }

    private void initListener() {
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Holds the fragment only weakly, so queued ticks do not keep it alive; a tick that arrives
     * after it is collected is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<BusinessNewsFragment> softReference;

        public MyHandler(BusinessNewsFragment fragment) {
            super();
            softReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BusinessNewsFragment fragment = softReference.get();
            if (null == fragment) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIEWPAGER:
                    // Example: with mAutoCurrIndex 2 the tick carries arg1 3, this line sets the
                    // index to 3 and the pager moves to page 3, then onPageSelected(3) stores the
                    // same value.
                    fragment.mAutoCurrIndex++;
                    // A target of 0 is applied without animation; any other page is scrolled to
                    // with animation.
                    if (msg.arg1 != 0) {
                        fragment.mBannerViewPager.setCurrentItem(msg.arg1);
                    } else {
                        fragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // Any running timer is shut down first, so repeated calls leave only one source of
                // ticks.
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;
                // The first tick comes after 3000ms and then every 3000ms; the task only posts a
                // message and leaves the view work to mHandler.
                mExecutorService.scheduleAtFixedRate(() -> {
                    Message message = new Message();
                    message.what = UPDATE_VIEWPAGER;
                    message.arg1 = mAutoCurrIndex + 1;
                    mHandler.sendMessage(message);
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }
        } else {
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        }
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    protected CommonListBean mCommonListBean;

    @Override
    public void showContent(CommonListBean commonListBean) {
        super.showContent(commonListBean);
        mCommonListBean = commonListBean;
        //订阅模块为空展示
        if(MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name)&& EmptyUtils.isEmpty(mCommonListBean.relationArticle)){
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(),1));
            mIsFirstSetAdapter = false;
        }else if(MODE_TYPE_FOLLOW.equals(mCommonListBean.name)&& EmptyUtils.isEmpty(mCommonListBean.relationArticle)){
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(),2));
            mIsFirstSetAdapter = false;
        }else if(!mIsFirstSetAdapter){
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mIsFirst) {
            //刷新时清空list
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }

        // Appended after the clear, so a refresh shows only the new page while load-more extends
        // the list.
        mArticleListEntityList.addAll(mCommonListBean.contList);
        mAdapter.notifyDataSetChanged();

        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        setUserVisibleHint(true);
    }

    private String mUrl = null;

    /**
     * 下拉刷新使用初次请求的路径
     * 加载更多使用nextPage数据
     *
     * @param isRefresh 是否是刷新请求
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            // Cleared as soon as it is taken, so a second load-more before the next response finds
            // no URL instead of requesting the same page again.
            mNextPageURL = null;//防止此页无数据仍然调用
        }
        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }
        // Example: "/a.jsp" becomes "/a.jsp?v=400" and "/a.jsp?p=2" becomes "/a.jsp?p=2&v=400".
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&v=400";
        } else {
            mUrl = mUrl + "?v=400";
        }
    }

    private void setDataToBanner() {
        // showContent cleared this list just before, so it holds only this response's posters.
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        // True only when there are posters; with none, the header is removed by passing null.
        boolean bannerIsEmpty = mPosterListEntityList != null;
        bannerIsEmpty &= mPosterListEntityList.size() > 0;
        if (bannerIsEmpty) {
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            //轮播内容加上提示小圆点和主标题
            mIndicator.setVisibility(View.VISIBLE);
            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);
        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Keeps the timer in step with manual swipes, so the next tick goes to the page after the
        // one the user chose.
        mAutoCurrIndex = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            // shutdownNow stops future ticks, and removeCallbacksAndMessages drops ticks already
            // queued on the handler.
            mExecutorService.shutdownNow();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
