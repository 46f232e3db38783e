/*
 * Lists the user's private messages with pull-to-refresh only. Each refresh, including the
 * automatic one on open, posts to the message list endpoint, replaces mData with the response's
 * obj array and redraws. Tapping a row opens PrivateMessgeDetailActivity with that row's userName
 * and message.
 */
package com.calnolor.framework.core.business.main.mine.message.privatemessage;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信列表
 */
public class PrivateMessageActivity extends BaseActivity {

    /**
     * The same list object is handed to the adapter and read by the click handler; it is only
     * cleared and refilled, never replaced.
     */
    private List<JSONObject> mData = new ArrayList<>();
    private CommonAdapter<JSONObject> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_message);
        findView(R.id.arrow_back).setOnClickListener(finishListener);
        ((TextView) findView(R.id.tv_title)).setText("我的私信");
        mXRefreshview = findView(R.id.xrefreshview);
        ListView listView = findView(R.id.lv_message);

        mAdapter = new CommonAdapter<JSONObject>(this, mData, R.layout.item_message) {
            @Override
            public void convert(ViewHolder holder, JSONObject item) {
                // optString yields an empty string for a missing key, so absent fields show as
                // blank text.
                holder.setText(R.id.tv_message_title, item.optString("userName"));
                holder.setText(R.id.tv_message_content, item.optString("message"));
                holder.setText(R.id.tv_message_time, item.optString("createTime"));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the tapped row back out of mData by position and passes only its two text
            // fields to the detail screen.
            JSONObject item = mData.get(position);
            Intent intent = new Intent(PrivateMessageActivity.this, PrivateMessgeDetailActivity.class);
            intent.putExtra("title", item.optString("userName"));
            intent.putExtra("content", item.optString("message"));
            startActivity(intent);
        });

        // Only pull-to-refresh is active; requestMessageList sends no page parameter.
        mXRefreshview.setEnableLoadMore(false);
        mXRefreshview.setOnRefreshListener(refreshLayout -> requestMessageList());
        // Starts the first load by running the refresh listener set just above.
        mXRefreshview.autoRefresh();
    }

    private void requestMessageList() {
        RestClient.builder()
                .url("/portal/message/myList")
                .success(response -> {
                    try {
                        JSONObject data = new JSONObject(response);
                        // Cleared only after the body parses as JSON, so a malformed response
                        // leaves the old rows on screen.
                        mData.clear();
                        Utility.addJSONArray2List(data.optJSONArray("obj"), mData);
                        mAdapter.notifyDataSetChanged();
                        // Ends the spinner as successful; the failure and error callbacks below
                        // end it as failed instead.
                        mXRefreshview.finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> mXRefreshview.finishRefresh(false))
                .error((code, msg) -> mXRefreshview.finishRefresh(false))
                .build()
                .post();
    }
}
