/*
 * Loads a conversation list page by page through a presenter and shows it in a recycler list whose
 * adapter forwards order cancellations back to that presenter. A refresh resets to page 1 and
 * marks the load as first; it requests the list and also posts to an endpoint whose reply supplies
 * the id used to request the order list. A load-more advances the page number. The presenter
 * reports back through requestConversationListSuccess, which picks an empty-state or real adapter,
 * replaces or appends rows, and finishes the refresh or load-more indicator according to
 * mRefreshType. A successful cancel triggers a fresh refresh.
 */
package com.valdedex.main.linGang.MeOrder.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.bean.ConversationList;
import com.valdedex.bean.IdCardInfo;
import com.valdedex.bean.MeOrderList;
import com.valdedex.main.linGang.MeOrder.adapter.MeOrderAdapter;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

public class ConversationReplyFragment extends BaseRecyclerFragment<CommonListBean,MeOrderAdapter,ConversationReplyPresenter> implements ConversationReplyContract.View{


    private static final String TAG = "ConversationReplyFragment";
    /**
     * REFRESH and LOAD_MORE are the values of mRefreshType; they decide which indicator
     * requestConversationListSuccess finishes.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Compared with ConversationList.name; together with an empty contList, a match selects the
     * empty-state adapter, with type 2 for MODE_TYPE_FOLLOW and type 1 for MODE_TYPE_SUBSCRIBE.
     */
    private static final String MODE_TYPE_FOLLOW = "关注";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    /**
     * 首次显示EmptyView，RecyclerView未添加进去
     */
    private boolean mIsFirstSetAdapter;

    /**
     * This list is handed to the adapter in createAdapter; rows are changed in place here and the
     * adapter is then notified.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected ConversationList mCommonListBean;

    /**
     * 刷新类型
     */
    private int mRefreshType = REFRESH;
    /**
     * 下一页地址
     */
    private String mNextPageURL = "";

    private String mUrl = null;
    /**
     * A 1-based page number: refresh sets it to 1 and loadMore increments it before requesting, so
     * a refresh followed by two load-mores asks for page 3.
     */
    private int mStart = 1;

    /**
     * 是否获取首页数据
     */
    private boolean mIsFirst;


    /**
     * Forwards the cancel to the presenter, which answers through cancelMeOrderSuccess.
     */
    public MeOrderAdapter.CancelOrderCallBack cancelOrderCallBack = new MeOrderAdapter.CancelOrderCallBack() {
        @Override
        public void cancelOrder(String idCard,String number) {
            mPresenter.cancelMeOrder(idCard,number);

        }
    };


    /**
     * initViews reads the stored requestUrl back into mRequestURL, and initUrl uses that value for
     * the first page.
     */
    public static ConversationReplyFragment newInstance(String requestUrl){
        ConversationReplyFragment fragment = new ConversationReplyFragment();
        Bundle args = new Bundle();
        args.putString("requestUrl",requestUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }

    @Override
    protected ConversationReplyPresenter createPresenter() {
        return new ConversationReplyPresenter(this, getActivity());
    }

    @Override
    protected MeOrderAdapter createAdapter() {
        return new MeOrderAdapter(activity,mArticleListEntityList,cancelOrderCallBack);
    }


    @Override
    protected void refresh() {
        // When offline, the refresh is ended as failed and no page state is changed.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;

        // mIsFirst tells requestConversationListSuccess to clear the old rows before adding new
        // ones.
        mIsFirst = true;
        mStart = 1;

        initUrl(true);



        mPresenter.requestConversationList(mStart,"1000000010821");
        getIdCard();
    }

    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        // The page number advances only when the network is available, so a failed offline attempt
        // does not skip a page.
        if (NetUtils.isNetAvailable(getContext())) {
            mStart ++;

            mIsFirst = false;

            initUrl(false);

            mPresenter.requestConversationList(mStart,"1000000010821");
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRequestURL = getArguments().getString("requestUrl");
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
    public void showContent(CommonListBean commonListBean) {
        super.showContent(commonListBean);

    }

    @Override
    public void requestConversationListSuccess(ConversationList commonListBean) {
        mCommonListBean = commonListBean;
        // mIsFirstSetAdapter is cleared whenever an empty view is shown, so the next non-empty
        // reply attaches mAdapter again.
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else {
            // The real adapter is attached only once after an empty view and is not reset on every
            // page.
            if (!mIsFirstSetAdapter) {
                mIsFirstSetAdapter = true;
                mRecyclerView.setAdapter(mAdapter);
            }
        }

        // A refresh replaces the rows and a load-more appends to them; the rows come from
        // obj.questions, not from contList.
        if (mIsFirst) {
            mArticleListEntityList.clear();
        }
        mArticleListEntityList.addAll(mCommonListBean.obj.questions);
        mAdapter.notifyDataSetChanged();

        mNextPageURL = mCommonListBean.nextPageURL;

        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }

        // A null or empty next-page URL ends load-more with true, which marks that there is no
        // more data.
        if ((mNextPageURL == null) || (mNextPageURL.length() == 0)) {
            mRefreshView.finishLoadMore(true);
        }
    }

    @Override
    public void requestMeOrderListSuccess(MeOrderList meOrderInfo) {

        FrameWorkLogger.d(TAG,"MeOrderInfo == " + meOrderInfo.data.total);

    }

    @Override
    public void cancelMeOrderSuccess() {
        // autoRefresh reloads the list from page 1 so the cancelled order shows its new state.
        mAdapter.notifyDataSetChanged();
        mRefreshView.autoRefresh();
        ToastCustomUtils.showShortCustomBottomToast(getActivity(),"取消预约成功");
    }

    /**
     * The response's resMsg is used as the id card and sent with the current mStart to request the
     * order list; failures and errors are ignored.
     */
    private void getIdCard(){
        RestClient.builder()
                .url("/portal/appoint/my")
                .success(response -> {
                    IdCardInfo idCardInfo = FrameWorkCore.getJsonObject(response,IdCardInfo.class);
                    String idCard = idCardInfo.resMsg;
                    mPresenter.requestMeOrderList(mStart,idCard);
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();

    }

    /**
     * The first page uses mRequestURL. Later pages consume mNextPageURL and clear it so it is not
     * reused. An empty URL schedules finishLoadMore(true) after 500 ms. Otherwise v=400 is
     * appended, so "/list" becomes "/list?v=400" and "/list?p=2" becomes "/list?p=2&v=400".
     */
    private void initUrl(boolean isFirst) {
        if (isFirst) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        if ((mUrl == null) || (mUrl.length() == 0)) {
            Handler handler = new Handler();
            handler.postDelayed(() -> mRefreshView.finishLoadMore(true), 500);

            return;
        }

        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }
    }





}
