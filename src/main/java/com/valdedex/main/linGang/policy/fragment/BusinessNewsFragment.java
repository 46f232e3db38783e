/*
 * Shows a paged, pull-to-refresh article list with an auto-rotating banner above it. refresh and
 * loadMore record which kind of load is running and build the URL in initUrl, then ask the
 * presenter for content. showContent then picks the adapter, clears the lists and rebuilds the
 * banner on a refresh, and appends the articles. It also stores the next-page URL and closes the
 * refresh or load-more state. The banner timer is a one-thread scheduled executor that, every 3000
 * ms, posts a message to a weakly held Handler, which moves the ViewPager on the Handler's thread.
 * The timer is restarted when the fragment becomes visible, shut down when it is hidden, and shut
 * down hard on destroy.
 */
package com.valdedex.main.linGang.policy.fragment;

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
import com.valdedex.main.linGang.policy.adapter.PolicyListAdapter;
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

/**
 * 频道二级页
 */
public class BusinessNewsFragment extends BaseRecyclerFragment<CommonListBean, PolicyListAdapter, PolicyPresenter> implements IPolicyContract.View, GuidePageChangeListener.PageSelected {
    protected ImportNewsBannerAdapter mBannerAdapter;
    private static final String TAG = "BusinessNewsFragment";
    /**
     * This holds the last response, which showContent and setDataToBanner read from.
     */
    protected CommonListBean mCommonListBean;
    /**
     * This list is shared with mAdapter, so changes made here followed by notifyDataSetChanged
     * update the rows.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    /**
     * These two names are compared with the response's name to choose the empty-state placeholder.
     */
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final String MODE_TYPE_FOLLOW = "关注";
    /**
     * It is true only for a pull-to-refresh, and it tells showContent to clear the old data before
     * appending.
     */
    private boolean mIsFirst;
    /**
     * This tracks whether mAdapter is the RecyclerView's adapter, so it is set only once and not
     * on every page load.
     */
    private boolean mIsFirstSetAdapter;
    /**
     * REFRESH and LOAD_MORE decide whether showContent closes the header refresh or the footer
     * load-more.
     */
    private int mRefreshType = REFRESH;
    private static final int REFRESH = 0x01;
    private static final String AREA_TYPE_ONE = "1";
    public static final String AREA_TYPE_DEFAULT = "0";
    /**
     * This is the message code the Handler handles to advance the banner.
     */
    private static final int UPDATE_VIEWPAGER = 0x00;
    private static final int LOAD_MORE = 2;

    //首图
    private View mBannerHeadView;
    private LinearLayout mIndicator;
    private ViewPager mBannerViewPager;
    private TextView mBannerTextView;
    //轮播条索引
    private int mAutoCurrIndex = 0;
    //轮播间隔毫秒数
    private int mMs = 0;
    private MyHandler mHandler;
    private String mTitle;
    //轮播定时器
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    /**
     * Both values go into the arguments bundle and are read back in initViews.
     */
    public static BusinessNewsFragment newInstance(String requestUrl, String title) {
        BusinessNewsFragment fragment = new BusinessNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", requestUrl);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    //使用弱引用持有Fragment，避免Handler造成泄漏
    private static class MyHandler extends Handler {

        /**
         * The Handler holds the fragment only weakly, so a queued message never keeps a destroyed
         * fragment alive.
         */
        private WeakReference<BusinessNewsFragment> softReference;

        public MyHandler(BusinessNewsFragment mActivity) {
            softReference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BusinessNewsFragment mFragment = softReference.get();
            // If the fragment has been collected, the message is dropped.
            if (mFragment == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIEWPAGER:
                    mFragment.mAutoCurrIndex++;
                    if (msg.arg1 != 0) {
                        mFragment.mBannerViewPager.setCurrentItem(msg.arg1);
                    } else {
                        mFragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /*-----------生命周期----------*/

    @Override
    protected PolicyPresenter createPresenter() {
        return new PolicyPresenter(this,getActivity());
    }

    @Override
    protected PolicyListAdapter createAdapter() {
        // The adapter gets the same list instance that showContent fills.
        return new PolicyListAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // When offline, the refresh spinner is closed as failed and a toast is shown, with no
        // change to the URL or the load state.
        if (!NetUtils.isNetAvailable(getActivity())) {
            //下拉刷新控件结束刷新
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        // The type and first-load flag are set before the request because showContent reads them
        // when the data arrives.
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void loadMore() {
            /*加载更多*/
        mRefreshType = LOAD_MORE;
        // Load-more fetches mNextPageURL; when offline, only the footer is closed as failed.
        if (NetUtils.isNetAvailable(getContext())) {
            mIsFirst = false;
            initUrl(false);
            mPresenter.refreshContent(mUrl);
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These arguments come from newInstance; without them getArguments returns null and this
        // line throws.
        mRequestURL = getArguments().getString("requestUrl");
        mTitle = getArguments().getString("title");
        // The title has to reach the adapter before any row binds.
        mAdapter.setTitle(mTitle);
        int bannerWidth = mScreenWidth;
        // The height is the image part, width / 2.4, plus 90 dp; a 1080 px width gives 450 px plus
        // the converted 90 dp.
        int bannerHeight = (int) (bannerWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        // The header is created once here, and setDataToBanner attaches or detaches this same view
        // later.
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(linearParms);
        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);
        LinearLayout indicatorParent = (LinearLayout) mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams layoutParams = indicatorParent.getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
        // The indicator sits 30 dp plus 10 px above the bottom of the image part; at a 1080 px
        // width that is 450 minus the converted 30 dp minus 10.
        params.setMargins(0, (int) (bannerWidth / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        indicatorParent.setLayoutParams(params);
        // The Handler is created here, so the timer's messages are delivered on the looper of the
        // thread that runs initViews.
        mHandler = new MyHandler(this);
        initListener();
    }

    private void initListener() {
        // Page selections are forwarded to onPageSelected, which keeps the timer index on the page
        // the user swiped to.
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * setUserVisibleHint()执行时机会在onCreateView()之前, 所以若要使用到onCreateView()初始化的数据时候需要注意空指针
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When visible, the old executor is shut down and replaced, so only one periodic task
        // runs; shutdown also stops its periodic task from running again.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                //重新开启轮播定时器
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                //轮播条延时毫秒数
                mMs = 3000;
                // The first tick comes 3000 ms after the fragment becomes visible, then one comes
                // every 3000 ms. The task only sends a message, and the page change itself happens
                // in the Handler.
                mExecutorService.scheduleAtFixedRate(
                        () -> {
                            Message msg = new Message();
                            msg.what = UPDATE_VIEWPAGER;
                            msg.arg1 = mAutoCurrIndex + 1;
                            mHandler.sendMessage(msg);
                        },
                        mMs, mMs, TimeUnit.MILLISECONDS
                );
            } catch (Exception e) {

            }
        } else {
            //不可见时停止轮播
            if (null != mExecutorService) {
                // While hidden, shutting down the executor stops further ticks.
                mExecutorService.shutdown();
            }
        }
    }

    /*-----------获取数据----------*/
    @Override
    protected void loadData() {
        // The first load goes through the refresh control, which shows the spinner.
        mRefreshView.autoRefresh();
    }

    /*-----------更新UI----------*/
    @Override
    public void showContent(CommonListBean data) {
        super.showContent(data);
        this.mCommonListBean = data;
        //订阅和关注为空时，显示提示界面
        if (MODE_TYPE_SUBSCRIBE.equals(this.mCommonListBean.name) && EmptyUtils.isEmpty(this.mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if (MODE_TYPE_FOLLOW.equals(this.mCommonListBean.name) && EmptyUtils.isEmpty(this.mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else if (!mIsFirstSetAdapter) {
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }
        // Only a refresh clears the old articles and posters and rebuilds the banner; load-more
        // only appends.
        if (mIsFirst) {
            //数据清空
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }
        //给列表设置临时数据并刷新列表
        mArticleListEntityList.addAll(mCommonListBean.contList);
        mAdapter.notifyDataSetChanged();
        // A null or empty next-page URL switches the footer to the "no more" state.
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            //下拉刷新控件结束刷新
            mRefreshView.finishRefresh();
        } else {
            //通知下拉控件加载更多数据完成
            mRefreshView.finishLoadMore();
        }
        //没有下一页地址时，结束上拉加载更多
        //true：只显示“没有更多了”的footview
        //false：除显示“没有更多了”的footview还显示用于加载的progressbar
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        // The banner timer is restarted from a full 3000 ms delay after each load.
        setUserVisibleHint(true);
    }

    private String mNextPageURL = "";
    private String mUrl = null;

    /**
     * A refresh uses mRequestURL. Load-more uses mNextPageURL and then clears it, so the same page
     * is not requested twice. An empty URL closes the footer as "no more" after 500 ms. Otherwise
     * v=400 is appended, after "?" when the URL has no query and after "&" when it already has
     * one.
     */
    private void initUrl(boolean isRefresh) {
        //刷新时使用mRequestURL加载数据。上拉加载mNextPageURL使用加载
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(() -> //true：只显示“没有更多了”的footview
                    mRefreshView.finishLoadMore(true), 500);
            return;
        }
        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }
    }


    /*-----------Banner相关----------*/
    private void setDataToBanner() {
        //附加标题数据
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        //同时大于0，值为真
        if (mPosterListEntityList != null & mPosterListEntityList.size() > 0) {
            //banner数据适配器
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            // The banner adapter is given the pager, indicator and caption view to drive them as
            // pages change.
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            //显示圆点标识
            mIndicator.setVisibility(View.VISIBLE);
            // When there are posters, the same header view is attached again; with none, the
            // header is removed so the list starts with the first article.
            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);
        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }

    }

    @Override
    public void onPageSelected(int index) {
        // The next timer tick moves to the page after the one the user chose.
        mAutoCurrIndex = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时停止轮播
        if (null != mExecutorService) {
            // shutdownNow cancels the timer and interrupts a running tick. The Handler is then
            // emptied so that no queued page switch reaches the pager after destroy.
            mExecutorService.shutdownNow();
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }
}
