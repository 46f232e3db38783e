/*
 * Shows search results for a keyword as a paged article list, fetched by POST from a fixed search
 * endpoint. initViews reads the keyword and search type from the arguments, then wires the list,
 * the refresh view and an event-bus subscription; loadData sets the endpoint and issues the first
 * request. A refresh replaces the article list, and for search type "4" with a non-empty cpList it
 * shows a recommendation header above the articles. Later pages are requested with the pageStart
 * value taken from the last nextPageURL. mNewsList, mCpList, nextPageURL and refreshType are
 * shared by every request callback, and each callback also updates the loading view, the refresh
 * view and the empty text.
 */
package com.valdedex.main.linGang.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.valdedex.R;
import com.valdedex.main.linGang.search.adapter.SearchAdapter;
import com.calnolor.framework.core.business.bean.RefreshEventBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.discover.adapter.DiscoverRecommendAdapter;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.main.index.view.CustomLoading;
import com.calnolor.framework.core.business.main.index.view.HorizontalRecyclerView;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create instances through newInstance, because initView reads both keys from getArguments() and
 * fails when no Bundle was set.
 */
public class SearchNewsFragment extends LazyFragment {
    /**
     * Holds the event-bus subscription. initEvent creates it on first use and onDestroy clears it.
     */
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;
    private final String TAG = SearchNewsFragment.class.getSimpleName();
    private static final String EXTRA_KEY_SEARCH = "searchKey";

    private String searchKey;
    private String mSearchType;

    private CustomLoading customLoading;
    private RecyclerView mSearchRecyclerView;
    private View mHeadView;
    private XRefreshView mRefreshView;
    private SearchAdapter mNewsAdapter;
    private DiscoverRecommendAdapter mCpAdapter;
    private TextView mTvEmpty;
    public LinearLayout forumTitleMoreLinear;
    public HorizontalRecyclerView mRecyclerView;
    public TextView txtTitle;
    public TextView txtTitleMore;
    public ImageView ivRecommendCircle;
    public View dividerTop;
    public View dividerBottom;
    /**
     * Stays null until loadData assigns the endpoint; getSearchNews makes no request while it is
     * empty.
     */
    private String url;
    private final String REQUEST_PARAMS_KEYWORD = "keyword";
    private final String REQUEST_PARAMS_PAGE_START = "pageStart";
    private final String REQUEST_PARAMS_V = "v";
    private final String REQUEST_PARAMS_TYPE = "type";
    /**
     * A type equal to this value, together with a non-empty cpList, is the only case in which the
     * recommendation header is shown.
     */
    private final String ELECTRICITY_NETWORK_TYPE = "4";

    private static final int REFRESH = 1; // 刷新
    private static final int LOAD_MORE = 2; // 加载更多
    /**
     * Tells the success callbacks whether to end a refresh or a load-more. It starts as REFRESH
     * and onLoadMore switches it to LOAD_MORE.
     */
    private int refreshType = REFRESH;//刷新标志位

    /**
     * An empty value means there is no further page. Each successful response replaces it, and
     * optString yields "" when the key is absent.
     */
    private String nextPageURL = "";
    /**
     * Backing list handed to SearchAdapter. It is changed in place and then announced with
     * notifyDataSetChanged, so the adapter always reads this same list.
     */
    private List<JSONObject> mNewsList = new ArrayList<>();

    private static final String EXTRA_KEY_SEARCH_TYPE = "searchType";

    /**
     * Puts the keyword and the type into the Bundle under the keys that initView reads back.
     */
    public static SearchNewsFragment newInstance(String searchKey, String searchType){
        Bundle mBundle = new Bundle();
        mBundle.putString(EXTRA_KEY_SEARCH,searchKey);
        mBundle.putString(EXTRA_KEY_SEARCH_TYPE,searchType);
        SearchNewsFragment mSearchNewsFragment = new  SearchNewsFragment();
        mSearchNewsFragment.setArguments(mBundle);
        return mSearchNewsFragment;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void loadData() {
        // Once url is set, getSearchNews stops returning early; the first call refreshes and
        // clears the lists.
        url = "/portal/resources/v1/search.jsp";
        getSearchNews(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(compositeDisposable != null){
            // Clearing disposes the bus subscription, so later events no longer reach this
            // fragment's views after destroy.
            compositeDisposable.clear();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    private void initView() {
        searchKey = getArguments().getString(EXTRA_KEY_SEARCH);
        mSearchType = getArguments().getString(EXTRA_KEY_SEARCH_TYPE);

        mSearchRecyclerView = findView(R.id.draft_recyclerview);
        mRefreshView = findView(R.id.xrefreshview);
        mTvEmpty = findView(R.id.tv_empty);

        customLoading = findView(R.id.custom_loading);
        // The loader keeps spinning until the first request's success, failure or error callback
        // hides it.
        customLoading.startLoading();

        initRecycler();

        initEvent();
    }

    private void initRecycler() {
        mSearchRecyclerView.setHasFixedSize(true);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LineItemDecoration decoration = new LineItemDecoration(getActivity(), 1,R.drawable.list_divider);
        mSearchRecyclerView.addItemDecoration(decoration);

        // Pull-to-refresh is off, so only the load-more gesture triggers requests from the list. A
        // refresh comes only from loadData or from a bus event.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setMoveForHorizontal(true);

        // A null or empty type falls back to 1; otherwise the text is parsed, so "4" becomes 4,
        // and non-numeric text throws NumberFormatException.
        mNewsAdapter = new SearchAdapter(getActivity(), mNewsList, TextUtils.isEmpty(mSearchType) ?  1 : Integer.parseInt(mSearchType));//SearchAdapter针对搜索组件
        // The footer view is shown once the refresh view reports that loading is complete.
        mNewsAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getActivity()));//设置自定义的加载完成View
        mSearchRecyclerView.setAdapter(mNewsAdapter);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Set before the request so the success callback calls stopLoadMore rather than
                // stopRefresh.
                refreshType = LOAD_MORE;

                if(!NetUtils.isNetAvailable(getContext())){
                    mRefreshView.setLoadComplete(true);//设置完成
                }

                mRefreshView.setLoadComplete(false);

                // false routes to getLoadMoreData, which requests the page named by nextPageURL.
                getSearchNews(false);
            }
        });
    }

    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Subscribes to bus events; the subscription lives until compositeDisposable is cleared in
        // onDestroy.
        disposable = RxBus.getDefault()
                .register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        // Only events whose what is 297 pass the filter and are delivered on the
                        // main thread.
                        return event.what == 297;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        if (event.what == 297) {
                            // The cast requires event.object to be a RefreshEventBean; any other
                            // object throws ClassCastException inside accept.
                            RefreshEventBean eventBean = (RefreshEventBean) event.object;
                            searchKey = eventBean.searchKey;
                            // searchKey is replaced even when the new key is empty, but the loader
                            // and the refresh only run for a non-empty key.
                            if(!TextUtils.isEmpty(searchKey)){
                                customLoading.startLoading();
                                customLoading.setVisibility(View.VISIBLE);
                                getSearchNews(true);
                            }
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * true runs a full refresh with isFirst set, which clears both lists; false appends the next
     * page.
     */
    private void getSearchNews(boolean refresh) {
        if (TextUtils.isEmpty(url))
            return;

        if (refresh) {
            getRefreshData(true);
        } else {
            getLoadMoreData(false);
        }
    }

    /**
     * 平台查询，不带类型参数
     */
    private void getRefreshData(final boolean isFirst) {
        // searchKey must be non-null here, because URLEncoder.encode dereferences it; the type
        // parameter is sent as given and v is fixed at "400".
        RestClient.builder()
                .url(url)
                .params(REQUEST_PARAMS_KEYWORD, URLEncoder.encode(searchKey))
                .params(REQUEST_PARAMS_TYPE, mSearchType)
                .params(REQUEST_PARAMS_V, "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The lists are cleared before resultCode is checked. A refresh that
                            // returns a non-"0000" code therefore leaves the article list empty
                            // and shows the empty text.
                            if (isFirst) {
                                mNewsList.clear();
                                mNewsAdapter.notifyDataSetChanged();
                                mCpList.clear();
                                if(mCpAdapter != null){
                                    mCpAdapter.notifyDataSetChanged();
                                }
                            }
                            if ("0000".equals(object.optString("resultCode"))) {//正确
                                Utility.addJSONArray2List(object.optJSONArray("cpList"), mCpList);
                                // The header appears only for type "4" with at least one cp entry
                                // parsed from this response; every other case goes to the else
                                // branch, which removes it.
                                if(!TextUtils.isEmpty(mSearchType) && mSearchType.equals(ELECTRICITY_NETWORK_TYPE) && EmptyUtils.isNotEmpty(mCpList)){
                                    if(mHeadView == null){
                                        // On first use the header is inflated and its views and
                                        // mCpAdapter are built. This ordering is needed because
                                        // initRecommendSearchMediaUser reads mHeadView.
                                        mHeadView = mNewsAdapter.setHeaderView(R.layout.search_recommend_item,mSearchRecyclerView);
                                        initRecommendSearchMediaUser();
                                    }else{
                                        // On later refreshes the header is attached again and the
                                        // existing adapter receives the new keyword. It is then
                                        // notified, since mCpList has just been refilled.
                                        mNewsAdapter.setHeaderView(R.layout.search_recommend_item,mSearchRecyclerView);
                                        mHeadView.setVisibility(View.VISIBLE);
                                        mCpAdapter.updateKeyWord(searchKey);
                                        mCpAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // Passing null detaches the header from the list, and the kept
                                    // view is also hidden so it does not show the old cp entries.
                                    mNewsAdapter.setHeaderView(null,mSearchRecyclerView);
                                    if(mHeadView != null){
                                        mHeadView.setVisibility(View.GONE);
                                    }
                                }
                                // Stored for load-more, which extracts pageStart from it.
                                nextPageURL = object.optString("nextPageURL");
                                Utility.addJSONArray2List(object.optJSONArray("articleList"), mNewsList);
                                mNewsAdapter.setKeyword(searchKey);
                                mNewsAdapter.notifyDataSetChanged();
                            } else {
                                //失败
                                Toast.makeText(getActivity(), object.optString("resultMsg"), Toast
                                        .LENGTH_SHORT).show();
                            }

                            customLoading.stopLoading();
                            customLoading.setVisibility(View.GONE);

                            // Ends whichever gesture is in progress, as recorded in refreshType.
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh(); //下拉刷新
                            } else {
                                mRefreshView.stopLoadMore(); //加载更多
                            }
                            // With no next page, stopLoadMore(false) ends loading in the refresh
                            // view's no-more-data state.
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                            ifShowEmptyView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh(); //下拉刷新
                        customLoading.stopLoading();
                        customLoading.setVisibility(View.GONE);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh(); //下拉刷新
                        customLoading.stopLoading();
                        customLoading.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    /**
     * 带类型参数的查询（不处理头部）
     * */
    private void getNoHeaderRefreshData(final boolean isFirst) {
        // Sends the same request as getRefreshData but updates only the article list. It never
        // reads or changes mCpList or the header, and with isFirst it clears mNewsList without an
        // immediate notify.
        RestClient.builder()
                .url(url)
                .params(REQUEST_PARAMS_KEYWORD, URLEncoder.encode(searchKey))
                .params(REQUEST_PARAMS_TYPE, mSearchType)
                .params(REQUEST_PARAMS_V, "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (isFirst) {
                                mNewsList.clear();
                            }
                            if ("0000".equals(object.optString("resultCode"))) {//正确
                                nextPageURL = object.optString("nextPageURL");
                                Utility.addJSONArray2List(object.optJSONArray("articleList"), mNewsList);
                                mNewsAdapter.setKeyword(searchKey);
                                mNewsAdapter.notifyDataSetChanged();
                            } else {
                                //失败
                                Toast.makeText(getActivity(), object.optString("resultMsg"), Toast
                                        .LENGTH_SHORT).show();
                            }
                            customLoading.stopLoading();
                            customLoading.setVisibility(View.GONE);

                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh(); //下拉刷新
                            } else {
                                mRefreshView.stopLoadMore(); //加载更多
                            }
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                            ifShowEmptyView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh(); //下拉刷新
                        customLoading.stopLoading();
                        customLoading.setVisibility(View.GONE);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh(); //下拉刷新
                        customLoading.stopLoading();
                        customLoading.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    /**
     * Recommended cp entries. getRefreshData refills this list and it is shared with mCpAdapter,
     * which is notified after each refill.
     */
    private  List<JSONObject> mCpList = new ArrayList<>();       //订阅媒体号列表
    /**
     * Requires mHeadView to be inflated. It binds the header's views and creates mCpAdapter only
     * when mCpList already holds entries.
     */
    private void initRecommendSearchMediaUser() {
        forumTitleMoreLinear = (LinearLayout) mHeadView.findViewById(R.id.forum_title_more_linear);
        dividerTop = mHeadView.findViewById(R.id.divider_top);
        dividerBottom = mHeadView.findViewById(R.id.divider_bottom);
        mRecyclerView = (HorizontalRecyclerView) mHeadView.findViewById(R.id.grid_view);
        txtTitle = (TextView) mHeadView.findViewById(R.id.forum_title);
        txtTitleMore = (TextView) mHeadView.findViewById(R.id.forum_title_more);
        ivRecommendCircle = (ImageView) mHeadView.findViewById(R.id.iv_recommend_circle);
        mRecyclerView.setFocusableInTouchMode(false);
        // Turns on the horizontal list's own touch interception so its gestures are not taken by
        // the outer list or the refresh view.
        mRecyclerView.setInterceptTouch(true);

        // The "more" row of the header is always hidden in this screen.
        forumTitleMoreLinear.setVisibility(View.GONE);

        if (mCpList != null && mCpList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The adapter gets the current keyword; later keywords reach it through updateKeyWord
            // in getRefreshData.
            mCpAdapter = new DiscoverRecommendAdapter(mCpList,searchKey);
            mRecyclerView.setAdapter(mCpAdapter);

        }else
        {
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * 带类型参数的查询:加载更多
     */
    private void getLoadMoreData(final boolean isFirst) {
        // With no next page, no request is sent. The load-more state is ended after 500 ms with
        // true, so the spinner shows briefly before it stops.
        if (nextPageURL == null || nextPageURL.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(true);
                }
            }, 500);
            return;
        }
        // Worked example: for "...&pageStart=20", startIndex points at "pageStart=". Adding the
        // 9-character name and 1 for '=' lands on "20". Everything from there to the end is taken,
        // so pageStart has to be the last parameter in nextPageURL.
        int startIndex = nextPageURL.indexOf(REQUEST_PARAMS_PAGE_START + "=");
        RestClient.builder()
                .url(url)
                .params(REQUEST_PARAMS_KEYWORD, URLEncoder.encode(searchKey))
                .params(REQUEST_PARAMS_TYPE, mSearchType)
                .params(REQUEST_PARAMS_V, "400")
                .params(REQUEST_PARAMS_PAGE_START, nextPageURL.substring(startIndex + REQUEST_PARAMS_PAGE_START.length() + 1, nextPageURL.length()))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getSearchNews always passes false, so each page is appended to
                            // mNewsList rather than replacing it.
                            if (isFirst) {
                                mNewsList.clear();
                            }
                            if ("0000".equals(object.optString("resultCode"))) {//正确
                                nextPageURL = object.optString("nextPageURL");
                                Utility.addJSONArray2List(object.optJSONArray("articleList"), mNewsList);
                                mNewsAdapter.setKeyword(searchKey);
                                mNewsAdapter.notifyDataSetChanged();
                            } else {//失败
                                Toast.makeText(getActivity(), object.optString("resultMsg"), Toast
                                        .LENGTH_SHORT).show();
                            }
                            // Unlike the refresh paths, this one does not touch customLoading,
                            // since the loader was already hidden by the first response.
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh(); //下拉刷新
                            } else {
                                mRefreshView.stopLoadMore(); //加载更多
                            }
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                            ifShowEmptyView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // nextPageURL is left unchanged, so the next load-more gesture asks for
                        // the same page again.
                        mRefreshView.stopLoadMore(); //加载更多
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopLoadMore(); //加载更多
                    }
                })
                .build()
                .post();
    }

    /**
     * Runs after every successful response. It decides from the accumulated article list only, not
     * from the cp list.
     */
    private void ifShowEmptyView() {
        if (mNewsList.size() == 0) {//如果没有数据
            // With an empty list, the load-more footer is also hidden once loading completes,
            // leaving only the empty text.
            mRefreshView.setHideFooterWhenComplete(true);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when there is no next page, and in that case also schedules stopLoadMore(false)
     * after 500 ms; it returns false when a URL is present.
     */
    private boolean judgeIfHaveNextPage(String nextPageURL) {
        if (nextPageURL == null || nextPageURL.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(false);
                }
            }, 500);
            return true;
        }
        return false;
    }

    /**
     * Both permission callbacks required by LazyFragment are left empty, so granting or denying a
     * permission has no effect on this screen.
     */
    @Override
    protected void allowPermission() {
        // 权限回调——通过
    }

    @Override
    protected void denyPermission() {
        // 权限回调——拒绝
    }
}
