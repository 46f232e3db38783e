/*
 * Shows the activity list section: bindData builds an ActivityInfoAdapter over the given entries
 * and sets it on a vertical RecyclerView inside this row, with a divider between items.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.main.livelihood.adapter.ActivityInfoAdapter;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;

import java.util.List;

public class LivelihoodThreeViewHolder extends RecyclerView.ViewHolder {
    private ActivityInfoAdapter mActivityInfoAdapter;
    private RecyclerView mRecyclerView;
    private LineItemDecoration mLineDecoration;

    public LivelihoodThreeViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.rcv_news_child);
    }

    public void bindData(ActivityInfo activityInfo) {
        List<ActivityInfo.ActivityListEntity> activityList = activityInfo.activityList;
        mActivityInfoAdapter = new ActivityInfoAdapter(itemView.getContext(), activityList);
        /**
         * 禁止嵌套滚动
         */
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusableInTouchMode(false);
        // With nested scrolling off, the inner list does not scroll by itself and moves with the
        // outer list instead.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.requestFocus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // addItemDecoration adds another decoration each time it is called, so the null check
        // keeps a rebound row from stacking extra dividers.
        if (mLineDecoration == null) {
            mLineDecoration = new LineItemDecoration(itemView.getContext(), 1, R.drawable.list_divider);
            mRecyclerView.addItemDecoration(mLineDecoration);
        }
        // A null or empty list leaves the inner list's adapter and visibility as they were.
        if (activityList != null && activityList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mActivityInfoAdapter);
            mActivityInfoAdapter.notifyDataSetChanged();
        }
    }
}
