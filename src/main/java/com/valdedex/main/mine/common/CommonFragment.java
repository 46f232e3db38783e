/*
 * Shows one paged list in a refreshable RecyclerView, in one of four modes picked by the fragment
 * arguments: the user's comments, browsing history, favorites, or a content feed read from the
 * request URL. refresh, loadData and loadMore set mRefreshType and mIsFirst, build mUrl through
 * initUrl, then call one presenter method. The presenter answers through showContent or a
 * loadMy...Success callback, which clears the lists when mIsFirst is set, appends the new items,
 * notifies the adapter and stops the refresh or load-more indicator. Edit mode and item selection
 * arrive as RxBus events that fill the delete lists. The two delete buttons send comma-joined
 * contIds to the presenter and prune the same lists locally.
 */
package com.valdedex.main.mine.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.bean.MyCollectionList;
import com.valdedex.bean.MyCommentList;
import com.valdedex.bean.MyEventList;
import com.valdedex.bean.comment.CommentBean;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.main.mine.collection.CollectionActivity;
import com.valdedex.main.mine.common.adapter.CommonAdapter;
import com.valdedex.main.mine.history.HistoryActivity;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.adapter.EmptyAdapter;
import com.calnolor.framework.core.business.main.index.adapter.ImportNewsBannerAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.important.Listener.GuidePageChangeListener;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view, so the presenter delivers every result here, and also receives the
 * banner's selected page through GuidePageChangeListener.
 */
public class CommonFragment extends BaseRecyclerFragment<CommonListBean, CommonAdapter, CommonPresenter> implements CommonContract.View, GuidePageChangeListener.PageSelected {

    private static final String TAG = "BusinessNewsFragment";

    /**************type 回调类型*****************/
    public static final String AREA_TYPE_DEFAULT = "0";                 //默认
    private static final String AREA_TYPE_ONE = "1";

    /**
     * showContent compares the response name with these same texts literally when it chooses an
     * empty-state adapter.
     */
    private static final String MODE_TYPE_SUBSCRIBE = "订阅";                     //订阅
    private static final String MODE_TYPE_FOLLOW = "关注";                       //关注
    /********************************/

    protected ImportNewsBannerAdapter mBannerAdapter;

    //viewpager的当前下标
    private int mAutoCurrIndex = 0;
    //  切换图片时间
    private int mMs = 0;
    //列表下一页的地址
    private String mNextPageURL = "";
    /**
     * Last response given to showContent; setDataToBanner reads posterList from it, so it is
     * assigned before that call.
     */
    protected CommonListBean mCommonListBean;

    //每个新闻列表请求下一页，需要记录请求地址进行请求下一页，不同的地址需要区分是哪个请求
    private String mUrl = null;


    /**
     * These lists go to CommonAdapter by reference in createAdapter, so the fragment changes them
     * in place and then notifies the adapter; assigning new list objects would leave the adapter
     * showing the old ones.
     */
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    protected List<CommentBean> mCommentBeanList = new ArrayList<>();
    /**
     * The delete lists fill through event 259 and shrink through event 260 while edit mode is on;
     * the single-delete button removes their items from the display lists.
     */
    protected List<CommentBean> mCommentBeanDeleteList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mArticleListEntityDleteList = new ArrayList<>();
    protected List<CommonListBean.ArticleListEntity> mPosterListEntityList = new ArrayList<>();
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;

    //控制下拉刷新还是上拉加载
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Tells each success callback whether to end the refresh indicator or the load-more indicator.
     */
    private int mRefreshType = REFRESH;
    private View mBannerHeadView;
    /**
     * True while mAdapter is installed on the RecyclerView; reset to false when an EmptyAdapter
     * replaces it, so the next non-empty feed installs mAdapter again.
     */
    private boolean mIsFirstSetAdapter;
    /**
     * True for a first-page request and false for load-more; callbacks clear the existing items
     * only when it is true.
     */
    private boolean mIsFirst;
    private boolean mIsComment;
    /**
     * Zero-based comment page: refresh and loadData reset it to 0 and loadMore increments it
     * before the request, so the second request asks for page 1 with 10 items.
     */
    private int mCurPage = 0;
    private final int mPageSize = 10;

    private static final int UPDATE_VIEWPAGER = 0;

    private Disposable disposable;

    private LinearLayout mLlDeleteBottom;
    private TextView mTvDeleteAll;
    private TextView mTvDeleteSingle;
    private CompositeDisposable compositeDisposable;

    public CommonFragment() {}

    /**
     * initViews reads the arguments back under these same two keys.
     */
    public static CommonFragment newInstance(String requestUrl, boolean isComment) {
        CommonFragment fragment = new CommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", requestUrl);
        bundle.putBoolean("comment", isComment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this, getActivity());
    }

    @Override
    protected CommonAdapter createAdapter() {
        // Receives the live lists; loadData and loadMore also call setComment to pass the current
        // comment flag to the adapter.
        return new CommonAdapter(activity, mArticleListEntityList, mCommentBeanList, mIsComment, mArticleListEntityDleteList, mCommentBeanDeleteList);
    }

    //下拉刷新回調
    @Override
    protected void refresh() {
        // Without a network the refresh is stopped as failed and a toast is shown, and no request
        // state changes.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        // REFRESH together with mIsFirst makes the callback replace the list instead of appending
        // to it.
        mRefreshType = REFRESH;
        mIsFirst = true;
        // Only the feed branch uses mUrl; the history and favorites branches pass mRequestURL
        // unchanged, without the version parameter.
        initUrl(true);
        if (mIsComment) {
            mCurPage = 0;
            // Comments are fetched by page number from page 0; loadData passes a fixed first
            // argument where this passes an empty string.
            mPresenter.loadMyComment("", mCurPage, mPageSize);
        } else {
            //历史记录
            if (mRequestURL.equals("/portal/history/myskim")) {
                mPresenter.loadMyHistory(mRequestURL);
            } else if (mRequestURL.equals("/portal/favorite/my")) {
                mPresenter.loadMyCollection(mRequestURL);
            } else {
                mPresenter.refreshContent(mUrl);
            }
        }
    }

    //上拉加载回调
    @Override
    protected void loadMore() {
        // Set before the network check, so a load-more that stops for lack of network still leaves
        // LOAD_MORE in place.
        mRefreshType = LOAD_MORE;
        if (!NetUtils.isNetAvailable(getContext())) {
            mRefreshView.finishLoadMore(false);
            return;
        }
        mIsFirst = false;

        // Uses up mNextPageURL; when no next page is stored, initUrl ends load-more after a delay.
        initUrl(false);
        if (mIsComment) {
            mAdapter.setComment(mIsComment);
            // The page number is advanced before the request is sent.
            mCurPage = mCurPage + 1;
            mPresenter.loadMyComment("", mCurPage, mPageSize);
        } else {
            if (mRequestURL.equals("/portal/history/myskim")) {
                // The next page of history comes from the stored next-page URL, with the version
                // parameter appended.
                mPresenter.loadMyHistory(mUrl);
            } else if (mRequestURL.equals("/portal/favorite/my")) {
                // Favorites have no paged loading here, so load-more only stops the indicator.
                mRefreshView.finishLoadMore();
            } else {
                mPresenter.refreshContent(mUrl);
            }
        }
    }

    //初始化RecyclerView
    @Override
    protected void initViews() {
        super.initViews();

        mRequestURL = getArguments().getString("requestUrl");
        mIsComment = getArguments().getBoolean("comment");

        // Banner图高设置为宽的 2.4:1
        int height = mScreenWidth;
        // The header is the image height (width / 2.4) plus 90dp; for example, 1080px wide at
        // density 3 gives 450 + 270 = 720px.
        int bannerHeight = (int) (height / 2.4) + DisplayUtils.dip2px(getContext(), 90);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth, bannerHeight);
        // The adapter inflates the banner header and keeps it as its header.
        mBannerHeadView = mAdapter.setHeaderView(R.layout.news_banner, mRecyclerView);
        mBannerHeadView.setLayoutParams(lp);
        mBannerViewPager = mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator = mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView = mBannerHeadView.findViewById(R.id.tv_banner_text);
        mLlDeleteBottom=findView(R.id.ll_delete_bottom);
        mTvDeleteAll=findView(R.id.tv_delete_all);
        mTvDeleteSingle=findView(R.id.tv_delete_single);


        LinearLayout indicatorLayout = mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams indicatorLayoutLayoutParams = indicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicatorLayoutLayoutParams);
        // Sets the top margin so the indicator sits near the bottom edge of the image: 450 − 90 −
        // 10 = 350px at the same 1080px, density 3 example.
        params.setMargins(0, ((int) (height / 2.4) - DisplayUtils.dip2px(getContext(), 30) - 10), 0, 0);
        indicatorLayout.setLayoutParams(params);
        initListener();
        initEvent();
        // Pull-to-refresh is switched off; the first page comes from loadData.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnablePureScrollMode(false);

    }

    private void initListener() {
        // The listener reports each selected banner page to onPageSelected.
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener(CommonFragment.this));
        // Delete-all sends the contId of every loaded item, selected or not.
        mTvDeleteAll.setOnClickListener(v -> {
            if (mRequestURL.equals("/portal/history/myskim")) {
                //查找id
                String contIds= getAllContIdString();
                // An empty string means nothing is loaded, so no request is sent.
                if(TextUtils.isEmpty(contIds)){
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(),"请勾选需要删除的内容");
                    return;
                }
                mPresenter.deleteMyHistory(contIds);
            } else if (mRequestURL.equals("/portal/favorite/my")) {
                String contIds= getAllContIdString();
                if(TextUtils.isEmpty(contIds)){
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(),"请勾选需要删除的内容");
                    return;
                }
                mPresenter.cancelCollection(contIds);
            }
            // The local lists are cleared at once, without waiting for the presenter's result, and
            // this also happens in modes that send no request.
            mArticleListEntityList.clear();
            mArticleListEntityDleteList.clear();
            mCommentBeanList.clear();
            mCommentBeanDeleteList.clear();
            mAdapter.notifyDataSetChanged();
            // Afterwards the hosting activity's editOnCondition is called, whichever of the two
            // activities it is.
            if(getActivity() instanceof HistoryActivity){
                ((HistoryActivity)getActivity()).editOnCondition();
            }else if(getActivity() instanceof CollectionActivity){
                ((CollectionActivity)getActivity()).editOnCondition();
            }
        });
        // Single delete sends only the contIds of the selected items in
        // mArticleListEntityDleteList.
        mTvDeleteSingle.setOnClickListener(v -> {
            if (mRequestURL.equals("/portal/history/myskim")) {
                //查找id
                String contIds=getContIdString();
                if(TextUtils.isEmpty(contIds)){
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(),"请勾选需要删除的内容");
                    return;
                }
                mPresenter.deleteMyHistory(contIds);
            } else if (mRequestURL.equals("/portal/favorite/my")) {
                String contIds=getContIdString();
                if(TextUtils.isEmpty(contIds)){
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(),"请勾选需要删除的内容");
                    return;
                }
                mPresenter.cancelCollection(contIds);

            }
            // removeAll matches items by equals, and the display list is pruned right away, before
            // the server replies.
            mArticleListEntityList.removeAll(mArticleListEntityDleteList);
            mCommentBeanList.removeAll(mCommentBeanDeleteList);
            mArticleListEntityDleteList.clear();
            mCommentBeanDeleteList.clear();
            mAdapter.notifyDataSetChanged();
            // Resets the button label that event 259 had changed to show the count.
            mTvDeleteSingle.setText("删除");
            if(getActivity() instanceof HistoryActivity){
                ((HistoryActivity)getActivity()).editOnCondition();
            }else if(getActivity() instanceof CollectionActivity){
                ((CollectionActivity)getActivity()).editOnCondition();
            }
        });

    }

    /**
     * 获取删除项的全部ID
     * @return
     */
    private String getContIdString() {
        // Each id is followed by a comma, so the ids 12 and 34 give "12,34,". No selection gives
        // "", which the callers treat as nothing chosen.
        String contIds="";
        for (CommonListBean.ArticleListEntity articleListEntity : mArticleListEntityDleteList) {
            contIds=contIds+articleListEntity.contId+",";
        }
        FrameWorkLogger.d(TAG,"contIds == "+contIds);
        return contIds;
    }
    /**
     * 获取全部ID
     * @return
     */
    private String getAllContIdString() {
        // Builds the same comma-terminated format as getContIdString, but over every loaded item.
        String contIds="";
        for (CommonListBean.ArticleListEntity articleListEntity : mArticleListEntityList) {
            contIds=contIds+articleListEntity.contId+",";
        }
        FrameWorkLogger.d(TAG,"contIds == "+contIds);
        return contIds;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the superclass; each load callback calls it with true once the data is
        // shown.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        // Follows refresh, but also pushes the comment flag to the adapter and passes a fixed
        // first argument to loadMyComment.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
            return;
        }

        mRefreshType = REFRESH;
        mIsFirst = true;
        initUrl(true);
        if (mIsComment) {
            mCurPage = 0;
            mAdapter.setComment(mIsComment);
            mPresenter.loadMyComment("1000118653", mCurPage, mPageSize);
        } else {
            //历史记录
            if (mRequestURL.equals("/portal/history/myskim")) {
                mPresenter.loadMyHistory(mRequestURL);
            } else if (mRequestURL.equals("/portal/favorite/my")) {
                mPresenter.loadMyCollection(mRequestURL);
            } else {
                mPresenter.refreshContent(mUrl);
            }

        }
    }

    @Override
    public void showContent(CommonListBean bean) {
        super.showContent(bean);
        mCommonListBean = bean;
        // An empty subscribe or follow feed swaps in an EmptyAdapter of type 1 or 2 in place of
        // mAdapter.
        if ("订阅".equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 1));
            mIsFirstSetAdapter = false;
        } else if ("关注".equals(mCommonListBean.name) && EmptyUtils.isEmpty(mCommonListBean.contList)) {
            mRecyclerView.setAdapter(new EmptyAdapter(getActivity(), 2));
            mIsFirstSetAdapter = false;
        } else {
            // mAdapter is installed again only once after each swap, not on every response.
            if (!mIsFirstSetAdapter) {
                mIsFirstSetAdapter = true;
                mRecyclerView.setAdapter(mAdapter);
            }
        }

        // A first page clears both lists and rebuilds the banner from this response's posterList.
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mPosterListEntityList.clear();
            setDataToBanner();
        }

        // On load-more the new items are added after those already shown, so page 2 follows page
        // 1.
        mArticleListEntityList.addAll(mCommonListBean.contList);

        mAdapter.notifyDataSetChanged();

        // Stored so the next initUrl(false) can request the following page.
        mNextPageURL = mCommonListBean.nextPageURL;

        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // No next-page URL means there is nothing more to load, so load-more is ended with true.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        // Called after every completed load, in each of the four callbacks.
        setUserVisibleHint(true);
    }

    @Override
    public void loadMyCommentSuccess(MyCommentList myCommentList) {
        // Comment mode removes the banner header on the first page.
        if (mIsFirst) {
            mCommentBeanList.clear();
            mAdapter.setHeaderView(null, mRecyclerView);
        }
        List<CommentBean> comments = myCommentList.obj.getComments();

        mCommentBeanList.addAll(comments);

        mAdapter.notifyDataSetChanged();

        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        // Comment responses don't set mNextPageURL, so this check sees the value left earlier;
        // after any load-more, initUrl(false) has already set it to null.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        setUserVisibleHint(true);
    }

    @Override
    public void loadMyHistorySuccess(MyEventList myEventList) {
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mAdapter.setHeaderView(null, mRecyclerView);
        }

        // History entries come directly in obj, in the same entity type as feed items.
        List<CommonListBean.ArticleListEntity> articleListEntityList = myEventList.obj;

        mArticleListEntityList.addAll(articleListEntityList);

        mAdapter.notifyDataSetChanged();

        // Only history and the feed store a next-page URL; favorites don't.
        mNextPageURL = myEventList.nextPageURL;

        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        setUserVisibleHint(true);
    }

    @Override
    public void deleteMyHistorySuccess() {
        // Runs the same local pruning as the single-delete button and resets its label.
        mArticleListEntityList.removeAll(mArticleListEntityDleteList);
        mCommentBeanList.removeAll(mCommentBeanDeleteList);
        mArticleListEntityDleteList.clear();
        mCommentBeanDeleteList.clear();
        mAdapter.notifyDataSetChanged();
        mTvDeleteSingle.setText("删除");


    }

    @Override
    public void loadMyCollectionSuccess(MyCollectionList myCollectionList) {
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mAdapter.setHeaderView(null, mRecyclerView);
        }

        // Favorites arrive in obj.content as one page with no next-page URL.
        List<CommonListBean.ArticleListEntity> articleListEntityList = myCollectionList.obj.content;

        mArticleListEntityList.addAll(articleListEntityList);

        mAdapter.notifyDataSetChanged();

        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }

        setUserVisibleHint(true);
    }

    @Override
    public void cancelCollectionSuccess() {

    }

    @Override
    public void onPageSelected(int currIndex) {
        // Records the banner page selected last.
        mAutoCurrIndex = currIndex;
    }

    /**
     * Appends the version parameter with the right separator: "/a" becomes "/a?v=400" and "/a?p=2"
     * becomes "/a?p=2&v=400". Load-more takes the next-page URL only once, so a second load-more
     * before the response arrives finds null.
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }
        if (mUrl == null || mUrl.length() == 0) {
            // 没有下一页，延迟结束加载更多
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
            return;
        }
        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }
    }

    private void setDataToBanner() {
        // posterList is added to a list that showContent has just cleared, so the banner holds
        // only this response's posters.
        mPosterListEntityList.addAll(mCommonListBean.posterList);
        if (mPosterListEntityList != null & mPosterListEntityList.size() > 0) {
            mBannerAdapter = new ImportNewsBannerAdapter(activity, mPosterListEntityList);
            // Links the pager, the indicator dots and the caption text before the adapter is set
            // on the pager.
            mBannerAdapter.setViewPageAndIndicator(mBannerViewPager, mIndicator, mBannerTextView);
            mBannerViewPager.setAdapter(mBannerAdapter);
            mIndicator.setVisibility(View.VISIBLE);
            // The banner header is shown only when there is at least one poster; otherwise the
            // header is removed.
            mAdapter.setHeaderView(mBannerHeadView, mRecyclerView);
        } else {
            mAdapter.setHeaderView(null, mRecyclerView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Listens only for events 257 to 260 and handles them on the main thread, because the
        // handler changes views.
        disposable = RxBus.getDefault().register(Event.class).
                filter(event -> event.what == 257 ||event.what == 258||
                event.what == 259|| event.what == 260)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {

            switch (event.what) {
                case 257://进入编辑
                    // Edit mode shows the delete bar and has the adapter redraw in edit state.
                    mLlDeleteBottom.setVisibility(View.VISIBLE);
                    mAdapter.setEdit(true);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 258://退出编辑
                    mLlDeleteBottom.setVisibility(View.GONE);
                    mAdapter.setEdit(false);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 259://选中数据
                    if(event.object instanceof CommonListBean.ArticleListEntity){
                        CommonListBean.ArticleListEntity articleListEntity= (CommonListBean.ArticleListEntity) event.object;
                        mArticleListEntityDleteList.add(articleListEntity);
                        // The label shows how many items are selected, for example "删除（3)" after
                        // three selections.
                        mTvDeleteSingle.setText("删除（"+mArticleListEntityDleteList.size()+")");
                    }else if(event.object instanceof CommentBean){
                        CommentBean commentBean= (CommentBean) event.object;
                        mCommentBeanDeleteList.add(commentBean);
                        mTvDeleteSingle.setText("删除（"+mCommentBeanDeleteList.size()+")");
                    }

                    break;
                case 260://去除数据
                    if(event.object instanceof CommonListBean.ArticleListEntity) {
                        CommonListBean.ArticleListEntity articleListEntity= (CommonListBean.ArticleListEntity) event.object;
                        // remove drops the first item that is equal to the event object, and the
                        // label returns to plain text when the list becomes empty.
                        if(mArticleListEntityDleteList.contains(articleListEntity)){
                            mArticleListEntityDleteList.remove(articleListEntity);
                        }
                        if(mArticleListEntityDleteList.size()==0){
                            mTvDeleteSingle.setText("删除");
                        }else{
                            mTvDeleteSingle.setText("删除（"+mArticleListEntityDleteList.size()+")");
                        }

                    }else if(event.object instanceof CommentBean) {
                        CommentBean commentBean= (CommentBean) event.object;
                        if(mCommentBeanDeleteList.contains(commentBean)){
                            mCommentBeanDeleteList.remove(commentBean);
                        }
                        if(mCommentBeanDeleteList.size()==0){
                            mTvDeleteSingle.setText("删除");
                        }else{
                            mTvDeleteSingle.setText("删除（"+mCommentBeanDeleteList.size()+")");
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        // Kept in the composite so that onDestroy can end the subscription.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (compositeDisposable != null) {
            // clear disposes every subscription held and leaves the container usable.
            compositeDisposable.clear();
        }
    }
}
