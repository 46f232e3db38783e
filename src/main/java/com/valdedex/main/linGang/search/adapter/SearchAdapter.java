/*
 * Shows search results as news rows in a refreshable recycler list: each row inflates item_news
 * and hands its JSON object and the current keyword to NewsViewHolder.bindData. The adapter keeps
 * the caller's list without copying it, so the caller fills or changes that list and then notifies
 * the adapter.
 */
package com.valdedex.main.linGang.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.news.common.adapter.viewholder.NewsViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果列表（search.jsp 的 articleList），标题中的关键字高亮
 */
public class SearchAdapter extends BaseRecyclerAdapter<NewsViewHolder> {

    private Context mContext;
    private List<JSONObject> mNewsList;
    private String mKeyword = "";

    /**
     * @param searchType 搜索类型，结果条目统一按新闻条目展示
     */
    public SearchAdapter(Context context, List<JSONObject> news, int searchType) {
        mContext = context;
        mNewsList = news;
    }

    public void setKeyword(String keyword) {
        // Only stores the keyword. Rows that are already bound keep the old keyword until they are
        // bound again, so call a notify method after changing it.
        mKeyword = keyword;
    }

    @Override
    public NewsViewHolder getViewHolder(View view) {
        return new NewsViewHolder(view, false);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new NewsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false), false);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position, boolean isItem) {
        holder.bindData(mNewsList.get(position), mContext, mKeyword, false);
    }

    @Override
    public int getAdapterItemCount() {
        // The count is read live from the shared list, so it always matches what the caller has
        // put into it.
        return mNewsList.size();
    }
}
