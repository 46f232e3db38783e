/*
 * Shows a paged news list whose first page also fills a rotating poster banner placed as the list
 * header. refresh() and loadMore() pick the request URL through initUrl and both go to
 * refreshContent, which parses the reply into a CommonListBean and hands it to showContent, or
 * closes the pending refresh or load-more on failure. mRefreshType records which of the two is
 * running so that success and failure close the matching indicator. A single-thread scheduler
 * posts a message every 3000 ms to MyHandler, which moves the banner one page forward, and
 * onPageSelected keeps mAutoCurrIndex in step with manual swipes.
 */
package com.valdedex.main.linGang.waiter;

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
import com.valdedex.main.business.fragment.BusinessNewsContract;
import com.valdedex.main.business.fragment.BusinessNewsPresenter;
import com.valdedex.main.linGang.waiter.adapter.WaiterAdapter;
import com.calnolor.framework.core.app.FrameWorkCore;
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

public class BusinessNewsFragment extends BaseRecyclerFragment<CommonListBean,
        WaiterAdapter,
        BusinessNewsPresenter> implements BusinessNewsContract.View, GuidePageChangeListener.PageSelected {


    private static final String TAG = BusinessNewsFragment.class.getSimpleName();

    private static final int UPDATE_VIEWPAGER = 0;
    private static final String AREA_TYPE_ONE = "1";
    public static final String AREA_TYPE_DEFAULT = "0";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final String MODE_TYPE_FOLLOW = "关注";
    /**
     * Bit flags (1 and 2), compared only by equality against mRefreshType.
     */
    private static final int REFRESH = (1 << 0);
    private static final int LOAD_MORE = (1 << 1);

    /**
     * True while a refresh is running; showContent then clears both lists and rebuilds the banner
     * instead of appending.
     */
    private boolean mIsFirst;
    private int mRefreshType = REFRESH;
    protected CommonListBean mCommonListBean;
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();

    private int mAutoCurrIndex = 0;
    private int mMs = 0;
    private int mType;

    private String mNextPageURL = "";

    private String mUrl = null;

    /**
     * Replaced by a new executor each time setUserVisibleHint(true) runs, because a shut-down
     * executor cannot take new tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    private View mBannerHeadView;
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;
    /**
     * Tracks whether mAdapter is the one installed on the RecyclerView, so showContent only swaps
     * it back in after an EmptyAdapter replaced it.
     */
    private boolean mIsFirstSetAdapter;

    protected ImportNewsBannerAdapter mBannerAdapter;

    /**
     * The keys "requestUrl" and "type" must match the ones read back in initViews.
     */
    public static BusinessNewsFragment newInstance(String requestUrl, int type) {

        BusinessNewsFragment fragment = new BusinessNewsFragment();
        Bundle args = new Bundle();
        args.putString("requestUrl",requestUrl);
        args.putInt("type",type);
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
    protected WaiterAdapter createAdapter() {
        return new WaiterAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // With no network the refresh closes as failed and nothing is sent.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        // Marks this load as the first page, so showContent replaces the list and banner rather
        // than appending.
        mIsFirst = true;
        initUrl(true);
        // Refresh posts to this fixed path.
        refreshContent("/portal/resources/v1/agency.jsp");
    }



    @Override
    protected void loadMore() {
        // Set before the network check so that every later finish call for this request closes
        // load-more, not refresh.
        mRefreshType = LOAD_MORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(false);
            return;
        }
        mIsFirst = false;
        // Uses the stored next-page URL and clears it, so a second load-more before a new reply
        // gets an empty URL and stops here.
        initUrl(false);
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        refreshContent(mUrl);
    }


    @Override
    protected void initViews() {


        super.initViews();

        mRequestURL = getArguments().getString("requestUrl");
        mType = getArguments().getInt("type");

        mAdapter.setType(mType);
        final int width = mScreenWidth;
        // Banner height is width/2.4 plus 90 dp; for a 1080 px wide screen that is 450 px plus 90
        // dp.
        final int hei = (int) (mScreenWidth/2.4)+DisplayUtils.dip2px(getContext(),90);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(width,hei);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner,mRecyclerView);
        mBannerHeadView.setLayoutParams(bannerParams);
        mBannerViewPager = mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = mBannerHeadView.findViewById(R.id.tv_banner_text);

        LinearLayout indicatorLayout = mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams indicatorParams = indicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams indiParams = new RelativeLayout.LayoutParams(indicatorParams);
        // Places the indicator near the bottom of the image area: for 1080 px width, the top
        // margin is 450 px minus 30 dp minus 10 px.
        indiParams.setMargins(0,(int) (mScreenWidth/2.4)- DisplayUtils.dip2px(getContext(),30) -10,0,0);
        indicatorLayout.setLayoutParams(indiParams);

        // Created before any scheduled task can run, since the rotation task sends its messages to
        // this handler.
        mHandler = new MyHandler(this);

        initListener();
    }


    public void refreshContent(final String url) {

        RestClient.builder()
                .url(url)
                .success(response -> {
                    try {
                        // A null parse result or any exception here is treated like a network
                        // failure.
                        CommonListBean commonListBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        if (commonListBean == null) {
                            finishRequestWithFailure();
                            return;
                        }
                        showContent(commonListBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishRequestWithFailure();
                    }

                })
                .failure(() -> {
                    finishRequestWithFailure();
                })
                .error((code, msg) -> {
                    finishRequestWithFailure();
                })
                .build()
                .post();
    }



    private void initListener() {
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Closes whichever indicator the current request opened, reported as unsuccessful.
     */
    private void finishRequestWithFailure() {
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh(false);
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the rotation task so no more banner messages are sent after the fragment is gone.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }




    private MyHandler mHandler;

    /**
     * Runs on the thread that created it and holds the fragment only weakly, so queued messages do
     * not keep a destroyed fragment alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<BusinessNewsFragment> softReference;

        public MyHandler(BusinessNewsFragment innerObj) {
            softReference = new WeakReference<>(innerObj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BusinessNewsFragment activity = softReference.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIEWPAGER:
                    // Advanced here and also set by onPageSelected; e.g. index 2 sends arg1 3,
                    // this line makes it 3, and the page change confirms 3.
                    activity.mAutoCurrIndex++;
                    // Moves with animation unless the target page is 0, which jumps without
                    // animation.
                    if (msg.arg1 != 0) {
                        activity.mBannerViewPager.setCurrentItem(msg.arg1);
                    } else {
                        activity.mBannerViewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //开始轮播
        if (isVisibleToUser) {
            try {
                // Shuts the old schedule down before starting a new one, so repeated calls never
                // leave two rotation tasks running.
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;
                // The first tick comes 3000 ms after the start and then every 3000 ms; the task
                // only reads the index and hands the page change to the handler thread.
                mExecutorService.scheduleAtFixedRate(() -> {
                    Message msg = new Message();
                    msg.what = UPDATE_VIEWPAGER;
                    msg.arg1 = mAutoCurrIndex + 1;
                    mHandler.sendMessage(msg);
                },mMs,mMs,TimeUnit.MILLISECONDS);
            }catch (Exception e){

            }

        }else if(mExecutorService != null){
            //停止轮播
            mExecutorService.shutdown();
        }
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean o) {
        super.showContent(o);
        mCommonListBean = o;

        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            // An empty list of the subscribe kind or the follow kind shows an EmptyAdapter, with a
            // different mode number for each, in place of the news list.
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if ((MODE_TYPE_FOLLOW.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList))) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else if (!mIsFirstSetAdapter) {
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }



        // Only the first page replaces both lists and rebuilds the banner; later pages are
        // appended below.
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }
        mArticleListEntityList.addAll(mCommonListBean.contentList);
        mAdapter.notifyDataSetChanged();
        mNextPageURL = mCommonListBean.nextPageURL;

        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        }else{
            mRefreshView.finishLoadMore();
        }
        // With no next page URL, load-more is closed again with true after the normal finish call.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        // Restarts the banner timer after each successful load, so rotation begins from the newly
        // set pages.
        setUserVisibleHint(true);
    }


    /**
     * For example "list.jsp" becomes "list.jsp?v=400" and "list.jsp?a=1" becomes
     * "list.jsp?a=1&v=400"; an empty URL instead closes load-more with true after 500 ms and adds
     * nothing.
     */
    private void initUrl(boolean isFirst) {
        if (isFirst) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true),500);
            return;
        }
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&v=400";
        } else {
            mUrl = mUrl + "?v=400";
        }
    }

    private void setDataToBanner() {
        // Called right after the poster list is cleared, so it then holds only this reply's
        // posters.
        mPosterListEntityList.addAll(mCommonListBean.posterList);

        boolean isNotNull = (mPosterListEntityList != null) & (mPosterListEntityList.size() > 0);
        // With posters, a new banner adapter is bound and the header is attached; with none,
        // passing null to setHeaderView takes the header off the list.
        if (isNotNull) {
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);
            mAdapter.setHeaderView(mBannerHeadView,mRecyclerView);
        } else {
            mAdapter.setHeaderView(null,mRecyclerView);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mAutoCurrIndex = position;
    }
}
