/*
 * Holds one special-topic row. bindData fills the time and tag texts and loads the large image
 * into the row's image view with Glide. It also makes a click on the row open
 * NewsSpecialTopicActivity, with the entry's requestURL passed as the "requestURL" extra.
 */
package com.calnolor.framework.core.business.main.index.subject.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsZhuanti.NewsSpecialTopicActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * 专题ViewHolder
 */

public class SubjectViewHolder extends RecyclerView.ViewHolder {
    protected int mScreenWidth;
    protected String dataObjId;

    ImageView newsImage;
    TextView time;
    TextView tip;


    public SubjectViewHolder(View rawView, boolean readMode) {
        super(rawView);
        newsImage = rawView.findViewById(R.id.news_image);
        time = rawView.findViewById(R.id.time);
        tip = rawView.findViewById(R.id.tip);

    }

    public void bindData(CommonListBean.ArticleListEntity obj, Context context) {

        // A null entry leaves the texts, the image and the click listener as they were from the
        // row's previous binding.
        if(obj!=null){

            time.setText(obj.distribute_time);
            tip.setText(obj.tag);
            Glide.with(itemView.getContext())
                    .load(obj.imageURL_big)
                    .into(newsImage);

            // Each binding replaces the listener, so a recycled row opens the entry it was last
            // bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), NewsSpecialTopicActivity.class);
                    intent.putExtra("requestURL",obj.requestURL);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

   
}
