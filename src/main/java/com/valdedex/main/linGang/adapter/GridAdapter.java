/*
 * Shows a list of column entries as grid cells: each cell is inflated from one layout and filled
 * by GridViewHolder.bindData with the entry at its position, which also sets where a tap on the
 * cell leads. The list passed to the constructor is held by reference and read on every bind and
 * count.
 */
package com.valdedex.main.linGang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.main.linGang.adapter.viewholder.GridViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {

    private Context mContext;
    private List<String> mList;
    private Integer[] mImages = {
            R.mipmap.icon_lingangditu,
            R.mipmap.icon_zhengcejiedu,
            R.mipmap.icon_dianxiaoer,
            R.mipmap.icon_yangshantebaoqu,
            R.mipmap.icon_qianyanchanye,
            R.mipmap.icon_rencaiziyougang,
            R.mipmap.icon_changyoulingang
    };

    private List<CommonListBean.ColumnBean> mResourceList;

    /**
     * The context inflates the cells and is handed to each holder for image loading.
     */
    public GridAdapter(Context mContext, List<CommonListBean.ColumnBean> mResourceList) {
        this.mContext = mContext;
        this.mResourceList = mResourceList;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lingang_grid_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.bindData(mContext, mResourceList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mResourceList == null ? 0 : mResourceList.size();
    }
}
