/*
 * Shows a paged, pull-to-refresh list of map entries. onCreate wires the presenter, adapter and
 * RecyclerView, sets the refresh listener and then starts an automatic refresh. A refresh resets
 * the page counter to 1, and load-more increments it; each asks the presenter for that page. The
 * presenter answers with requestMapListSuccess, which clears the list only for page 1 before
 * appending, or with showContentServerFail, which rolls the counter back. The counter mStart and
 * the list shared with the adapter are the state that ties these calls together.
 */
package com.valdedex.main.linGang.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.MapList;
import com.valdedex.main.linGang.map.adapter.MapListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图列表界面
 */
public class MapListActivity extends BaseActivity implements IMapContract.View {

    private MapPresenter mMapPresenter;
    private String TAG = MapListActivity.class.getSimpleName();
    private MapListAdapter mMessageAdapter;
    /**
     * Page number last requested. It is 1-based and stays 0 until the first refresh sets it.
     */
    private int mStart;
    /**
     * This instance is handed to the adapter, so it is changed in place and the adapter is told
     * through notifyDataSetChanged rather than given a new list.
     */
    private List<MapList.MapListEntity> systemMsgListEntityList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.lingang_map_list));
        mMapPresenter = new MapPresenter(this, this);
        mMessageAdapter = new MapListAdapter(this, systemMsgListEntityList);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(this));
        mRvNewsList.addItemDecoration(new LineItemDecoration(this, 1, R.drawable.list_divider));
        mRvNewsList.setAdapter(mMessageAdapter);
        initRefreshListener();
        // This runs after the listener is set, so the automatic refresh reaches onRefresh and
        // loads page 1.
        mXRefreshview.autoRefresh();
    }

    private void initRefreshListener() {
        mXRefreshview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override//上拉加载更多
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request. For example, after page 2 it becomes 3,
                // and if the request fails it drops back to 2.
                mStart++;
                initData(mStart + "");
            }

            @Override//下拉刷新
            public void onRefresh(RefreshLayout refreshLayout) {
                mStart = 1;
                initData(mStart + "");
            }
        });
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mXRefreshview = (SmartRefreshLayout) findView(R.id.xrefreshview);
        mRvNewsList = (RecyclerView) findView(R.id.rv_news_list);
    }

    private void initData(String start) {
        mMapPresenter.requestMapList(start);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestMapListSuccess(MapList mapList) {
        // the first page replaces the old items after a pull-down refresh
        if (mStart == 1) {
            systemMsgListEntityList.clear();
        }
        systemMsgListEntityList.addAll(mapList.mapList);
        mMessageAdapter.notifyDataSetChanged();
        // Both finish calls are made because this callback cannot tell whether a refresh or a
        // load-more started the request.
        mXRefreshview.finishRefresh();
        mXRefreshview.finishLoadMore();
    }

    @Override
    public void showContentServerFail() {
        // 请求失败：结束刷新、加载，未取到的页码退回
        if (mStart > 1) {
            // The counter never goes below 1, so a failed page-1 refresh keeps mStart at 1.
            mStart--;
        }
        mXRefreshview.finishRefresh(false);
        mXRefreshview.finishLoadMore(false);
    }

    @Override
    public void showContentServerError(String msg) {
        // The message is dropped, and an error is handled exactly like a failure.
        showContentServerFail();
    }

    @Override
    public void requestMapInfoSuccess() {

    }
}
