/*
 * Livelihood tab page that shows a header poster and a list of up to three cards. On lazy init it
 * finds its views, sets a RecyclerView over mLivelihoodLists and sends two POST requests;
 * pull-to-refresh repeats both. The list request rebuilds the cards according to which of the
 * resource, featured and activity lists came back non-empty, then hands the whole ActivityInfo to
 * the adapter. The poster request loads the first matching header image for the current day or
 * night mode.
 */
package com.valdedex.main.livelihood;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.bean.LivelihoodList;
import com.valdedex.main.livelihood.adapter.LivelihoodAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 民生tab：资源栏目、精选栏目、活动列表
 */
public class LivelihoodDelegate extends BottomItemDelegate {

    private static final String TAG = LivelihoodDelegate.class.getSimpleName();

    private SmartRefreshLayout mXrefreshview;
    private RecyclerView mRecyclerView;
    private ImageView mIvLivelihoodHeader;
    private LivelihoodAdapter mLivelihoodAdapter;
    /**
     * The adapter is built over this same list, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<LivelihoodList> mLivelihoodLists = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.delegate_livelihood;
    }

    /**
     * The views are found in onLazyInitView instead, so no setup happens here.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView must run before initData, because the request callbacks use mXrefreshview,
        // mIvLivelihoodHeader and the adapter.
        initView();
        initData();
        initStatusBarHeight();
    }

    private void initView() {
        mViewStatus = mRootView.findViewById(R.id.view_status);
        mIvLivelihoodHeader = mRootView.findViewById(R.id.iv_livelihood_header);
        mXrefreshview = mRootView.findViewById(R.id.xrefreshview);
        mRecyclerView = mRootView.findViewById(R.id.rv_news_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLivelihoodAdapter = new LivelihoodAdapter(getActivity(), mLivelihoodLists);
        mRecyclerView.setAdapter(mLivelihoodAdapter);

        // Only pull-to-refresh is enabled; there is no paging, and each refresh reloads both the
        // poster and the list.
        mXrefreshview.setEnableLoadMore(false);
        mXrefreshview.setOnRefreshListener(refreshLayout -> initData());
    }

    private void initData() {
        // The two requests are independent. Only the list request ends the refresh animation, so
        // the poster may arrive before or after it.
        requestPoster();
        requestLivelihood();
    }

    /**
     * 资源栏目、精选栏目和活动列表
     */
    private void requestLivelihood() {
        RestClient.builder()
                .url("/portal/resources/v1/livelihood.jsp")
                .loader(getContext(), null)
                .success(response -> {
                    try {
                        ActivityInfo activityInfo = FrameWorkCore.getJsonObject(response, ActivityInfo.class);
                        // An unparseable response ends the refresh as failed and leaves the
                        // current cards on screen.
                        if (activityInfo == null) {
                            mXrefreshview.finishRefresh(false);
                            return;
                        }
                        // The card order is fixed: resource (1), featured (2), activity (3). A
                        // card is added only when its list has entries; for example, an empty
                        // featured list with filled resource and activity lists gives modes 1 and
                        // 3, in that order.
                        mLivelihoodLists.clear();
                        if (!Utils.collectionIsEmpty(activityInfo.resourceList)) {
                            mLivelihoodLists.add(newCard(1));
                        }
                        if (!Utils.collectionIsEmpty(activityInfo.featuredList)) {
                            mLivelihoodLists.add(newCard(2));
                        }
                        if (!Utils.collectionIsEmpty(activityInfo.activityList)) {
                            mLivelihoodLists.add(newCard(3));
                        }
                        // The cards carry only a mode, so the adapter reads their contents from
                        // activityInfo.
                        mLivelihoodAdapter.setActivityInfo(activityInfo);
                        mLivelihoodAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // An exception here is only logged. Execution still reaches
                        // finishRefresh() below, which reports the refresh as successful.
                        e.printStackTrace();
                    }
                    mXrefreshview.finishRefresh();
                })
                .failure(() -> {
                    mXrefreshview.finishRefresh(false);
                })
                .error((code, msg) -> {
                    mXrefreshview.finishRefresh(false);
                })
                .build()
                .post();
    }

    /**
     * Builds a list row that carries nothing but its card mode.
     */
    private LivelihoodList newCard(int cardMode) {
        LivelihoodList livelihoodList = new LivelihoodList();
        livelihoodList.cardMode = cardMode;
        return livelihoodList;
    }

    /**
     * 头图，区分日间和夜间
     */
    private void requestPoster() {
        RestClient.builder()
                .url("/portal/resources/v1/poster.jsp")
                .params("nodeId", "1295")
                .success(response -> {
                    CommonListBean articleListEntity = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                    if (articleListEntity == null) {
                        return;
                    }
                    List<CommonListBean.ArticleListEntity> mTopImageUrl = articleListEntity.topImageUrl;
                    if (mTopImageUrl == null) {
                        return;
                    }
                    // The saved NightMode flag chooses which BooleanUtils test decides whether a
                    // poster's imageType and locationType fit the header.
                    boolean b = FrameWorkPreference.getAppFlag("NightMode");
                    for (CommonListBean.ArticleListEntity imageUrl : mTopImageUrl) {
                        boolean show = b ? BooleanUtils.isLivelihoodPagerHeaderNight(imageUrl.imageType, imageUrl.locationType)
                                : BooleanUtils.isLivelihoodPagerHeaderDay(imageUrl.imageType, imageUrl.locationType);
                        // The first poster that matches and has at least one image wins. Only its
                        // first image URL is loaded, and the loop ends, so later matches are
                        // ignored; if none matches, the header keeps what it already shows.
                        if (show && imageUrl.activityImageUrl != null && !imageUrl.activityImageUrl.isEmpty()) {
                            // fitCenter scales the whole image into the view, icon_big_default
                            // shows while the image loads, and DiskCacheStrategy.ALL caches both
                            // the source and the resized result.
                            Glide.with(getActivity())
                                    .load(imageUrl.activityImageUrl.get(0).imageURL)
                                    .fitCenter()
                                    .placeholder(R.mipmap.icon_big_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(mIvLivelihoodHeader);
                            return;
                        }
                    }
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {
        // When permissions are denied, a dialog with the permission_advise_two text is shown over
        // the host activity.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two), getActivity());
    }
}
