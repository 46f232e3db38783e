/*
 * Shows a paged list of articles under a poster banner that scrolls by itself while the fragment
 * is visible. refresh and loadMore build a request URL from the "requestUrl" argument, a version
 * parameter and a start counter, then pass it to the presenter. showContent receives the parsed
 * result: on a refresh it clears both lists and rebuilds the banner, then it appends contentList
 * and closes the refresh or load-more state. Auto-scroll runs on a one-thread scheduler that posts
 * a message every three seconds to MyHandler, which moves the ViewPager on the main thread.
 * onPageSelected keeps mAutoCurrIndex in step with the page shown.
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

/**
 * List fragment whose items are CommonListBean results, shown by WaiterAdapter and loaded through
 * BusinessNewsPresenter; it also receives banner page selections from GuidePageChangeListener.
 */
public class WaiterCaseFragment extends BaseRecyclerFragment<CommonListBean, WaiterAdapter, BusinessNewsPresenter>
        implements BusinessNewsContract.View, GuidePageChangeListener.PageSelected {
    private static final String TAG = "BusinessNewsFragment";
    /**
     * 默认频道列表的类型，只针对栏目页
     */
    public static final String AREA_TYPE_DEFAULT = "0";
    /**
     * 列表类型，订阅
     */
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    /**
     * 列表类型，关注
     */
    private static final String MODE_TYPE_FOLLOW = "关注";
    private static final String AREA_TYPE_ONE = "1";//列表类型
    /**
     * Same list instance handed to WaiterAdapter in createAdapter, so showContent changes the
     * adapter's data by mutating this list and then calling notifyDataSetChanged.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    /**
     * Posters for the banner, filled only on a refresh by setDataToBanner and shared with
     * ImportNewsBannerAdapter.
     */
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    private View mBannerHeadView;//HeaderView布局
    private LinearLayout mIndicator;//指示器
    private ViewPager mBannerViewPager;//广告栏
    private TextView mBannerTextView;//TextView

    protected ImportNewsBannerAdapter mBannerAdapter;
    /**
     * Chooses whether showContent ends the pull-down refresh or the load-more state.
     */
    private int mRefreshType = REFRESH;//刷新类型
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * True while the RecyclerView holds mAdapter; set to false when an EmptyAdapter replaces it,
     * so the next non-empty result attaches mAdapter again.
     */
    private boolean mIsFirstSetAdapter;//是否第一次设置adapter
    /**
     * Banner page the auto-scroll moves on from: set by onPageSelected, raised by MyHandler, and
     * read as index + 1 when each timer message is built.
     */
    private int mAutoCurrIndex = 0;
    private int mMs = 0;

    private String mNextPageURL = "";//下一页地址
    protected CommonListBean mCommonListBean;//界面信息的主体
    /**
     * True for a refresh and false for a load-more; showContent clears the lists and rebuilds the
     * banner only when it is true.
     */
    private boolean mIsFirst;//是否允许第一次

    private String mUrl = null;

    private MyHandler mHandler;
    private int mType;
    /**
     * Page counter sent as the start parameter: a refresh sends start=1, and two load-mores after
     * it send start=2 and then start=3.
     */
    private int mStart=1;
    /**
     * Single daemon thread for the banner timer; setUserVisibleHint swaps in a new executor
     * because one that is shut down accepts no more tasks.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    /**
     * Stores the URL and type under the "requestUrl" and "type" keys that initViews reads back.
     */
    public static WaiterCaseFragment newInstance(String requestUrl, int type) {
        WaiterCaseFragment alertBottomDialog = new WaiterCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", requestUrl);
        bundle.putInt("type", type);
        alertBottomDialog.setArguments(bundle);
        return alertBottomDialog;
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
        // With no network, the pull-down state is closed as failed and a toast is shown; no
        // request is sent.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(),getResources().getString(R.string.request_network_check),Toast.LENGTH_SHORT).show();
            return;
        }
        mStart=1;//开始条数
        mRefreshType = REFRESH;//下拉刷新
        mIsFirst = true;//是否可以设置adapter
        // initUrl sets mUrl. For example, a requestUrl of "/list" becomes "/list?v=400", and this
        // call then requests "/list?v=400&start=1".
        initUrl(true);//联网
        mPresenter.refreshContent(mUrl+"&start="+mStart);
    }

    @Override
    protected void loadMore() {
        //上拉刷新
        mRefreshType = LOAD_MORE;
        //检查网络
        if (NetUtils.isNetAvailable(getContext())) {
            // The counter moves forward before the request is sent.
            mStart+=1;
            mIsFirst = false;
            initUrl(false);
            mPresenter.refreshContent(mUrl+"&start="+mStart);
        } else {
            // Offline load-more ends as failed and leaves mStart unchanged.
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRequestURL = getArguments().getString("requestUrl");
        mType = getArguments().getInt("type");
        // The type from the arguments is passed to the adapter before any data arrives.
        mAdapter.setType(mType);//adapter设置类型
        int height = mScreenWidth;
        // Banner height is the screen width divided by 2.4 plus DisplayUtils.dip2px of 90. On a
        // 1080 px wide screen the image part is 1080 / 2.4 = 450 px.
        int bannerHeight = (int) (mScreenWidth / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(height, bannerHeight);
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(linearParams);
        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = (LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = (TextView) mBannerHeadView.findViewById(R.id.tv_banner_text);
        LinearLayout layout = (LinearLayout) mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        // The indicator's top margin is the image height minus dip2px(30) minus 10 px, which
        // places it just above the bottom edge of the image area.
        layoutParams1.setMargins(0, (int) (mScreenWidth / 2.4) -
                DisplayUtils.dip2px(getContext(), 30) - 10, 0, 0);
        layout.setLayoutParams(layoutParams1);
        // Must exist before setUserVisibleHint starts the timer, because the timer task sends its
        // messages to this handler.
        mHandler = new MyHandler(this);
        initListener();
    }
    /**
     * Posts to the given URL and parses the reply as CommonListBean; parse exceptions are printed
     * and swallowed, and the failure and error callbacks do nothing.
     */
    public  void refreshContent(String url) {

        RestClient.builder()
                .url(url)
                .success(result -> {
                    try {
                        CommonListBean bean = FrameWorkCore.getJsonObject(result, CommonListBean.class);
                        if (bean == null)
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    private void initListener() {
        //设置点监听 广告banner ---改造
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }


    /**
     * Each time the fragment becomes visible, the old scheduler is shut down and a new one posts
     * an UPDATE_VIEWPAGER message 3000 ms later and every 3000 ms after that. Exceptions while
     * scheduling are ignored.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            //对用户可见时，轮播图轮播
            try {
                mExecutorService.shutdown();
                mExecutorService = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                mMs = 3 * 1000;
                mExecutorService.scheduleAtFixedRate(() -> {
                    Message message = new Message();
                    message.what = UPDATE_VIEWPAGER;
                    // The target page is computed on the timer thread from the index as it stands
                    // when the message is built.
                    message.arg1 = mAutoCurrIndex + 1;
                    mHandler.sendMessage(message);
                }, mMs, mMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }
        } else {
            //对用户不可见时，关闭轮播图
            if (mExecutorService != null) {
                // shutdown lets a task that is already running finish but stops any further runs.
                mExecutorService.shutdown();
            }
        }
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean cBean) {
        super.showContent(cBean);
        //刷新主体数据
        mCommonListBean = cBean;
        // A result whose name matches MODE_TYPE_SUBSCRIBE or MODE_TYPE_FOLLOW and whose contList
        // is empty gets an EmptyAdapter built with 1 or 2, in place of the article list.
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else if (!mIsFirstSetAdapter) {
            //第一次设置adapter，之前是空
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }
        // Clearing only on a refresh keeps earlier pages during load-more and stops a refresh from
        // duplicating items.
        if (mIsFirst) {
            //如果是第一次,清除数据,设置数据
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();//广告栏设置数据
        }
        // Items are appended from contentList, which is a different field from the contList
        // checked for the empty state.
        mArticleListEntityList.addAll(mCommonListBean.contentList);//所有数据
        //刷新数据
        mAdapter.notifyDataSetChanged();
        // The next-page URL is stored; it is read only by the check below, because paging itself
        // uses mStart.
        mNextPageURL = mCommonListBean.nextPageURL;
        //刷新归为
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }

        // A missing or empty next-page URL closes load-more with no more data to fetch.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
        // Restarts the banner timer after every load, so the first auto-scroll comes 3000 ms after
        // the data appears.
        setUserVisibleHint(true);
    }

    /**
     * Both branches start from mRequestURL. If it is null or empty, mUrl keeps that value and, 500
     * ms later, load-more is closed with no more data. Otherwise v=400 is appended with "?" or "&"
     * depending on whether a query is present, so "/list?id=5" becomes "/list?id=5&v=400".
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mRequestURL;
        }
        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }

        // 加上版本号
        if (mUrl.contains("?"))
            mUrl = mUrl + "&v=400";
        else
            mUrl = mUrl + "?v=400";
    }
    /**
     * Appends the posters from the current result. A non-empty list gets a new banner adapter tied
     * to the pager, indicator and caption, and the header is shown; an empty list removes the
     * header.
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
    public void onPageSelected(int position) {
        // Keeps the auto-scroll index on the page the user swiped to, so the next tick moves on
        // from there.
        mAutoCurrIndex = position;

    }

    /**
     * shutdownNow stops the timer thread and removing pending UPDATE_VIEWPAGER messages stops the
     * handler from touching the pager after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_VIEWPAGER);
        }
    }
    private static final int UPDATE_VIEWPAGER = 0;//banner更新viewPager

    /**
     * Message 造成内存泄漏的问题,handler使用静态内部类+弱引用
     */
    private static class MyHandler extends Handler {
        /**
         * Weak so that queued messages do not keep a destroyed fragment alive; handleMessage
         * returns early once it has been cleared.
         */
        private WeakReference<WaiterCaseFragment> softReference;

        public MyHandler(WaiterCaseFragment fragment) {
            softReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WaiterCaseFragment fragment = this.softReference.get();
            if (fragment == null)
                return;
            // The index is raised here as well as being read by the timer thread, so the next
            // message targets the following page.
            if (msg.what == UPDATE_VIEWPAGER) {
                fragment.mAutoCurrIndex++;
                // A non-zero target scrolls with animation, while a target of 0 jumps without one.
                if (msg.arg1 != 0) {
                    fragment.mBannerViewPager.setCurrentItem(msg.arg1);
                } else {
                    //false,当从末页向首页跳转时，不需要动画，
                    fragment.mBannerViewPager.setCurrentItem(msg.arg1, false);
                }
            }
        }
    }


}
