/*
 * Binds one WaiterQueryList row: an icon chosen by position, the street name, a waiting-count
 * line, and a click that opens the wait-for-find page for that street. Views are looked up once in
 * the constructor and reused on each bind.
 */
package com.valdedex.main.linGang.waitQuery.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;
import com.valdedex.util.RouterUtils;

public class WaiterQueryViewHolder extends RecyclerView.ViewHolder {

    protected int mScreenWidth;
    protected ImageView mIv;
    protected TextView mTv;
    protected TextView mTvWaiterPerson;
    protected String dataObjId;

    public WaiterQueryViewHolder(View itemView) {
        super(itemView);
        mIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        mTv = (TextView) itemView.findViewById(R.id.tv_query);
        mTvWaiterPerson = (TextView) itemView.findViewById(R.id.tv_waiter_person);
    }

    public void bindData(WaiterQueryList item,  int position) {
        // The icon follows list position, not row data, so reordering the data changes which
        // street gets which icon. Positions 0, 5 and 6 share one icon, and positions above 6 set
        // none.
        if (position == 0){
            mIv.setImageResource(R.mipmap.icon_shangshilingyu);
        }else if (position == 1){
            mIv.setImageResource(R.mipmap.icon_gongchengjianshelingyu);
        }else if (position == 2){
            mIv.setImageResource(R.mipmap.icon_rencaizhengce);
        }else if (position == 3){
            mIv.setImageResource(R.mipmap.icon_zhishichanquanzhongxin);
        }else if (position == 4){
            mIv.setImageResource(R.mipmap.icon_xianchangyuyue);
        }else if (position == 5){
            mIv.setImageResource(R.mipmap.icon_shangshilingyu);
        }else if (position == 6){
            mIv.setImageResource(R.mipmap.icon_shangshilingyu);
        }
        mTv.setText(item.streetName);
        // Formats count into the waiter_person string resource.
        mTvWaiterPerson.setText(itemView.getContext().getString(R.string.waiter_person, item.count));
        // Passes both streetName and streetNo to the router on tap. The listener is replaced on
        // each bind, so a recycled row opens its current street.
        itemView.setOnClickListener(v-> RouterUtils.switchToWaitForFindPager(item.streetName, item.streetNo));
    }
}
