/*
 * Shows a paged list of comments for one content id inside a lazily loaded fragment. newInstance
 * stores the id in the arguments, and initViews reads it back. initData then builds the list and
 * adapter and requests the first page, and initEvent subscribes to the RxBus so that a matching
 * event reloads from page zero. getCommentList posts one page request, and its success callback
 * either replaces the shared commentListData or appends to it. mCurPage and isComUpdate are shared
 * by the load-more listener, the event handler and these callbacks, and onDestroy clears the
 * subscription container.
 */
package com.calnolor.framework.core.business.main.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailCommentRes;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.NewsDtailCommentAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.CommentBean;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCommentFragment extends LazyFragment {
    private static final String TAG = "TopicCommentFragment";
    private SmartRefreshLayout mRefresh;
    private RecyclerView commentRecyclerView;

    /**
     * Zero-based page index, with mPageSize items per page; getCommentList turns it into the start
     * and end offsets it sends.
     */
    private int mCurPage = 0;
    private final int mPageSize = 10;
    private TextView tvCommentEmpty;
    private List<CommentBean> commentListData;
    private NewsDtailCommentAdapter commentAdapter;

    private Context mContext;
    /**
     * When true the next successful response replaces the list instead of appending to it; the
     * first load and event reloads set it, and load-more clears it.
     */
    private boolean isComUpdate = false;
    private Disposable disposable;
    private CompositeDisposable compositeDisposable;
    /**
     * Stays empty unless the arguments supply an id; getCommentList sends nothing while it is
     * empty.
     */
    private String contId = "";

    /**
     * Passes the content id through the fragment arguments so it survives recreation by the
     * framework; initViews reads it back under the same "contId" key.
     */
    public static TopicCommentFragment newInstance(String contId) {
        TopicCommentFragment fragment = new TopicCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contId", contId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_detail;
    }

    @Override
    protected void initViews() {
        tvCommentEmpty = (TextView) findView(R.id.tv_comment_empty);
        commentRecyclerView = (RecyclerView) findView(R.id.list);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh_list);
        // Pull-down refresh is turned off, so the list changes only through load-more or a reload
        // triggered from the bus.
        mRefresh.setEnableRefresh(false);
        mRefresh.setEnablePureScrollMode(false);
        mContext = getActivity();
        // Without arguments contId keeps its empty default, and no comments are requested.
        if (getArguments() != null) {
            contId = getArguments().getString("contId");
        }

        ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        // initData needs the views found above and contId already set, because it ends by loading
        // the first page.
        initData();
        initEvent();
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * 通知中心-----评论成功刷新评论数据
     */
    private void initEvent() {
        // Created only once, so repeated calls reuse the same container that onDestroy clears.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Only events whose what is 276 pass the filter; they are handled on the main thread
        // because the handler changes list state that the UI code also uses.
        disposable = RxBus.getDefault().register(Event.class).filter(new Predicate<Event>() {
            @Override
            public boolean test(Event event) throws Exception {
                return event.what == 276;
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Event>() {
            @Override
            public void accept(Event event) throws Exception {
                if (event.what == 276) {
                    // Going back to page zero with isComUpdate set makes the next response replace
                    // the whole list, so a reload shows a fresh first page.
                    mCurPage = 0;
                    isComUpdate = true;
                    getCommentList();
                }
            }
        });
        // Keeping the subscription in the container lets onDestroy dispose it together with any
        // others.
        compositeDisposable.add(disposable);
    }

    private void initData() {
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration itemDecoration = new LineItemDecoration(mContext,
                1, R.drawable.list_divider);
        commentRecyclerView.addItemDecoration(itemDecoration);

        // The adapter holds this same list instance, so the callbacks change commentListData in
        // place and then call notifyDataSetChanged.
        commentListData = new ArrayList<>();
        commentListData.clear();
        mCurPage = 0;
        isComUpdate = true;
        commentAdapter = new NewsDtailCommentAdapter(mContext, commentListData);
        commentRecyclerView.setAdapter(commentAdapter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a network it stops the refresh indicator at once and shows a toast;
                // otherwise it reloads with whatever page and mode are current.
                if (!NetUtils.isNetAvailable(mContext)) {
                    mRefresh.finishRefresh();
                    Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                getCommentList();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetUtils.isNetAvailable(mContext)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    mRefresh.finishLoadMore();
                } else {
                    // The page advances before the request, and the failure and error callbacks
                    // step it back while isComUpdate is false. So from page 1, load-more asks for
                    // items 20 to 29, and if that fails mCurPage returns to 1 and the same page is
                    // asked for again.
                    mCurPage++;
                    isComUpdate = false;
                    getCommentList();
                }
            }
        });
        // The initial load asks for page 0 with isComUpdate true, so the response replaces the
        // empty list.
        getCommentList();
    }


    /**
     * 获取评论列表
     */
    private void getCommentList() {
        if (!"".equals(contId)) {
            // start and end are both inclusive offsets: page 0 spans 0 to 9 and page 2 spans 20 to
            // 29.
            RestClient.builder()
                    .url("/portal/comment/list")
                    .params("contId", contId)
                    .params("start", mCurPage * mPageSize)
                    .params("end", (mCurPage + 1) * mPageSize - 1)
                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                NewsDetailCommentRes newsDetailCommentRes = NewsDetailCommentRes.analysisCommentRes(jsonObject);
                                // Only a res code of 9007 is treated as a comment payload; any
                                // other code shows the server's resMsg in a toast and ends
                                // loading.
                                if (newsDetailCommentRes.getRes() == 9007) {
                                    if (newsDetailCommentRes.getObj() != null) {
                                        // Replace mode clears the list before adding, so a reload
                                        // never duplicates earlier pages.
                                        if (isComUpdate) {
                                            commentListData.clear();
                                            if (!Utils.collectionIsEmpty(newsDetailCommentRes.getObj().getComments())) {//判断评论是否为空
                                                tvCommentEmpty.setVisibility(View.GONE);
                                                commentListData.addAll(newsDetailCommentRes.getObj().getComments());
                                                commentAdapter.notifyDataSetChanged();
                                            } else {
                                                tvCommentEmpty.setVisibility(View.GONE);
                                                List<CommentBean> mList = new ArrayList<>();
                                                commentListData.addAll(mList);
                                                commentAdapter.notifyDataSetChanged();

                                            }
                                            mRefresh.finishLoadMore();

                                        } else {
                                            // Append mode adds the new page after the existing
                                            // items.
                                            if (!Utils.collectionIsEmpty(newsDetailCommentRes.getObj().getComments())) {//判断评论是否为空
                                                mRefresh.finishLoadMore();
                                                commentListData.addAll(newsDetailCommentRes.getObj().getComments());
                                                commentAdapter.notifyDataSetChanged();
                                            } else {
                                                List<CommentBean> mList = new ArrayList<>();
                                                commentListData.addAll(mList);
                                                commentAdapter.notifyDataSetChanged();
                                                // An empty page still ends loading, here with
                                                // finishLoadMore(true).
                                                mRefresh.finishLoadMore(true);
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(mContext, jsonObject.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                    mRefresh.finishLoadMore(true);
                                }
                            } catch (JSONException e) {
                                // A body that fails JSON parsing is only printed, and the list
                                // stays unchanged.
                                e.printStackTrace();

                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // Only a load-more request advanced the page, so only then is the page
                            // stepped back; the indicator is closed in either case.
                            if (!isComUpdate) {
                                mCurPage--;
                            }
                            mRefresh.finishLoadMore();
                        }

                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            if (!isComUpdate) {
                                mCurPage--;
                            }
                            mRefresh.finishLoadMore();
                        }
                    })
                    .build()
                    .post();
        }
    }


    //判断字符串是否为整数

    public static boolean isInteger(String str) {
        // Matches an optional sign followed by digits only, so "-12" and "+7" match and "1.5" does
        // not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the bus subscription, so events no longer reach this destroyed
        // fragment.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
