/*
 * Shows a pull-to-refresh feed of popular articles from a fixed portal path, paged through the
 * next-page URL each response returns. refresh() and loadMore() check the network, record the
 * pending action and a reset flag, choose the URL in initUrl and call the presenter. showContent
 * flattens each response into the single list the adapter shows: recommended articles, then one
 * grouped item for recommended accounts, then regular content. It then closes the indicator that
 * matches the pending action.
 */
package com.calnolor.framework.core.business.main.discover.hot;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.discover.adapter.DiscoverNewsAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class PDiscoverHotFragment extends BaseRecyclerFragment<CommonListBean, DiscoverNewsAdapter,
        DiscoverHotPresenter> implements DiscoverHotContract.View {
    private static final String TAG = "PDiscoverFollowFragment";

    protected CommonListBean mCommonListBean;
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Read in showContent to pick whether the refresh or the load-more indicator is finished.
     */
    private int mRefreshType = REFRESH;

    /**
     * Next-page URL from the latest response; initUrl moves it into mUrl and clears it.
     */
    private String mNextPageURL = "";
    private String mUrl = null;
    /**
     * When true, showContent empties the list before appending, so a refresh replaces rather than
     * extends it.
     */
    private boolean mIsFirst;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestURL = "/portal/resources/v1/cpContList.jsp";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_hot_pager;
    }

    @Override
    protected DiscoverHotPresenter createPresenter() {
        return new DiscoverHotPresenter(this, getActivity());
    }

    @Override
    protected DiscoverNewsAdapter createAdapter() {
        return new DiscoverNewsAdapter(activity, this.mArticleListEntityList, false);
    }

    @Override
    protected void refresh() {
        // Offline, both refresh and load-more finish with false and show the same toast, and no
        // request is sent.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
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
            mPresenter.refreshContent(mUrl);
        } else {
            mRefreshView.finishLoadMore(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }


    @Override
    public void showContent(CommonListBean mCommonListBean) {
        super.showContent(mCommonListBean);
        this.mCommonListBean = mCommonListBean;

        // Load-more leaves this false, so recommended articles and the account group from later
        // pages are appended after the existing items too.
        if (mIsFirst) {
            mArticleListEntityList.clear();
        }
        List<CommonListBean.ArticleListEntity> recommendContList = this.mCommonListBean.recommendContList;
        List<CommonListBean.CpListEntity> cpList = this.mCommonListBean.cpList;
        // The recommended accounts are grouped into one list item
        CommonListBean.ArticleListEntity mCommonListBeanEntity = new CommonListBean.ArticleListEntity();
        // The grouping item carries a fixed id and title, so the adapter can tell it apart from
        // regular articles.
        mCommonListBeanEntity.dataObjId = "111";
        mCommonListBeanEntity.nodeName = "推荐关注";
        // Copies only id, follow state, head image and name from each account into a child of the
        // grouping item.
        for (int i = 0; i < cpList.size(); i++) {
            CommonListBean.ArticleListEntity mArticleListEntity = new CommonListBean.ArticleListEntity();
            mArticleListEntity.cpId = cpList.get(i).cpId;
            mArticleListEntity.isFollowed = cpList.get(i).isFollowed;
            mArticleListEntity.headImage = cpList.get(i).headImage;
            mArticleListEntity.cpName = cpList.get(i).cpName;
            mCommonListBeanEntity.contentList.add(mArticleListEntity);
        }
        // Order per response: recommended articles, the account group, then regular content; e.g.
        // 2, 1 and 8 items add 11 rows.
        mArticleListEntityList.addAll(recommendContList);
        // The group is added only when at least one account was copied, so an empty account list
        // adds no row.
        if (EmptyUtils.isNotEmpty(mCommonListBeanEntity.contentList)) {
            mArticleListEntityList.add(mCommonListBeanEntity);
        }
        mArticleListEntityList.addAll(this.mCommonListBean.contentList);
        mAdapter.notifyDataSetChanged();
        this.mNextPageURL = this.mCommonListBean.nextPageURL;
        // An empty content page first finishes the refresh with false; the type check below still
        // finishes the refresh or load-more again.
        if (EmptyUtils.isEmpty(this.mCommonListBean.contentList)) {
            mRefreshView.finishRefresh(false);
        }
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // With no next-page URL, load-more is also finished with true.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }


    /**
     * Picks the request URL: the base path on refresh, otherwise the stored next-page URL, which
     * is then cleared.
     */
    private void initUrl(boolean refresh) {
        if (refresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        // An empty or null URL finishes load-more with true after 500 ms on the current thread's
        // looper; the caller still calls the presenter.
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
