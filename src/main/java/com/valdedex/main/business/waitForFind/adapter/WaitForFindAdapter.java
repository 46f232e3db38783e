/*
 * Feeds a list of WaiterQueryList rows to a pull-to-refresh RecyclerView. Each row inflates
 * item_wait_for_find and is filled by WaitForFindViewHolder. The list is held by reference, so the
 * caller changes it and then calls notifyDataSetChanged to update the rows.
 */
package com.valdedex.main.business.waitForFind.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;
import com.valdedex.main.business.waitForFind.adapter.viewholder.WaitForFindViewHolder;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class WaitForFindAdapter extends BaseRecyclerAdapter<WaitForFindViewHolder> {

    protected Context   mContext;
    protected LayoutInflater mInflater;
    protected int mScreenWidth;

    protected RecyclerView.ViewHolder mViewHolder;
    protected boolean readMode;

    private List<WaiterQueryList> mArticleListEntityList;

    public WaitForFindAdapter(Context context, List<WaiterQueryList> articleListEntityList) {
        this.mContext = context;
        // Stores the caller's list itself, not a copy, so the item count and bindings follow its
        // current contents.
        this.mArticleListEntityList = articleListEntityList;

        readMode = FrameWorkPreference.getAppFlag("readMode");
        // Casts the context to Activity, so the adapter must be created with an Activity context
        // or it throws ClassCastException.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public WaitForFindViewHolder getViewHolder(View view) {
        return new WaitForFindViewHolder(view);
    }

    @Override
    public WaitForFindViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean readMode) {
        return new WaitForFindViewHolder(mInflater.inflate(R.layout.item_wait_for_find, parent, false));
    }

    @Override
    public void onBindViewHolder(WaitForFindViewHolder holder, int position, boolean readMode) {
        // The position indexes straight into the list, so it must be below getAdapterItemCount.
        holder.bindData(mArticleListEntityList.get(position), position);
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }
}
