/*
 * Shows a parent row's child articles as a nested vertical list. Each bindData call builds a new
 * CommonNewsAdapter and layout manager for the given children. The divider decoration is added
 * only once per holder, tracked by mDecorationAdded, because a repeated addItemDecoration would
 * stack more than one divider on the same RecyclerView.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.CommonNewsAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;

import java.util.List;

public class CommonNewsViewHolder extends RecyclerView.ViewHolder{
    private RecyclerView mRecyclerView;
    private CommonNewsAdapter mCommonNewsAdapter;
    private boolean mDecorationAdded;
    public CommonNewsViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.rcv_news_child);
    }

    /**
     * The boolean z is passed on to the CommonNewsAdapter constructor unchanged.
     */
    public void bindData(List<CommonListBean.ArticleListEntity> childList, Context mContext, boolean z) {
        mCommonNewsAdapter = new CommonNewsAdapter(mContext, childList, z);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Without this guard, every rebind of a recycled holder would add one more divider.
        if (!mDecorationAdded) {
            LineItemDecoration lineItemDecoration = new LineItemDecoration(mContext, 1, R.drawable.list_divider);
            mRecyclerView.addItemDecoration(lineItemDecoration);
            mDecorationAdded = true;
        }
        mRecyclerView.setAdapter(mCommonNewsAdapter);
        mCommonNewsAdapter.notifyDataSetChanged();
    }
}
