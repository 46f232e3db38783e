/*
 * Shows the signed-in user's registered activities as a paged list with pull-to-refresh and
 * load-more. refresh and loadMore look up the user id in the local profile table and pass it, with
 * a page counter, to the presenter. The presenter's callbacks arrive in showContent or in the
 * error handlers. showContent switches between an empty-state adapter and the list adapter,
 * appends each page to the list it shares with the adapter, and ends the refresh or load-more
 * gesture according to mRefreshType.
 */
package com.valdedex.main.mine.event.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.valdedex.bean.MyEventList;
import com.valdedex.main.mine.event.fragment.adapter.MyEventAdapter;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已报名活动
 */

public class MyEventFragment extends BaseRecyclerFragment<MyEventList, MyEventAdapter, MyEventPresenter> implements MyEventContract.View {
    private static final String TAG = MyEventFragment.class.getSimpleName();
    protected MyEventList mCommonListBean; //接受过来的详情类
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();//内容文章列表
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();//轮播图文章列表
    /**
     * Whether mAdapter is currently attached; it is reset whenever an empty-state adapter replaces
     * it, so the next non-empty result puts mAdapter back.
     */
    private boolean mIsFirstSetAdapter; //标志是否是第一次setAdapter
    /**
     * Set by refresh and cleared by loadMore; it tells showContent to drop the old items and
     * banner data before appending.
     */
    private boolean mIsFirst;
    private static final int REFRESH = 1;//下拉返回
    private static final int LOAD_MORE = 2;//上拉返回
    /**
     * Decides whether showContent ends the pull-down refresh or the pull-up load.
     */
    private int mRefreshType = REFRESH; //刷新类型
    /**
     * Page number sent as the start parameter: 1 on refresh, then 2, 3 and so on for each
     * load-more.
     */
    private int mStart; //请求的判定条件
    /**
     * Taken from each response; a null or empty value marks the last page.
     */
    private String mNextPageURL = ""; //下一页URL

    /**
     * Compared against the response name to pick which empty-state view to show.
     */
    private static final String MODE_TYPE_FOLLOW = "关注";
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    private String mUrl = null;

    /**
     * Stores the URL under requestUrl; initViews reads it back into mRequestURL.
     */
    public static MyEventFragment newInstance(String mUrl) {
        MyEventFragment fragment = new MyEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", mUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MyEventPresenter createPresenter() {
        return new MyEventPresenter(this, getActivity());
    }

    @Override
    protected MyEventAdapter createAdapter() {

        // Finds the stored profile whose phone field matches the signed-in id; list.get(0) throws
        // when no such profile exists, so a matching row is required.
        List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
        UserProfile userProfile = list.get(0);
        return new MyEventAdapter(activity, mArticleListEntityList, userProfile.getUserId() + "");
    }

    @Override
    protected void refresh() {
        // When offline, the refresh ends as failed and a network toast is shown, leaving the list
        // and the page counter untouched.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        mStart = 1;

        List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
        UserProfile userProfile = list.get(0);
        // The numeric user id and the page go out as strings; for example, user 42 on a refresh
        // sends "42" and "1".
        mPresenter.requestMyActivity(userProfile.getUserId() + "", mStart + "");
    }

    @Override
    protected void loadMore() {
        // Set before the network check, so it stays LOAD_MORE even when offline.
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {

            // Advanced before the request; after a refresh at page 1, the first load-more asks for
            // page 2.
            mStart = mStart + 1;
            mIsFirst = false;
            initUrl(false);
            List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
            UserProfile userProfile = list.get(0);
            mPresenter.requestMyActivity(userProfile.getUserId() + "", mStart + "");
        } else {
            // An offline load-more ends as failed, and the page counter is left unchanged.
            mRefreshView.finishLoadMore(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lingang_news;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Restores the URL that was passed to newInstance.
        mRequestURL = getArguments().getString("requestUrl");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh(); //开始自动刷新
    }

    @Override
    public void showContent(MyEventList commonListBean) {
        super.showContent(commonListBean);
        mCommonListBean = commonListBean;

        //如果名字是订阅且文章列表为空，显示空空如也的效果
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name)
                && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            EmptyAdapter mEmptyAdapter = new EmptyAdapter(getActivity(), 1);
            mRecyclerView.setAdapter(mEmptyAdapter);
            mIsFirstSetAdapter = false;
        }
        //关注且文章列表为空，显示空空如也的效果
        else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name)
                && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            EmptyAdapter mEmptyAdapter = new EmptyAdapter(getActivity(), 2);
            mRecyclerView.setAdapter(mEmptyAdapter);
            mIsFirstSetAdapter = false;
        } //正常显示内容的效果
        else if (!mIsFirstSetAdapter) {
            mIsFirstSetAdapter = true;
            mRecyclerView.setAdapter(mAdapter);
        }
        //如果是首次获取集合需要清空原来数据集合
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }
        // Items are appended to the list that MyEventAdapter also holds, so notifyDataSetChanged
        // is enough to display them.
        mArticleListEntityList.addAll(mCommonListBean.obj);
        mAdapter.notifyDataSetChanged();
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }

        //当所有数据加载完毕，设置现在没有更多数据
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        setUserVisibleHint(true);
    }

    /**
     * 初始化Url请求的路径
     */
    private void initUrl(boolean isRefresh) {
        // A refresh starts again from the newInstance URL; a load-more uses mNextPageURL once and
        // clears it.
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;//加载完毕了置空
        }
        //防止url为空
        if (mUrl == null || mUrl.length() == 0) {
            // With no URL, load-more is marked finished with no more data after 500 ms.
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }
        //如果url中以包含？号的要拼接&参数要不拼接？参数，确保能够完整的访问地址
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&v=400";
        } else {
            mUrl = mUrl + "?v=400";
        }
    }

    /**
     * 设置所有轮播图的数据
     */
    private void setDataToBanner() {
        //是否有数据
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        boolean isHaveData = mPosterListEntityList != null & mPosterListEntityList.size() > 0;
        //不加载头布局
        if (!isHaveData) {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }

    /**
     * 文章集合加载失败
     */
    @Override
    public void showContentStatusError(MyEventList t) {
        super.showContentStatusError(t);
        // Only the refresh is ended here, whichever gesture started the request.
        mRefreshView.finishRefresh(); //结束刷新、加载
        ToastCustomUtils.showShortCustomBottomToast(getActivity(), "用户没有报名记录");
    }

    /**
     * 文章集合服务器出错
     */
    @Override
    public void showContentServerFail() {
        super.showContentServerFail();
        mRefreshView.finishRefresh(); //结束刷新、加载
        ToastCustomUtils.showShortCustomBottomToast(getActivity(), "用户没有报名记录");
    }
}
