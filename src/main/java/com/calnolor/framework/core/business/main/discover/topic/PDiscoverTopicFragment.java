/*
 * Shows the paged topic list through BaseRecyclerFragment and DiscoverTopicPresenter instead of
 * sending requests itself. refresh and loadMore pick the address through initUrl and pass it to
 * the presenter. showContent then replaces or appends mArticleListEntityList, the list the adapter
 * was built with, and closes the matching animation. mIsFirst and mRefreshType are set before each
 * request and read when its result arrives.
 */
package com.calnolor.framework.core.business.main.discover.topic;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.discover.adapter.TopicAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class PDiscoverTopicFragment extends BaseRecyclerFragment<CommonListBean, TopicAdapter, DiscoverTopicPresenter> implements DiscoverTopicContract.View {
    private static final String TAG = "PDiscoverFollowFragment";
    protected CommonListBean mCommonListBean; //  解析出来的实体类
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>(); // 请求返回的文章列表
    /**
     * True for a refresh and false for a load-more. showContent reads it to choose between
     * replacing and appending, so it must be set before each request.
     */
    private boolean mIsFirst;
    private static final int REFRESH = 1; //正在刷新
    private static final int LOAD_MORE = 2;
    private int mRefreshType = REFRESH; //  刷新类型
    private String mNextPageURL = ""; //  下一页传值
    private String mUrl = null; //  请求地址
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited first-page path before initUrl reads it on the first refresh.
        mRequestURL = "/portal/resources/v1/topicInfoList.jsp";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_hot_pager;
    }

    @Override
    protected DiscoverTopicPresenter createPresenter() {
        return new DiscoverTopicPresenter(this, getActivity());
    }

    @Override
    protected TopicAdapter createAdapter() {
        return new TopicAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        if (!NetUtils.isNetAvailable(getActivity())) {
            // With no network, the refresh closes at once with a toast and nothing is requested.
            mRefreshView.finishRefresh();
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH; //  刷新状态
        mIsFirst = true;
        initUrl(true);
        mPresenter.refreshContent(mUrl);
    }

    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            mIsFirst = false;
            initUrl(false);
            // When there is no next page, initUrl has already scheduled the footer to close, so
            // the request is just skipped.
            if (mUrl == null || mUrl.length() == 0) {
                return;
            }
            mPresenter.refreshContent(mUrl);
        } else {
            // An offline load-more closes with false and does not call initUrl, so the saved next
            // page stays for a later try.
            mRefreshView.finishLoadMore(false);
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
    }
    @Override
    protected void loadData() {
        // The first load starts as an automatic pull refresh.
        mRefreshView.autoRefresh();
    }
    @Override
    public void showContent(CommonListBean commonListBean) {
        super.showContent(commonListBean);
        mCommonListBean = commonListBean;

        if (mIsFirst) {
            mArticleListEntityList.clear();
        }

        // 获得文章列表
        mArticleListEntityList.addAll(mCommonListBean.topicInfoList);

        if (mIsFirst) {
            mAdapter.notifyDataSetChanged();
        } else {
            int curSize = mArticleListEntityList.size();
            // The start is worked back from the new size. With 20 old rows and 10 new ones, the
            // size is 30 and the call is notifyItemRangeInserted(20, 10).
            mAdapter.notifyItemRangeInserted(curSize - mCommonListBean.topicInfoList.size(), mCommonListBean.topicInfoList.size());
        }

        // 下一页新闻列表的请求地址
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            //隐藏footerview
            mRefreshView.finishLoadMore(true);
        }
    }

    /**
     * Chooses the request address and clears the saved next page once it is taken, so the same
     * page is not requested twice. With no address, it closes the footer after 500 ms.
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        // 没有可请求的地址时结束加载
        if (mUrl == null || mUrl.length() == 0) {
            // 延迟500毫秒结束加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
        }
    }
}
