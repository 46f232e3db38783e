/*
 * Lists topic-related news items, each row showing the entity's name and opening
 * NewsDetailActivity with the item's requestURL when tapped. onCreateViewHolder inflates
 * item_topic_related_news and builds a holder with isItem true, which looks up its three views.
 * getViewHolder builds a holder with isItem false, which leaves those views null. onBindViewHolder
 * reads the entity at the given position and skips null entries.
 */
package com.calnolor.framework.core.business.main.discover.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.TopicRelatedListBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.discover.DiscoverQaAdpter;

import java.util.List;

public class RelatedNewsAdapter extends BaseRecyclerAdapter<RelatedNewsAdapter.RelatedViewHolder> {
    private static final String TAG = DiscoverQaAdpter.class.getSimpleName();
    private Activity mContext;
    private List<TopicRelatedListBean.ContentListEntity> mDataList;

    public RelatedNewsAdapter(Activity context, List<TopicRelatedListBean.ContentListEntity> data) {
        this.mContext = context;
        mDataList = data;

    }

    @Override
    public RelatedViewHolder getViewHolder(View view) {
        return new RelatedViewHolder(view, false);
    }

    @Override
    public RelatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_related_news, parent, false);
        return new RelatedViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(RelatedViewHolder holder, final int position, boolean isItem) {
        final TopicRelatedListBean.ContentListEntity item = mDataList.get(position);
        if (item != null) {
            // The tip and content views both show item.name.
            holder.tv_news_tip.setText(item.name);
            holder.tv_news_content.setText(item.name);
            // The listener is set again on every bind, replacing the one from the previous entity
            // when a holder is recycled; item is final, so a click opens the URL of the entity
            // bound last.
            holder.ll_contract_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting the activity from an Activity context means no new-task flag is
                    // needed.
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("url", item.requestURL);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class RelatedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_contract_news;
        TextView tv_news_tip;
        TextView tv_news_content;

        /**
         * With isItem false the view fields stay null, so only holders created by
         * onCreateViewHolder can be bound.
         */
        private RelatedViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ll_contract_news = (LinearLayout) itemView.findViewById(R.id.ll_contract_news);
                tv_news_tip = (TextView) itemView.findViewById(R.id.tv_news_tip);
                tv_news_content = (TextView) itemView.findViewById(R.id.tv_news_content);
            }
        }
    }
}
