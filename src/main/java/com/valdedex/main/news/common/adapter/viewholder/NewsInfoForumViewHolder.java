/*
 * Shows a titled section with a nested list of child entries displayed through a
 * UnityForumItemAdapter. bindData sets the title from nodeName and a fixed label on the "more"
 * row. It also fills the list from childList, or hides the list when childList is null or empty.
 * smooth scrolls the nested list by pixel offsets supplied by the caller. Touch and focus settings
 * for the nested list are applied once in the constructor; the layout manager and adapter are
 * replaced on every bind.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.index.adapter.UnityForumItemAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.view.HorizontalRecyclerView;
import com.calnolor.player.util.click.AntiShake;

import java.util.List;

public class NewsInfoForumViewHolder extends RecyclerView.ViewHolder {
    public HorizontalRecyclerView mRecyclerView;
    public TextView txtTitle;
    public TextView txtTitleMore;
    public LinearLayout forum_title_more_linear;
    public View dividerTop;
    public View dividerBottom;
    /**
     * Entry of the latest bind, replaced on each call to bindData.
     */
    private CommonListBean.ArticleListEntity mListContObject;

    public NewsInfoForumViewHolder(View itemView) {
        super(itemView);
        forum_title_more_linear = (LinearLayout) itemView.findViewById(R.id.forum_title_more_linear);
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        mRecyclerView = (HorizontalRecyclerView) itemView.findViewById(R.id.grid_view);
        txtTitle = (TextView) itemView.findViewById(R.id.forum_title);
        txtTitleMore = (TextView) itemView.findViewById(R.id.forum_title_more);
        // Turning off focus in touch mode keeps the nested list from taking focus when it is
        // touched inside the outer list.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setInterceptTouch(true);

    }

    public void bindData(CommonListBean.ArticleListEntity mListContObject) {
        this.mListContObject = mListContObject;
        txtTitle.setText(mListContObject.nodeName);
        txtTitleMore.setText("更多");
        // childList is a raw List whose elements go to the adapter as they are; null or size 0
        // hides the list.
        List mUnityAuthor = mListContObject.childList;
        if (mUnityAuthor != null && mUnityAuthor.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // With nested scrolling disabled, drags over this list are not passed to a parent as
            // nested scrolls. LinearLayoutManager(context) lays the children out vertically, and a
            // new manager and adapter are built on each bind.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mRecyclerView.setAdapter(new UnityForumItemAdapter(mUnityAuthor));
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // The handler checks AntiShake using this row's id and returns when a repeat is reported.
        forum_title_more_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.checkShake(R.id.forum_title_more_linear)) {
                    return;
                }
            }
        });
    }

    /**
     * 按给定偏移量滚动列表
     */
    public void smooth(int smoothHide, int ALPHA_HEADER_HIDE) {
        // scrollBy takes x then y, so smoothHide moves horizontally and ALPHA_HEADER_HIDE
        // vertically, as an immediate jump rather than an animation.
        if (mRecyclerView != null) {
            mRecyclerView.scrollBy(smoothHide, ALPHA_HEADER_HIDE);
        }
    }
}
