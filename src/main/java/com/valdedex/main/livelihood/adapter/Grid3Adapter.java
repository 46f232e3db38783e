/*
 * Shows one image cell per string in the given list, inflating activity_lingang_colledge_image for
 * each. Grid3ViewHolder picks what to show from the position alone, so the strings only decide how
 * many cells appear.
 */
package com.valdedex.main.livelihood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.viewholder.Grid3ViewHolder;

import java.util.List;

public class Grid3Adapter extends RecyclerView.Adapter<Grid3ViewHolder> {

    private List<String> mList;
    private Context mContext;

    public Grid3Adapter(Context context, List<String> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public Grid3ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_lingang_colledge_image, parent, false);
        Grid3ViewHolder viewHolder = new Grid3ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Grid3ViewHolder holder, int position) {

        // Only the index is passed; the string at that index is never read.
        holder.bindData(position);
    }


    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return mList.size();
    }
}
