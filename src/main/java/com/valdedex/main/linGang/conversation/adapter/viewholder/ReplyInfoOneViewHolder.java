/*
 * Binds the header row of a conversation detail, reading the topic, creation time and question
 * content from the item's obj.
 */
package com.valdedex.main.linGang.conversation.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.ConversationInfo;

public class ReplyInfoOneViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_reply_info_title;//标题

    private TextView tv_video_publish_date;//时间

    private TextView tv_reply_info_tips;//文字段


    public ReplyInfoOneViewHolder(View itemView) {
        super(itemView);
        tv_reply_info_title=(TextView) itemView.findViewById(R.id.tv_reply_info_title);
        tv_video_publish_date=(TextView) itemView.findViewById(R.id.tv_video_publish_date);
        tv_reply_info_tips=(TextView) itemView.findViewById(R.id.tv_reply_info_tips);
    }

    /**
     * item and item.obj must both be non-null. Unlike the reply row, nothing is hidden here, so an
     * empty value simply shows as blank text.
     */
    public void bindData(ConversationInfo item) {
        tv_video_publish_date.setText(item.obj.createTime);
        tv_reply_info_title.setText(item.obj.topic);
        tv_reply_info_tips.setText(item.obj.content);
    }
}
