/*
 * Renders a grid of column entries, one livelihood_grid_item cell per ColumnBean, each filled by
 * GridViewHolder.newBindData. A null list gives an empty grid instead of an exception.
 */
package com.valdedex.main.livelihood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.viewholder.GridViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {

    private List<CommonListBean.ColumnBean> mList;
    private Context mContext;
    private Integer[] mImages = new Integer[] {
            R.mipmap.icon_hotel, R.mipmap.icon_food, R.mipmap.icon_market, R.mipmap.icon_tickets,
            R.mipmap.icon_bianlidian, R.mipmap.icon_chaoshi, R.mipmap.icon_jiayouzhan, R.mipmap.icon_yingyuan
    };
    /**
     * The list is stored by reference, so later changes by the caller show after the grid is
     * rebound.
     */
    public GridAdapter(Context context, List<CommonListBean.ColumnBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.livelihood_grid_item, parent, false);
        GridViewHolder viewHolder = new GridViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Positions are always below getItemCount, so mList is non-null whenever this runs.
        holder.newBindData(mList.get(position));
    }


    @Override
    public int getItemCount() {
        // A null list counts as 0 cells; a list of 8 columns gives 8 cells.
        return mList == null ? 0 : mList.size();
    }
}
