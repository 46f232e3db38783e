/*
 * Shows a list of articles as a vertical RecyclerView nested inside one outer list item. Each
 * bindData call creates a new CommonNewsAdapter over the given list, installs a new
 * LinearLayoutManager and attaches the adapter. The divider decoration is created and added only
 * once per holder.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.index.adapter.CommonNewsAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;

import java.util.List;

public class CommonNewsViewHolder extends RecyclerView.ViewHolder{
    private CommonNewsAdapter mCommonNewsAdapter;
    private RecyclerView mRecyclerView;
    private LineItemDecoration mLineDecoration;
    public CommonNewsViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.rcv_news_child);
    }
    public void bindData(List<CommonListBean.ArticleListEntity> contObjects, Context context, boolean isColumnsNews){
        mCommonNewsAdapter = new CommonNewsAdapter(context,contObjects, isColumnsNews);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // Keeping the decoration in a field stops repeated binds on a recycled holder from adding
        // one divider per bind.
        if (mLineDecoration == null) {
            mLineDecoration = new LineItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.list_divider);
            mRecyclerView.addItemDecoration(mLineDecoration);
        }
        mRecyclerView.setAdapter(mCommonNewsAdapter);
        // Asks the newly set adapter to redraw every row of the list.
        mCommonNewsAdapter.notifyDataSetChanged();
    }
}
