/*
 * Shows one large bundled background image in a zoomable view. Glide's downloadOnly turns the
 * resource into a local file, and the callback hands that file to SubsamplingScaleImageView, which
 * loads large images in tiles rather than as one bitmap.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.graphics.PointF;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.valdedex.R;

import java.io.File;

/**
 * 栏目
 */

public class Grid3ViewHolder extends RecyclerView.ViewHolder {
    private SubsamplingScaleImageView iv_hotel;

    public Grid3ViewHolder(View itemView) {
        super(itemView);
        iv_hotel = itemView.findViewById(R.id.image);
    }

    public void bindData(final int position) {
        // Allows zooming in up to 20 times.
        iv_hotel.setMaxScale(20f);
        Glide.with(itemView.getContext())
                .load(R.mipmap.icon_lingangdaxuetang_backgroud)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // Starts from an explicit view state: scale 0, centre at the origin and
                        // orientation 0.
                        iv_hotel.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0, new PointF(0, 0), 0));
                    }
                });

    }
}
