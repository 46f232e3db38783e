/*
 * Fills an empty-state placeholder. The type argument chooses what the button does, and the
 * night-mode flag chooses the image. Type 1 opens NewSubscribeActivity and keeps the layout's own
 * texts. Type 2 replaces the tip and button texts and opens PowerNetWorkGridActivity. Any other
 * type leaves the previous click listener in place.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.activitys.subscribe.NewSubscribeActivity;
import com.calnolor.framework.core.business.main.discover.PowerNetWorkGridActivity;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public TextView text_tip;
    public TextView textView;
    public ImageView nothing;
    public EmptyViewHolder(View view,boolean isheadView) {

        super(view);

        text_tip = (TextView)view.findViewById(R.id.text_tip);
        textView = (TextView)view.findViewById(R.id.go_subscribe);
        nothing = (ImageView) view.findViewById(R.id.nothing);

    }

    public void bindData(int type, Context context) {
        // Type 1 sets no texts, so a recycled holder last bound with type 2 keeps the type 2
        // texts.
        if(type == 1) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            NewSubscribeActivity.class);
                    context.startActivity(intent);
                }
            });
        }else  if(type == 2) {
            textView.setText("关注感兴趣的电网号");
            text_tip.setText("当前关注电网号为空");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            PowerNetWorkGridActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        // The NightMode flag switches only the image to the gray variant; both branches set the
        // same button background.
        if(FrameWorkPreference.getAppFlag("NightMode")){
            nothing.setImageResource(R.mipmap.subscribe_img_blank_gray);
            textView.setBackgroundResource(R.drawable.subscribe_button);
        }else{
            nothing.setImageResource(R.mipmap.subscribe_img_blank);
            textView.setBackgroundResource(R.drawable.subscribe_button);
        }

    }
}
