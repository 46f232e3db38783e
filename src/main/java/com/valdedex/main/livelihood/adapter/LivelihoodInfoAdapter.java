/*
 * Lists article entries in a refreshable RecyclerView, one item_liveli_hood_info row per
 * ArticleListEntity. LivelihoodInfoViewHolder binds each row from the entity and its position.
 * Every row, including views the base adapter wraps through getViewHolder, uses the same holder
 * class, so binding needs no casts. cardMode is still reported as the view type, although creation
 * ignores it and inflates the same layout.
 */
package com.valdedex.main.livelihood.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.viewholder.LivelihoodInfoViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class LivelihoodInfoAdapter extends BaseRecyclerAdapter<LivelihoodInfoViewHolder> {
    protected Context mContext;
    protected boolean readMode;
    protected LayoutInflater mInflater;
    protected int mScreenWidth;
    protected RecyclerView.ViewHolder mViewHolder;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;

    public LivelihoodInfoAdapter(Context context, List<CommonListBean.ArticleListEntity> list) {
        mContext = context;
        mArticleListEntityList = list;
        // The read-mode flag is captured once, when the adapter is constructed.
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // Requires an Activity context; any other context fails this cast with ClassCastException.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public LivelihoodInfoViewHolder getViewHolder(View view) {
        return new LivelihoodInfoViewHolder(view);
    }

    @Override
    public LivelihoodInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new LivelihoodInfoViewHolder(mInflater.inflate(R.layout.item_liveli_hood_info, parent, false));
    }

    @Override
    public void onBindViewHolder(LivelihoodInfoViewHolder holder, int position, boolean isItem) {

        // Exceptions from bindData are not caught here and reach the RecyclerView.
        holder.bindData(mArticleListEntityList.get(position), position);

    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Rows with different cardMode values go into separate recycling pools, even though they
        // share one layout and holder type.
        return mArticleListEntityList.get(position).cardMode;
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }
}
