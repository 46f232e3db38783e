/*
 * Holds one queue row. The two TextViews are looked up once when the holder is created, and
 * bindData fills them with the group name and with a count formatted by the waiter_person string
 * resource.
 */
package com.valdedex.main.business.waitForFind.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;

public class WaitForFindViewHolder extends RecyclerView.ViewHolder {

    protected int mScreenWidth;

    protected String dataObjId;

    protected TextView mTv;
    protected TextView mTvWaiterPerson;

    public WaitForFindViewHolder(View itemView) {
        super(itemView);
        mTv = itemView.findViewById(R.id.tv_query);
        mTvWaiterPerson = itemView.findViewById(R.id.tv_waiter_person);
    }

    public void bindData(final WaiterQueryList dataObj, int position) {
        mTv.setText(dataObj.groupName);
        mTvWaiterPerson.setText(itemView.getContext().getString(R.string.waiter_person, dataObj.count));
    }
}
