/*
 * Shows a list of topic entities in a RecyclerView through BaseRecyclerAdapter. onCreateViewHolder
 * inflates each item card, onBindViewHolder fills its image and title from the entity at that
 * position, and tapping the image opens TopicDetailActivity with the entity's contId. The list
 * reference is stored as passed, so getAdapterItemCount reports whatever the caller's list holds
 * at that moment.
 */
package com.calnolor.framework.core.business.main.discover.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.discover.DiscoverQaAdpter;
import com.calnolor.framework.core.business.main.discover.TopicDetailActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class TopicAdapter  extends BaseRecyclerAdapter<TopicAdapter.QaViewHolder> {
    private static final String TAG = DiscoverQaAdpter.class.getSimpleName();
    private Activity mContext;
    private List<CommonListBean.ArticleListEntity> mDataList;

    public TopicAdapter(Activity mContext, List<CommonListBean.ArticleListEntity> itemList) {
        this.mContext = mContext;
        this.mDataList = itemList;
    }

    @Override
    public QaViewHolder getViewHolder(View view) {
        // Holders made here skip the view lookups, so their image and title fields stay null; only
        // holders from onCreateViewHolder have them set.
        return new QaViewHolder(view, false);
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup viewgroup, int type, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_news, viewgroup, false);
        return new QaViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position, boolean isItem) {
        // position indexes mDataList directly; a null entry leaves the holder's views untouched
        // and sets no click listener.
        final CommonListBean.ArticleListEntity item = mDataList.get(position);

        if (item != null) {//内容卡片
            // centerCrop fills the image view, and dontAnimate skips Glide's fade-in.
            Glide.with(mContext).load(item.imageURL).dontAnimate().centerCrop().into(holder.news_image);
            holder.tv_discover_topic.setText(item.name);
            holder.news_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("contId",item.contId);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list reports zero items instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class QaViewHolder extends RecyclerView.ViewHolder {
        ImageView news_image;
        TextView tv_discover_topic;

        private QaViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                news_image = view.findViewById(R.id.news_image);
                tv_discover_topic = view.findViewById(R.id.tv_discover_topic);
            }
        }
    }
}
