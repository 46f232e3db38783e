/*
 * Shows a grid of column entries. Each cell inflates livelihood_grid_two_item and passes the
 * ColumnBean at its position to Grid2ViewHolder.newBindData. There is a single view type, and a
 * null column list shows as an empty grid.
 */
package com.valdedex.main.livelihood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.viewholder.Grid2ViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class Grid2Adapter extends RecyclerView.Adapter<Grid2ViewHolder> {

    private List<CommonListBean.ColumnBean> mResourceList;
    private List<String> mList;
    private Context mContext;
    private Integer[] mImages = new Integer[] {
            R.mipmap.icon_daxuetang_one, R.mipmap.icon_wenhua_two,  R.mipmap.icon_haimianchengshi_three, R.mipmap.icon_xinpianquchanyedaxue_four,
            R.mipmap.icon_zhihuiminsheng_five, R.mipmap.icon_jiankangbaike_six, R.mipmap.icon_kaifangshimindaxue_seven
    };
    /**
     * The list is kept without copying and may be null; getItemCount treats null as zero cells.
     */
    public Grid2Adapter(Context context, List<CommonListBean.ColumnBean> list) {
        mContext = context;
        mResourceList = list;
    }

    @Override
    public Grid2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.livelihood_grid_two_item, parent, false);
        Grid2ViewHolder viewHolder = new Grid2ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Grid2ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so a null list never reaches this
        // get.
        holder.newBindData(mResourceList.get(position));
    }


    @Override
    public int getItemCount() {
        // For example, a null list gives 0 cells and a list of 7 columns gives 7 cells.
        return mResourceList == null ? 0 : mResourceList.size();
    }
}
