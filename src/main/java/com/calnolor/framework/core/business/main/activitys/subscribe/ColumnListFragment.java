/*
 * Shows a paged news list for one node inside a lazily loaded fragment. onCreate builds the
 * first-page URL from the "nodeId" argument. initViews wires the RecyclerView, footer and
 * XRefreshView listener. loadData starts a refresh, which reaches requestNewsList(true).
 * MyScrollChange requests later pages by calling requestNewsList(false), which uses the
 * nextPageURL stored from the previous success. refreshType chooses between stopRefresh and
 * stopLoadMore in the success and failure paths, while a non-"0000" result always closes the
 * refresh header.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.index.adapter.NewsAdapter;
import com.calnolor.framework.core.business.main.index.refresh.CustomFooter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//栏目新闻列表
public class ColumnListFragment extends LazyFragment {
    private XRefreshView mRefreshView;
    private CustomGifHeader mCustomGifHeader;
    private CustomFooter customFooter;
    private RecyclerView recyclerView;
    private NewsAdapter mNewsAdapter;
    private String nodeId;
    /**
     * Fixed first-page URL; each pull-to-refresh starts from it again.
     */
    private String requestURL;

    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Written only by the refresh listener; scroll-triggered loads reuse its last value.
     */
    private int refreshType = REFRESH;//1-刷新操作，2-加载更多
    private List<JSONObject> mNewsList = new ArrayList<>();
    /**
     * Cleared as each page request is sent and restored on failure or error. An empty or null
     * value stops further page requests.
     */
    private String nextPageURL = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments give an empty nodeId, and it is still placed into the URL below.
        nodeId = bundle != null ? bundle.getString("nodeId") : "";
        requestURL = "/portal/resources/v1/nodePage.jsp?nodeId="+nodeId+"&v=400";
    }

    /**
     * true uses requestURL and replaces the list; false uses nextPageURL, clears it and appends.
     * Because the field is cleared immediately, a repeated bottom scroll during a pending request
     * finds null and only completes the footer.
     */
    private void requestNewsList(final boolean isFirst) {
        final String requestURL;
        if (isFirst) {//下拉刷新重置请求URL
            requestURL = this.requestURL;
        } else {
            requestURL = nextPageURL;
            this.nextPageURL = null;
        }

        // No URL means no known next page, so the footer is marked complete and nothing is sent.
        if (requestURL != null && requestURL.length() != 0) {
            RestClient.builder()
                    .url(requestURL)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            //先解析接返参
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optString("resultCode").equals("0000")) {
                                    if (isFirst) {//刷新
                                        // Only a refresh empties the list; later pages are
                                        // appended to it.
                                        mNewsList.clear();
                                    }
                                    Utility.addJSONArray2List(jsonObject.optJSONArray("contList"), mNewsList);
                                    if (mNewsList.size() > 0) {
                                        if (refreshType == REFRESH) {
                                            mRefreshView.stopRefresh();
                                        } else {
                                            mRefreshView.stopLoadMore();
                                        }
                                        mNewsAdapter.notifyDataSetChanged();
                                    }
                                    // A missing field becomes an empty string, which ends paging
                                    // at the next bottom scroll.
                                    nextPageURL = jsonObject.optString("nextPageURL");
                                } else {
                                    Toast.makeText(getActivity(), jsonObject.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                    // Unlike the success path, this always closes the refresh
                                    // header, even for a load-more request.
                                    mRefreshView.stopRefresh(false);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached after every "0000" response and after parse exceptions, so
                            // it follows the stop calls above as well.
                            mRefreshView.stopRefresh(false);
                        }
                    }).failure(new IFailure() {
                @Override
                public void onFailure() {
                    if (!isFirst) {
                        // Putting the page URL back lets the next bottom scroll retry it;
                        // first-page failures restore nothing.
                        nextPageURL = requestURL;
                    }
                    if (refreshType == REFRESH) {
                        mRefreshView.stopRefresh(false);
                    } else {
                        mRefreshView.stopLoadMore();
                    }
                }
            }).error(new IError() {
                @Override
                public void onError(int code, String msg) {
                    if (!isFirst) {
                        nextPageURL = requestURL;
                    }
                    if (refreshType == REFRESH) {
                        mRefreshView.stopRefresh(false);
                    } else {
                        mRefreshView.stopLoadMore();
                    }
                }
            })
                    .build().post();

        } else {
            customFooter.onStateComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.column_listview_fragment;
    }

    @Override
    protected void initViews() {
        mRefreshView = (XRefreshView) findView(R.id.xrefreshview);
        customFooter = new CustomFooter(getActivity());
        recyclerView = (RecyclerView) findView(R.id.rv_news_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new LineItemDecoration(getActivity(), 1, R.drawable.list_divider));
        mNewsAdapter = new NewsAdapter(getActivity(), mNewsList);
        recyclerView.setAdapter(mNewsAdapter);
        recyclerView.addOnScrollListener(new MyScrollChange());
        mNewsAdapter.setCustomLoadMoreView(customFooter);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);

        mCustomGifHeader = new CustomGifHeader(getActivity());
        mRefreshView.setCustomHeaderView(mCustomGifHeader);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //检测是否有网
                if (!NetUtils.isNetAvailable(getActivity())) {
                    // With no network the header is closed as failed and no request is made.
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(getActivity(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshType = REFRESH;
                requestNewsList(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {//isSlience表示是否即将自动加载更多
                // Only the mode is recorded here; MyScrollChange sends the page request.
                refreshType = LOADMORE;
                //检测是否有网
                if (!NetUtils.isNetAvailable(getActivity())) {
                    return;
                }
            }
        });
    }

    //开始刷新加载数据
    @Override
    protected void loadData() {
        // Called by LazyFragment; the refresh it starts triggers onRefresh and the first page
        // request.
        mRefreshView.startRefresh();
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }

    //监听滚动是否是到了底部
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        boolean isSlidingToLast = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();//获取最后一个完全显示的ItemPosition(初始值是-1)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Loads only when the scroll has settled, the last adapter position is fully
                // visible (-1 means none is) and the last step moved down. For example, with 10
                // items, position 9 must be fully shown.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1) && isSlidingToLast) {//满足 item position == 最后一位 才加载
                    //加载更多功能的代码
                    //检测是否有网
                    if (!NetUtils.isNetAvailable(getActivity())) {
                        // The load is ended without touching nextPageURL, so a later bottom scroll
                        // can try the same page again.
                        mRefreshView.setLoadComplete(true);
                        Toast.makeText(getActivity(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    requestNewsList(false);
                } else {
                    // Any other idle state resets the footer to complete.
                    customFooter.onStateComplete();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //如果dy > 0 表示向下滑动，dy < 0表示向上滑动
            if (dy > 0) {
                // Only positive dy sets the flag; an upward or zero step clears it.
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    }
}
