/*
 * News list page with a poster banner header that advances on a timer. Refresh and load-more both
 * build a URL in initUrl and call the presenter. showContent receives each page: it swaps in an
 * empty-state adapter for empty subscribe or follow columns, clears the lists and rebuilds the
 * banner on refresh, appends the articles and stores nextPageURL for the next load-more. While the
 * page is visible, a single-thread scheduler posts a message every three seconds, and the weakly
 * held MyHandler moves the ViewPager. mAutoCurrIndex follows both the timer ticks and user swipes.
 */
package com.valdedex.main.news.common;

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
import com.valdedex.main.news.common.adapter.LinGangNewsAdapter;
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

public class LinGangNewsFragment extends BaseRecyclerFragment<CommonListBean, LinGangNewsAdapter, LinGangNewsPresenter>
        implements LinGangNewsContract.View,
        GuidePageChangeListener.PageSelected {

    /**************************************** 全局常量 *****************************************/
    // 交互常量
    private static final String TAG = "LinGangNewsFragment";
    /**
     * Column names compared with CommonListBean.name in showContent to choose which empty-state
     * adapter kind to show.
     */
    private static final String MODE_TYPE_FOLLOW = "关注";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    // 请求刷新
    private static final int REFRESH = 1;
    // 请求加载更多
    private static final int LOAD_MORE = 2;
    // 导购页定时切换
    private static final int UPDATE_VIEWPAGER = 0;

    /**
     * 全局变量定义
     */
    // 展示轮播图适配器
    protected ImportNewsBannerAdapter mBannerAdapter;
    // 是否是第一次加载
    private boolean mIsFirst;
    // 标记，避免已设置适配器，还重复设置
    private boolean mIsFirstSetAdapter;
    /**
     * This is the same list object passed to the adapter in createAdapter, so it is cleared and
     * appended in place and then announced with notifyDataSetChanged.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    /**
     * Source list for the banner; it is emptied and refilled from posterList on every refresh.
     */
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    // 对应的头部View
    private View mBannerHeadView;

    // 上拉/刷新标示，1：刷新，2：上拉加载更多，进行区分
    private int mRefreshType = REFRESH;
    // 引导页当前播放页索引
    private int mAutoCurrIndex = 0;
    /**
     * Created in initViews. It receives the UPDATE_VIEWPAGER ticks from the scheduler thread.
     */
    private MyHandler mHandler;
    /**
     * Replaced by a new executor each time the page becomes visible, because a shut-down executor
     * rejects new tasks. The daemon thread does not keep the process alive.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
    /**
     * Period and first delay of the banner timer in ms. It is 0 until the page first becomes
     * visible and 3000 after that.
     */
    private int mMs = 0;
    // 标记新闻列表加载更多的URL路径
    private String mNextPageURL = "";
    // 发起请求的路径
    private String mUrl = null;
    //  栏目接口数据保存为字段供其他方法使用
    protected CommonListBean mCommonListBean;
    /**
     * 导购页Banner相关
     */
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;

    /**
     * 静态方法
     */
    public static LinGangNewsFragment newInstance(String requestUrl) {

        // requestUrl is read back in initViews as the first-page address that every refresh starts
        // from.
        LinGangNewsFragment fragment = new LinGangNewsFragment();
        Bundle args = new Bundle();
        args.putString("requestUrl", requestUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 继承基类需要实现的方法
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }

    @Override
    protected LinGangNewsPresenter createPresenter() {
        return new LinGangNewsPresenter(this,getActivity());
    }

    @Override
    protected LinGangNewsAdapter createAdapter() {
        // The adapter shares mArticleListEntityList, so changing that list and calling
        // notifyDataSetChanged is enough to update the rows.
        return new LinGangNewsAdapter(activity,mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // 1、若当前无网络
        if (!NetUtils.isNetAvailable(getActivity())) {
            // When offline, the spinner stops as failed, a toast appears and no request is sent,
            // so the list keeps its old data.
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        // 刷新类型初始化
        mRefreshType = REFRESH;
        // mIsFirst tells showContent to clear both lists and rebuild the banner when this page
        // arrives.
        mIsFirst = true;
        // 请求地址 true表示刷新
        initUrl(true);
        // The presenter receives the address with the v=400 parameter added by initUrl.
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void loadMore() {
        // 刷新类型初始化
        mRefreshType = LOAD_MORE;
        // mRefreshType is already LOAD_MORE here, even when the network check stops the request.
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(false);
            return;
        }
        // With mIsFirst false, showContent appends the next page instead of replacing the list.
        mIsFirst = false;
        // 加载更多调用方法，false表示加载更多
        initUrl(false);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 获取请求地址
        Bundle bundle = getArguments();

        // mRequestURL is the first-page address that initUrl uses on every refresh.
        mRequestURL = bundle.getString("requestUrl");
        // 独立计算Banner高度
        int bannerWidth = mScreenWidth;
        // 宽高比为2.4
        int bannerHeight = (int) (bannerWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        LinearLayout.LayoutParams bannerLinearParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        // Registers the news_banner layout as the adapter header and returns the header view.
        // setDataToBanner later passes this same view back in, or passes null to remove it.
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);

        mBannerHeadView.setLayoutParams(bannerLinearParams);
        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);
        // 动态计算设置指示器位置
        LinearLayout indicatorLayout = (LinearLayout) mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams lp = indicatorLayout.getLayoutParams();
        // Copying the existing params keeps their width and height while producing RelativeLayout
        // params, which setMargins can act on.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(lp);
        // 微调-10
        relativeParams.setMargins(0, (int) (bannerWidth / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        indicatorLayout.setLayoutParams(relativeParams);

        // 初始化Handler
        mHandler = new MyHandler(this);

        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 初始化Banner监听
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * 实现自动切换View功能
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Shutting down the old executor cancels its repeating task, because periodic tasks do
            // not continue after shutdown by default. Only one timer therefore runs once the new
            // one is scheduled.
            try {
                // 先关闭，再开启
                mExecutorService.shutdown();
                // 重新生成线程池
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;
                // First tick after mMs, then every mMs. The task runs on the pool thread and only
                // posts a message; arg1 carries the next page index, so current page 2 requests
                // page 3.
                mExecutorService.scheduleAtFixedRate(() -> {
                    // 每3秒切换一次
                    Message msg = new Message();
                    msg.what = UPDATE_VIEWPAGER;
                    msg.arg1 = mAutoCurrIndex + 1;
                    mHandler.sendMessage(msg);
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {

            }
        } else {
            // 如果当前已有定时任务存在，则取消
            if(mExecutorService != null){
                // Hiding the page stops the timer; a new executor is built on the next visible
                // hint.
                mExecutorService.shutdown();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时关闭定时任务并移除未处理消息
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        if (mHandler != null) {
            // A null token removes every pending message and callback, so no queued
            // UPDATE_VIEWPAGER reaches the handler after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void loadData() {
        // The first load is started by triggering the refresh layout instead of by calling the
        // presenter directly.
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean commonListBean) {

        super.showContent(commonListBean);
        mCommonListBean = commonListBean;

        // 当命中订阅或关注，切请求体为空，则直接给出没有更多了
        if(MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)){
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            // 置为空 表明还没有设置DefaultAdapter
            mIsFirstSetAdapter = false;
        }else if(MODE_TYPE_FOLLOW.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)){
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            // 置为空 表明还没有设置DefaultAdapter
            mIsFirstSetAdapter = false;
            // 正常情况
        }else{
            // 避免重复设置，导致RecyclerView刷新时重新计算高度，显示第一页
            if (!mIsFirstSetAdapter){
                mIsFirstSetAdapter = true;
                mRecyclerView.setAdapter(mAdapter);
            }
        }

        // 刷新时先清空列表
        if(mIsFirst){
            // 先清空，再加入
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            // 初始化Banner数据
            setDataToBanner();
        }

        mArticleListEntityList.addAll(mCommonListBean.contList);
        mAdapter.notifyDataSetChanged();
        // 保存当前页的下一页路径，当执行上拉加载更多的时候，使用该请求路径加载数据
        mNextPageURL = mCommonListBean.nextPageURL;
        // 刷新成功
        if (mRefreshType == REFRESH) {
            // mRefreshType decides which of the two indicators is closed, because refresh and
            // load-more share this callback.
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // 判断上拉加载更多标示是否为底，完成后续判断
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        // 退出重进刷新无效，原因在于进入的时候，Fragment此时是可见的，但是数据请求没完成；退出后，请求完成，但此时Fragment关闭，切走状态，手动执行状态
        setUserVisibleHint(true);

    }

    /**
     * 初始化URL
     *
     * @param isRefresh true表示 刷新请求 false表示 加载更多请求
     */
    private void initUrl(boolean isRefresh) {
        // 第一次请求，则使用公用的内容请求地址
        if (isRefresh) {
            // Refresh always starts from mRequestURL. Load-more takes mNextPageURL and clears it,
            // so a second load-more sent before the reply arrives finds no URL.
            mUrl = mRequestURL;
            // 第二次，加载下一页使用上一次返回的nextPageURL进行加载
        } else {
            mUrl = mNextPageURL;
            // 清空之前的路线
            mNextPageURL = null;
        }
        // 若当前到底了
        if (mUrl != null && mUrl.length() != 0) {
                // Adds v=400 with the right separator: "a/list.jsp" becomes "a/list.jsp?v=400",
                // and "a/list.jsp?p=2" becomes "a/list.jsp?p=2&v=400".
                if (mUrl.contains("?")) {
                    mUrl += "&v=400";
                } else {
                    mUrl += "?v=400";
                }
            }else {
            // 由于到底的数据返回太快了，此处添加定时器，延迟调用finishLoadMore
            new Handler().postDelayed(() -> {
                mRefreshView.finishLoadMore(true);
            }, 500);
        }
    }

    /**
     * 设置Banner数据
     */
    private void setDataToBanner() {
        // posterList is appended to a list that showContent emptied just before, so the list holds
        // only this refresh's posters.
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        boolean flag = (mPosterListEntityList != null & mPosterListEntityList.size() > 0);
        // With posters, a new banner adapter is bound to the ViewPager, indicator and caption, and
        // the header is attached. With none, the header is removed from the list.
        if (flag) {
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);
            // 对应设置RecyclerView头
            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);
        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }

    /**
     * 当页面跳转的时候，记录当前导购页下的页码
     *
     * @param guidePosition
     */
    @Override
    public void onPageSelected(int guidePosition) {

        // This is also the base the timer adds one to, so a swipe to page 4 makes the next tick
        // ask for page 5.
        mAutoCurrIndex = guidePosition;
    }

    /**
     * 定时切换View弱引用Handler
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed fragment reachable.
         */
        private WeakReference<LinGangNewsFragment> softReference;

        public MyHandler(LinGangNewsFragment guideFragment) {

            softReference = new WeakReference<LinGangNewsFragment>(guideFragment);

        }

        // 处理消息
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            LinGangNewsFragment guideFragment = (LinGangNewsFragment) softReference.get();
            // 弱引用Fragment为空，则直接返回
            if (guideFragment == null) {
                // The fragment has been collected, so the tick is dropped.
                return;
            }
            if (msg.what == UPDATE_VIEWPAGER) {
                // Moves the index ahead to match the requested page; the onPageSelected call that
                // setCurrentItem triggers sets it again to the page actually shown.
                guideFragment.mAutoCurrIndex++;
                if (msg.arg1 != 0) {
                    guideFragment.mBannerViewPager.setCurrentItem(msg.arg1);
                } else {
                    // 去除界面切换的抖动处理
                    guideFragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                }
            }
        }
    }
}
