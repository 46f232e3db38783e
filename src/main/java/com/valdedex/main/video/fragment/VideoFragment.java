/*
 * Shows a paged list of video entries in a two-column grid, with an optional live banner on top
 * and a second grid of playback entries. refresh() and loadMore() build the request URL through
 * initUrl and pass it to VideoPresenter.refreshContent. The response comes back through
 * showContent, which clears both lists on a refresh's first page and appends to them on every
 * successful page. The "type" and "from" arguments set in newInstance decide which sections are
 * shown. refreshType and mIsFirst are set before each request so showContent knows how to finish
 * the refresh view and whether to rebuild the header.
 */
package com.valdedex.main.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.main.video.adapter.VideoAdapter;
import com.valdedex.util.RouterUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseRecyclerFragment<CommonListBean, VideoAdapter, VideoPresenter> implements IVideoContract.View {

    /**
     * refreshType values; showContent uses them to choose between finishRefresh and
     * finishLoadMore.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    //顶部滚动图片
    private MZBannerView mVpViewPager;
    private LinearLayout mBannerIndicator;
    private LinearLayout mLlBannerHeader;
    /**
     * Adapter over playBackList for mLiveRecyclerView; the base class's mAdapter wraps videoList
     * instead.
     */
    private VideoAdapter mVideoAdapter;
    private String url;
    private CommonListBean mCommonListBean;
    /**
     * Two-column layout for the playback grid only.
     */
    private GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 2);
    private List<CommonListBean.ArticleListEntity> videoList = new ArrayList<>();
    private List<CommonListBean.ArticleListEntity> playBackList = new ArrayList<>();
    private String requestURL = "";
    private FrameLayout mFlTag;
    /**
     * True from refresh() until the first page arrives; showContent clears the lists and stores
     * header data only while it is set.
     */
    private boolean mIsFirst;
    private TextView mTvMore;
    private RecyclerView mLiveRecyclerView;
    private int refreshType = REFRESH;
    private FrameLayout mFlTagLive;
    private TextView mTvMoreLive;
    /**
     * Read from the "type" argument, 0 when absent. Type 2 shows the playback and video sections
     * and disables load-more; type 1 combines with mFrom to show only one of them.
     */
    private int mType;

    private String mFrom = "";
    /**
     * Next page address from the last successful response; initUrl(false) consumes it and resets
     * it to null.
     */
    private String nextPageURL;

    public VideoFragment() {
    }

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoFragment newInstance(int type) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 直播 + 视频
     */
    public static VideoFragment newInstance(int type,String from) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putString("from",from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets only requestUrl, so mType is 0 and mFrom is null; onCreate falls back to the default
     * video.jsp path when the string is empty.
     */
    public static VideoFragment newInstance(String requestUrl) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("requestUrl", requestUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null because every newInstance sets a Bundle, even an empty one;
        // missing keys yield null strings and 0 for type.
        String requestUrl = getArguments().getString("requestUrl");
        mType = getArguments().getInt("type");
        mFrom = getArguments().getString("from");

        if (TextUtils.isEmpty(requestUrl)) {
            requestURL = "/portal/resources/v1/video.jsp";
        } else {
            requestURL = requestUrl;
        }
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this, getActivity());
    }

    @Override
    protected VideoAdapter createAdapter() {
        // Two adapters: the one kept in the field serves playBackList in the live grid, and the
        // returned one over videoList becomes the base class's main adapter.
        mVideoAdapter = new VideoAdapter(getActivity(), playBackList);
        return new VideoAdapter(getActivity(), videoList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_new_video_fragment;
    }

    @Override
    protected void initViews() {
        mLinearLayoutManager = new GridLayoutManager(activity, 2);
        super.initViews();
        mVpViewPager = (MZBannerView) findView(R.id.lingang_header_banner);
        mLlBannerHeader = (LinearLayout) findView(R.id.ll_banner_header);
        mBannerIndicator = (LinearLayout) findView(R.id.banner_indicator);
        mFlTag = (FrameLayout) findView(R.id.fl_tag);
        mFlTagLive = (FrameLayout) findView(R.id.fl_tag_live);
        mTvMore = (TextView) findView(R.id.tv_more);
        mTvMoreLive = (TextView) findView(R.id.tv_more_live);
        mLiveRecyclerView = (RecyclerView) findView(R.id.rv_news_live);

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.switchToVideo("video");
            }
        });

        mTvMoreLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.switchToVideo("live");
            }
        });
        // The banner stays hidden until showContent finds a non-empty liveList.
        mLlBannerHeader.setVisibility(View.GONE);
    }

    @Override
    protected void refresh() {
        // Without a network the refresh ends as failed and returns, leaving refreshType, mIsFirst
        // and the URL unchanged.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        refreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(url);
    }

    @Override
    protected void loadMore() {
        refreshType = LOADMORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(true);
        }
        // Cleared so showContent appends to the existing lists; the URL comes from the stored
        // nextPageURL.
        mIsFirst = false;
        initUrl(false);
        mPresenter.refreshContent(url);
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean mCommonListBean) {
        super.showContent(mCommonListBean);
        this.mCommonListBean = mCommonListBean;
        try {
            // On a refresh's first response both lists are emptied and both adapters notified
            // before the new items are appended below.
            if (mIsFirst) {
                videoList.clear();
                playBackList.clear();
                mAdapter.notifyDataSetChanged();
                mVideoAdapter.notifyDataSetChanged();
            }
            // Everything after this runs only for resultCode "0000"; any other code leaves the
            // lists and refresh view untouched, and a null resultCode throws into the catch.
            if (this.mCommonListBean.resultCode.equals("0000")) {
                nextPageURL = this.mCommonListBean.nextPageURL;
                if (mIsFirst) {
                    mIsFirst = false;
                    // Stored for VideoViewHolder.logRecord, which sends these ids with each play
                    // count.
                    FrameWorkPreference.addCustomAppProfile("report_nodeId", mCommonListBean.nodeId);
                    FrameWorkPreference.addCustomAppProfile("report_channelId", mCommonListBean.channelId);

                    List<CommonListBean.ArticleListEntity> liveList = mCommonListBean.liveList;
                    if (!EmptyUtils.isEmpty(liveList)) {
                        mLlBannerHeader.setVisibility(View.VISIBLE);
                        initBanner(liveList);
                    } else {
                        mLlBannerHeader.setVisibility(View.GONE);
                    }

                    // Type 2 shows a single page only.
                    if (mType == 2) {
                        mRefreshView.setEnableLoadMore(false);
                    }
                }

                // The playback section appears only in type 2 with entries; otherwise both its tag
                // and its grid are hidden.
                if (!EmptyUtils.isEmpty(mCommonListBean.playBackList) && mType == 2) {
                    initLivePlayBack();
                    playBackList.addAll(mCommonListBean.playBackList);
                    mVideoAdapter.notifyDataSetChanged();
                }else {
                    mFlTagLive.setVisibility(View.GONE);
                    mLiveRecyclerView.setVisibility(View.GONE);
                }

                if (!EmptyUtils.isEmpty(mCommonListBean.videoList) && mType == 2) {
                    mFlTag.setVisibility(View.VISIBLE);
                } else {
                    mFlTag.setVisibility(View.GONE);
                }

                // Type 1 from "video": only the main grid remains visible.
                if (mType == 1  && "video".equals(mFrom)) {
                    mFlTag.setVisibility(View.GONE);
                    mLlBannerHeader.setVisibility(View.GONE);
                    mFlTagLive.setVisibility(View.GONE);
                    mLiveRecyclerView.setVisibility(View.GONE);

                }

                // Type 1 from "live": the main grid is hidden and only the playback grid shows,
                // without its tag, since mFlTagLive is hidden again right after initLivePlayBack
                // shows it.
                if (mType == 1 && "live".equals(mFrom)) {
                    mFlTag.setVisibility(View.GONE);
                    mLlBannerHeader.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);

                    initLivePlayBack();
                    mFlTagLive.setVisibility(View.GONE);
                    playBackList.addAll(mCommonListBean.playBackList);
                    mVideoAdapter.notifyDataSetChanged();
                }
                // The main list is appended on every successful page, whatever the type.
                videoList.addAll(mCommonListBean.videoList);
                mAdapter.notifyDataSetChanged();
                if (refreshType == REFRESH) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                }
                // An empty or missing next page ends the load-more state right away; the next
                // loadMore then meets a null URL in initUrl.
                if (nextPageURL == null || nextPageURL.length() == 0) {
                    mRefreshView.finishLoadMore(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can run on every page: the divider is added only while no adapter is attached yet, so
     * repeated calls do not stack decorations.
     */
    private void initLivePlayBack() {
        mFlTagLive.setVisibility(View.VISIBLE);
        mLiveRecyclerView.setVisibility(View.VISIBLE);
        mLiveRecyclerView.setLayoutManager(mGridLayoutManager);
        if (mLiveRecyclerView.getAdapter() == null) {
            mLiveRecyclerView.addItemDecoration(new LineItemDecoration(activity, 1, R.drawable.list_divider));
        }
        mLiveRecyclerView.setAdapter(mVideoAdapter);
    }

    /**
     * 头部滚动图片
     */
    private void initBanner(final List<CommonListBean.ArticleListEntity> posterList) {
        // Pages rotate every 2000 ms; the built-in indicator is hidden in favour of the custom row
        // built by createIndicator.
        mVpViewPager.setPages(posterList, () -> new BannerViewHolder());
        mVpViewPager.setDelayedTime(2000);
        mVpViewPager.setIndicatorVisible(false);
        createIndicator(posterList);
        mVpViewPager.start();
        mVpViewPager.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks one indicator as current. For example, with 3 indicators and position 4,
                // currentIndex is 4 % 3 = 1, so the second indicator lights up.
                for (int i = 0; i < mBannerIndicator.getChildCount(); i++) {
                    //得到当前页码
                    int currentIndex = position % mBannerIndicator.getChildCount();

                    //根据索引找到指示器
                    ImageView indicator = (ImageView) mBannerIndicator.getChildAt(i);

                    if (i == currentIndex) {
                        indicator.setImageResource(R.mipmap.index_news_current_img);
                    } else {
                        indicator.setImageResource(R.mipmap.index_news_other_img);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 根据图片数据 创建相应的指示器
     */
    private void createIndicator(List<CommonListBean.ArticleListEntity> items) {
        // Cleared first so a repeated refresh does not add a second row of indicators; the first
        // one starts as current to match page 0.
        mBannerIndicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ImageView indicator = new ImageView(getActivity());
            if (i == 0) {
                indicator.setImageResource(R.mipmap.index_news_current_img);
            } else {
                indicator.setImageResource(R.mipmap.index_news_other_img);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    SmartUtil.dp2px(23.0F), SmartUtil.dp2px(5.0F));
            // Each 23 by 5 dp indicator has a -12 dp right margin, so neighbours overlap.
            params.setMargins(0, 0, SmartUtil.dp2px(-12.0F), 0);
            mBannerIndicator.addView(indicator, params);
        }
    }

    /**
     * Created by the supplier passed to setPages; createView caches the child views that onBind
     * then fills for a banner entry.
     */
    class BannerViewHolder implements MZViewHolder<CommonListBean.ArticleListEntity> {
        private ImageView mImageView;
        private TextView mTextView;
        private TextView mTvStatus;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_lingang_item, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_lingang_banner);
            mTextView = (TextView) view.findViewById(R.id.tv_lingang_banner);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CommonListBean.ArticleListEntity banner) {

            Glide.with(context)
                    .load(banner.imageURL_big)
                    .fitCenter()
                    .placeholder(R.mipmap.icon_big_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);

            mTvStatus.setVisibility(View.VISIBLE);
            // When live_status is empty, dataObjType is shown as the status; otherwise the
            // liveStatus field is shown.
            if (TextUtils.isEmpty(banner.live_status)) {
                mTvStatus.setText(banner.dataObjType);
            } else {
                mTvStatus.setText(banner.liveStatus);
            }
            mTextView.setText(banner.name);
            mImageView.setOnClickListener(v -> RouterUtils.switchToVideoDetailPager(banner.contId, banner.requestURL, banner.imageURL, banner.referer));
        }
    }

    /**
     * 初始化url
     */
    private void initUrl(boolean isRefresh) {
        // A refresh always restarts from requestURL; load-more takes nextPageURL and clears it so
        // the same page is not fetched twice.
        if (isRefresh) {
            url = requestURL;
        } else {
            url = nextPageURL;
            nextPageURL = null;
        }

        // With no URL, the load-more state is closed after 500 ms through a Handler on the calling
        // thread.
        if (url == null || url.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
        } else {
            // Example: ".../video.jsp" becomes ".../video.jsp?deviceId=<id>", while "list?page=2"
            // becomes "list?page=2&deviceId=<id>".
            if (url.contains("?")) {
                url = url + "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
            } else {
                url = url + "?deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
            }
        }
    }
}
