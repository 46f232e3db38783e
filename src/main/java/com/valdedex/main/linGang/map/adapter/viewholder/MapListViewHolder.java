/*
 * Fills one map row with its entry's title, and routes to the detail screen with the row's
 * position when the row is tapped.
 */
package com.valdedex.main.linGang.map.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.MapList;
import com.valdedex.util.RouterUtils;

public class MapListViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_system_message;
    public TextView tv_system_message_title;

    public MapListViewHolder(View itemView) {
        super(itemView);
        iv_system_message = (ImageView) itemView.findViewById(R.id.iv_system_message);
        tv_system_message_title = (TextView) itemView.findViewById(R.id.tv_system_message_title);
    }

    public void bindData(MapList.MapListEntity mapListEntity,int position) {
        tv_system_message_title.setText(mapListEntity.title);
        // The listener is replaced on every bind, so a recycled row always opens the position it
        // currently shows.
        itemView.setOnClickListener(v->{
            RouterUtils.switchToMapInfoPager(position);
        });
    }
}
