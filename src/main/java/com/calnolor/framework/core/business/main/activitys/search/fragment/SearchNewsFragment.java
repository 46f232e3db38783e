/*
 * Shows search results for one keyword and search type, fetching them as JSON from a search
 * endpoint and listing them in a RecyclerView through SearchAdapter. The fragment lifecycle runs
 * initViews (binding views, the list and the RxBus subscription) before loadData, which sets the
 * endpoint path and requests the first page. Each success appends "articleList" items to
 * mNewsList, which the adapter renders, and stores "nextPageURL", whose pageStart value drives the
 * pull-up load-more requests. For search type "4", a non-empty "cpList" is shown as a
 * recommendation header above the results. An RxBus event with what == 297 replaces the keyword
 * and reloads the first page when its searchType matches this fragment's.
 */
package com.calnolor.framework.core.business.main.activitys.search.fragment;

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
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.RefreshEventBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.valdedex.main.linGang.search.adapter.SearchAdapter;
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

public class SearchNewsFragment extends LazyFragment {

    private final String TAG = SearchNewsFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in initView; both must match or the
     * keyword and type arrive as null.
     */
    private static final String EXTRA_KEY_SEARCH = "searchKey";
    private static final String EXTRA_KEY_SEARCH_TYPE = "searchType";

    /**
     * Values for refreshType; the success callbacks use it to choose between stopRefresh and
     * stopLoadMore on the XRefreshView.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Form parameter names sent with every search request; pageStart is only added by
     * getLoadMoreData.
     */
    private final String REQUEST_PARAMS_KEYWORD = "keyword";
    private final String REQUEST_PARAMS_PAGE_START = "pageStart";
    private final String REQUEST_PARAMS_V = "v";
    private final String REQUEST_PARAMS_TYPE = "type";

    /**
     * Search type for which a non-empty "cpList" becomes a recommendation header; compared as a
     * string with mSearchType.
     */
    private final String ELECTRICITY_NETWORK_TYPE = "4";
    private RecyclerView mSearchRecyclerView;
    private SearchAdapter mNewsAdapter;
    private XRefreshView mRefreshView;

    private int refreshType = REFRESH;
    /**
     * Current search keyword, first from the arguments and later from RxBus events; it is
     * URL-encoded into each request and passed to both adapters for highlighting or filtering.
     */
    private String status;
    private String mSearchType;
    private String url;
    /**
     * Taken from "nextPageURL" in each successful response; an empty value means there is no
     * further page, and getLoadMoreData extracts its pageStart value.
     */
    private String nextPageURL = "";
    private CustomLoading customLoading;
    private TextView mTvEmpty;
    /**
     * The same list instance is handed to SearchAdapter, so clearing or appending here and then
     * calling notifyDataSetChanged is how the visible list changes.
     */
    private List<JSONObject> mNewsList = new ArrayList<>();
    /**
     * Shared with DiscoverRecommendAdapter once the header exists, so refreshes clear and refill
     * it in place rather than replacing it.
     */
    private List<JSONObject> mCpList = new ArrayList<>();
    private View mHeadView;
    /**
     * Holds the RxBus subscription from initEvent so that onDestroy can clear it.
     */
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;

    /**
     * Header views, bound by initRecommendSearchMediaUser from mHeadView only after the header has
     * been inflated.
     */
    public LinearLayout forumTitleMoreLinear;
    public View dividerTop;
    public View dividerBottom;
    public HorizontalRecyclerView mRecyclerView;
    public TextView txtTitle;
    public TextView txtTitleMore;
    public ImageView ivRecommendCircle;
    private DiscoverRecommendAdapter mCpAdapter;

    /**
     * Packs the keyword and type into the arguments Bundle; initView reads them with getArguments,
     * so the fragment must be created this way or that call fails with a null Bundle.
     */
    public static SearchNewsFragment newInstance(String searchKey, String searchType) {
        SearchNewsFragment fragment = new SearchNewsFragment();
        Bundle arg = new Bundle();
        arg.putString(EXTRA_KEY_SEARCH, searchKey);
        arg.putString(EXTRA_KEY_SEARCH_TYPE, searchType);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }

    /**
     * The url must be set before getSearchNews, which returns without a request while url is
     * empty.
     */
    @Override
    protected void loadData() {
        url = "/portal/resources/v1/search.jsp";
        getSearchNews(true);
    }

    @Override
    public void onDestroy() {
        // Clearing the composite disposes the RxBus subscription, so no refresh events reach this
        // fragment after it is destroyed.
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    private void initView() {
        // status and mSearchType must be read before initRecycler, which passes the parsed type to
        // SearchAdapter, and before initEvent, which compares incoming types with mSearchType.
        status = getArguments().getString(EXTRA_KEY_SEARCH);
        mSearchType = getArguments().getString(EXTRA_KEY_SEARCH_TYPE);
        mSearchRecyclerView = findView(R.id.draft_recyclerview);
        mRefreshView = findView(R.id.xrefreshview);
        mTvEmpty = findView(R.id.tv_empty);
        customLoading = findView(R.id.custom_loading);
        // The spinner stays up until a first-page response or failure hides it.
        customLoading.startLoading();
        initRecycler();
        initEvent();
    }

    private void initRecycler() {
        mSearchRecyclerView.setHasFixedSize(true);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchRecyclerView.addItemDecoration(new LineItemDecoration(getActivity(), LinearLayout.VERTICAL,
                R.drawable.list_divider));

        // Pull-down refresh is disabled; reloading the first page happens only through loadData or
        // the RxBus event, while pull-up triggers onLoadMore.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setMoveForHorizontal(true);

        // An empty type falls back to 1; a non-empty type is passed through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        mNewsAdapter = new SearchAdapter(getActivity(), mNewsList, !TextUtils.isEmpty(mSearchType) ? Integer.parseInt(mSearchType) : 1);
        mNewsAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getActivity()));
        mSearchRecyclerView.setAdapter(mNewsAdapter);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // Once a pull-up happens, refreshType is LOAD_MORE, so later successful callbacks
                // call stopLoadMore rather than stopRefresh.
                refreshType = LOAD_MORE;
                if (!NetUtils.isNetAvailable(getContext())) {
                    mRefreshView.setLoadComplete(true);
                }
                mRefreshView.setLoadComplete(false);
                getSearchNews(false);
            }
        });

    }

    /**
     * Subscribes to RxBus events and reloads the first page when a matching refresh arrives; the
     * subscription is created once per initView call and tracked for disposal.
     */
    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        disposable = RxBus.getDefault()
                .register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event data) throws Exception {
                        // Only events with what == 297 pass; observeOn moves delivery to the main
                        // thread because the handler touches views.
                        return data.what == 297;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event data) throws Exception {
                       if(data.what == 297)   {
                           // The cast assumes every 297 event carries a RefreshEventBean; the
                           // keyword is replaced even when the type check below fails, so later
                           // load-more requests use the new keyword.
                           RefreshEventBean object = (RefreshEventBean) data.object;
                           status = object.searchKey;
                           // Only the fragment whose search type matches reloads; for example, an
                           // event with searchType "4" reloads a type-"4" fragment and leaves a
                           // type-"1" fragment showing its old results.
                           if(!TextUtils.isEmpty(mSearchType)&& mSearchType.equals(object.searchType)){
                               customLoading.startLoading();
                               customLoading.setVisibility(View.VISIBLE);
                               getRefreshData(true);
                           }
                       }
                    }
                });
        compositeDisposable.add(disposable);



    }

    /**
     * Dispatches to the first-page request (true) or the next-page request (false), doing nothing
     * if loadData has not set url yet.
     */
    private void getSearchNews(boolean isRefresh) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isRefresh) {
            getRefreshData(true);
        } else {
            getLoadMoreData(false);
        }
    }

    /**
     * 调用第一页搜索接口，为true时清空原先数据后重新填充
     *
     * @param isRefresh true时清空原有数据
     */
    private void getRefreshData(boolean isRefresh) {
        // Requests the first page with the URL-encoded keyword, the type and v = "400"; old
        // results are cleared only inside onSuccess, so they stay visible until a response arrives
        // and survive a failed request.
        RestClient.builder()
                .url(url)
                .params(REQUEST_PARAMS_KEYWORD, URLEncoder.encode(status))
                .params(REQUEST_PARAMS_TYPE, mSearchType)
                .params(REQUEST_PARAMS_V, "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (isRefresh) {
                                // Clears the results and recommendations and notifies both
                                // adapters before refilling, so a refresh replaces the lists
                                // rather than appending to them.
                                mNewsList.clear();
                                mNewsAdapter.notifyDataSetChanged();
                                mCpList.clear();
                                if (null != mCpAdapter) {
                                    mCpAdapter.notifyDataSetChanged();
                                }
                            }
                            String resultCode = object.optString("resultCode");
                            // Only a resultCode of "0000" updates the lists and nextPageURL; any
                            // other code shows "resultMsg" in a toast and leaves the cleared lists
                            // empty.
                            if ("0000".equals(resultCode)) {
                                Utility.addJSONArray2List(object.optJSONArray("cpList"), mCpList);
                                //搜索类型为ELECTRICITY_NETWORK_TYPE且推荐列表不为空时显示头部
                                if (!TextUtils.isEmpty(mSearchType) && mSearchType.equals(ELECTRICITY_NETWORK_TYPE) && EmptyUtils.isNotEmpty(mCpList)) {
                                    // The header is inflated and its views bound only the first
                                    // time; later refreshes reattach the same layout, make it
                                    // visible and push the new keyword into the existing
                                    // recommendation adapter.
                                    if (null == mHeadView) {
                                        mHeadView = mNewsAdapter.setHeaderView(R.layout.search_recommend_item, mSearchRecyclerView);
                                        initRecommendSearchMediaUser();
                                    } else {
                                        mNewsAdapter.setHeaderView(R.layout.search_recommend_item, mSearchRecyclerView);
                                        mHeadView.setVisibility(View.VISIBLE);
                                        mCpAdapter.updateKeyWord(status);
                                        mCpAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // For other types, or an empty "cpList", the header is
                                    // detached and the cached view hidden, so it can be shown
                                    // again on a later refresh without being rebuilt.
                                    mNewsAdapter.setHeaderView(null, mSearchRecyclerView);
                                    if (null != mHeadView) {
                                        mHeadView.setVisibility(View.GONE);
                                    }
                                }

                                // optString returns "" when the key is missing, so a response
                                // without "nextPageURL" marks this as the last page.
                                nextPageURL = object.optString("nextPageURL");
                                Utility.addJSONArray2List(object.optJSONArray("articleList"), mNewsList);
                                mNewsAdapter.setKeyword(status);
                                mNewsAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), object.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                            customLoading.stopLoading();
                            customLoading.setVisibility(View.GONE);
                            // Closes whichever gesture is active; with refreshType still REFRESH
                            // on the initial load, stopRefresh is called.
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh();
                            } else {
                                mRefreshView.stopLoadMore();
                            }
                            // With no next page, the load-more footer is finished with false right
                            // after the first page.
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                            // Runs after the list has been updated, so the empty message reflects
                            // this response's result.
                            ifShowEmptyView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // Failure and error only end the refresh and hide the spinner; the lists and
                // nextPageURL are left as they were.
                mRefreshView.stopRefresh();
                customLoading.stopLoading();
                customLoading.setVisibility(View.GONE);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                mRefreshView.stopRefresh();
                customLoading.stopLoading();
                customLoading.setVisibility(View.GONE);
            }
        })
                .build()
                .post();
    }

    /**
     * 按搜索类型调用第一页搜索接口（不处理头部），为true时清空原先数据后重新填充
     *
     * @param isRefresh true时清空原有数据
     */
    private void getNoHeaderRefreshData(boolean isRefresh) {
        // Same first-page request as getRefreshData but without touching mCpList or the header;
        // when isRefresh is true the list is cleared without an immediate notify, and the adapter
        // is only notified on the "0000" path.
        RestClient.builder()
                .url(url)
                .params(REQUEST_PARAMS_KEYWORD, URLEncoder.encode(status))
                .params(REQUEST_PARAMS_TYPE, mSearchType)
                .params(REQUEST_PARAMS_V, "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (isRefresh)
                                mNewsList.clear();
                            String resultCode = object.optString("resultCode");
                            if ("0000".equals(resultCode)) {
                                nextPageURL = object.optString("nextPageURL");
                                Utility.addJSONArray2List(object.optJSONArray("articleList"), mNewsList);
                                mNewsAdapter.setKeyword(status);
                                mNewsAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), object.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                            customLoading.stopLoading();
                            customLoading.setVisibility(View.GONE);
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh();
                            } else {
                                mRefreshView.stopLoadMore();
                            }
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                            ifShowEmptyView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                mRefreshView.stopRefresh();
                customLoading.stopLoading();
                customLoading.setVisibility(View.GONE);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                mRefreshView.stopRefresh();
                customLoading.stopLoading();
                customLoading.setVisibility(View.GONE);
            }
        })
                .build()
                .post();
    }

    /**
     * Binds the header views from mHeadView and attaches a vertical DiscoverRecommendAdapter over
     * mCpList; getRefreshData calls it only right after first inflating the header, which is the
     * only place mCpAdapter is created.
     */
    private void initRecommendSearchMediaUser() {
        forumTitleMoreLinear = mHeadView.findViewById(R.id.forum_title_more_linear);
        dividerTop = mHeadView.findViewById(R.id.divider_top);
        dividerBottom = mHeadView.findViewById(R.id.divider_bottom);
        mRecyclerView = mHeadView.findViewById(R.id.grid_view);
        txtTitle = mHeadView.findViewById(R.id.forum_title);
        txtTitleMore = mHeadView.findViewById(R.id.forum_title_more);
        ivRecommendCircle = mHeadView.findViewById(R.id.iv_recommend_circle);

        mRecyclerView.setFocusableInTouchMode(false);
        // setInterceptTouch is defined on HorizontalRecyclerView; the title "more" row is always
        // hidden in this header.
        mRecyclerView.setInterceptTouch(true);
        forumTitleMoreLinear.setVisibility(View.GONE);

        // The grid is shown only when recommendations exist; otherwise mCpAdapter stays null and
        // the null check in getRefreshData skips notifying it.
        if (null != mCpList && mCpList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mCpAdapter = new DiscoverRecommendAdapter(mCpList, status);
            mRecyclerView.setAdapter(mCpAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载下一页搜索结果
     *
     * @param isRefresh true时清空原有数据
     */
    private void getLoadMoreData(boolean isRefresh) {
        //没有下一页时延迟结束加载更多
        if (nextPageURL == null || nextPageURL.length() == 0) {
            // With no next page no request is sent; stopLoadMore(true) is posted 500 ms later on
            // the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(true);
                }
            }, 500);
            return;
        }

        // The page value is everything after "pageStart=" (10 characters) to the end; for
        // ".../search.jsp?keyword=a&pageStart=20" this sends pageStart = "20".
        int pageStartIndex = nextPageURL.indexOf("pageStart=");
        RestClient.builder()
                .url(url)
                .params(REQUEST_PARAMS_KEYWORD, URLEncoder.encode(status))
                .params(REQUEST_PARAMS_TYPE, mSearchType)
                .params(REQUEST_PARAMS_V, "400")
                .params(REQUEST_PARAMS_PAGE_START, nextPageURL.substring(pageStartIndex + 10, nextPageURL.length()))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getSearchNews passes false, so each successful page is appended to
                            // mNewsList after the existing items.
                            if (isRefresh)
                                mNewsList.clear();
                            String resultCode = object.optString("resultCode");
                            if ("0000".equals(resultCode)) {
                                nextPageURL = object.optString("nextPageURL");
                                Utility.addJSONArray2List(object.optJSONArray("articleList"), mNewsList);
                                mNewsAdapter.setKeyword(status);
                                mNewsAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), object.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                            // No spinner handling here; only the first-page requests show or hide
                            // customLoading.
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh();
                            } else {
                                mRefreshView.stopLoadMore();
                            }
                            if (nextPageURL == null || nextPageURL.length() == 0) {
                                mRefreshView.stopLoadMore(false);
                            }
                            ifShowEmptyView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // On failure nextPageURL is unchanged, so the next pull-up requests the same page
                // again.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        })
                .build()
                .post();

    }

    /**
     * 是否显示列表为空布局提示
     */
    private void ifShowEmptyView() {
        // An empty list shows the empty message and tells XRefreshView to hide its footer when
        // loading completes; a non-empty list hides the message but leaves that footer setting as
        // it was.
        if (mNewsList.size() == 0) {
            mRefreshView.setHideFooterWhenComplete(true);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the given URL is null or empty (no next page) and then posts
     * stopLoadMore(false) after 500 ms; the parameter shadows the field of the same name.
     */
    private boolean judgeIfHaveNextPage(String nextPageURL) {
        //nextPageUrl为空时，说明没有下一页
        if (nextPageURL == null || nextPageURL.length() == 0) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(false);
                }
            }, 500);
            return true;
        }
        return false;
    }
}
