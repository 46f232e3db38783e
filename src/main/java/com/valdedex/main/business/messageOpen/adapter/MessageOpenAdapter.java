/*
 * Adapts a list of article entities to rows of a refreshable recycler view. Each row inflates
 * item_message_open, and MessageOpenViewHolder binds it. The list is held by reference, so the
 * owner fills that same list and then calls notifyDataSetChanged. setType must run before binding,
 * because the type decides which fixed label texts each row gets.
 */
package com.valdedex.main.business.messageOpen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.business.messageOpen.adapter.viewholder.MessageOpenViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class MessageOpenAdapter extends BaseRecyclerAdapter<MessageOpenViewHolder> {

    protected Context mContext;
    protected int mType;
    protected int mScreenWidth;
    protected LayoutInflater mInflater;
    protected boolean readMode;
    /**
     * This is the caller's list itself, not a copy, so the count and every position come from its
     * current contents.
     */
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;

    /**
     * The context is cast to Activity to measure the window width, so anything other than an
     * Activity fails here with ClassCastException.
     */
    public MessageOpenAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        mContext = context;
        mArticleListEntityList = articleListEntityList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public MessageOpenViewHolder getViewHolder(View view) {
        return new MessageOpenViewHolder(view);
    }

    @Override
    public MessageOpenViewHolder onCreateViewHolder(ViewGroup parent, int holderType, boolean iscallback) {
        return new MessageOpenViewHolder(mInflater.inflate(R.layout.item_message_open, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageOpenViewHolder holder, int position, boolean iscallback) {
        // mType stays 0 until setType is called, and the holder writes no label texts for type 0.
        holder.bindData(mArticleListEntityList.get(position),mContext,mType);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The view type is the entity's cardMode, though onCreateViewHolder does not read
        // holderType and inflates the same layout for every type.
        return mArticleListEntityList.get(position).cardMode;
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }

    public void setType(int type) {
        mType=type;
    }
}
