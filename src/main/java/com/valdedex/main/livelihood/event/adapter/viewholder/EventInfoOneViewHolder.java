/*
 * Shows an event's start time, place and information text above a banner that displays the event's
 * first image. bindData fills the text views and hands a one-element URL list to the banner. The
 * banner's inner BannerViewHolder inflates each page and loads its image with Glide.
 */
package com.valdedex.main.livelihood.event.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EventInfoOneViewHolder extends RecyclerView.ViewHolder {

    private MZBannerView mVpViewPager;
    private FrameLayout mFlActivityInfo;
    private TextView mTvActivityDate;
    private TextView mTvActivityPlace;
    private TextView mTvActivityInformation;

    public EventInfoOneViewHolder(View itemView) {
        super(itemView);
        mVpViewPager = itemView.findViewById(R.id.mz_city_banner);
        mFlActivityInfo = itemView.findViewById(R.id.fl_activity_info);
        mTvActivityDate = itemView.findViewById(R.id.tv_activity_date);
        mTvActivityPlace = itemView.findViewById(R.id.tv_activity_place);
        mTvActivityInformation = itemView.findViewById(R.id.tv_activity_information);
    }

    /**
     * Needs activityImageUrl to hold at least one entry; only the first image is taken, so the
     * banner gets exactly one page.
     */
    public void bindData(ActivityInfo.ActivityListEntity activityListEntity) {

        mTvActivityDate.setText(activityListEntity.startTime);
        mTvActivityPlace.setText(activityListEntity.location);
        mTvActivityInformation.setText(activityListEntity.information);

        List<String> imageURLs = new ArrayList<>();
        imageURLs.add(activityListEntity.activityImageUrl.get(0).imageURL);
        mFlActivityInfo.setVisibility(View.GONE);
        mVpViewPager.setPages(imageURLs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // 1500 is passed as the banner's delay between pages, and its page indicator is turned
        // off.
        mVpViewPager.setDelayedTime(1500);
        mVpViewPager.setIndicatorVisible(false);

    }

    /**
     * Inner page holder: createView must run before onBind, because onBind draws into the
     * ImageView that createView stores, one per page holder.
     */
    class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_city_item, null);
            mImageView = view.findViewById(R.id.iv_city_banner);
            return view;
        }

        /**
         * Loads the page's URL scaled to fit inside the view and shows the default icon until it
         * arrives. Both the source and the resized image are cached on disk.
         */
        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).fitCenter().placeholder(R.mipmap.icon_big_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
        }
    }
}
