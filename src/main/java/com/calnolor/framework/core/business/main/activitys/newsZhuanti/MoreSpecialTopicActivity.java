/*
 * Lists all news of one special-topic category in a pull-to-refresh RecyclerView with automatic
 * paging. A refresh loads requestURL and replaces the list. A load-more loads the nextPageURL from
 * the previous response and appends to it. Both go through requestNewsList. The isRefresh flag,
 * set just before each request, decides whether results clear the list and which loading indicator
 * stopLoading ends. An empty next-page address marks loading as complete.
 */
package com.calnolor.framework.core.business.main.activitys.newsZhuanti;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.adapter.NewsAdapter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专题分类的全部新闻
 * 参数：name（分类名称）、requestURL（分类列表地址）
 */
public class MoreSpecialTopicActivity extends BaseActivity {

    private XRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private NewsAdapter mNewsAdapter;
    /**
     * The same list object is handed to the adapter. It is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<JSONObject> mNewsList = new ArrayList<>();

    private String requestURL;
    private String name;
    //下一页地址
    private String nextPageURL;
    /**
     * Set just before each request and read again when its response or error arrives.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_special_topic);
        requestURL = getIntent().getStringExtra("requestURL");
        name = getIntent().getStringExtra("name");
        initView();
        // Starts the first load through the refresh header, so the list fills the same way as a
        // manual pull-down refresh.
        mRefreshView.startRefresh();
    }

    private void initView() {
        TextView title = findView(R.id.tv_title);
        title.setText(name);
        findView(R.id.arrow_back).setOnClickListener(finishListener);

        mRefreshView = findView(R.id.xrefreshview);
        mRecyclerView = findView(R.id.rv_news_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this, 1, R.drawable.list_divider));
        mNewsAdapter = new NewsAdapter(this, mNewsList);
        mNewsAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(this));
        mRecyclerView.setAdapter(mNewsAdapter);

        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the refresh stops at once with a message and no request. isRefresh
                // and the list stay as they were.
                if (!NetUtils.isNetAvailable(MoreSpecialTopicActivity.this)) {
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(MoreSpecialTopicActivity.this, getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                isRefresh = true;
                requestNewsList(requestURL);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefresh = false;
                requestNewsList(nextPageURL);
            }
        });
    }

    //请求新闻列表
    private void requestNewsList(String url) {
        // A missing address, such as no next page or no requestURL, only stops the indicator and
        // marks loading complete, so no more load-more requests start.
        if (url == null || url.length() == 0) {
            stopLoading();
            mRefreshView.setLoadComplete(true);
            return;
        }
        // "a/list" becomes "a/list?v=400", and "a/list?p=2" becomes "a/list?p=2&v=400".
        url += url.contains("?") ? "&v=400" : "?v=400";
        RestClient.builder()
                .url(url)
                .success(response -> {
                    try {
                        JSONObject result = new JSONObject(response);
                        // Any code other than "0000", including a missing one that optString reads
                        // as "", shows resultMsg and leaves the list unchanged.
                        if (!result.optString("resultCode").equals("0000")) {
                            Toast.makeText(this, result.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            stopLoading();
                            return;
                        }
                        // A refresh replaces the list with the first page, while a load-more
                        // appends to what is already there.
                        if (isRefresh) {
                            mNewsList.clear();
                        }
                        Utility.addJSONArray2List(result.optJSONArray("contList"), mNewsList);
                        mNewsAdapter.notifyDataSetChanged();
                        // optString returns "" when the key is missing, so a response without a
                        // next page ends paging through the length check below.
                        nextPageURL = result.optString("nextPageURL");
                        stopLoading();
                        mRefreshView.setLoadComplete(nextPageURL.length() == 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopLoading();
                    }
                })
                .failure(this::stopLoading)
                .error((code, msg) -> stopLoading())
                .build()
                .post();
    }

    /**
     * Stops whichever indicator belongs to the request kind last recorded in isRefresh.
     */
    private void stopLoading() {
        if (isRefresh) {
            mRefreshView.stopRefresh();
        } else {
            mRefreshView.stopLoadMore();
        }
    }
}
