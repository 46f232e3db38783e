/*
 * Shows a paged list of the signed-in user's submitted questions. Pull-to-refresh resets the page
 * counter to 1, and load-more increments it. Both look up the user id in the local profile table
 * by the signed-in id, then ask the presenter for that page. The presenter hands the parsed result
 * to requestConversationListSuccess. That method picks an adapter, replaces or extends the list
 * that ReplyFindAdapter renders, and stops the matching refresh animation. mIsFirst and
 * mRefreshType are set before each request and tell that callback whether to clear the list and
 * which animation to finish.
 */
package com.valdedex.main.linGang.conversation.replyFind;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.bean.ConversationIndoList;
import com.valdedex.main.linGang.conversation.adapter.ReplyFindAdapter;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationReplyFragment extends BaseRecyclerFragment<CommonListBean, ReplyFindAdapter, ConversationReplyPresenter>
        implements ConversationReplyContract.View {

    private static final String TAG = ConversationReplyFragment.class.getSimpleName();

    /**
     * The two values of mRefreshType, used to choose between finishRefresh and finishLoadMore.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    // 订阅
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";
    // 关注
    private static final String MODE_TYPE_FOLLOW = "关注";

    /**
     * The most recent parsed response.
     */
    protected ConversationIndoList mCommonListBean;
    // 列表实体类的集合
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    /**
     * True after a refresh and false after a load-more. It decides whether the next response
     * replaces the list or is appended to it.
     */
    private boolean mIsFirst;
    // 数据刷新类型，默认为下拉刷新
    private int mRefreshType = REFRESH;
    // 下一页访问地址
    private String mNextPageURL = "";

    /**
     * Built by initUrl from either the argument URL or the next-page URL, with v=400 appended.
     */
    private String mUrl = null;
    // 记录自身以适配器是否已经设置了
    private boolean mIsFirstSetAdapter;

    /**
     * @param requestUrl 数据访问请求地址
     */
    public static ConversationReplyFragment newInstance(String requestUrl) {
        final ConversationReplyFragment fragment = new ConversationReplyFragment();
        final Bundle args = new Bundle();
        // Read back into mRequestURL in initViews.
        args.putString("requestUrl", requestUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showContent(CommonListBean content) {
        super.showContent(content);


    }

    @Override
    public void requestConversationListSuccess(ConversationIndoList commonListBean) {
        mCommonListBean = commonListBean;
        // An empty contList under the name "订阅" or "关注" installs an EmptyAdapter of type 1 or 2
        // and clears mIsFirstSetAdapter. Because of that, the next non-empty response reinstalls
        // mAdapter; otherwise mAdapter is set only once.
        if (MODE_TYPE_SUBSCRIBE.equals(mCommonListBean.name)
                && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            // 订阅时没有数据
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if (MODE_TYPE_FOLLOW.equals(mCommonListBean.name)
                && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            // 关注时没有数据
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else if (!mIsFirstSetAdapter) {
                mIsFirstSetAdapter = true;
                mRecyclerView.setAdapter(mAdapter);
        }
        // A refresh drops the old rows before the questions from obj are added. A load-more keeps
        // them and appends.
        if (mIsFirst) {
            // 如果是刷新则清理掉之前的数据
            mArticleListEntityList.clear();
        }
        //插入数据
        mArticleListEntityList.addAll(mCommonListBean.obj.questions);
        // 更新数据
        mAdapter.notifyDataSetChanged();
        // A null or empty next-page URL is treated as the end of the data.
        mNextPageURL = mCommonListBean.nextPageURL;
        // The animation to stop is chosen from the path that issued the request.
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // Once there is no next page, finishLoadMore is called again with true, whatever path
        // issued the request.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }

    @Override
    protected ConversationReplyPresenter createPresenter() {
        return new ConversationReplyPresenter(this, getActivity());
    }

    @Override
    protected ReplyFindAdapter createAdapter() {
        return new ReplyFindAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // With no network, the refresh ends with false and a toast is shown. mStart and the list
        // are left unchanged.
        if (!NetUtils.isNetAvailable(getActivity())) {//没有网络
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshType = REFRESH;
        mIsFirst = true;
        // The page counter restarts at 1 on every refresh.
        mStart = 1;
        initUrl(true);
        // Finds the profile whose Mobile_phone equals the signed-in id from AccountManager.
        // list.get(0) needs at least one match, or it throws.
        List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder()
                .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
        UserProfile userProfile = list.get(0);
        // The user id is converted to a String by concatenation before it is sent.
        mPresenter.requestConversationList(mStart, userProfile.getUserId()+"");

    }
    /**
     * Page counter starting at 1; each refresh resets it to 1 and each load-more adds 1. For
     * example, a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int mStart=1;
    @Override
    protected void loadMore() {
        // Set before the network check, so an offline load-more still marks the type as LOAD_MORE.
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            // The counter advances before the request is sent, and mIsFirst is set to false so the
            // result is appended.
            mStart++;
            mIsFirst = false;
            initUrl(false);
            List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder()
                    .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
            UserProfile userProfile = list.get(0);
            mPresenter.requestConversationList(mStart, userProfile.getUserId()+"");
        } else {
            // With no network, the load-more ends with false and mStart is not advanced.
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
        // The argument stored by newInstance becomes the base URL used on refresh.
        mRequestURL = getArguments().getString("requestUrl");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        // Starts a refresh in code, so the first page loads through the same path as a pull.
        mRefreshView.autoRefresh();
    }

    /**
     * On refresh this uses mRequestURL. On load-more it takes mNextPageURL and clears it, so the
     * same next page is not reused. An empty URL schedules finishLoadMore(true) 500 ms later and
     * stops. Otherwise v=400 is appended, so "/list" becomes "/list?v=400" and "/list?a=1" becomes
     * "/list?a=1&v=400".
     */
    private void initUrl(boolean refresh){
        if (refresh){
            mUrl = mRequestURL;
        }else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        if (mUrl == null || mUrl.length() == 0){
            new Handler().postDelayed(() -> mRefreshView.finishLoadMore(true), 500);
            return;
        }
        if (mUrl.contains("?")){
            mUrl += "&v=400";
        }else {
            mUrl += ("?v=400");
        }
    }

}
