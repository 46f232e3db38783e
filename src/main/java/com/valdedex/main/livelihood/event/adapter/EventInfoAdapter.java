/*
 * Drives a RecyclerView of event-detail rows. Each row's kind comes from its list entry's
 * cardMode, while its content comes from one shared activity entity. onCreateViewHolder turns that
 * type into a holder with its own layout, and onBindViewHolder asks for the same type again to
 * pick the matching cast and data. The list only decides how many rows there are and which kind
 * each one is.
 */
package com.valdedex.main.livelihood.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.bean.LivelihoodList;
import com.valdedex.main.livelihood.event.adapter.viewholder.EventInfoOneViewHolder;
import com.valdedex.main.livelihood.event.adapter.viewholder.EventInfoTwoViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.log.FrameWorkLogger;

import java.util.List;

public class EventInfoAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<LivelihoodList> mLivelihoodLists;
    protected ActivityInfo.ActivityListEntity mActivityListEntity;

    public EventInfoAdapter(Context context, List<LivelihoodList> livelihoodLists, ActivityInfo.ActivityListEntity activityListEntity) {
        mContext = context;
        mLivelihoodLists = livelihoodLists;
        mInflater = LayoutInflater.from(mContext);
        mActivityListEntity = activityListEntity;
    }

    /**
     * Wraps any view the base adapter hands over in the default holder, regardless of that view's
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new NewsDefaultViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean mIsOnlyOnePage) {
        RecyclerView.ViewHolder itemViewHolder;
        // Type 1 gives the banner-and-details row and type 2 the HTML body row; every other value,
        // for example 0 or 3, gives the default news row.
        switch (viewType) {
            case 1:
                itemViewHolder = new EventInfoOneViewHolder(mInflater.inflate(R.layout.item_activity_info, parent, false));
                break;
            case 2:
                itemViewHolder = new EventInfoTwoViewHolder(mInflater.inflate(R.layout.item_event_info_one, parent, false));
                break;
            default:
                itemViewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Any exception while binding, such as a null entity or a holder whose class disagrees
        // with the cast, is logged by message only and leaves the row as inflated.
        try {
            // The type is recomputed from the list rather than read from the holder, so a type 1
            // row binds the whole entity and a type 2 row binds only its mainBody text.
            switch (getAdapterItemViewType(position)) {
                case 1:
                    ((EventInfoOneViewHolder) holder).bindData(mActivityListEntity);
                    break;
                case 2:
                    ((EventInfoTwoViewHolder) holder).bindData(mActivityListEntity.mainBody);
                    break;
                default:
                    ((NewsDefaultViewHolder) holder).bindData();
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
