/*
 * Binds system message entries to rows inflated from item_system_message, with each
 * MessageViewHolder filling its texts and click handler. The adapter reads the caller's list
 * directly, so its count and items follow whatever the owning activity puts in that list before
 * notifying.
 */
package com.valdedex.main.mine.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.bean.MessageList;
import com.valdedex.main.mine.message.adapter.viewholder.MessageViewHolder;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    private Context mContext;
    /**
     * Stored by reference, not copied, so changes MessageActivity makes to its list show after
     * notifyDataSetChanged.
     */
    private List<MessageList.SystemMsgListEntity> mList;

    public MessageAdapter(Context context, List<MessageList.SystemMsgListEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the item layout's params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
