/*
 * Feeds a RecyclerView from a list of WaiterQueryList rows through the refresh view library's
 * BaseRecyclerAdapter. It inflates item_waiter_query rows and hands all binding to
 * WaiterQueryViewHolder. The list is held by reference, so rows that the owner adds or clears show
 * up after notifyDataSetChanged without being passed in again.
 */
package com.valdedex.main.linGang.waitQuery.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;
import com.valdedex.main.linGang.waitQuery.adapter.viewholder.WaiterQueryViewHolder;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class WaiterQueryAdapter extends BaseRecyclerAdapter<WaiterQueryViewHolder> {
    private List<WaiterQueryList> mArticleListEntityList;
    protected RecyclerView.ViewHolder mViewHolder;
    protected Context mContext;

    protected int mScreenWidth;

    protected boolean readMode;
    protected LayoutInflater mInflater;

    public WaiterQueryAdapter(Context context, List<WaiterQueryList> articleListEntityList) {
        mContext = context;
        this.mArticleListEntityList = articleListEntityList;
        //是否是无图模式
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // Casts the context, so it must be an Activity or construction throws ClassCastException.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public WaiterQueryViewHolder getViewHolder(View view) {
        // Wraps a view supplied by the base adapter, unlike onCreateViewHolder, which inflates its
        // own.
        return new WaiterQueryViewHolder(view);
    }

    @Override
    public WaiterQueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        return new WaiterQueryViewHolder(mInflater.inflate(R.layout.item_waiter_query, parent, false));
    }

    @Override
    public void onBindViewHolder(WaiterQueryViewHolder holder, int position, boolean isItem) {
        holder.bindData(mArticleListEntityList.get(position), position);
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }
}
