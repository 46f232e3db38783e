/*
 * Binds the answer row of a conversation, showing the answer text and its time, or hiding each one
 * when there is nothing to show.
 */
package com.valdedex.main.linGang.conversation.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.ConversationInfo;

public class ReplyInfoTwoViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_reply_info_tips;//回复

    private TextView tv_reply_info_time;//时间


    public ReplyInfoTwoViewHolder(View itemView) {
        super(itemView);
        tv_reply_info_tips=(TextView) itemView.findViewById(R.id.tv_reply_info_tips);
        tv_reply_info_time=(TextView) itemView.findViewById(R.id.tv_reply_info_time);
    }

    public void bindData(ConversationInfo item) {
        // The answer is hidden when it is empty or when answerTime equals the string "0". For
        // example, an answer "ok" with answerTime "0" is hidden.
        if (TextUtils.isEmpty(item.obj.answer)||"0".equals(item.obj.answerTime))tv_reply_info_tips.setVisibility(View.GONE);
        else  tv_reply_info_tips.setText(item.obj.answer);

        // The time view uses the same test on answerTime alone. An empty value or "0" hides it,
        // and any other value is shown as text.
        if (TextUtils.isEmpty(item.obj.answerTime)||"0".equals(item.obj.answerTime))tv_reply_info_time.setVisibility(View.GONE);
        else  tv_reply_info_time.setText(item.obj.answerTime);

    }
}
