/*
 * Shows a paged news list under an auto-scrolling banner header. Arguments read in onCreate give
 * the first request URL. refresh and loadMore build a URL in initUrl with a v=400 parameter and
 * hand it to the presenter, whose result arrives in showContent. On a refresh, the first content
 * entry's childList feeds the banner and that entry is dropped; the rest become rows, and the last
 * row's nextPageURL becomes the next load-more target. While the fragment is visible, a one-thread
 * scheduler posts a message every 3000 ms to MyHandler, which advances the ViewPager on the main
 * thread.
 */
package com.calnolor.framework.core.business.main.index.important;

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
 * The generic arguments tie the base fragment to CommonListBean pages, ImportNewsAdapter rows and
 * ImportantPresenter. The fragment also receives banner page changes through
 * GuidePageChangeListener.
 */
public class ImportantNewsFragment extends BaseRecyclerFragment<CommonListBean, ImportNewsAdapter, ImportantPresenter> implements ImportantContract.View, GuidePageChangeListener.PageSelected {
    /**
     * Message code handled by MyHandler. REFRESH and LOAD_MORE go into mRefreshType and decide
     * which finish call showContent makes.
     */
    private static final int UPDATE_VIEWPAGER = 0;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Fallback area type, used when reading the arguments throws; area type "1" shows the
     * change-province view.
     */
    public static final String AREA_TYPE_DEFAULT = "0";
    private static final String AREA_TYPE_ONE = "1";
    private static final String MODE_TYPE_TWO = "2";

    private static final String TAG = "ImportantNewsFragment";
    public  static final String REQUEST_SUCCESS_CODE = "0000";

    protected ImportNewsBannerAdapter mBannerAdapter;

    /**
     * Backs the list adapter. The same list object is given to ImportNewsAdapter, so rows change
     * by mutating it and calling notifyDataSetChanged, not by reassigning it.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    /**
     * Banner items taken from the first content entry's childList, cleared and refilled on each
     * refresh.
     */
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    protected CommonListBean mCommonListBean;

    private MyHandler mHandler;
    private View mBannerHeadView;
    private TextView mChangeProvince;
    private LinearLayout mIndicator;
    private ViewPager mBannerViewPager;
    private TextView mBannerTextView;
    private int mRefreshType = REFRESH;
    /**
     * Tells showContent whether to clear both lists and rebuild the banner; refresh sets it true
     * and loadMore sets it false before each request.
     */
    private boolean mIsFirst;
    /**
     * Index of the banner page on screen, updated by swipes through onPageSelected and by each
     * auto-scroll tick.
     */
    private int mAutoCurrIndex = 0;
    private int mMs = 0;

    /**
     * Next page link from the last response. Null or empty means there are no more pages, and
     * initUrl clears it once it is used.
     */
    private String mNextPageURL = "";
    private String mUrl = null; //用于向服务端请求的在地址


    /**
     * Single daemon thread for the banner timer; it is shut down and replaced each time the
     * fragment becomes visible, because a shut-down executor accepts no new tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            // With no arguments, all three become empty strings; with a bundle, a missing key
            // gives null from getString.
            mModeType = bundle != null ? bundle.getString("modeType") : "";
            mRequestURL = bundle != null ? bundle.getString("requestURL") : "";
            mAreaType = bundle != null ? bundle.getString("areaType") : "";
        } catch (Exception e) {
            mAreaType = AREA_TYPE_DEFAULT;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_news_fragment;
    }

    @Override
    protected ImportantPresenter createPresenter() {
        return new ImportantPresenter(this, getActivity());
    }


    @Override
    protected ImportNewsAdapter createAdapter() {
        return new ImportNewsAdapter(activity, mArticleListEntityList);
    }


    /**
     * 下拉刷新
     */
    @Override
    protected void refresh() {
        boolean netAvailable = NetUtils.isNetAvailable(getActivity());
        // Without a network the pull-to-refresh ends as failed and no request is sent, so the list
        // keeps its current rows.
        if (!netAvailable) {//没网不刷新
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
        } else {
            // Both fields must be set before the request, because showContent reads them when the
            // result arrives.
            mRefreshType = REFRESH;
            mIsFirst = true;
            initUrl(true);
            mPresenter.refreshContent(mUrl);
        }
    }

    /**
     * 上拉加载更多数据
     */
    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            // A false mIsFirst makes showContent append rows and leave the banner alone.
            mIsFirst = false;
            initUrl(false);
            mPresenter.refreshContent(mUrl);
        } else {
            // Ends the load-more as failed, without the toast that refresh shows.
            mRefreshView.finishLoadMore(false);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

        mChangeProvince = (TextView) findView(R.id.change_province);
        //根据图片的比例创建实际图片的高度
        int widthNew = mScreenWidth;
        // The header height is a 2.4:1 banner plus 90dp; on a 1080 px wide screen the banner part
        // is 450 px. MyScrollChange restores the same value, so change both together.
        int heightNew = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);

        CustomViewDragHelper.setmDrawLayoutInvalidArea(heightNew);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthNew, heightNew);
        // Inflates the banner layout as the adapter's header; setDataToBanner later re-attaches it
        // or removes it, depending on the data.
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(params);

        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);

        LinearLayout indicatorLayout = (LinearLayout) mBannerHeadView.findViewById(R.id.indicator_layout);
        //获取父布局的布局参数
        ViewGroup.LayoutParams layoutParams = indicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsIndicatorLayout = new RelativeLayout.LayoutParams(layoutParams);
        // Places the indicator row near the banner's bottom edge: banner height minus 30dp minus
        // 10 px. For example, 450 − 90 − 10 = 350 px where dip2px gives 90 for 30dp.
        paramsIndicatorLayout.setMargins(0, (int) (mScreenWidth / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        indicatorLayout.setLayoutParams(paramsIndicatorLayout);
        //判断是否显示切换省份
        if (isAreaTypeOne()) {
            mChangeProvince.setVisibility(View.VISIBLE);
        } else {
            mChangeProvince.setVisibility(View.GONE);
        }

        // Created here, on the main thread, so the no-argument Handler constructor binds it to the
        // main looper and banner updates run on the UI thread.
        mHandler = new MyHandler(this);
        initListener();
    }

    private void initListener() {
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        mRecyclerView.addOnScrollListener(new MyScrollChange());
    }

    public class MyScrollChange extends RecyclerView.OnScrollListener {
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Each scroll that comes to rest turns the drawer switch flag off through
                // CustomViewDragHelper.
                CustomViewDragHelper.setmIsDrawlayoutSwitch(false);
                // 判断是否滚动到底部
                if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    //加载更多功能的代码
                    if (isSlidingToLast && !NetUtils.isNetAvailable(getContext())) {
                        // Warns only when the list rests fully at its last item after an upward
                        // swipe and the network is down; this listener itself never requests data.
                        Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //item悬浮头部方向 悬浮view y方向 位移
            ((ImportNewsAdapter) mAdapter).smooth(dy, dy);
            //dy大于0则是向上滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }

            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            Log.e("onScrolled", "position == " + position);
            // The drawer's invalid area covers the banner only while row 0, the header, is the
            // first visible item; once the header scrolls off, the area becomes 0. The height
            // formula must match initViews.
            if (position >= 1) {
                CustomViewDragHelper.setmDrawLayoutInvalidArea(0);
            } else {
                CustomViewDragHelper.setmDrawLayoutInvalidArea((int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90));
            }
        }

    }


    @Override
    public void onPageSelected(int position) {
        // Keeps auto-scroll in step with manual swipes, so the next tick targets the page after
        // the one the user landed on.
        mAutoCurrIndex = position;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//可见,开启线程管理类

            try{
                if (mModeType.equals(AREA_TYPE_ONE) && (mPosterListEntityList.size() > 0)) {
                } else if (isModeTypeTwo() && mPosterListEntityList.size() > 0) {
                }

                // Replacing the executor stops the earlier timer, so repeated calls, including the
                // one at the end of showContent, leave a single timer running.
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder()
                        .namingPattern("example-schedule-pool-%d")
                        .daemon(true)
                        .build());
                mMs = 3000;

                // After an initial 3000 ms wait, and every 3000 ms after that, a message carries
                // the next page index to MyHandler. The index is read on the timer thread, and the
                // page changes on the main thread. For example, while page 2 is shown, the tick
                // sends 3.
                mExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = UPDATE_VIEWPAGER;
                        msg.arg1 = mAutoCurrIndex + 1;
                        mHandler.sendMessage(msg);
                    }
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            }catch (Exception e){

            }
        } else {//不可见
            // Hiding the fragment stops the timer, so the banner does not advance while off
            // screen.
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        }
    }

    /**
     * The first load goes through the refresh view's auto-refresh instead of calling the presenter
     * directly.
     */
    @Override
    protected void loadData() {
        //首次获取数据/第一次可见主动获取数据
        mRefreshView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Stops the timer before teardown; MyHandler's weak reference covers any message already
        // queued.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void showContent(CommonListBean object) {
        super.showContent(object);
        mCommonListBean = object;

        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            // On a refresh the first entry carries the banner: its childList fills the banner, and
            // the entry is removed so that it is not shown as a row.
            if (!EmptyUtils.isEmpty(mCommonListBean.contentList)) {
                setDataToBanner();//非第一次分页不走banner
                mCommonListBean.contentList.remove(0);
            }
        }
        // On load-more, the new rows are appended after the existing ones.
        mArticleListEntityList.addAll(mCommonListBean.contentList);

        mAdapter.notifyDataSetChanged();

        // The next page comes from the last remaining entry. For example, a refresh returning
        // three entries shows two rows and pages on with the third entry's link. A refresh
        // returning a single entry leaves none, so mNextPageURL is null and load-more is marked as
        // having no more data.
        mNextPageURL = EmptyUtils.isEmpty(mCommonListBean.contentList)
                ? null
                : mCommonListBean.contentList.get(mCommonListBean.contentList.size() - 1).nextPageURL;

        // An empty page first ends the refresh as failed; the finish call below still runs.
        if (EmptyUtils.isEmpty(mCommonListBean.contentList))
            mRefreshView.finishRefresh(false);

        if (mRefreshType == REFRESH)
            mRefreshView.finishRefresh();
        else
            mRefreshView.finishLoadMore();

        if (mNextPageURL == null || mNextPageURL.length() == 0)
            mRefreshView.finishLoadMore(true);

        // Restarts the banner timer now that the banner may hold new items.
        setUserVisibleHint(true);
    }


    /**
     * Static, with a weak reference, so queued banner messages do not keep a destroyed fragment
     * reachable; once the fragment is collected, messages do nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ImportantNewsFragment> softReference;

        public MyHandler(ImportantNewsFragment fragment) {
            softReference = new WeakReference<ImportantNewsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImportantNewsFragment fragment = softReference.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case UPDATE_VIEWPAGER:
                    // The count and the target page agree when nothing intervenes: from page 2 the
                    // tick sends 3, and the count becomes 3.
                    fragment.mAutoCurrIndex++;

                    if (msg.arg1 != 0) {
                        fragment.mBannerViewPager.setCurrentItem(msg.arg1);
                    } else {
                        //false 屏幕跳转时只闪现一次动画
                        fragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
            }
        }
    }


    private void sortContentList(List<CommonListBean.ArticleListEntity> contentList) {
        if (contentList != null && !contentList.isEmpty()) {
            for (CommonListBean.ArticleListEntity entity : contentList) {
                if (entity.cardMode == 4 || entity.cardMode == 1) {
                    entity.cardMode = 0;
                }
            }
        }
    }




    /**
     * @param isFresh 表示是否是刷新操作
     */
    private void initUrl(boolean isFresh) {
        //刷新操作
        if (isFresh) {
            // A refresh always restarts from the channel's base URL given in the arguments.
            mUrl = mRequestURL;
        } else {
            // Load-more consumes the stored link; because it is cleared here, a second load-more
            // before the response arrives finds no URL.
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        // With no URL, load-more is ended as having no more data after 500 ms, posted on the
        // calling thread's looper, and mUrl gets no version parameter.
        if (mUrl == null || mUrl.length() == 0) {
            // 友好处理异常的请求地址
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
            return;
        }

        // Appends the version parameter with the right separator: list?page=2 becomes
        // list?page=2&v=400, and list becomes list?v=400.
        if (mUrl.contains("?"))
            mUrl += ("&v=400");
        else
            mUrl += ("?v=400");
    }


    private void setDataToBanner() {
        // Requires a non-empty contentList, which showContent checks first. The items are
        // appended, so the caller clears the list beforehand.
        mPosterListEntityList.addAll(mCommonListBean.contentList.get(0).childList);
        //存在自动布局则显示banner
        boolean isShowBanner = (mPosterListEntityList != null)
                & (mPosterListEntityList.size() > 0);

        // With items, a new banner adapter is bound to the pager, indicator and caption, and the
        // header is re-attached; with none, the header is removed.
        if (isShowBanner) {
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);

            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);
        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }


    /**
     * TextUtils.equals accepts null, so an argument missing from the bundle simply compares
     * unequal.
     */
    private boolean isModeTypeTwo() {
        return TextUtils.equals(mModeType, MODE_TYPE_TWO);
    }

    private boolean isAreaTypeOne() {
        return TextUtils.equals(mAreaType, AREA_TYPE_ONE);
    }
}
