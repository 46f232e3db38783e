/*
 * Shows paged system messages with pull-to-refresh and load-more. Refresh asks the server for page
 * 1 and replaces the list, while load-more asks for the page after mStart and appends it. Tapping
 * a row marks it read on the server and opens PrivateMessgeDetailActivity with its name and short
 * description.
 */
package com.calnolor.framework.core.business.main.mine.message.sysmessageNew;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.appwidget.adpter.CommonAdapter;
import com.calnolor.framework.core.business.appwidget.adpter.ViewHolder;
import com.calnolor.framework.core.business.main.mine.message.PrivateMessgeDetailActivity;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageActivity extends BaseActivity {

    /**
     * Last page number that loaded successfully. It moves only inside the success callback, so a
     * failed load-more asks for the same page again. Example: after pages 1 and 2 it is 2,
     * load-more requests 3, and if that fails it stays 2.
     */
    private int mStart = 1;
    private List<JSONObject> mData = new ArrayList<>();
    private CommonAdapter<JSONObject> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        findView(R.id.arrow_back).setOnClickListener(finishListener);
        ((TextView) findView(R.id.tv_title)).setText("系统消息");
        mXRefreshview = findView(R.id.xrefreshview);
        ListView listView = findView(R.id.lv_message);

        mAdapter = new CommonAdapter<JSONObject>(this, mData, R.layout.item_message) {
            @Override
            public void convert(ViewHolder holder, JSONObject item) {
                holder.setText(R.id.tv_message_title, item.optString("name"));
                holder.setText(R.id.tv_message_content, item.optString("shortDesc"));
                holder.setText(R.id.tv_message_time, item.optString("distribute_time"));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject item = mData.get(position);
            // The read request is not awaited: the detail screen opens at once, and the row in
            // mData is left unchanged.
            readSystemMessage(item.optString("contId"));
            Intent intent = new Intent(SystemMessageActivity.this, PrivateMessgeDetailActivity.class);
            intent.putExtra("title", item.optString("name"));
            intent.putExtra("content", item.optString("shortDesc"));
            startActivity(intent);
        });

        mXRefreshview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestSystemMessageList(mStart + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSystemMessageList(1);
            }
        });
        mXRefreshview.autoRefresh();
    }

    private void requestSystemMessageList(int start) {
        RestClient.builder()
                .url("/portal/resources/v1/systemMsg.jsp")
                .params("nodeId", "1338")
                .params("start", start)
                .success(response -> {
                    try {
                        JSONObject data = new JSONObject(response);
                        // Recorded only once the body parses, so a malformed page does not advance
                        // the counter.
                        mStart = start;
                        // Page 1 means refresh, so the old rows are dropped; later pages are
                        // appended to them.
                        if (start == 1) {
                            mData.clear();
                        }
                        Utility.addJSONArray2List(data.optJSONArray("systemMsgList"), mData);
                        mAdapter.notifyDataSetChanged();
                        // optString returns an empty string when nextPageURL is absent as well as
                        // when it is empty, so either case ends paging.
                        boolean noMoreData = data.optString("nextPageURL").isEmpty();
                        if (start == 1) {
                            // Finishes with no delay, as successful, and with the no-more-data
                            // flag, which marks that the last page is in.
                            mXRefreshview.finishRefresh(0, true, noMoreData);
                        } else {
                            mXRefreshview.finishLoadMore(0, true, noMoreData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                    // The callback does not say whether a refresh or a load-more started the
                    // request, so both are ended as failed.
                    mXRefreshview.finishRefresh(false);
                    mXRefreshview.finishLoadMore(false);
                })
                .error((code, msg) -> {
                    mXRefreshview.finishRefresh(false);
                    mXRefreshview.finishLoadMore(false);
                })
                .build()
                .post();
    }

    /**
     * 消息已读
     */
    private void readSystemMessage(String contId) {
        // Sends contId and ignores the reply; there is no failure or error handler, so a failed
        // call goes unnoticed.
        RestClient.builder()
                .url("/portal/message/readSysMsg")
                .params("contId", contId)
                .success(response -> {

                })
                .build()
                .post();
    }
}
