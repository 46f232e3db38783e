/*
 * Feeds a refreshable list of article entries into ReplyFindViewHolder, one holder per row, each
 * bound with its entry and position. Item count and view types are read from the list, which is
 * held by reference, so changes to it show up on the next layout pass after a notify call.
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
import com.valdedex.main.linGang.conversation.adapter.viewholder.ReplyFindViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class ReplyFindAdapter extends BaseRecyclerAdapter<ReplyFindViewHolder> {

    protected Context mContext;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected LayoutInflater mInflater;
    protected RecyclerView.ViewHolder mViewHolder;
    protected int mScreenWidth;
    protected boolean readMode;

    public ReplyFindAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        this.mContext = context;
        this.mArticleListEntityList = articleListEntityList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // The context must be an Activity, since it is cast to one to measure the window width.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public ReplyFindViewHolder getViewHolder(View view) {
        return new ReplyFindViewHolder(view);
    }


    @Override
    public ReplyFindViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row uses the same layout, whatever its view type.
        return new ReplyFindViewHolder(mInflater.inflate(R.layout.item_reply_find, parent, false));
    }


    @Override
    public void onBindViewHolder(ReplyFindViewHolder holder, int position, boolean isItem) {
        holder.bindData(mArticleListEntityList.get(position), position);
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // The entry's cardMode becomes the view type. Creation ignores it, so it only decides
        // which recycling pool a row's holder belongs to.
        return mArticleListEntityList.get(position).cardMode;
    }


    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }
}
