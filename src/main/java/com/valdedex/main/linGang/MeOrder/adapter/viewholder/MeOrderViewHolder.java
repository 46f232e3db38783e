/*
 * Binds one appointment entry to a row view. The constructor looks up the row's text views and
 * cancel button once, and bindData copies the entry's fields into them, turns the numeric status
 * into a label and decides whether the cancel button shows. Clicking the button reports the
 * entry's id card and number through the callback the adapter passes in.
 */
package com.valdedex.main.linGang.MeOrder.adapter.viewholder;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.MeOrder.adapter.MeOrderAdapter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class MeOrderViewHolder extends RecyclerView.ViewHolder {


    /**
     * 取消预约按钮
     */
    protected AppCompatButton btn_conversation_commit;
    protected String dataObjId;
    protected int mScreenWidth;

    private TextView mTvColumn;
    private TextView mTvOrderNumber;
    private TextView mTvOrderTime;
    private TextView mTvOrderCompany;
    private TextView mTvOrderUsername;
    private TextView mTvOrderPhone;
    private TextView mTvOrderIdcard;
    private TextView mTvOrderCreateTime;
    private TextView mTvOrderStatus;

    public MeOrderViewHolder(View view) {
        super(view);
        btn_conversation_commit = view.findViewById(R.id.btn_conversation_commit);
        mTvColumn = view.findViewById(R.id.tv_column);
        mTvOrderNumber = view.findViewById(R.id.tv_order_number);
        mTvOrderTime = view.findViewById(R.id.tv_order_time);
        mTvOrderCompany = view.findViewById(R.id.tv_order_company);
        mTvOrderUsername = view.findViewById(R.id.tv_order_username);
        mTvOrderPhone = view.findViewById(R.id.tv_order_phone);
        mTvOrderIdcard = view.findViewById(R.id.tv_order_idcard);
        mTvOrderCreateTime = view.findViewById(R.id.tv_order_create_time);
        mTvOrderStatus = view.findViewById(R.id.tv_order_status);

    }

    /**
     * position is not used here; data must not be null, since its fields are read directly.
     */
    public void bindData(CommonListBean.ArticleListEntity data, int position, MeOrderAdapter.CancelOrderCallBack cancelOrderCallBack){

        mTvColumn.setText(data.tname);
        mTvOrderNumber.setText(data.number);
        mTvOrderTime.setText(data.times);
        mTvOrderCompany.setText(data.businessname);
        mTvOrderUsername.setText(data.username);
        mTvOrderPhone.setText(data.phone);
        mTvOrderIdcard.setText(data.idcard);
        mTvOrderCreateTime.setText(data.addtime);

        //预约状态 status =8 已取消，status =9 已撤销，status =2 已过期，status =1 已处理，status =0 待处理（只有待处理时可取消预约）
        if(data.status == 8){
            // Each branch sets both the label and the button visibility because rows are recycled.
            // A status outside 0, 1, 2, 8 and 9 matches no branch, so the row keeps whatever the
            // entry it showed before left behind.
            mTvOrderStatus.setText("已取消");
            btn_conversation_commit.setVisibility(View.GONE);
        }else if(data.status == 9){
            mTvOrderStatus.setText("已撤销");
            btn_conversation_commit.setVisibility(View.GONE);
        }else if(data.status == 2){
            mTvOrderStatus.setText("已过期");
            btn_conversation_commit.setVisibility(View.GONE);
        }else if(data.status == 1){
            mTvOrderStatus.setText("已处理");
            btn_conversation_commit.setVisibility(View.GONE);
        }else if(data.status == 0){
            mTvOrderStatus.setText("待处理");
            btn_conversation_commit.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and replaces the previous entry's listener, so a
        // click reports this entry's id card and number. The button is hidden for every status but
        // 0, so users can only tap it on pending entries.
        btn_conversation_commit.setOnClickListener(v -> {
            cancelOrderCallBack.cancelOrder(data.idcard,data.number);
        });

    }
}
