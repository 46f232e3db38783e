/*
 * Shows one channel row: a title, a "more" link and a nested vertical list of that channel's
 * articles rendered by CommonNewsAdapter. bindData rebuilds the nested adapter and layout manager
 * on every bind. The divider decoration is kept on the holder, so recycling does not add it twice.
 * Tapping the "more" row posts an Event with code 261 and the channel name on RxBus.
 */
package com.valdedex.main.news.dynamic.Adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.main.news.dynamic.Adapter.CommonNewsAdapter;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;

import java.util.List;

/**
 * 动态渠道
 */
public class DynamicForumViewHolder extends RecyclerView.ViewHolder{
    private CommonNewsAdapter mCommonNewsAdapter;

    public TextView txtTitle;
    public TextView txtTitleMore;
    public LinearLayout forum_title_more_linear;
    private RecyclerView mRecyclerView;
    private LineItemDecoration mItemDecoration;

    public DynamicForumViewHolder(View itemView) {
        super(itemView);
        forum_title_more_linear = (LinearLayout) itemView.findViewById(R.id.forum_title_more_linear);
        mRecyclerView = itemView.findViewById(R.id.rcv_news_child);
        txtTitle = itemView.findViewById(R.id.forum_title);
        txtTitleMore = itemView.findViewById(R.id.forum_title_more);
    }

    public void bindData(CommonListBean.DynamicChannelEntity entity, boolean readMode) {


        // The "more" row is hidden only for the channel named exactly "动态". Every other name,
        // including null, shows it, because equals on the literal returns false for null.
        if ("动态".equals(entity.nameX)) {
            forum_title_more_linear.setVisibility(View.GONE);
        }else {
            forum_title_more_linear.setVisibility(View.VISIBLE);
        }
        txtTitle.setText(entity.nameX);
        txtTitleMore.setText("更多");
        List<CommonListBean.ArticleListEntity> contListX = entity.contListX;
        // The adapter is created even when contListX is null or empty, but it is only attached
        // when the list has at least one entry.
        mCommonNewsAdapter = new CommonNewsAdapter(itemView.getContext(), contListX, readMode);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.requestFocus();
        //设置布局管理器
        LinearLayoutManager mHeaderLayoutManager = new LinearLayoutManager(itemView.getContext());
        mRecyclerView.setLayoutManager(mHeaderLayoutManager);
        // The null check makes the divider a one-time addition per holder; without it each rebind
        // of a recycled holder would stack another divider.
        if (mItemDecoration == null) {
            mItemDecoration = new LineItemDecoration(itemView.getContext(), RecyclerView.VERTICAL, R.drawable.list_divider);
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        if (contListX != null && contListX.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            //设置适配器
            mRecyclerView.setAdapter(mCommonNewsAdapter);
            mCommonNewsAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // setOnClickListener replaces the previous listener, so after a rebind the click carries
        // the current entity's name rather than an earlier one.
        forum_title_more_linear.setOnClickListener(view ->
                RxBus.getDefault().post(new Event(261,entity.nameX)));
    }
}
