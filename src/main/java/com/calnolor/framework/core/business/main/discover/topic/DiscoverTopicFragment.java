/*
 * Shows a paged list of topics in a pull-to-refresh RecyclerView and sends its own RestClient
 * requests. A refresh posts to the fixed first-page path and replaces the list. A load-more posts
 * to the nextPageURL from the previous response, appends the results and notifies only the
 * inserted range. questionList is the same object TopicAdapter holds, so it is changed first and
 * the adapter is notified after. Some RxBus events also start a refresh, and that subscription is
 * cleared in onDestroy.
 */
package com.calnolor.framework.core.business.main.discover.topic;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.discover.adapter.TopicAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.XRefreshViewFooter;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopicFragment extends LazyFragment{
    private static final String TAG = DiscoverTopicFragment.class.getSimpleName();
    private XRefreshView mRefreshView;
    private RecyclerView mTopicRecyclerView;
    /**
     * Holds the first-page response. Load-more pages are merged into it, and after each success
     * its resultCode and nextPageURL decide what happens next.
     */
    private CommonListBean mBean;  // 解析出来的实体类
    private TopicAdapter qaAdpter;
    /**
     * Tells the success handler whether to stop the refresh animation or the load-more animation.
     * It is set by whichever path started the request.
     */
    private int refreshType = REFRESH; // 刷新类型
    private static final int REFRESH = 1; //正在刷新
    private static final int LOADMORE = REFRESH + 1; //正在加载
    /**
     * Path of the next page from the last successful response. loadNewsList sets it to null when a
     * load-more takes it, so the same page is not requested twice. Null or empty means there are
     * no more pages.
     */
    private String nextPageURL = ""; // 下一页传值
    /**
     * Backing list handed to TopicAdapter. The adapter only sees changes through the notify calls
     * made after each response.
     */
    private List<CommonListBean.ArticleListEntity> questionList = new ArrayList<>();
    private String searchKey = "";
    private String url;
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;
    private static final String EXTRA_KEY_SEARCH = "searchKey";
    /**
     * Stores the search key in the arguments, where loadData reads it back. A null or empty key
     * leaves pull-to-refresh enabled.
     */
    public static DiscoverTopicFragment newInstance(String searchKey) {
        DiscoverTopicFragment fragment = new DiscoverTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_SEARCH, searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.discover_qa_pager;
    }

    @Override
    protected void initViews() {
        mRefreshView = (XRefreshView) findView(R.id.xrefreshview);
        mTopicRecyclerView = (RecyclerView) findView(R.id.qa_recyclerview);
        mTopicRecyclerView.setHasFixedSize(true);
        mTopicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTopicRecyclerView.addItemDecoration(new LineItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.list_divider));

        //设置是否可以上拉加载
        mRefreshView.setPullLoadEnable(true);
        //设置是否可以自动上拉加载
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        CustomGifHeader header = new CustomGifHeader(getContext());
        mRefreshView.setCustomHeaderView(header);

        // The adapter gets the same list instance that loadNewsList fills and clears.
        qaAdpter = new TopicAdapter(getActivity(), questionList);
        qaAdpter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        mTopicRecyclerView.setAdapter(qaAdpter);

        // First-page path used by every refresh. Later pages use the nextPageURL returned by the
        // server.
        url = "/portal/resources/v1/topicInfoList.jsp";
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network, the refresh stops at once with false, a toast is shown, and no
                // request is sent.
                if (!NetUtils.isNetAvailable(getActivity())) {
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshType = REFRESH; // 刷新状态
                loadNewsList(refreshType == REFRESH ? true : false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshType = LOADMORE;

                if (!NetUtils.isNetAvailable(getContext())) {
                    mRefreshView.setLoadComplete(true);
                }
                mRefreshView.setLoadComplete(false);
                // refreshType was just set to LOADMORE, so this always asks for the next page.
                loadNewsList(refreshType == REFRESH ? true : false);
            }
        });
        //注册RxBus
        initRxBus();
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }


    @Override
    protected void loadData() {
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        searchKey = getArguments().getString(EXTRA_KEY_SEARCH);

        // A non-empty search key turns off pull-to-refresh, but the first page is still loaded
        // below.
        if(!TextUtils.isEmpty(searchKey)) {
            mRefreshView.setPullRefreshEnable(false);
        }
        loadQuestData();

    }

    /**
     * Requests the first page by the same path a pull refresh uses, but without the network check.
     */
    private void loadQuestData() {
        //发送网络请求
        refreshType = REFRESH;
        loadNewsList(refreshType == REFRESH ? true : false);
    }

    // 监听相关事件，部分事件触发时自动刷新数据
    private void initRxBus() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Subscribes to every Event on the bus and keeps only seven what codes. Delivery moves to
        // the main thread because the handler works on views.
        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        return event.what == 258
                                || event.what == 257
                                || event.what == 261
                                || event.what == 262
                                || event.what == 263
                                || event.what == 264
                                || event.what == 273;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        // Only three of the seven codes that pass the filter start a refresh. The
                        // other four reach this switch and do nothing.
                        switch (event.what) {
                            case 261:
                            case 263:
                            case 273:
                                mRefreshView.startRefresh();
                                break;
                        }
                    }
                });

        // Added to the composite so that onDestroy can release it.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // clear disposes the subscription, so no later event can start a refresh on this
            // fragment's views.
            compositeDisposable.clear();
        }
    }

    /**
     * @param isFirst 是否是刷新请求
     */
    private void loadNewsList(final boolean isFirst) {
        // For a refresh, picks the fixed first-page path. Otherwise picks the saved next page and
        // clears it.
        String url;

        // 判断是发送新闻请求还是更多新闻请求
        if (isFirst) {
            url = this.url;
        } else {
            url = nextPageURL;
            nextPageURL = null;
        }

        // No address means there is nothing to load, for example when the last response had an
        // empty nextPageURL. The footer is stopped 500 ms later through a Handler on the current
        // thread, and no request is sent.
        if (url == null || url.length() == 0) {
            // 延迟500毫秒结束加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(true);
                }
            }, 500);
            return;
        }

        // Every page request, first or later, carries the parameter nodeId=1300.
        RestClient.builder()
                .url(url)
                .params("nodeId", "1300")
                .loader(getContext(), null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The size is saved before appending so the inserted range can be
                            // reported. With 20 rows and 10 new ones, this becomes
                            // notifyItemRangeInserted(20, 10).
                            int insertStart = questionList.size();
                            if (!isFirst) {
                                CommonListBean moreTemp = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                                // A load-more that returns no topics ends loading with a "no more"
                                // toast. The list is left unchanged, and nextPageURL stays null
                                // from the step above.
                                if (moreTemp.topicInfoList == null || moreTemp.topicInfoList.isEmpty()) {
                                    //隐藏footerview
                                    mRefreshView.stopLoadMore(false);
                                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), "没有更多了");
                                    return;
                                }
                                questionList.addAll(moreTemp.topicInfoList);
                                // mBean keeps the first page's resultCode, and the check below
                                // reads it for later pages too. Only its next-page path and topic
                                // list are updated here.
                                mBean.nextPageURL = moreTemp.nextPageURL;
                                mBean.topicInfoList.addAll(moreTemp.topicInfoList);
                            } else {
                                // A refresh replaces mBean and clears and refills the list in
                                // place, so the adapter keeps the same list object.
                                mBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                                questionList.clear();
                                questionList.addAll(mBean.topicInfoList);
                            }
                            // Only the resultCode "0000" counts as success. Any other code is only
                            // logged with resultMsg.
                            if (mBean.resultCode.equals("0000")) {
                                nextPageURL = mBean.nextPageURL;
                                if (isFirst) {
                                    qaAdpter.notifyDataSetChanged();
                                } else {
                                    int curSize = questionList.size();
                                    qaAdpter.notifyItemRangeInserted(insertStart, curSize - insertStart);
                                }
                                if (refreshType == REFRESH) {
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                }
                                // No next page after this response means the list is complete, so
                                // the footer is stopped with false.
                                if (nextPageURL == null || nextPageURL.length() == 0) {
                                    //隐藏footerview
                                    mRefreshView.stopLoadMore(false);
                                }
                            } else {
                                FrameWorkLogger.e(TAG, mBean.resultMsg);
                            }
                        } catch (Exception e) {
                            // Any parse or field error ends here and only prints a stack trace.
                            e.printStackTrace();
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failure and error both stop only the animation this request started,
                        // chosen by isFirst. The list is kept as it was.
                        if (isFirst) {
                            mRefreshView.stopRefresh();
                        } else {
                            mRefreshView.stopLoadMore();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (isFirst) {
                            mRefreshView.stopRefresh();
                        } else {
                            mRefreshView.stopLoadMore();
                        }
                    }
                })
                .build()
                .post();
    }


}
