/*
 * Paged list fragment that loads scenery entries for a node id and appends them to the adapter's
 * backing list. refresh and loadMore check the network, set the refresh mode and page counter,
 * then ask the presenter for both lists. requestSceneryListSuccess merges the result, chooses
 * between the empty-state adapter and the real adapter, and closes the refresh or load-more
 * indicator according to mRefreshType. The mNextPageURL taken from each response decides whether
 * paging ends.
 */
package com.valdedex.main.livelihood.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.bean.ConversationList;
import com.valdedex.bean.SceneryList;
import com.valdedex.main.livelihood.adapter.LivelihoodInfoAdapter;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationReplyFragment extends BaseRecyclerFragment<CommonListBean
        , LivelihoodInfoAdapter, ConversationReplyPresenter>
        implements ConversationReplyContract.View {

    private static final String TAG = "ConversationReplyFragment";
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private static final String MODE_TYPE_FOLLOW = "关注";



    /**
     * Backing list handed to LivelihoodInfoAdapter in createAdapter. It is cleared only on a
     * refresh and appended to on every scenery response, so loaded pages accumulate.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    private LinearLayout ll_livelihood_header;
    private ImageView mIv;
    private TextView mTv;

    private String mNodeId;
    private String mType;
    /**
     * Read when a scenery response arrives to decide whether to finish the refresh or the
     * load-more indicator.
     */
    private int mRefreshType = REFRESH;

    private boolean mIsFirst;
    /**
     * True while mAdapter is the recycler's adapter. Switching to an empty-state adapter resets
     * it, so the next non-empty response swaps mAdapter back in.
     */
    private boolean mIsFirstSetAdapter;
    protected SceneryList mCommonListBean;
    private String mNextPageURL = "";
    private String mUrl = null;
    /**
     * One-based page counter. refresh resets it to 1 and each sent loadMore adds 1, so after a
     * refresh and two loads the request sends start "3".
     */
    private int mStart = 1;

    /**
     * returned  Fragment
     *
     * @return BaseFragment
     */
    public static ConversationReplyFragment newInstance(String nodeId) {
        ConversationReplyFragment homeFragment = new ConversationReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    public static ConversationReplyFragment newInstance(String nodeId,String type) {
        ConversationReplyFragment fragment = new ConversationReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ConversationReplyPresenter createPresenter() {
        return new ConversationReplyPresenter(this, getActivity());
    }

    @Override
    protected LivelihoodInfoAdapter createAdapter() {
        return new LivelihoodInfoAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
        } else {
            mRefreshType = REFRESH;

            //刷新重置起始页面
            mIsFirst = true;
            mStart = 1;
            //刷新
            initUrl(true);
            // The conversation request uses a fixed id, and this class's success callback for it
            // has an empty body.
            mPresenter.requestConversationList(mStart,"1000000010821");
            mPresenter.requestSceneryList(mNodeId,mStart+"");
        }

    }

    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            //加载更多使用起始页+1
            mStart++;
            mIsFirst = false;

            //加载更多
            initUrl(false);
            mPresenter.requestConversationList(mStart,"1000000010821");
            mPresenter.requestSceneryList(mNodeId,mStart+"");

        } else {
            mRefreshView.finishLoadMore(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        mNodeId = getArguments().getString("nodeId");
        mType = getArguments().getString("type");
        ll_livelihood_header = (LinearLayout) findView(R.id.ll_livelihood_header);
        mIv= (ImageView)findView(R.id.iv_dishuihu_map);
        mTv=(TextView)findView(R.id.tv_livelihood_desc);
        // Hides the description only for that exact type value. A null or empty type leaves it
        // visible.
        if (!TextUtils.isEmpty(mType)&&mType.equals("旅游")){
            mTv.setVisibility(View.GONE);
        }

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
    protected int getLayoutId() {
        return R.layout.fragment_livelihood_pager;
    }

    @Override
    public void showContent(CommonListBean commonListBean) {
        super.showContent(commonListBean);
    }

    @Override
    public void requestConversationListSuccess(ConversationList details) {

    }

    @Override
    public void requestSceneryListSuccess(SceneryList commonListBean) {
        mCommonListBean = commonListBean;

        // A subscribe or follow node with no items gets an empty-state adapter, each with its own
        // mode argument. Any other response keeps or restores the list adapter.
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            //订阅为空
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            //关注为空
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else if (!mIsFirstSetAdapter) {
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }

        // mIsFirst is true only after refresh, so the old items are dropped before the first page
        // of a new refresh is added.
        if (mIsFirst) {
            mArticleListEntityList.clear();
        }

        mArticleListEntityList.addAll(mCommonListBean.contentList);
        mAdapter.notifyDataSetChanged();
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }

        //没有下一页时加载完毕
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }


    }

    /**
     * Builds mUrl for the next request. A refresh starts from the inherited mRequestURL, while a
     * load-more takes mNextPageURL and clears it so the same link is not used twice. With no URL
     * it schedules finishLoadMore(true) 500 ms later on the calling thread's looper and returns.
     * Otherwise it appends v=400, using "&" when a query already exists: "/a?b=1" becomes
     * "/a?b=1&v=400" and "/a" becomes "/a?v=400".
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }


        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }


    }


}
