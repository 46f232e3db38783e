/*
 * Renders a conversation detail list where each row's cardMode picks its holder: 1 and 2 get the
 * two reply-info layouts, and anything else gets a default news row. The row list only sets the
 * count and the view types. Both reply holders are bound with the same ConversationInfo passed to
 * the constructor, not with the row's own entry. onCreateViewHolder and onBindViewHolder must
 * agree on these type numbers, since binding casts the holder by type.
 */
package com.valdedex.main.linGang.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.ConversationInfo;
import com.valdedex.bean.LivelihoodList;
import com.valdedex.main.linGang.conversation.adapter.viewholder.ReplyInfoOneViewHolder;
import com.valdedex.main.linGang.conversation.adapter.viewholder.ReplyInfoTwoViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class ReplyInfoAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<LivelihoodList> mLivelihoodLists;
    protected ConversationInfo mConversationInfo;
    protected LayoutInflater mInflater;
    protected int mScreenWidth;
    protected boolean readMode;

    public ReplyInfoAdapter(Context context, List<LivelihoodList> livelihoodLists, ConversationInfo conversationInfo) {
        this.mContext = context;
        this.mLivelihoodLists = livelihoodLists;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // The context must be an Activity, because it is cast to one to read the window width.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(mContext);
        this.mConversationInfo = conversationInfo;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Views handed over by the base adapter get a default news holder.
        return new NewsDefaultViewHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        switch (viewType) {
            case 1:
                return new ReplyInfoOneViewHolder(mInflater.inflate(R.layout.item_reply_info_one, parent, false));
            case 2:
                return new ReplyInfoTwoViewHolder(mInflater.inflate(R.layout.item_reply_info_two, parent, false));
            default:
                return new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Any exception while binding, such as a failed cast, is logged by its message, and the
        // row is left as it was.
        try {
            // The type is read again from the list rather than from the holder, so the cast below
            // holds only while the row's cardMode still matches the type the holder was created
            // for.
            int type = getAdapterItemViewType(position);
            switch (type) {
                default:
                    ((NewsDefaultViewHolder) holder).bindData();
                    break;
                case 1:
                    ((ReplyInfoOneViewHolder) holder).bindData(mConversationInfo);
                    break;
                case 2:
                    ((ReplyInfoTwoViewHolder) holder).bindData(mConversationInfo);
                    break;
            }
        } catch (Exception e) {
            FrameWorkLogger.e("ImportNewsAdapter", e.getMessage());
        }

    }


    @Override
    public int getAdapterItemViewType(int position) {
        return mLivelihoodLists.get(position).cardMode;
    }


    @Override
    public int getAdapterItemCount() {
        return mLivelihoodLists.size();
    }


}
