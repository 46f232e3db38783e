/*
 * Shows a paged list of articles or videos for one nodeId, topped by an auto-advancing poster
 * banner. refresh and loadMore set the page counter and mode, then refreshContent posts the
 * request. showContent either replaces or appends the shared article list, depending on mIsFirst,
 * and rebuilds the banner only on a first page. The banner timer runs on a single-thread executor
 * and moves the pager through MyHandler, so ViewPager calls stay on the handler's thread.
 * initViews reads the arguments set by newInstance and builds the header views that the other
 * methods assume exist.
 */
package com.valdedex.main.livelihood.colledge.video;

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

/**
 * 营商板块列表
 */
public class BusinessNewsFragment extends BaseRecyclerFragment<CommonListBean, WaiterAdapter, BusinessNewsPresenter> implements BusinessNewsContract.View, GuidePageChangeListener.PageSelected {

    /**
     * Latest response; setDataToBanner reads its posterList, so it is assigned before that call in
     * showContent.
     */
    protected CommonListBean mCommonListBean;

    private static final String TAG = "BusinessNewsFragment";
    public static final String AREA_TYPE_DEFAULT = "0";
    private static final String AREA_TYPE_ONE = "1";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final String MODE_TYPE_FOLLOW = "关注";
    /**
     * Backing list shared with the WaiterAdapter made in createAdapter; notifyDataSetChanged after
     * each append redraws it.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    /**
     * Poster entries handed to the banner adapter; cleared with the article list whenever a
     * first-page response arrives.
     */
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Tells a response or failure whether to end the refresh indicator or the load-more indicator.
     */
    private int mRefreshType = REFRESH;
    protected ImportNewsBannerAdapter mBannerAdapter;
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;
    private View mBannerHeadView;
    /**
     * Banner page last reported by the pager; the timer asks for this index plus one.
     */
    private int mAutoCurrIndex = 0;  // 轮播条目位置
    private int mMs = 0;  // 轮播间隔时间
    private static final int UPDATE_VIEWPAGER = 0;  // 轮播条状态
    private MyHandler mHandler;
    private String mNextPageURL = "";
    private String mUrl = null;
    /**
     * Sent as the "start" parameter: 1 after a refresh, plus one per load-more, so two load-mores
     * after a refresh request page 3.
     */
    private int mStart = 1;
    /**
     * mIsFirst makes the next response replace the lists instead of appending; mIsFirstSetAdapter
     * records whether mAdapter is currently attached to the RecyclerView.
     */
    private boolean mIsFirst, mIsFirstSetAdapter;
    private String mNodeId = "";
    private int mType;
    /**
     * Single daemon thread driving banner auto-scroll; setUserVisibleHint replaces it each time
     * the fragment becomes visible.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    /**
     * initViews reads "nodeId" and "type" back from these arguments, so instances need to be built
     * through this method.
     */
    public static BusinessNewsFragment newInstance(String name, int type) {
        BusinessNewsFragment businessNewsFragment = new BusinessNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", name);
        bundle.putInt("type", type);
        businessNewsFragment.setArguments(bundle);
        return businessNewsFragment;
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
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }

    @Override
    protected void refresh() {
        // Without a network connection, the refresh ends as failed, and the page counter and mode
        // are left as they were.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset before the request so that showContent clears the old items and finishes the
        // refresh indicator.
        mStart = 1;
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        if ("1444".equals(mNodeId)) {
            refreshContent("" + mStart, mNodeId);
        } else {
            refreshContent("" + mStart, mNodeId);
        }
    }

    @Override
    protected void loadMore() {
        // Set before the network check so that the failure paths end the load-more indicator
        // rather than the refresh one.
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            // The counter only advances when a request is actually sent.
            mStart++;
            mIsFirst = false;
            initUrl(false);
            if ("1444".equals(mNodeId)) {
                refreshContent("" + mStart, mNodeId);
            } else {
                refreshContent("" + mStart, mNodeId);
            }
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Assumes the arguments from newInstance are present.
        mNodeId = getArguments().getString("nodeId");
        mType = getArguments().getInt("type");
        mAdapter.setType(mType);
        // Header is screen-wide and width/2.4 plus 90dp tall; a 1080px-wide screen gives 450px
        // plus 90dp in pixels.
        int height = mScreenWidth;
        int heights = height;
        heights = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, heights);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(params);
        mBannerViewPager = mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = mBannerHeadView.findViewById(R.id.tv_banner_text);
        LinearLayout layout = mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams rlparams = layout.getLayoutParams();
        RelativeLayout.LayoutParams grldparams = new RelativeLayout.LayoutParams(rlparams);
        // Puts the indicator row 30dp plus 10px above the bottom of the width/2.4 image area, e.g.
        // 450px minus 30dp minus 10px on a 1080px screen.
        grldparams.setMargins(0, (int) (mScreenWidth / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        layout.setLayoutParams(grldparams);
        // The handler binds to the looper of the thread running initViews, which is where banner
        // moves will run.
        mHandler = new MyHandler(this);
        initListener();
    }

    /**
     * The endpoint depends on the mNodeId field, not the nodeId parameter: "1444" posts to
     * policyInfo.jsp, and any other node posts to videoByNodeId.jsp. Both requests send start and
     * nodeId.
     */
    public void refreshContent(String start, String nodeId) {
        String url = "";
        if ("1444".equals(mNodeId)) {
            url = "/portal/resources/v1/policyInfo.jsp";
        } else {
            url = "/portal/resources/v1/videoByNodeId.jsp";
        }
        RestClient.builder()
                .url(url)
                .params("start", start)
                .params("nodeId", nodeId)
                .success((String response) -> {
                    try {
                        CommonListBean jsonObject = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        // A response that parses to null is dropped without reaching showContent.
                        if (jsonObject == null) return;
                        showContent(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).failure(() -> {
            onRequestFailed();
        }).error((error, response) -> {
            onRequestFailed();
        }).build().post();
    }

    /**
     * Shared by the failure and error callbacks; the toast is shown only while a context exists,
     * since getResources needs one.
     */
    private void onRequestFailed() {
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh(false);
        } else {
            mRefreshView.finishLoadMore(false);
        }
        if (getContext() != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow also interrupts a running tick, and removing all handler messages stops
        // queued banner moves from touching the pager after destroy.
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initListener() {
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible: the old executor is shut down and a new one ticks every 3000 ms, starting 3000
        // ms from now. Hidden: the timer stops. Exceptions while scheduling are swallowed.
        if (isVisibleToUser) {
            try {
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3000;
                // Runs on the executor thread, so it only reads the index and posts a message; the
                // pager itself is changed in handleMessage.
                mExecutorService.scheduleAtFixedRate(() -> {
                    Message message = new Message();
                    message.what = UPDATE_VIEWPAGER;
                    message.arg1 = mAutoCurrIndex + 1;
                    mHandler.sendMessage(message);
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }
        } else {
            if (mExecutorService != null)
                mExecutorService.shutdown();
        }
    }

    @Override
    protected void loadData() {
        // The first load goes through the refresh view's automatic refresh rather than a direct
        // request.
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean bean) {
        super.showContent(bean);
        mCommonListBean = bean;
        // When the name is "订阅" or "关注" and contList is empty, an EmptyAdapter (mode 1 or 2)
        // replaces the list. Clearing the flag makes the next non-empty response reattach
        // mAdapter.
        if ("订阅".equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if ("关注".equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else {
            if (!mIsFirstSetAdapter) {
                mIsFirstSetAdapter = true;
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        // Only a first-page response clears the lists and rebuilds the banner; later pages append.
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }
        // Node "1444" reads contList; other nodes append videoList and then contentList, so within
        // a page the videos come before the content items.
        if ("1444".equals(mNodeId)) {
            mArticleListEntityList.addAll(mCommonListBean.contList);
        } else {
            mArticleListEntityList.addAll(mCommonListBean.videoList);
            mArticleListEntityList.addAll(mCommonListBean.contentList);
        }
        mAdapter.notifyDataSetChanged();
        mNextPageURL = mCommonListBean.nextPageURL;
        // Compares against the REFRESH value 1.
        if (mRefreshType == 1) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // A missing or empty next-page URL marks the list as having no more data after the
        // indicator has been finished.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        // Restarts the banner timer after every response, replacing any executor already running.
        setUserVisibleHint(true);
    }

    /**
     * 初始化请求地址
     */
    private void initUrl(boolean b) {
        // true takes mRequestURL; false takes the stored next-page URL and clears it, so a second
        // call before a new response sees an empty value.
        if (b) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        if (mUrl == null || mUrl.length() == 0) {
            // With nothing to load, the load-more indicator is marked finished with no more data
            // after 500 ms.
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
        } else {
            // Appends v=400 with the right separator: "/a?x=1" becomes "/a?x=1&v=400", and "/a"
            // becomes "/a?v=400".
            if (mUrl.contains("?")) {// 判断url中是否包含参数
                mUrl += "&v=400";
            } else {
                mUrl += "?v=400";
            }
        }
    }

    private void setDataToBanner() {
        // Any posters show the header with a fresh banner adapter bound to the pager, indicator
        // and caption; an empty poster list removes the header.
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        boolean isBannerSucceed = mPosterListEntityList != null & mPosterListEntityList.size() > 0; // 判断轮播图
        if (isBannerSucceed) {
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
        // Keeps the timer in step with manual swipes, so the next tick moves to the page after the
        // one the user chose.
        mAutoCurrIndex = position;
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BusinessNewsFragment> softReference;

        public MyHandler(BusinessNewsFragment businessnewsfragment) {
            softReference = new WeakReference<>(businessnewsfragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BusinessNewsFragment businessnewsfragment = softReference.get();
            if (businessnewsfragment == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIEWPAGER:
                    // Bumped at once; onPageSelected then sets it to the page the pager actually
                    // shows.
                    businessnewsfragment.mAutoCurrIndex++;
                    // A target of 0 jumps without animation; any other target scrolls with
                    // animation.
                    if (msg.arg1 != 0) {
                        businessnewsfragment.mBannerViewPager.setCurrentItem(msg.arg1);
                    } else {
                        businessnewsfragment.mBannerViewPager.setCurrentItem(msg.arg1, false); //false:不显示跳转过程的动画
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
