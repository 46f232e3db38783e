/*
 * Binds one service entry to a list row: the name and short description go into two text views,
 * Glide loads the image, and a tap on the row opens WebH5Activity with the entry's address and
 * name. The constructor looks up the three views once, so bindData can run again each time the row
 * is reused for another entry.
 */
package com.calnolor.framework.core.business.main.discover.server.adapter.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.valdedex.main.h5.WebH5Activity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class DiscoverServerViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView info_server;
    private ImageView icon_server;

    public DiscoverServerViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        info_server = (TextView) itemView.findViewById(R.id.info_server);
        icon_server = (ImageView) itemView.findViewById(R.id.icon_server);
    }

    public void bindData(final CommonListBean.ArticleListEntity articleListEntity) {
        title.setText(articleListEntity.name);
        info_server.setText(articleListEntity.shortDesc);
        // Glide is tied to the row's context. dontAnimate shows the image without a transition,
        // and centerCrop fills the view.
        Glide.with(itemView.getContext())
                .load(articleListEntity.imageURL)
                .dontAnimate()
                .centerCrop()
                .into(icon_server);

        // A new listener is set on every bind and replaces the one from the row's previous entry,
        // so a tap always opens the entry bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), WebH5Activity.class);
                intent.putExtra("url", "http://" + articleListEntity.requestURL);
                intent.putExtra("title", articleListEntity.name);
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
