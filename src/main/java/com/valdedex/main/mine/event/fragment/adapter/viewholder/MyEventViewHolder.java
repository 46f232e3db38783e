/*
 * Shows one of the user's events in a RecyclerView row and lets the user cancel their registration
 * from that row. The constructor looks up the six child views once. bindData, called by an adapter
 * for each position, fills in the name, start time and location as text. It picks a status label
 * from activityStatus and a button style from flag, loads the cover image through Glide, and
 * attaches a click handler. That handler posts userId and activityId to /portal/activity/remove
 * and answers with a toast and a new button label.
 */
package com.valdedex.main.mine.event.fragment.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.bean.BaseInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

/**
 * 我的活动viewHolder
 */

public class MyEventViewHolder extends RecyclerView.ViewHolder{

    /**
     * Used only as the log tag in the response handler of the cancel request.
     */
    private static final String TAG = "articleListEntity.activityStatus";
    public ImageView iv_my_event_cover;
    public TextView tv_activity_information;
    public TextView tv_activity_date;
    public TextView tv_activity_place;
    public TextView tv_activity_status;
    public TextView tv_cancel_sign_up;

    /**
     * The views are found once here so that rebinding a recycled holder does no view lookups.
     */
    public MyEventViewHolder(View itemView) {
        super(itemView);
        iv_my_event_cover = (ImageView) itemView.findViewById(R.id.iv_my_event_cover);
        tv_activity_information = (TextView) itemView.findViewById(R.id.tv_activity_information);
        tv_activity_date = (TextView) itemView.findViewById(R.id.tv_activity_date);
        tv_activity_place = (TextView) itemView.findViewById(R.id.tv_activity_place);
        tv_activity_status = (TextView) itemView.findViewById(R.id.tv_activity_status);
        tv_cancel_sign_up = (TextView) itemView.findViewById(R.id.tv_cancel_sign_up);
    }

    /**
     * A null entity returns at once and leaves the row showing whatever an earlier bind set,
     * because holders are reused between positions.
     */
    public void bindData(CommonListBean.ArticleListEntity articleListEntity, final Context context, String userId) {
        if(articleListEntity!=null) {
            //活动名称
            tv_activity_information.setText(articleListEntity.name);
            //活动时间
            tv_activity_date.setText(articleListEntity.startTime);
            //活动地点
            tv_activity_place.setText(articleListEntity.location);
//            1：未开始
//            2：已开始
//            3:已结束
//            4:已取消
             //活动状态
            if(!TextUtils.isEmpty(articleListEntity.activityStatus)&&articleListEntity.activityStatus.equals("1")){
                // Only status "1" leaves the cancel button visible. An empty status, or one
                // outside "1" to "4", changes neither the label nor the visibility, so both keep
                // their values from this holder's previous binding.
                tv_activity_status.setText("未开始");
                tv_cancel_sign_up.setVisibility(View.VISIBLE);
            }else if(!TextUtils.isEmpty(articleListEntity.activityStatus)&&articleListEntity.activityStatus.equals("2")){
                tv_activity_status.setText("已开始");
                tv_cancel_sign_up.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(articleListEntity.activityStatus)&&articleListEntity.activityStatus.equals("3")){
                tv_activity_status.setText("已结束");
                tv_cancel_sign_up.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(articleListEntity.activityStatus)&&articleListEntity.activityStatus.equals("4")){
                tv_activity_status.setText("已取消");
                tv_cancel_sign_up.setVisibility(View.GONE);
            }
            // The button style depends only on flag, apart from status. For example, status "1"
            // with flag false shows a visible button in the grey style labelled 已取消.
            if(articleListEntity.flag){  //判断是否已报名
                tv_cancel_sign_up.setBackgroundResource(R.drawable.button_code_shape);
                tv_cancel_sign_up.setTextColor(itemView.getResources().getColor(R.color.theme));
                tv_cancel_sign_up.setText("取消报名");
            }else{
                tv_cancel_sign_up.setBackgroundResource(R.drawable.button_subscribe_item_edit_shape);
                tv_cancel_sign_up.setTextColor(itemView.getResources().getColor(R.color.textColorElevenPrimary));
                tv_cancel_sign_up.setText("已取消");
            }
             //设置活动图片
            Glide.with(context)
                    .load(articleListEntity.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_my_event_cover);

            //取消按钮
            tv_cancel_sign_up.setOnClickListener(v ->
                            RestClient.builder()
                                    .url("/portal/activity/remove")
                                    .params("userId", userId)
                                    .params("activityId", articleListEntity.activityId)
                                    .success(response -> {
                                        // Each bind replaces the click listener, so the captured
                                        // userId and entity always belong to the row as it is
                                        // currently bound.
                                        try {
                                            // Logs both ids before parsing, so the request values
                                            // can be seen even if parsing fails.
                                            FrameWorkLogger.d(TAG, "userId == " + userId+"activityId == "+articleListEntity.activityId);
                                            BaseInfo jsonObject = FrameWorkCore.getJsonObject(response,BaseInfo.class);
                                            // The constant comes first in equals, so a null
                                            // resultCode takes the else branch and does not throw
                                            // here.
                                            if (jsonObject!=null&& "0000".equals(jsonObject.resultCode)) {
                                                ToastCustomUtils.showShortTopCustomToast(itemView.getContext(), jsonObject.resMsg);
                                            } else {
                                                ToastCustomUtils.showShortTopCustomToast(itemView.getContext(), jsonObject.resMsg);
                                            }
                                            // The label changes after either toast, whatever
                                            // resultCode is. Any exception thrown earlier in this
                                            // block skips this line, is printed and is swallowed,
                                            // and the label stays as it was.
                                            tv_cancel_sign_up.setText("已取消");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    })
                                    .failure(() -> {

                                    })
                                    .error((c, m) -> {

                                    })
                                    .build()
                                    .post()
            );

            itemView.setOnClickListener(v -> {

            });
        }
    }
}
