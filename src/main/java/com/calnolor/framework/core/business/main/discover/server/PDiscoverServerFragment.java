/*
 * Paged, pull-to-refresh list of services built on BaseRecyclerFragment. refresh starts from
 * mRequestURL, and loadMore follows the nextPageURL returned with the previous page. Both paths go
 * through initUrl and the presenter's refreshContent, and the result comes back in showContent.
 * mIsFirst and mRefreshType are set before each request; they tell showContent whether to clear
 * the list and which indicator to close. An empty next-page URL marks the end of the data.
 */
package com.calnolor.framework.core.business.main.discover.server;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.discover.server.adapter.DiscoverServerAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务列表页面
 *
 */
public class PDiscoverServerFragment extends BaseRecyclerFragment<CommonListBean, DiscoverServerAdapter, DiscoverServerPresenter> implements DiscoverServerContract.View {

    private static final String TAG = "PDiscoverFollowFragment";

    protected CommonListBean mCommonListBean;
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    private static final int REFRESH = 1;
    /**
     * LOAD_MORE only has to differ from REFRESH, so it takes the value 2.
     */
    private static final int LOAD_MORE = REFRESH + 1;
    private int mRefreshType = REFRESH;
    private String mNextPageURL = "";
    private String mUrl = null;
    private boolean mIsFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every first page comes from this endpoint, because initUrl(true) copies mRequestURL into
        // mUrl.
        mRequestURL = "/portal/resources/v1/server.jsp";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_hot_pager;
    }

    @Override
    protected DiscoverServerPresenter createPresenter() {
        return new DiscoverServerPresenter(this, getActivity());
    }

    @Override
    protected DiscoverServerAdapter createAdapter() {
        return new DiscoverServerAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // When offline, the pull spinner is closed and a toast is shown without sending a request,
        // so the current rows stay.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh();
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        // refreshContent serves both modes; only mUrl differs between them.
        mPresenter.refreshContent(mUrl);

    }

    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        // When offline, load more just closes the footer, with no toast.
        if (NetUtils.isNetAvailable(getContext())) {
            mIsFirst = false;
            initUrl(false);
            mPresenter.refreshContent(mUrl);
        } else {
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void loadData() {
        // The first load goes through the refresh view's automatic refresh rather than calling
        // refresh() directly.
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean article) {
        super.showContent(article);

        mCommonListBean = article;
        // The list is cleared only for a first page, so later pages append. For example, pages of
        // 10 and 10 give 20 rows, and a new refresh brings it back to the first page's rows.
        if (mIsFirst) {
            mArticleListEntityList.clear();
        }

        mArticleListEntityList.addAll(mCommonListBean.serverList);
        mAdapter.notifyDataSetChanged();
        // This URL is kept for the next loadMore, which reads it through initUrl(false).
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // A null or empty nextPageURL means there are no more pages. finishLoadMore(true) puts the
        // footer into its no-more-data state after the normal finish above.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }

    /**
     * Picks the URL for the next request. On load more, the stored next page is taken and then
     * cleared, so it is used only once. If the chosen URL is empty, the footer switches to
     * no-more-data after 500 ms, through a Handler on the calling thread's looper.
     */
    private void initUrl(boolean isFirst) {
        if (isFirst) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
        }
    }
}
