/*
 * Home tab screen that combines a header built from a poster response (image banner with its own
 * bar indicator, scrolling text ticker, day or night header image, horizontal row of resource
 * tiles) with a tab pager of channels built from a channel response. onLazyInitView runs view
 * setup, data loading, icon theming, event subscription and the privacy check in that order. The
 * poster response can come once from ACache, which is emptied after use, and otherwise from the
 * network; the channel list is fetched on every load. RxBus events can switch the selected channel
 * tab or re-fetch channels, and a stored push flag routes to pushed content whenever the screen
 * becomes visible.
 */
package com.valdedex.main.linGang;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.dialog.UpdateUserProtocolFragment;
import com.valdedex.main.linGang.adapter.GridAdapter;
import com.valdedex.main.linGang.adapter.LinGangPagerAdapter;
import com.valdedex.util.ACache;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.valdedex.util.MD5;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.valdedex.util.RouterUtils;
import com.valdedex.view.AutoHorseTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.business.bean.PushData;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinGangDelegate extends BottomItemDelegate {

    private static final String TAG = LinGangDelegate.class.getSimpleName();
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private LinGangPagerAdapter mIndexPagerAdapter;
    /**
     * Parsed channel response; stays null until showView succeeds, and the tab-switch event
     * handler skips its work while it is null.
     */
    private IndexChannelBean mBean;
    private SmartRefreshLayout mXrefreshview;
    private MZBannerView mVpViewPager;
    private Disposable disposable;
    /**
     * Holds the RxBus subscription so onDestroy can dispose it through clear().
     */
    private CompositeDisposable compositeDisposable;
    private LinearLayout mBannerIndicator;
    private AutoHorseTextView mTvWeatherInfo;
    private RelativeLayout mRlSearch;
    private RecyclerView mRecyclerView;
    private GridAdapter mGridAdapter;
    private ImageView mNewsImage;
    private ArrayList<String> mStringList;
    private List<Integer> mList = new ArrayList<>();
    private CommonListBean mPosterInfo;
    /**
     * The same list object is given to GridAdapter in initView and later cleared and refilled in
     * place, never replaced, followed by notifyDataSetChanged.
     */
    private List<CommonListBean.ColumnBean> mResourceList = new ArrayList<>();
    private ImageView mIvLinGangSubscribe;
    private ImageView mIvLingangRong;
    /**
     * Message text shown in the protocol dialog when the server's privacy flag is "1".
     */
    private String content = "\u4eb2\u7231\u7684\u7528\u6237\uff0c\u611f\u8c22\u60a8\u4e00\u76f4\u4ee5\u6765\u7684\u652f\u6301\uff01\n \n\u4e0a\u6d77\u4e34\u6e2f\u89c6\u7528\u6237\u7684\u4fe1\u606f\u5b89\u5168\u4e0e\n\u9690\u79c1\u4fdd\u62a4\u4e3a\u81ea\u5df1\u7684\u751f\u547d\u7ebf\u3002\u4e3a\n\u4e86\u66f4\u5145\u5206\u4fdd\u969c\u60a8\u7684\u6743\u5229\uff0c\u6211\u4eec\u5bf9\n\u4ea7\u54c1\u529f\u80fd\u8fdb\u884c\u4e86\u4f18\u5316\uff0c\u5e76\u5bf9\u9690\u79c1\u653f\u7b56\u8fdb\u884c\u4e86\u66f4\u65b0\u3002\u60a8\u53ef\u901a\u8fc7\n\u9605\u8bfb\u300a\u9690\u79c1\u653f\u7b56\u300b\u4e86\u89e3\u6211\u4eec\u5bf9\u60a8\u4e2a\u4eba\u9690\u79c1\u7684\u4fdd\u62a4\u63aa\u65bd\u3002\n\n\u5982\u60a8\u540c\u610f\uff0c\u8bf7\u70b9\u51fb'\u540c\u610f',\u5f00\u59cb\n\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\u3002";

    @Override
    public Object setLayout() {
        return R.layout.delegate_lingang;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // initView must run before initData and initMode, because setDataToView and the icon setup
        // use fields that initView assigns.
        super.onLazyInitView(savedInstanceState);
        initView();
        initData();
        initMode();
        initEvent();
        updateUserProtocol();
    }

    private void initMode() {
        // The night-mode preference is read only here for this icon, so a later change to it does
        // not update the icon until this runs again.
        boolean flag = FrameWorkPreference.getAppFlag("NightMode");
        if (flag) {
            mIvLinGangSubscribe.setBackgroundResource(R.mipmap.icon_channel_subscribe_night);
        } else {
            mIvLinGangSubscribe.setBackgroundResource(R.mipmap.icon_channel_subscribe);
        }
    }

    private void initView() {
        mXrefreshview = (SmartRefreshLayout) mRootView.findViewById(R.id.xrefreshview);
        mIndexTabLayout = (BetterTabLayout) mRootView.findViewById(R.id.lingang_tab_layout);
        mIndexViewPager = (BetterViewPager) mRootView.findViewById(R.id.lingang_viewPager);
        mVpViewPager = (MZBannerView) mRootView.findViewById(R.id.lingang_header_banner);
        mBannerIndicator = (LinearLayout) mRootView.findViewById(R.id.banner_indicator);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rcv_lingang_recommend);
        mTvWeatherInfo = (AutoHorseTextView) mRootView.findViewById(R.id.tv_weather_info);
        mRlSearch = (RelativeLayout) mRootView.findViewById(R.id.rl_search);
        mIvLinGangSubscribe = (ImageView) mRootView.findViewById(R.id.iv_arrow);
        mNewsImage = (ImageView) mRootView.findViewById(R.id.news_image);
        mIvLingangRong = (ImageView) mRootView.findViewById(R.id.iv_lingang_rong);

        mRecyclerView.setHasFixedSize(true);
        mTvWeatherInfo.setSelected(true);

        mIvLinGangSubscribe.setOnClickListener(view -> RouterUtils.switchToSubscribePager());
        mRlSearch.setOnClickListener(view -> RouterUtils.switchToSearchPager());
        mIvLingangRong.setOnClickListener(view -> RouterUtils.switchToWebH5Pager("http://en.special-zone.example/", "LIN-GANG SPECIAL AREA", "http://en.special-zone.example/", "LIN-GANG SPECIAL AREA", "LIN-GANG SPECIAL AREA", "LIN-GANG SPECIAL AREA", "LIN-GANG SPECIAL AREA"));
        mRootView.findViewById(R.id.tv_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.switchToWebH5Pager("http://en.special-zone.example/", "英文版", "http://en.special-zone.example/", "英文版", "英文版", "英文版", "英文版");
            }
        });

        // A span count of 1 with horizontal orientation gives a single row of tiles that scrolls
        // sideways.
        final GridLayoutManager llm = new GridLayoutManager(getActivity(), 1);
        llm.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(llm);
        List<String> strings = new ArrayList<>();
        strings.add("临港地图");
        strings.add("政策解读");
        strings.add("临港店小二");
        strings.add("洋山特保区");
        strings.add("前沿产业");
        strings.add("人才自由港");
        strings.add("畅游临港");
        mGridAdapter = new GridAdapter(getActivity(), mResourceList);
        mRecyclerView.setAdapter(mGridAdapter);
        mList.add(R.mipmap.tushuo_001);
        mList.add(R.mipmap.tushuo_002);
        mList.add(R.mipmap.tushuo_003);
        // Only pull-to-refresh is used; load-more is turned off.
        mXrefreshview.setEnableLoadMore(false);
        // Refresh posts event 262 for other subscribers (this class's own filter passes only 261
        // and 263), reloads poster and channel data, and ends the spinner at once rather than
        // waiting for the requests to return.
        mXrefreshview.setOnRefreshListener(refreshLayout -> {
            RxBus.getDefault().post(new Event(262));
            initData();
            mXrefreshview.finishRefresh();
        });
    }

    private void initEvent() {
        // The composite is created only if missing; onDestroy clears it, which disposes the
        // subscription added below.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Only events 261 and 263 get through, and they are handled on the main thread because
        // both cases touch views or start UI-bound requests.
        disposable = RxBus.getDefault()
                .register(Event.class)
                .filter(event -> event.what == 261 || event.what == 263)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    switch (event.what) {
                        case 261:
                            // Event 261 arriving before the channel list has parsed is dropped,
                            // not queued.
                            if (mBean == null) {
                                break;
                            }
                            List<IndexChannelBean.CommonChannelEntity> list = mBean.commonChannel;
                            // Finds the first channel whose name equals event.msg and selects that
                            // page; for names [A, B, C] and msg "B" the pager moves to index 1,
                            // and with no match the current page stays.
                            for (int i = 0, size = list.size(); i < size; i++) {
                                if (list.get(i).name.equals(event.msg)) {
                                    mIndexViewPager.setCurrentItem(i);
                                    break;
                                }
                            }
                            break;
                        case 263:
                            // Event 263 re-requests the channel list, which rebuilds the pager
                            // adapter in showView.
                            requestNewsColumn();
                            break;
                        default:
                            break;
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void initData() {
        // The cache key is the MD5 of the poster path; a non-empty cached response is overwritten
        // with "" before use, so it renders only once and the next initData, such as a
        // pull-to-refresh, falls through to requestPoster.
        String sc = ACache.get(getActivity().getApplication()).getAsString(MD5.getMD5("/portal/resources/v1/poster.jsp"));
        if (!TextUtils.isEmpty(sc)) {
            ACache.get(getActivity()).put(MD5.getMD5("/portal/resources/v1/poster.jsp"), "");
            setDataToView(sc);
        } else {
            requestPoster();
        }
        // Channels are fetched whether or not the poster came from cache.
        requestNewsColumn();
    }

    private void requestNewsColumn() {
        // Posts the channel request with a node id, the stored device id and a version value; the
        // raw body goes to showView, while failure and error leave the current pager unchanged.
        RestClient
                .builder()
                .url("/portal/resources/v1/channel.jsp")
                .params("nodeId", "1298")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("cv", "400")
                .loader(getContext(), null)
                .success(s -> {
                    showView(s);
                })
                .failure(() -> {
                })
                .error((i, s) -> {
                })
                .build()
                .post();
    }

    private void requestPoster() {
        // Poster request; on success the raw body is parsed and rendered by setDataToView, and
        // failures leave the header as it was.
        RestClient
                .builder()
                .url("/portal/resources/v1/poster.jsp")
                .params("v", "400")
                .params("nodeId", "1295")
                .loader(getContext(), null)
                .success(s -> {
                    setDataToView(s);
                })
                .failure(() -> {
                })
                .error((i, s) -> {
                })
                .build()
                .post();
    }

    private void createIndicator(List<CommonListBean.ArticleListEntity> datas) {
        // Existing bars are removed first, so rebuilding on refresh gives exactly one bar per
        // poster; an empty list leaves the row empty.
        mBannerIndicator.removeAllViews();
        for (int i = 0, size = datas.size(); i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(i == 0 ? R.mipmap.index_news_current_img : R.mipmap.index_news_other_img);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SmartUtil.dp2px(23), SmartUtil.dp2px(5));
            // A negative right margin of 12dp on 23dp-wide bars makes neighbouring bars overlap.
            layoutParams.setMargins(0, 0, SmartUtil.dp2px(-12), 0);
            mBannerIndicator.addView(imageView, layoutParams);
        }
    }

    @SuppressWarnings("unchecked")
    private void setDataToView(String sc) {
        try {
            mPosterInfo = FrameWorkCore.getJsonObject(sc, CommonListBean.class);
            List<CommonListBean.ArticleListEntity> articleList = mPosterInfo.topImageUrl;
            List<CommonListBean.ArticleListEntity> posterList = mPosterInfo.posterList;
            List<CommonListBean.ArticleListEntity> textList = mPosterInfo.textList;
            List<CommonListBean.ColumnBean> resourceList = mPosterInfo.resourceList;
            // A fresh list is built each call and handed to the ticker, in the same order as
            // textList.
            mStringList = new ArrayList<>();
            for (CommonListBean.ArticleListEntity article : textList) {
                mStringList.add(article.shortDesc);
            }
            // Clearing first means tiles missing from the new response disappear; a null or empty
            // resourceList leaves the grid empty.
            mResourceList.clear();
            if (!Utils.collectionIsEmpty(resourceList)) {
                mResourceList.addAll(resourceList);
            }
            mGridAdapter.notifyDataSetChanged();
            mTvWeatherInfo.setTextList(mStringList);
            mTvWeatherInfo.startAutoScroll();
            // The ticker position indexes textList directly, which works because mStringList was
            // filled from textList in the same order.
            mTvWeatherInfo.setOnItemClickListener(position -> RouterUtils.switchToMainPager(textList.get(position).dataObjId, textList.get(position)));
            // Night and day use different predicates to pick the header entity; the first match
            // with a non-empty activityImageUrl supplies its first image and ends the loop, and
            // with no match mNewsImage keeps its previous image.
            if (FrameWorkPreference.getAppFlag("NightMode")) {
                for (CommonListBean.ArticleListEntity entity : articleList) {
                    if (BooleanUtils.isLinGangPagerHeaderNight(entity.imageType, entity.locationType) && !entity.activityImageUrl.isEmpty()) {
                        Glide.with(getActivity())
                                .load(entity.activityImageUrl.get(0).imageURL).fitCenter()
                                .placeholder(R.mipmap.icon_big_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mNewsImage);
                        break;
                    }
                }
            } else {
                for (CommonListBean.ArticleListEntity entity : articleList) {
                    if (BooleanUtils.isLinGangPagerHeaderDay(entity.imageType, entity.locationType) && !entity.activityImageUrl.isEmpty()) {
                        Glide.with(getActivity())
                                .load(entity.activityImageUrl.get(0).imageURL).fitCenter()
                                .placeholder(R.mipmap.icon_big_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mNewsImage);
                        break;
                    }
                }
            }

            // Each banner page gets a new holder; pages advance every 2000 ms and the library's
            // own indicator is hidden in favour of the bar row built by createIndicator.
            mVpViewPager.setPages(posterList, () -> new BannerViewHolder());
            mVpViewPager.setDelayedTime(2000);
            mVpViewPager.setIndicatorVisible(false);
            createIndicator(posterList);
            mVpViewPager.start();
            mVpViewPager.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < mBannerIndicator.getChildCount(); i++) {
                        // The banner can report positions past the list size, so the position is
                        // wrapped; with 3 posters, position 7 gives 7 % 3 = 1 and the second bar
                        // is highlighted. With no bars the loop body never runs, so the modulo is
                        // never evaluated with zero.
                        int selectPosition = position % mBannerIndicator.getChildCount();
                        ImageView imageView = (ImageView) mBannerIndicator.getChildAt(i);
                        if (i == selectPosition) {
                            imageView.setImageResource(R.mipmap.index_news_current_img);
                        } else {
                            imageView.setImageResource(R.mipmap.index_news_other_img);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showView(String s) {
        try {
            mBean = FrameWorkCore.getJsonObject(s, IndexChannelBean.class);
            // A new adapter is built on every response, and the tab layout is re-linked to the
            // pager after setAdapter so the tabs match the new pages.
            mIndexPagerAdapter = new LinGangPagerAdapter(getChildFragmentManager(), mBean.commonChannel);
            mIndexViewPager.setAdapter(mIndexPagerAdapter);
            mIndexTabLayout.setupWithViewPager(mIndexViewPager);
            // Setting the offscreen limit to the page count keeps every channel page alive instead
            // of recreating pages on swipe.
            mIndexViewPager.setOffscreenPageLimit(mIndexPagerAdapter.getCount());
        } catch (Exception e) {
            // On a parse failure the exception is printed and the pager keeps whatever adapter it
            // had before.
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of one banner page; createView must run before onBind, because onBind writes
     * into the fields createView assigns.
     */
    class BannerViewHolder implements MZViewHolder<CommonListBean.ArticleListEntity> {
        private ImageView mImageView;
        private TextView mTextView;

        @Override
        public View createView(Context context) {//创建view
            // Inflated with no parent, so the banner library attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_lingang_item, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_lingang_banner);
            mTextView = (TextView) view.findViewById(R.id.tv_lingang_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int i, CommonListBean.ArticleListEntity article) {
            Glide.with(context).load(article.imageURL_big).fitCenter()
                    .placeholder(R.mipmap.icon_big_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
            mTextView.setText(article.name);
            // Tapping the image opens the article by its dataObjId, passing the whole entity
            // along.
            mImageView.setOnClickListener(view -> {
                RouterUtils.switchToMainPager(article.dataObjId, article);
            });

        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is checked on every visibility change, and launchFromPush resets it first, so
        // one stored push is handled once.
        if (FrameWorkPreference.getAppFlag("fromPush")) {
            //需要重置
            launchFromPush();
        }
    }

    private void launchFromPush() {
        FrameWorkPreference.setAppFlag("fromPush", false);
        // Push fields are read from preferences under these keys and passed to PushData in the
        // constructor's order, which differs from the order they are read here.
        String linkType = FrameWorkPreference.getCustomAppProfile("pushType");
        String contId = FrameWorkPreference.getCustomAppProfile("contId");
        String link = FrameWorkPreference.getCustomAppProfile("url");
        String coverFullPath = FrameWorkPreference.getCustomAppProfile("shareImageurl");
        String title = FrameWorkPreference.getCustomAppProfile("shareTitle");
        String summary = FrameWorkPreference.getCustomAppProfile("shareText");
        String shareType = FrameWorkPreference.getCustomAppProfile("shareType");
        PushData data = new PushData(title, summary, contId, linkType, link, coverFullPath, shareType);
        PushLaunchUtils.clickAppInnerEvent(getActivity(), data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the RxBus subscription so no event handler runs against this destroyed
        // screen's views.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {
        // Denial shows an explanation dialog built from a string resource; allowPermission does
        // nothing.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two), getActivity());
    }

    /**
     * Asks the server whether the protocol dialog is needed; only the exact string "1" opens it, a
     * missing key gives "" from optString and shows nothing, and malformed JSON is only printed.
     */
    private void updateUserProtocol() {
        RestClient.builder()
                .url("/portal/resources/v1/appPrivacy.jsp")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String type = obj.optString("privacy");
                            if ("1".equals(type)) {
                                openPushDialog(content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Sends the user's answer to the same endpoint as the "type" parameter; failure and error
     * callbacks do nothing.
     */
    private void agreeUserProtocol(String yes) {
        new HashMap<>();
        RestClient.builder()
                .url("/portal/resources/v1/appPrivacy.jsp")
                .params("type", yes)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Shows the protocol dialog from the host activity's fragment manager. Agreeing sends "yes" to
     * the server, declining finishes the host activity, and the two link callbacks open the
     * privacy policy and user notice pages. Any exception while showing it is logged instead of
     * thrown.
     */
    private void openPushDialog(String message) {

        try {
            // 更新公告弹框
            UpdateUserProtocolFragment updateUserProtocolFragment =
                    UpdateUserProtocolFragment.newInstance(message, "暂不使用", "同意", "更新公告");
            updateUserProtocolFragment.show(getActivity().getSupportFragmentManager(), UpdateUserProtocolFragment.class.getSimpleName());
            updateUserProtocolFragment.setOpenPushNewsCallBack(new UpdateUserProtocolFragment.OpenPushNewsCallBack() {
                @Override
                public void openPushNews(String token) {
                    agreeUserProtocol("yes");
                }

                @Override
                public void closePushNews() {
                    getActivity().finish();
                }

                @Override
                public void privacyPolicy() {
                    RouterUtils.switchToPrivacyPolicyPager();
                }

                @Override
                public void userNotice() {
                    RouterUtils.switchToUserProtocolPager();
                }
            });
        } catch (Exception e) {
            FrameWorkLogger.e("userProtocolFragment", e.getMessage());
        }
    }
}
