/*
 * Binds a section entity into a titled card that holds a nested list of the section's contentList
 * items. On each bind the list gets a DiscoverRecommendAdapter built with mode 1. The "更多" label
 * opens PowerNetWorkGridActivity whatever the section is.
 */
package com.calnolor.framework.core.business.main.discover.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.discover.PowerNetWorkGridActivity;
import com.calnolor.framework.core.business.main.discover.adapter.DiscoverRecommendAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.view.HorizontalRecyclerView;

import java.util.List;

public class DiscoverRecommendParentViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout forumTitleMoreLinear;
    public View dividerTop;
    public View dividerBottom;
    public HorizontalRecyclerView mRecyclerView;
    public TextView txtTitle;
    public TextView txtTitleMore;
    public DiscoverRecommendParentViewHolder(View itemView) {
        super(itemView);
        forumTitleMoreLinear = (LinearLayout) itemView.findViewById(R.id.forum_title_more_linear);
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        // The nested list is looked up once here; bindData only replaces its layout manager and
        // adapter.
        mRecyclerView = (HorizontalRecyclerView) itemView.findViewById(R.id.grid_view);
        txtTitle = (TextView) itemView.findViewById(R.id.forum_title);
        txtTitleMore = (TextView) itemView.findViewById(R.id.forum_title_more);
        mRecyclerView.setFocusableInTouchMode(false);

        mRecyclerView.setInterceptTouch(true);
    }

    /**
     * entity must be non-null. Its nodeName becomes the title and its contentList supplies the
     * nested items.
     */
    public void bindData(final CommonListBean.ArticleListEntity entity, final Context context, final boolean isShowMore){

        txtTitle.setText(entity.nodeName);

        txtTitleMore.setText("更多");


        final List<CommonListBean.ArticleListEntity> channelCardBeanList = entity.contentList;
        // A null or empty contentList hides the nested list, but the title and the more link stay
        // visible.
        if (channelCardBeanList != null && channelCardBeanList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);

            // Turns off nested scrolling for the inner list. Each bind then sets a new vertical
            // LinearLayoutManager and a new adapter, replacing whatever the reused holder held.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            DiscoverRecommendAdapter discoverRecommendAdapter = new DiscoverRecommendAdapter(channelCardBeanList, 1);
            mRecyclerView.setAdapter(discoverRecommendAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // The listener does not use the entity, so every section opens the same activity.
        txtTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(itemView.getContext(),PowerNetWorkGridActivity.class);
                itemView.getContext().startActivity(intent);
            }
        });

    }


}
