/*
 * Shows one forum entry as a title row with a fixed "更多" label above a nested list of the entry's
 * child items. The constructor looks up the views once and sets the nested list's touch behaviour.
 * Each bindData call then fills the title, shows or hides the nested list, and resets the click
 * listener on the title row. smooth lets the owning adapter scroll the nested list by a pixel
 * offset.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.UnityForumItemAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.view.HorizontalRecyclerView;
import com.calnolor.player.util.click.AntiShake;

import java.util.List;

public class NewsInfoForumViewHolder extends RecyclerView.ViewHolder {
    /**
     * 分隔线
     */
    public View dividerTop;
    public View dividerBottom;
    public HorizontalRecyclerView mRecyclerView;
    public LinearLayout forum_title_more_linear;

    public TextView txtTitle, txtTitleMore;

    private CommonListBean.ArticleListEntity mListContObject;

    public NewsInfoForumViewHolder(View itemView) {
        super(itemView);
        forum_title_more_linear = (LinearLayout) itemView.findViewById(R.id.forum_title_more_linear);

        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);

        mRecyclerView = (HorizontalRecyclerView) itemView.findViewById(R.id.grid_view);
        txtTitle = (TextView) itemView.findViewById(R.id.forum_title);
        txtTitleMore = (TextView) itemView.findViewById(R.id.forum_title_more);
        // The nested list must not take focus when touched, so taps inside it do not shift focus
        // away from the surrounding list.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setInterceptTouch(true);
    }

    /**
     * Every view is reset here, so a recycled holder never keeps text, list content or a listener
     * from the entry it showed before.
     */
    public void bindData(final CommonListBean.ArticleListEntity listContObject) {
        mListContObject = listContObject;

        txtTitle.setText(listContObject.nodeName);
        txtTitleMore.setText("更多");

        List childList = listContObject.childList;
        // A null or empty child list hides the nested list completely, and no adapter is created
        // for it.
        if (childList != null && childList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // With nested scrolling off, scroll gestures inside the nested list are not passed on
            // to a scrolling parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            // A new layout manager and a new adapter are made on every bind, so the previous
            // entry's children are dropped rather than reused.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mRecyclerView.setAdapter(new UnityForumItemAdapter(childList));
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        forum_title_more_linear.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the anti-shake check runs; no action follows
                        if (AntiShake.checkShake(R.id.forum_title_more_linear)) {
                        }
                    }
                });
    }

    /**
     * Scrolls the nested list by the given pixel offsets. The null check only matters if this is
     * called on a holder whose list view was not found.
     */
    public void smooth(int x, int y) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollBy(x, y);
        }
    }

}
