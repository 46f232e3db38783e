/*
 * Shows the queue list for one code in a refreshable RecyclerView. The code arrives through
 * newInstance's arguments and is read in initViews. refresh checks the network, marks the request
 * as a first page and asks the presenter for the list. The success callback fills the list it
 * shares with the adapter, then closes the refresh or load-more indicator according to
 * mRefreshType.
 */
package com.valdedex.main.business.waitForFind.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;
import com.valdedex.main.business.waitForFind.adapter.WaitForFindAdapter;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationReplyFragment extends BaseRecyclerFragment<CommonListBean, WaitForFindAdapter, ConversationReplyPresenter> implements ConversationReplyContract.View {
    protected List<WaiterQueryList> mArticleListEntityList = new ArrayList<>();

    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    private int mRefreshType = REFRESH;

    private String mNextPageURL = "";

    private String mUrl = null;

    private String mCodeId;
    /**
     * True for a pull-down refresh, so the next result replaces the list; false for load-more, so
     * the result is appended.
     */
    private boolean mIsFirst;

    private int mStart = 1;//默认为1
    private static final String TAG = "ConversationReplyFragment";

    @Override
    public void requestConversationListSuccess(List<WaiterQueryList> list) {
        mRecyclerView.setAdapter(mAdapter);
        if(mIsFirst){
            // For example, with 3 rows shown and 2 arriving, a refresh leaves 2 rows and a
            // load-more leaves 5.
            mArticleListEntityList.clear();
        }
        mArticleListEntityList.addAll(list);
        mAdapter.notifyDataSetChanged();

        // Closes whichever indicator started this request, as recorded by refresh or loadMore.
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        }else {
            mRefreshView.finishLoadMore();
        }

        // In this class mNextPageURL is only ever "" or null (initUrl sets it to null), so this
        // marks load-more as finished after each successful response.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }

    /***** 初始化数据 ****/
    public static ConversationReplyFragment newInstance(String codeId
    ) {
        ConversationReplyFragment fragment = new ConversationReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeId", codeId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected ConversationReplyPresenter createPresenter() {
        return new ConversationReplyPresenter(this, getActivity());
    }

    @Override
    protected WaitForFindAdapter createAdapter() {
        return new WaitForFindAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {//下拉刷新
        //检测网络
        if (!NetUtils.isNetAvailable(getActivity())) {
            // Without a network, the refresh indicator is closed as failed and a toast is shown,
            // and no request is made.
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        // initUrl runs first. It returns early on an empty URL, but the presenter request still
        // goes out with mCodeId.
        mPresenter.requestConversationList(mCodeId);
    }

    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE; // 上拉加载
        if (NetUtils.isNetAvailable(getContext())) {
            mStart++;
            mIsFirst = false;
            initUrl(false);
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mCodeId = getArguments().getString("codeId");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean bean) {
        super.showContent(bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait_query;
    }

    /**
     * 初始化URL地址（）
     *
     * @param isFirstOpen 是否为首次加载
     */
    private void initUrl(boolean isFirstOpen) {
        // A first open takes the base class's mRequestURL. Otherwise the stored next-page URL is
        // taken and then cleared, so it is used only once.
        if (isFirstOpen) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        if (mUrl == null || mUrl.length() == 0) {
            //加载完成，显示加载完成的布局
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }
        // Appends the version parameter with "&" when a query string exists and with "?"
        // otherwise: "a?x=1" becomes "a?x=1&v=400" and "a" becomes "a?v=400".
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&v=" + "400";
        } else {
            mUrl = mUrl + "?v=" + "400";
        }
    }
}
