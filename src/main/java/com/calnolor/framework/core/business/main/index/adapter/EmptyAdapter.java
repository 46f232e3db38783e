/*
 * Adapter that always shows exactly one row, a no-data placeholder, bound with the type and
 * context given at construction. Every view type gets the same EmptyViewHolder, so the cast in
 * onBindViewHolder always holds, and the row count is fixed at 1 whatever data exists.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.EmptyViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsInfoForumViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsViewHolder;

/**
 * 无数据时显示的adapter
 *
 */
public class EmptyAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected RecyclerView.ViewHolder mViewHolder;
    /**
     * Never assigned here, so it stays false and getViewHolder always builds its holder with
     * false.
     */
    protected boolean readMode;
    /**
     * Passed unchanged to EmptyViewHolder.bindData on every bind.
     */
    private int mType;
    protected int mScreenWidth;
    protected LayoutInflater mInflater;
    protected String dataObjId;

    public EmptyAdapter(Context pContext, int pType) {
        mContext = pContext;
        mType = pType;
        mInflater = LayoutInflater.from(pContext);
    }

    @Override
    public NewsViewHolder getViewHolder(View view) {
        return new NewsViewHolder(view, readMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean mIsAttachedToBottom) {
        // Ignores viewType; each row, and there is only one, uses the no-data layout.
        RecyclerView.ViewHolder holder = new EmptyViewHolder(mInflater.inflate(R.layout.news_nodata_layout, parent, false), true);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean mIsAttachedToBottom) {
        ((EmptyViewHolder) holder).bindData(mType,mContext);
    }


    @Override
    public int getAdapterItemCount() {
        // Fixed at one so the list shows the placeholder instead of being blank.
        return 1;
    }

    public void smooth(int pos, int totalItemCount) {
        // mViewHolder is never assigned in this class, so this call does nothing unless it is set
        // elsewhere.
        if (mViewHolder != null && mViewHolder instanceof NewsInfoForumViewHolder) {
            ((NewsInfoForumViewHolder) mViewHolder).smooth(totalItemCount, pos);
        }
    }
}
