/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. onCreate binds the
 * views, creates the presenter and an adapter over the shared list systemMsgListEntityList, then
 * starts a refresh. The refresh listener sets the page counter mStart and asks the presenter for
 * that page. The presenter calls back into requestSystemMessageListSuccess or the failure methods.
 * The page counter decides both which page is requested and whether the results replace or extend
 * the list.
 */
package com.valdedex.main.mine.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.MessageList;
import com.valdedex.main.mine.message.adapter.MessageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 *
 */
public class MessageActivity extends  BaseActivity implements IMessageContract.View {

    private String TAG = MessageActivity.class.getSimpleName();

    private MessagePresenter mMessagePresenter;
    /**
     * Page number of the latest request: set to 1 by a refresh, raised by one for each load-more,
     * and lowered again when that request fails.
     */
    private int mStart;
    private MessageAdapter mMessageAdapter;

    /**
     * The same instance is handed to the adapter, so it is changed in place and never reassigned,
     * and notifyDataSetChanged then shows the changes.
     */
    private List<MessageList.SystemMsgListEntity> systemMsgListEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Runs before the list and refresh view are configured below, because those fields are
        // only assigned in initView.
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.message));
        mMessagePresenter = new MessagePresenter(this, this);

        mMessageAdapter = new MessageAdapter(this, systemMsgListEntityList);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(this));
        mRvNewsList.addItemDecoration(new LineItemDecoration(this,
                LinearLayout.VERTICAL, R.drawable.list_divider));
        mRvNewsList.setAdapter(mMessageAdapter);

        initRefreshListener();
        // Starts the first load through the onRefresh callback, so page 1 is fetched without a
        // separate initial request.
        mXRefreshview.autoRefresh();
    }

    /**
     * 刷新加载监听
     */
    private void initRefreshListener() {
        mXRefreshview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are shown, mStart is 2, and this line makes it 3 so
                // page 3 is requested.
                mStart ++;
                initData("" + mStart);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mStart = 1;
                initData("" + mStart);
            }
        });
    }

    private void initView(){
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mXRefreshview = findView(R.id.xrefreshview);
        mRvNewsList = findView(R.id.rv_news_list);
    }

    private void initData(String mStart) {
        mMessagePresenter.requestSystemMessageList(mStart);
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
    public void requestSystemMessageListSuccess(MessageList messageList) {
        // Page 1 means a refresh was answered, so the old items are dropped rather than kept
        // alongside the new ones.
        if (mStart == 1) {
            systemMsgListEntityList.clear();
            systemMsgListEntityList.addAll(messageList.systemMsgList);
            mXRefreshview.finishRefresh();
        } else {
            systemMsgListEntityList.addAll(messageList.systemMsgList);
            mXRefreshview.finishLoadMore();
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContentServerFail() {
        // 请求失败：结束刷新、加载，未取到的页码退回
        if (mStart > 1) {
            // Rolls back a failed load-more: if page 3 fails, mStart returns to 2, so the next
            // load-more asks for page 3 again; a failed refresh stays at 1.
            mStart--;
        }
        // Both are ended because this path does not know which gesture started the request; false
        // marks the request as failed.
        mXRefreshview.finishRefresh(false);
        mXRefreshview.finishLoadMore(false);
    }

    @Override
    public void showContentServerError(String msg) {
        // The message is dropped, and a server error is handled exactly like a failed request.
        showContentServerFail();
    }

    @Override
    public void requestSystemMessageInfoSuccess(MessageList messageList) {

    }
}
