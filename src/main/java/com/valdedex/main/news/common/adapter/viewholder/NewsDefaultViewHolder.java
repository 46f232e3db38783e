/*
 * Holds an item view unchanged; bindData does nothing, so the row shows its inflated layout.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewsDefaultViewHolder extends RecyclerView.ViewHolder {

    public NewsDefaultViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData() {

    }
}
