/*
 * Feeds a refreshable list of activity entries into RecyclerView rows: each row inflates
 * item_activity_info into an ActivityInfoViewHolder, which is given the entry at the same index of
 * the list passed to the constructor. The list is kept by reference, not copied, so the count and
 * bindings always read the caller's current contents.
 */
package com.valdedex.main.livelihood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.main.livelihood.adapter.viewholder.ActivityInfoViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.log.FrameWorkLogger;

import java.util.List;

public class ActivityInfoAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected boolean readMode;
    protected LayoutInflater mInflater;
    private List<ActivityInfo.ActivityListEntity> mActivityListEntities;

    /**
     * The list must not be null, because getAdapterItemCount calls size() on it directly.
     */
    public ActivityInfoAdapter(Context context, List<ActivityInfo.ActivityListEntity> list) {
        mContext = context;
        this.mActivityListEntities = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Views that the base adapter wraps itself get a NewsDefaultViewHolder, not an
        // ActivityInfoViewHolder.
        return new NewsDefaultViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // There is only one row type, so viewType and isItem are ignored. Passing false for
        // attachToRoot lets the RecyclerView attach the row itself.
        return new ActivityInfoViewHolder(mInflater.inflate(R.layout.item_activity_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {

        // Both the cast and the get are inside the try. A holder of another type, or an index past
        // the end of the list, is logged under this class's tag, and that row stays unbound
        // instead of crashing the list.
        try {
            ((ActivityInfoViewHolder)holder).bindData(mActivityListEntities.get(position));
        } catch (Exception e) {
            FrameWorkLogger.e("ActivityInfoAdapter", e.getMessage());
        }

    }

    @Override
    public int getAdapterItemCount() {
        return mActivityListEntities.size();
    }
}
