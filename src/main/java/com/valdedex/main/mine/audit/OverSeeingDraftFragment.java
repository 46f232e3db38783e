/*
 * Loads the paged audit article list into a RecyclerView with pull-to-refresh and automatic
 * load-more through XRefreshView. initViews wires the views, the adapter and the refresh listener.
 * The lazy-load hook starts a refresh, and onResume also reloads the first page. loadNewsList
 * requests either the fixed first-page URL or the stored nextPageURL, then replaces or appends
 * rows in draftInfoList, which the adapter shares by reference, and stops the matching indicator.
 * mBean keeps the first-page response plus every appended row, and its nextPageURL is what each
 * failed load-more falls back to.
 */
package com.valdedex.main.mine.audit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valdedex.R;
import com.valdedex.main.business.adapter.BusinessNewsAdapter;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.XRefreshViewFooter;
import com.calnolor.framework.core.business.main.mine.draft.DraftDelegate;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

public class OverSeeingDraftFragment extends LazyFragment {

    private RecyclerView mDraftRecyclerView;
    private TextView mTvEmpty;
    private BusinessNewsAdapter draftAdapter;
    private CommonListBean mBean;
    private XRefreshView mRefreshView;
    private String url;
    /**
     * refreshType records which gesture started the current request, so the response handlers know
     * whether to call stopRefresh or stopLoadMore.
     */
    private static final int REFRESH = 1; //刷新
    private static final int LOADMORE = 2; //加载更多
    private int refreshType = REFRESH;
    /**
     * Starts empty, is filled from each successful response, and is set to null as soon as a
     * load-more starts, so a second load-more fired before the reply finds no URL and takes the
     * no-request branch.
     */
    private String nextPageURL = "";
    /**
     * The adapter receives this same list instance, so rows only change through in-place
     * clear/addAll followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<CommonListBean.ArticleListEntity> draftInfoList = new ArrayList<>();
    private static final String TAG = DraftDelegate.class.getSimpleName();

    private String userType;
    private String status;

    /**
     * Only "userType" goes into the arguments bundle; initView reads its arguments back, so the
     * fragment has to be built here.
     */
    public static OverSeeingDraftFragment newInstance(String type) {
        OverSeeingDraftFragment fragment = new OverSeeingDraftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userType",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.draft_layout;
    }

    @Override
    protected void initViews() {
        initView();

    }

    /**
     * startRefresh fires the listener's onRefresh, which is what sends the first-page request on
     * lazy load.
     */
    @Override
    protected void loadData() {
        mRefreshView.startRefresh();
    }
    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requests page one directly without a gesture, and refreshType keeps its previous value, so
     * the success handler stops whichever indicator that value names.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNewsList(true);
    }

    private void initView() {
        userType = getArguments().getString("userType");
        mRefreshView = (XRefreshView) findView(R.id.xrefreshview);
        mDraftRecyclerView = (RecyclerView) findView(R.id.draft_recyclerview);
        mTvEmpty = (TextView) findView(R.id.tv_empty);
        mDraftRecyclerView.setHasFixedSize(true);
        mDraftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDraftRecyclerView.addItemDecoration(new LineItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                R.drawable.list_divider));
        // With auto load-more on, reaching the end of the list calls onLoadMore without a pull.
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(500);
        mRefreshView.setMoveForHorizontal(true);
        CustomGifHeader customGifHeader = new CustomGifHeader(getContext());
        mRefreshView.setCustomHeaderView(customGifHeader);
        // newInstance puts no "status" key, so for fragments made there this reads null.
        status = getArguments().getString("status");
        draftAdapter = new BusinessNewsAdapter(getActivity(), draftInfoList, 2);
        XRefreshViewFooter footer = new XRefreshViewFooter(getActivity());
        draftAdapter.setCustomLoadMoreView(footer);

        mDraftRecyclerView.setAdapter(draftAdapter);
        // First-page requests always use this relative path; later pages use whatever nextPageURL
        // the server returns.
        url = "/portal/resources/v1/auditArticleList.jsp";

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshType = REFRESH;
                // The comparison is true here and false in onLoadMore, so isFirst simply follows
                // the gesture.
                loadNewsList(refreshType == REFRESH);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshType = LOADMORE;
                mRefreshView.setLoadComplete(false);
                loadNewsList(refreshType == REFRESH);
            }
        });
    }

    /**
     * isFirst selects between the base URL (page one, list replaced) and the stored next-page URL
     * (list appended).
     */
    private void loadNewsList(final boolean isFirst) {
        String loadUrl;
        if (isFirst) {
            loadUrl = url;
        } else {
            loadUrl = nextPageURL;
            // Cleared so the same page is not requested twice; the failure and error handlers
            // restore it from mBean.
            nextPageURL = null;
        }
        //网络请求
        if (loadUrl != null && loadUrl.length() != 0) {
            RestClient.builder()
                    .url(loadUrl)
                    .params("userType",userType)
                    .loader(getContext(),null)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!isFirst) {
                                    // Example: page two with an empty contentList calls
                                    // stopLoadMore(true) and returns, leaving nextPageURL null, so
                                    // every later load-more goes straight to the no-request
                                    // branch.
                                    CommonListBean newCommonListBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                                    if (newCommonListBean.contentList == null || newCommonListBean.contentList.isEmpty()) {
                                        mRefreshView.stopLoadMore(true);
                                        return;
                                    }
                                    // New rows go into both the displayed list and
                                    // mBean.contentList, and mBean takes the new nextPageURL so
                                    // that the code further down copies it into the field.
                                    draftInfoList.addAll(newCommonListBean.contentList);
                                    mBean.nextPageURL = newCommonListBean.nextPageURL;

                                    mBean.contentList.addAll(newCommonListBean.contentList);
                                } else {
                                    // A first page replaces mBean entirely and refills the shared
                                    // list in place.
                                    mBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                                    draftInfoList.clear();
                                    draftInfoList.addAll(mBean.contentList);

                                }
                                // For an appended page this still checks mBean's resultCode from
                                // the first-page response; any code other than "0000" only logs
                                // resultMsg and stops the indicator.
                                if (mBean.resultCode.equals("0000")) {
                                    // The empty hint follows mBean's accumulated list, not just
                                    // the latest page.
                                    if (EmptyUtils.isEmpty(mBean.contentList)) {
                                        mTvEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvEmpty.setVisibility(View.GONE);
                                    }
                                    // Example: page one returns nextPageURL "A", so the next
                                    // onLoadMore posts to "A"; a reply with a null or empty
                                    // nextPageURL makes the following load-more skip the request.
                                    nextPageURL = mBean.nextPageURL;
                                    if (isFirst) {
                                        draftAdapter.notifyDataSetChanged();
                                    } else {
                                        draftAdapter.notifyDataSetChanged();
                                    }
                                    if (refreshType == REFRESH) {
                                        mRefreshView.stopRefresh();
                                    } else {
                                        mRefreshView.stopLoadMore();
                                    }
                                } else {
                                    FrameWorkLogger.e(TAG, mBean.resultMsg);
                                    if (refreshType == REFRESH) {
                                        mRefreshView.stopRefresh();
                                    } else {
                                        mRefreshView.stopLoadMore();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // On a failed load-more, nextPageURL is restored from mBean so the
                            // same page can be requested again.
                            if (isFirst) {
                                mRefreshView.stopRefresh();
                            } else {
                                nextPageURL = mBean.nextPageURL;
                                mRefreshView.stopLoadMore();
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            if (isFirst) {
                                mRefreshView.stopRefresh();
                            } else {
                                nextPageURL = mBean.nextPageURL;
                                mRefreshView.stopLoadMore();
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            // Handler() binds to the calling thread's looper, so the delayed stop runs on that
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(true);
                }
            }, 500);
        }
    }



}
