/*
 * Reuses the index news adapter for search results and passes a search keyword into each news row.
 * onBindViewHolder first lets the parent bind. Rows of view type 0 are then bound again through
 * NewsViewHolder with the item, context, keyword and readMode. Every other type is rebound through
 * NewsDefaultViewHolder.
 */
package com.calnolor.framework.core.business.main.activitys.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsViewHolder;

import java.util.List;

import org.json.JSONObject;

public class NewsAdapter extends com.calnolor.framework.core.business.main.index.adapter.NewsAdapter {
    /**
     * Stays empty until setKeyword is called. It is read at bind time, so rows bound before the
     * call receive "".
     */
    private String keyword = "";

    public NewsAdapter(Context context, List<JSONObject> dataList) {
        super(context, dataList);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean list) {
        super.onBindViewHolder(holder, position, list);
        // Any view type other than 0 is cast to NewsDefaultViewHolder, so the parent must create
        // that holder for every non-zero type.
        if (getAdapterItemViewType(position) == 0) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            newsViewHolder.bindData(mDataList.get(position), mContext, keyword, readMode);
        } else {
            NewsDefaultViewHolder newsDefaultViewHolder = (NewsDefaultViewHolder) holder;
            newsDefaultViewHolder.bindData();
        }
    }
}
