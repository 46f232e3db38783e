/*
 * Shows a pull-to-refresh list of articles from followed accounts, starting at a fixed portal path
 * and extended page by page through the next-page URL that each response carries. refresh() and
 * loadMore() check the network, record which action is pending, pick a URL through initUrl and
 * hand it to the presenter. showContent merges each response into the list the adapter displays,
 * switches between a placeholder panel and a header linking to the account grid, and closes
 * whichever indicator matches the pending action.
 */
package com.calnolor.framework.core.business.main.discover.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.discover.PowerNetWorkGridActivity;
import com.calnolor.framework.core.business.main.discover.adapter.DiscoverNewsAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

public class PDiscoverFollowFragment extends BaseRecyclerFragment<CommonListBean, DiscoverNewsAdapter,
        DiscoverFollowPresenter> implements DiscoverFollowContract.View {

    private static final String TAG = PDiscoverFollowFragment.class.getSimpleName();

    protected CommonListBean mCommonListBean;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Set by refresh() or loadMore() before a request and read in showContent to decide which
     * indicator to finish.
     */
    private int mRefreshType = REFRESH;

    /**
     * Next-page URL from the latest response; initUrl consumes and clears it, so each stored URL
     * feeds one load-more.
     */
    private String mNextPageURL = "";
    private String mUrl = null;
    private View mFollowHeadView;

    private LinearLayout mLlNoData;
    /**
     * True while the pending response belongs to a refresh, telling showContent to clear the list
     * before appending.
     */
    private boolean mIsFirst;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestURL = "/portal/resources/v1/cpFollowContList.jsp";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_follow_pager;
    }

    @Override
    protected DiscoverFollowPresenter createPresenter() {
        return new DiscoverFollowPresenter(this, getActivity());
    }

    @Override
    protected DiscoverNewsAdapter createAdapter() {
        return new DiscoverNewsAdapter(activity, mArticleListEntityList, false);
    }

    @Override
    protected void refresh() {
        // Offline, the refresh indicator closes at once with a toast, no request is made and the
        // list keeps its items.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh();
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
        // Offline load-more only closes the indicator, with no toast, unlike refresh.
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
        mLlNoData = (LinearLayout) findView(R.id.ll_no_data);
        initNoDataLayout(mLlNoData);
    }

    /**
     * Sets up the empty-state panel, whose button opens the account grid activity just as the list
     * header does.
     */
    private void initNoDataLayout(LinearLayout layout) {
        TextView goSubscribeView = (TextView) findView(R.id.go_subscribe);
        TextView textTipView = (TextView) findView(R.id.text_tip);

        goSubscribeView.setText("关注感兴趣的电网号");
        textTipView.setText("当前关注电网号为空");

        goSubscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PowerNetWorkGridActivity.class);
                getActivity().startActivity(intent);
            }
        });

        ImageView NothingImage = (ImageView) findView(R.id.nothing);
        // Only the placeholder image follows the NightMode flag; both branches give the button the
        // same background.
        boolean mIsNightMode = FrameWorkPreference.getAppFlag("NightMode");
        if (mIsNightMode) {
            NothingImage.setImageResource(R.mipmap.subscribe_img_blank_gray);
            goSubscribeView.setBackgroundResource(R.drawable.subscribe_button);
        } else {
            NothingImage.setImageResource(R.mipmap.subscribe_img_blank);
            goSubscribeView.setBackgroundResource(R.drawable.subscribe_button);
        }

    }


    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }


    @Override
    public void showContent(CommonListBean mCommonListBean) {
        super.showContent(mCommonListBean);
        this.mCommonListBean = mCommonListBean;

        // Example: a refresh returning 10 items and a load-more returning 10 more leave 20; the
        // next refresh clears back to the first page.
        if (mIsFirst) {
            mArticleListEntityList.clear();
        }
        mArticleListEntityList.addAll(this.mCommonListBean.contentList);

        // The check runs on the merged list, so an empty load-more page after earlier items keeps
        // the header and hides the placeholder.
        if (mArticleListEntityList.size() == 0) {
            mAdapter.setHeaderView(null, mRecyclerView);//移除头部

            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
            // setHeaderView returns the inflated header, whose follow button gets a new listener
            // on every response.
            mFollowHeadView = mAdapter.setHeaderView(R.layout.discover_follow_header_layout, mRecyclerView);

            TextView mTVfollow = (TextView) mFollowHeadView.findViewById(R.id.tv_discover_follow);
            mTVfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PowerNetWorkGridActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }


        mAdapter.notifyDataSetChanged();

        this.mNextPageURL = this.mCommonListBean.nextPageURL;
        // An empty page first finishes the refresh with false; the type check below still finishes
        // the refresh or load-more again.
        if (EmptyUtils.isEmpty(this.mCommonListBean.contentList)) {
            mRefreshView.finishRefresh(false);
        }
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // A response without a next-page URL also finishes load-more with true.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }


    private void initUrl(boolean refresh) {
        if (refresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        // With no URL, load-more is finished with true after 500 ms through a Handler on the
        // current thread's looper; the caller still passes that URL to the presenter.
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
