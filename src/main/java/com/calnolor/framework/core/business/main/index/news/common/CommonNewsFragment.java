/*
 * Shows a news list with a swipeable poster banner as its header, loading pages through
 * CommonNewsPresenter and receiving each result in showContent. Pull-to-refresh and load-more
 * build the request address in initUrl; showContent then appends the entries to the list the
 * adapter shares, rebuilds the banner on a refresh, stores the next page address and finishes the
 * refresh view. While the page is visible, a one-thread scheduler sends MyHandler a message every
 * 3000 ms to advance the banner. onPageSelected keeps mAutoCurrIndex in step with manual swipes.
 */
package com.calnolor.framework.core.business.main.index.news.common;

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

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsAdapter;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsBannerAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.important.Listener.GuidePageChangeListener;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * 综合新闻页面
 */
public class CommonNewsFragment extends BaseRecyclerFragment<CommonListBean,ImportNewsAdapter, CommonNewsPresenter>
        implements CommonNewsContract.View,GuidePageChangeListener.PageSelected{
    private static final String TAG = "CommonNewsFragment";
    /**
     * The same list object is handed to ImportNewsAdapter in createAdapter, so clearing or
     * appending here and then calling notifyDataSetChanged updates the rows.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    /**
     * Poster entries for the banner; filled only by setDataToBanner on a refresh and shared with
     * ImportNewsBannerAdapter.
     */
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();

    protected ImportNewsBannerAdapter mBannerAdapter;
    protected CommonListBean mCommonListBean;
    private TextView mChangeProvince;

    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Tells showContent whether to end a refresh or a load-more; refresh and loadMore set it
     * before each request.
     */
    private int mRefreshType = REFRESH;

    private View mBannerHeadView;
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;

    private TextView mBannerTextView;

    private static final String AREA_TYPE_ONE = "1";
    public static final String AREA_TYPE_DEFAULT = "0";

    /**
     * Compared with the result's name in showContent; an empty list under either name shows an
     * EmptyAdapter instead of the news list.
     */
    private static final String MODE_TYPE_FOLLOW = "\u5173\u6ce8";
    private static final String MODE_TYPE_SUBSCRIBE = "\u8ba2\u9605";

    /**
     * True for a refresh and false for a load-more; when true, showContent clears both lists and
     * rebuilds the banner.
     */
    private boolean mIsFirst;
    /**
     * True while mAdapter is attached to the RecyclerView, so showContent sets it once and sets it
     * again only after an EmptyAdapter has replaced it.
     */
    private boolean mIsFirstSetAdapter;

    private MyHandler mHandler ;

    private static final int UPDATE_VIEWPAGER = 0;

    /**
     * Banner page last selected or advanced to; it is written on the main thread and read on the
     * scheduler thread to build each message.
     */
    private int mAutoCurrIndex = 0;
    private int mMs = 0;

    /**
     * Next page address from the last result; initUrl uses it once for a load-more and then clears
     * it.
     */
    private String mNextPageURL = "";
    private String mUrl = null;

    /**
     * Single daemon thread for the banner timer; setUserVisibleHint replaces it on each visible
     * call because a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());


    /**
     * The arguments start empty, so onCreate reads an empty requestURL unless the caller adds one
     * to this bundle.
     */
    public static CommonNewsFragment newInstance() {
        Bundle args = new Bundle();
        CommonNewsFragment fragment = new CommonNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or a missing key give an empty address, and initUrl then ends loading
        // instead of building a request.
        mRequestURL = bundle != null ? bundle.getString("requestURL", "") : "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_news_fragment;
    }

    @Override
    protected CommonNewsPresenter createPresenter() {
        return new CommonNewsPresenter(this, getActivity());
    }

    @Override
    protected ImportNewsAdapter createAdapter() {
        return new ImportNewsAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // When offline, the refresh ends as failed and a toast is shown, and the current list is
        // left as it is.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        // Makes showContent clear the old data and rebuild the banner.
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void loadMore() {
        // The type is set before the network check, so an offline attempt still leaves LOAD_MORE
        // recorded.
        mRefreshType = LOAD_MORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(false);
            return;
        }
        mIsFirst = false;
        initUrl(false);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mChangeProvince = (TextView) findView(R.id.change_province);

        //左侧滑动区域响应
        int mWidth = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(),90.0f);
        // The width is the screen width divided by 2.4 plus dip2px of 90, the same value as the
        // banner height. For example, a 1080 px screen where dip2px returns 270 gives 450 + 270 =
        // 720.
        CustomViewDragHelper.setmDrawLayoutInvalidArea(mWidth);

        //banner参数配置
        int height = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(),90.0f);
        // The banner header spans the full screen width and uses that same height.
        LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(mScreenWidth, height);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner,mRecyclerView);
        mBannerHeadView.setLayoutParams(layoutParam);
        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);

        LinearLayout indicatorLayout = (LinearLayout)mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams http_params = indicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(http_params);
        // The top margin places the indicator near the bottom of the banner: screen width / 2.4,
        // minus dip2px of 30, minus 10. For example, 450 − 90 − 10 = 350 on a 1080 px screen where
        // dip2px returns 90.
        layoutParams.setMargins(0, (int) (mScreenWidth / 2.4) - DisplayUtils.dip2px(getContext(),30.0f) - 10, 0, 0);
        indicatorLayout.setLayoutParams(layoutParams);

        // Created during view setup on the main thread, so its messages and the ViewPager changes
        // they make run there.
        mHandler = new MyHandler(this);//自动滚动任务handler
        initListener();
    }

    private void initListener(){
        // Sends page selections back to onPageSelected here, so manual swipes update
        // mAutoCurrIndex.
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            try {
                // Stops any earlier timer first, so repeated visible calls, including the one at
                // the end of showContent, keep only one timer running.
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

                //关于ViewPager自动播放
                mMs = 3000;
                // The first message comes after 3000 ms and then one every 3000 ms; each asks for
                // the page after mAutoCurrIndex, so index 2 sends arg1 = 3.
                mExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what =  UPDATE_VIEWPAGER;
                        message.arg1 = mAutoCurrIndex + 1;
                        mHandler.sendMessage(message);
                    }
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            }catch (Exception e){

            }
        }else{
            // A hidden page stops the timer, and the executor is recreated when the page becomes
            // visible again.
            if(mExecutorService != null){
                mExecutorService.shutdown();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no further messages are queued after the fragment is destroyed.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 首次加载自动刷新数据
     */
    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean contList) {
        super.showContent(contList);

        mCommonListBean = contList;

        // When a result with one of the two mode names has an empty contList, an EmptyAdapter of
        // type 1 or 2 replaces the list. The flag is reset so the next non-empty result attaches
        // mAdapter again.
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name)
                && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(),1));
            mIsFirstSetAdapter = false;
        }else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name)
                && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(),2));
            mIsFirstSetAdapter = false;
        }else if (!mIsFirstSetAdapter){
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }

        // Only a refresh clears old rows and posters; a load-more appends to them.
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }

        // 列表处理
        mArticleListEntityList.addAll(mCommonListBean.contList);

        //处理数据
        mAdapter.notifyDataSetChanged();

        // Kept for the next loadMore; a null or empty value marks the last page.
        mNextPageURL = mCommonListBean.nextPageURL;

        // Ends whichever action started this request, as recorded by refresh or loadMore.
        if(mRefreshType == REFRESH)
            mRefreshView.finishRefresh();
        else
            mRefreshView.finishLoadMore();

        // With no further page, this also calls finishLoadMore(true), the same call initUrl makes
        // when it finds no address.
        if(mNextPageURL == null || mNextPageURL.length() == 0){
            mRefreshView.finishLoadMore(true);
        }

        // Restarts the banner timer after each result so the timer works on the new pages.
        setUserVisibleHint(true);
    }

    /**
     * refresh为true（下拉刷新）时使用默认请求地址，
     * 为false（加载更多）时使用上次请求返回的下一页地址。
     * 地址为空时结束加载更多。
     */
    private void initUrl(boolean refresh){
        if(refresh){
            mUrl = mRequestURL;// 下拉刷新
        }else{
            mUrl = mNextPageURL;
            mNextPageURL = null;// 加载更多
        }

        // An empty address ends loading after 500 ms through a new Handler and leaves mUrl without
        // the version parameter.
        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //SmartRefresh
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
            return;
        }

        // Adds v=400 with the right separator, so "a?b=1" becomes "a?b=1&v=400" and "a" becomes
        // "a?v=400".
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&v=400";
        } else {
            mUrl = mUrl + "?v=400";
        }
    }

    /**
     * 设置banner头图所需要的数据信息
     */
    private void setDataToBanner() {

        // Runs only when mIsFirst is set, after both lists were cleared, so the posters come from
        // the current result alone.
        mPosterListEntityList.addAll(mCommonListBean.posterList);

        //若存在头图则展示头图，否则在展示列表中不设置头图
        boolean mIsEmpty = mPosterListEntityList != null ;
        // True only when there is at least one poster.
        mIsEmpty = mIsEmpty & mPosterListEntityList.size() > 0;
        if (mIsEmpty){
            // A new banner adapter is built on each refresh and given the pager, the indicator and
            // the caption view so it can update them itself.
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);
            mAdapter.setHeaderView(mBannerHeadView,mRecyclerView);
        }else{
            // Passing null removes the banner header when the result has no posters.
            mAdapter.setHeaderView(null,mRecyclerView);
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the timer in step, so the next message asks for this index plus one.
        mAutoCurrIndex = index;//全局变量

    }

    /**
     * 自动轮播图
     */
    private static class MyHandler extends Handler {

        /**
         * A weak reference, so pending messages do not hold the fragment; handleMessage drops a
         * message once the reference is cleared.
         */
        private WeakReference<CommonNewsFragment> softReference;

        public MyHandler(CommonNewsFragment activity) {
            softReference = new WeakReference<CommonNewsFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final CommonNewsFragment activity = softReference.get();

            if(activity == null){
                return;
            }

            switch(msg.what){
                case UPDATE_VIEWPAGER:
                    // Advances the index at once; when the page changes, onPageSelected sets it to
                    // the page the pager selected.
                    activity.mAutoCurrIndex++;
                    // Scrolls with animation for every target except 0, which is shown without
                    // animation.
                    if(msg.arg1 != 0){
                        activity.mBannerViewPager.setCurrentItem(msg.arg1);
                    }else{//arg1为0时不带切换动画
                        activity.mBannerViewPager.setCurrentItem(msg.arg1,false);
                    }
                    break;
            }
        }
    }
}
