/*
 * Holds one message row's three text views, found once in the constructor. bindData fills them
 * from an entry and sets a click that routes to the message detail with that entry's contId.
 */
package com.valdedex.main.mine.message.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.MessageList;
import com.valdedex.util.RouterUtils;

/**
 * 消息
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_system_message_title;
    public TextView tv_system_message_content;
    public TextView tv_system_message_time;

    public MessageViewHolder(View itemView) {
        super(itemView);
        tv_system_message_title = itemView.findViewById(R.id.tv_system_message_title);
        tv_system_message_content = itemView.findViewById(R.id.tv_system_message_content);
        tv_system_message_time = itemView.findViewById(R.id.tv_system_message_time);
    }

    public void bindData(MessageList.SystemMsgListEntity systemMsgListEntity) {

        tv_system_message_title.setText(systemMsgListEntity.name);
        tv_system_message_content.setText(systemMsgListEntity.shortDesc);
        // distribute_time is shown exactly as received, with no formatting.
        tv_system_message_time.setText(systemMsgListEntity.distribute_time);

        // The listener is replaced on every bind, so a recycled row always opens the message it
        // currently shows.
        itemView.setOnClickListener(view -> {
            //进入消息详情页
            RouterUtils.switchToMessageInfoPager(systemMsgListEntity.contId);
        });
    }
}
