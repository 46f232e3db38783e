/*
 * Shows forum article entries in a RecyclerView, one card per ArticleListEntity, and
 * NewsInfoForumItemViewHolder.bindData does all the view work. The list is kept by reference, so
 * changes the caller makes show up after a notify call.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsInfoForumItemViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class UnityForumItemAdapter extends RecyclerView.Adapter{
   private List<CommonListBean.ArticleListEntity> mUserList;
    public UnityForumItemAdapter(List<CommonListBean.ArticleListEntity> mUserList) {
            this.mUserList = mUserList; }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
        // Every view type uses the same horizontal forum item layout.
        return new NewsInfoForumItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsinfo_forum_horizontalrecycler_item_view, parent, false));
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonListBean.ArticleListEntity mUnit = mUserList.get(position);
        NewsInfoForumItemViewHolder myViewHolder = (NewsInfoForumItemViewHolder) holder;
        myViewHolder.bindData(mUnit);
        }

@Override
public int getItemCount() {
        // The list must not be null; there is no empty fallback here.
        return mUserList.size();
        }
}
