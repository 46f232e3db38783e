/*
 * Base list screen like BaseCommonFragment, but generic over any RecyclerView adapter and with its
 * layout manager kept in a field that subclasses can reach. onCreate gets the presenter and
 * adapter from subclass hooks. LazyFragment's onCreateView then calls initViews, which finds the
 * refresh layout and the list, attaches the adapter and routes pull gestures to refresh and
 * loadMore. A network failure and a server error both end the refresh and load-more animations as
 * failed.
 */
package com.calnolor.framework.core.business.main.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.BaseInfoBean;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;

public abstract class BaseRecyclerFragment<B extends BaseInfoBean, A extends RecyclerView
        .Adapter, P extends BaseRecyclerPresenter> extends LazyFragment
        implements
        BaseRecyclerContract.View<B> {

    protected int mScreenWidth = 0;

    protected SmartRefreshLayout mRefreshView;

    protected CustomGifHeader mCustomGifHeader;

    protected String mModeType = "";

    protected String mRequestURL = "";

    protected String mAreaType = "0";

    protected RecyclerView mRecyclerView;

    /**
     * Built when the fragment object is constructed and installed on the list in initViews.
     */
    protected LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);

    protected P mPresenter;

    protected A mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the adapter exists before onCreateView runs initViews and calls
        // setAdapter.
        mPresenter = createPresenter();
        mAdapter = createAdapter();
    }

    protected abstract P createPresenter();

    protected abstract A createAdapter();

    @Override
    protected void initViews() {
        // Both ids must exist in the layout returned by getLayoutId. findView reads rootView,
        // which is set just before initViews runs.
        mRefreshView = findView(R.id.xrefreshview);
        mRecyclerView = findView(R.id.rv_news_list);
        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new LineItemDecoration(activity, 1, R
                .drawable.list_divider));
        // Pull-down refresh is enabled explicitly, while load-more keeps the layout's own setting.
        mRefreshView.setEnableRefresh(true);
        mRecyclerView.setAdapter(mAdapter);
        initListener();
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }

    private void initListener() {
        // Pulling down triggers refresh and pulling up triggers loadMore, and each subclass starts
        // its own request from there.
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    protected abstract void refresh();

    protected abstract void loadMore();

    @Override
    public void showContent(B data) {

    }

    @Override
    public void showContentStatusError(B data) {
        // A null bean shows nothing; otherwise the server's resultMsg is shown in a short toast.
        if (data != null) {
            Toast.makeText(getActivity(), data.resultMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showContentServerFail() {
        // 请求失败，结束刷新、加载
        mRefreshView.finishRefresh(false);
        // Both are ended because either gesture may be running, and passing false marks the
        // attempt as failed.
        mRefreshView.finishLoadMore(false);
    }

    @Override
    public void showContentServerError(String msg) {
        // The server's message is not shown; the error is handled exactly like a failed request.
        showContentServerFail();
    }

}
