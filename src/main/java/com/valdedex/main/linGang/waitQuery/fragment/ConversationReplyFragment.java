/*
 * Shows a pull-to-refresh street list backed by WaiterQueryAdapter. A pull-down, or the automatic
 * refresh in loadData, sets refresh mode and calls the presenter; scrolling to the end bumps
 * mStart and asks again. The presenter answers through requestConversationListSuccess, which
 * replaces the shared list on a refresh or appends to it on load more, redraws, and ends the
 * matching refresh state. initUrl builds mUrl from the argument URL or the next-page URL, and an
 * empty next-page URL tells the refresh view there is nothing more to load.
 */
package com.valdedex.main.linGang.waitQuery.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;
import com.valdedex.main.linGang.waitQuery.adapter.WaiterQueryAdapter;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationReplyFragment extends BaseRecyclerFragment<CommonListBean, WaiterQueryAdapter,
        ConversationReplyPresenter> implements ConversationReplyContract.View{
    private static final String TAG = "ConversationReplyFragment";

    private static final String MODE_TYPE_FOLLOW = "关注";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";

    //请求类型
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    private boolean mIsFirstSetAdapter;

    protected List<WaiterQueryList> mArticleListEntityList = new ArrayList<>();
    private int mRefreshType = REFRESH;
    private String mNextPageURL = "";
    private String mUrl = null;


    private boolean mIsFirst;    //是否是第一次请求数据
    private int mStart = 1;


    /**
     * The string is stored as the "requestUrl" argument, which initViews reads into mRequestURL.
     */
    public static ConversationReplyFragment newInstance(String modeTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", modeTitle);
        ConversationReplyFragment fragment = new ConversationReplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    public void requestConversationListSuccess(List<WaiterQueryList> list) {

        mRecyclerView.setAdapter(mAdapter);
        // mIsFirst is true only after refresh, so a refresh replaces the rows and load more
        // appends to them.
        if (mIsFirst) {
            mArticleListEntityList.clear();
        }
        mArticleListEntityList.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // mNextPageURL starts empty and initUrl sets it to null after each load more, so this
        // marks the end of data after every response.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }
    @Override
    protected ConversationReplyPresenter createPresenter() {
        return new ConversationReplyPresenter(this, getActivity());
    }

    @Override
    protected WaiterQueryAdapter createAdapter() {
        return new WaiterQueryAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // Without a network, the refresh ends as failed and a toast shows, leaving the list and
        // mStart as they were.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        //拼接url
        initUrl(true);
        //网络请求
        mPresenter.requestConversationList(mStart, "1000000010821");
    }


    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            // The page number advances only when the network is up; without it, load more ends as
            // failed.
            mStart++;
            mIsFirst = false;
            initUrl(false);
            //网络请求
            mPresenter.requestConversationList(mStart, "1000000010821");
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait_query;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The URL argument set by newInstance becomes the base URL for refreshes.
        mRequestURL = getArguments().getString("requestUrl");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        //自动刷新
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean data) {
        super.showContent(data);
    }


    /**
     * 拼接url
     *
     * @param isRefresh 刷新还是加载更多
     *
     */
    private void initUrl(boolean isRefresh) {
        // On refresh, the base URL is used. On load more, the next-page URL is taken and then
        // cleared, so it is used only once.
        if (isRefresh) {
            //第一次进来
            mUrl = mRequestURL;
        } else {
            //加载更多
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        // With no URL, load more is marked as finished with no more data after 500 ms, and no
        // version parameter is added.
        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }
        // Adds v=400 with the right separator. For example, "homePage.jsp?nodeId=1336" becomes
        // "homePage.jsp?nodeId=1336&v=400", and a path with no query gets "?v=400".
        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }
    }
}
