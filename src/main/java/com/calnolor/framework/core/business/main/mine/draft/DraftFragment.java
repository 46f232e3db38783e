/*
 * Shows one paged list of the user's articles for a given status, with pull-to-refresh and
 * automatic load-more. newInstance stores the status in the arguments. initView reads it, builds
 * the RecyclerView and adapter over draftInfoList, and installs the refresh listeners. Each
 * refresh posts to the fixed first-page url, and each load-more posts to the nextPageURL returned
 * by the previous response. mBean keeps the first response and is extended by later pages. The
 * adapter calls changeSuccess to drop an item, and a new refresh starts when the list empties.
 */
package com.calnolor.framework.core.business.main.mine.draft;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.DraftListBean;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.XRefreshViewFooter;
import com.calnolor.framework.core.business.main.mine.draft.adapter.DraftAdapter;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

public class DraftFragment extends LazyFragment implements DraftAdapter.ChangeSuccessCallBack {

    private static final String TAG = DraftDelegate.class.getSimpleName();
    /**
     * Values for refreshType, which tells the success callback whether to end a refresh or a
     * load-more.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Parsed first page; later pages append their items to its contentList and replace its
     * nextPageURL. The failure paths read nextPageURL back from it.
     */
    private DraftListBean mBean;

    private String status;

    public static DraftFragment newInstance(String status) {
        DraftFragment fragment = new DraftFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mDraftRecyclerView;

    private DraftAdapter draftAdapter;

    private String url;

    /**
     * Set by the listener before each request and read in the success callback to choose
     * stopRefresh or stopLoadMore.
     */
    private int refreshType = REFRESH;//默认去获取第一页的数据

    /**
     * Server-given url of the next page; null or empty means no more pages. It is cleared while a
     * load-more request is in flight.
     */
    private String nextPageURL = "";

    /**
     * Handed to the adapter at construction and afterwards only changed in place, never
     * reassigned.
     */
    private List<DraftListBean.ContentListEntity> draftInfoList = new ArrayList<>();

    private TextView mTvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.draft_layout;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void loadData() {
        // Loading goes through the refresh view, so the first fetch and a manual pull share the
        // onRefresh path below.
        mRefreshView.startRefresh();
    }

    private XRefreshView mRefreshView;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mRefreshView = (XRefreshView) findView(R.id.xrefreshview);
        mDraftRecyclerView = (RecyclerView) findView(R.id.draft_recyclerview);
        mTvEmpty = (TextView) findView(R.id.tv_empty);
        mDraftRecyclerView.setHasFixedSize(true);
        mDraftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDraftRecyclerView.addItemDecoration(new LineItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.list_divider));
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        CustomGifHeader header = new CustomGifHeader(getContext());
        mRefreshView.setCustomHeaderView(header);
        // The status must come from newInstance's arguments; it is handed to the adapter and sent
        // with every request.
        status = getArguments().getString("status");
        draftAdapter = new DraftAdapter(getActivity(), draftInfoList, status, this);
        draftAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        mDraftRecyclerView.setAdapter(draftAdapter);
        url = "/portal/resources/v1/myArticles.jsp";

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // An offline refresh ends the spinner as failed and shows a toast without touching
                // the current list.
                if (!NetUtils.isNetAvailable(getActivity())) {
                    //没网直接提示没有网络请求
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshType = REFRESH;
                loadNewsList(refreshType == REFRESH);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多
                refreshType = LOADMORE;
                if (!NetUtils.isNetAvailable(getContext())) {
                    mRefreshView.setLoadComplete(true);
                }
                mRefreshView.setLoadComplete(false);
                loadNewsList(refreshType == REFRESH);
            }
        });

    }


    /**
     * When isFirst is true, the fixed first-page url is loaded and the list is replaced; when
     * false, nextPageURL is used and the results are appended.
     */
    private void loadNewsList(final boolean isFirst) {
        String loadUrl = null;
        if (isFirst) {
            loadUrl = url;
        } else {
            //加载更多
            loadUrl = nextPageURL;
            // Cleared so that a second load-more fired before this one answers finds no url and
            // simply stops. A success or failure puts a value back.
            nextPageURL = null;
        }

        // With no url, load-more is closed as complete after 500 ms instead of posting a request.
        if (loadUrl == null || loadUrl.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(true);
                }
            }, 500);

        } else {
            RestClient.builder().url(loadUrl).params("status", status).loader(getContext(), null).success(new ISuccess() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(String response) {
                    try {
                        final int sizeBefore = draftInfoList.size();
                        if (!isFirst) {
                            DraftListBean rb = FrameWorkCore.getJsonObject(response, DraftListBean.class);
                            // An empty later page ends load-more with a no-more toast and leaves
                            // the list and paging unchanged.
                            if (rb.contentList == null || rb.contentList.isEmpty()) {
                                mRefreshView.stopLoadMore(false);
                                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "没有更多了");
                                return;
                            }
                            draftInfoList.addAll(rb.contentList);
                            mBean.nextPageURL = rb.nextPageURL;
                            mBean.contentList.addAll(rb.contentList);
                        } else {
                            // A first page replaces mBean and the list contents wholesale.
                            mBean = FrameWorkCore.getJsonObject(response, DraftListBean.class);
                            draftInfoList.clear();
                            draftInfoList.addAll(mBean.contentList);
                        }
                        // Only a resultCode equal to this literal updates the empty view, paging
                        // and adapter. Any other code is logged and only the spinner is ended.
                        if (mBean.resultCode.equals("0000")) {
                            if (EmptyUtils.isEmpty(mBean.contentList)) {
                                mTvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mTvEmpty.setVisibility(View.GONE);
                            }
                            nextPageURL = mBean.nextPageURL;
                            if (isFirst) {
                                draftAdapter.notifyDataSetChanged();
                            } else {
                                // Only the appended rows are announced: with 10 rows before and a
                                // 5-item page, rows 10 to 14 are inserted.
                                draftAdapter.notifyItemRangeInserted(sizeBefore, draftInfoList.size() - sizeBefore);
                            }
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh();
                            } else {
                                mRefreshView.stopLoadMore();
                            }
                            // A null or empty next url marks the end of the list, so load-more is
                            // stopped here as well.
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                        } else {
                            FrameWorkLogger.e(TAG, mBean.resultMsg);
                            if (isFirst) {
                                mRefreshView.stopRefresh();
                            } else {
                                mRefreshView.stopLoadMore();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }).failure(new IFailure() {
                @Override
                public void onFailure() {
                    if (isFirst) {
                        mRefreshView.stopRefresh();
                    } else {
                        // The failed page's url was cleared before posting, so it is restored from
                        // mBean to let the next load-more retry the same page.
                        nextPageURL = mBean.nextPageURL;
                        mRefreshView.stopLoadMore();
                    }
                }
            }).error(new IError() {
                @Override
                public void onError(int code, String msg) {
                    if (isFirst) {
                        mRefreshView.stopRefresh();
                    } else {
                        nextPageURL = mBean.nextPageURL;
                        mRefreshView.stopLoadMore();
                    }
                }
            }).build()
                    .post();
        }
    }

    @Override
    public void changeSuccess(DraftListBean.ContentListEntity articleWx) {
        try {
            // Removes the entry the adapter reports as changed; when none are left, a refresh
            // reloads from the first page.
            draftInfoList.remove(articleWx);
            draftAdapter.notifyDataSetChanged();
            if (EmptyUtils.isEmpty(draftInfoList)) {
                mRefreshView.startRefresh();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }
}
