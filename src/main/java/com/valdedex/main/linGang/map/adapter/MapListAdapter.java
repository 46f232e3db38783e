/*
 * Backs the map list's RecyclerView with the list the activity passes in. Because it keeps that
 * list rather than a copy, the activity changes it and calls notifyDataSetChanged to refresh the
 * rows.
 */
package com.valdedex.main.linGang.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.bean.MapList;
import com.valdedex.main.linGang.map.adapter.viewholder.MapListViewHolder;

import java.util.List;

public class MapListAdapter extends RecyclerView.Adapter<MapListViewHolder> {

    private List<MapList.MapListEntity> mList;
    private Context mContext;

    public MapListAdapter(Context context, List<MapList.MapListEntity> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public MapListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_map_list, parent, false);
        return new MapListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MapListViewHolder holder, int position) {
        // The position is passed on too, so a tap can open the detail screen at the same index.
        holder.bindData(mList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
