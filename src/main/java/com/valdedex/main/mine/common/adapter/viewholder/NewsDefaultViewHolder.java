/*
 * A row holder that only wraps its item view, and its bindData sets nothing.
 */
package com.valdedex.main.mine.common.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewsDefaultViewHolder extends RecyclerView.ViewHolder {

    public NewsDefaultViewHolder(View itemView) {
        super(itemView);
    }


    /*
         绑定数据
         */
    public void bindData() {
    }
}
