/*
 * Holds one list row's title, publisher name, publisher date and reply views, and fills the title
 * and date from an article entry when the adapter binds it.
 */
package com.valdedex.main.linGang.conversation.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class ReplyFindViewHolder extends RecyclerView.ViewHolder {

    public HighlightTextView mNewsTitle;
    public TextView mTvVideoPublishName;
    public TextView mTvVideoPublishDate;
    public TextView mTvReplyFind;

    protected String dataObjId;

    protected int mScreenWidth;


    public ReplyFindViewHolder(View itemView) {
        super(itemView);
        mNewsTitle = (HighlightTextView) itemView.findViewById(R.id.news_title);
        mTvReplyFind = (TextView) itemView.findViewById(R.id.tv_reply_find);
        mTvVideoPublishName = (TextView) itemView.findViewById(R.id.tv_video_publish_name);
        mTvVideoPublishDate = (TextView) itemView.findViewById(R.id.tv_video_publish_date);
    }

    /**
     * A null item skips binding entirely, so a recycled row keeps the title and date it showed for
     * its previous entry. The name and reply views are looked up in the constructor but are never
     * written here.
     */
    public void bindData(CommonListBean.ArticleListEntity item, int position) {
        if (item != null) {
            mNewsTitle.setText(item.content);
            mTvVideoPublishDate.setText(item.createTime);
        }
    }
}
