/*
 * Adapts a list of dynamic channel entries into rows. Each row is built from item_dynamic_news as
 * a DynamicForumViewHolder that shows one channel and its own nested article list. Every row uses
 * the same holder type, so the type argument of onCreateViewHolder is ignored.
 */
package com.valdedex.main.news.dynamic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.news.dynamic.Adapter.viewholder.DynamicForumViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class DynamicNewsAdapter extends BaseRecyclerAdapter<DynamicForumViewHolder> {
    protected Context mContext;

    //新闻列表
    private List<CommonListBean.DynamicChannelEntity> mArticleListEntityList;
    protected LayoutInflater mInflater;

    protected RecyclerView.ViewHolder mViewHolder;
    protected int mScreenWidth;

    protected boolean readMode;

    /**
     * The context must be an Activity because it is cast to read the window width. readMode is
     * read once from the "readMode" app flag here and passed to every bind.
     */
    public DynamicNewsAdapter(Context context, List<CommonListBean.DynamicChannelEntity> mArticleListEntityList) {
        this.mContext = context;
        this.mArticleListEntityList = mArticleListEntityList;
        this.readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public DynamicForumViewHolder getViewHolder(View itemView) {
        return new DynamicForumViewHolder(itemView);
    }

    @Override
    public DynamicForumViewHolder onCreateViewHolder(ViewGroup viewGroup, int type, boolean viewContainer) {
        return new DynamicForumViewHolder(mInflater.inflate(R.layout.item_dynamic_news, viewGroup, false));
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }

    @Override
    public void onBindViewHolder(DynamicForumViewHolder viewHolder, int pos, boolean isItem) {
        // Each bind hands the holder its channel entry and the readMode captured at construction,
        // so a later change to the flag only shows up in a newly created adapter.
        viewHolder.bindData(mArticleListEntityList.get(pos), readMode);
    }

}
