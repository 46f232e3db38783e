/*
 * Backs the drag-to-sort grid of subscribed channels with a JSONObject list that is held by
 * reference and edited in place. While a drag is going on, DragGrid calls setHidePosition and
 * exchange, so the dragged item's cell is an empty gap that follows the finger. After the drop,
 * saveOrder stores each nodeId in local preferences by index and posts the comma-joined list to
 * the server.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的订阅栏目（可拖拽排序）
 */
public class DragAdapter extends BaseAdapter {

    private Context mContext;
    private List<JSONObject> mChannelList;
    //拖拽中的位置，该位置只留空位
    private int mHidePosition = -1;

    public DragAdapter(Context context, List<JSONObject> channelList) {
        this.mContext = context;
        this.mChannelList = channelList;
    }

    @Override
    public int getCount() {
        return mChannelList == null ? 0 : mChannelList.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return mChannelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drag_channel, parent, false);
        }
        TextView textItem = (TextView) convertView.findViewById(R.id.text_item);
        textItem.setText(getItem(position).optString("name"));
        // Visibility is set on every bind because convertView is reused; without this a reused
        // cell could stay hidden.
        convertView.setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * 拖拽时隐藏被拖拽的栏目，-1 全部显示
     */
    public void setHidePosition(int position) {
        mHidePosition = position;
        notifyDataSetChanged();
    }

    /**
     * 把 dragPosition 的栏目移到 dropPosition
     */
    public void exchange(int dragPosition, int dropPosition) {
        // Remove and then insert: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D], and the hidden
        // position follows the moved item.
        JSONObject dragItem = mChannelList.remove(dragPosition);
        mChannelList.add(dropPosition, dragItem);
        mHidePosition = dropPosition;
        notifyDataSetChanged();
    }

    /**
     * 保存排序后的栏目顺序
     */
    public void saveOrder() {
        // With an empty list nothing is stored or sent, and the flags below stay unchanged.
        if (getCount() == 0) {
            return;
        }
        StringBuilder nodes = new StringBuilder();
        for (int i = 0; i < mChannelList.size(); i++) {
            String nodeId = mChannelList.get(i).optString("nodeId");
            // Keys "channel0", "channel1", and so on hold the nodeIds in display order; an item
            // with no nodeId stores "".
            FrameWorkPreference.addCustomAppProfile("channel" + i, nodeId);
            if (i > 0) {
                nodes.append(",");
            }
            nodes.append(nodeId);
        }
        // The result is ignored; the local order is already stored whatever the server answers.
        RestClient.builder()
                .url("/portal/node/nodeOrder")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("nodes", nodes.toString())
                .success(response -> {
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
        // These flags are set right after the request goes out, without waiting for its reply.
        FrameWorkPreference.setAppFlag("fromChannel", true);
        FrameWorkPreference.addCustomAppProfile("channelIndex", "0");
    }
}
