/*
 * Binds one activity entry into a list row: a date range, a place and a title as text, plus a
 * one-page banner that shows the entry's first image. The inner holder builds each banner page. It
 * inflates the page, loads the image URL through Glide and sends image taps to the same event
 * screen that a tap on the whole row opens.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.util.RouterUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoViewHolder extends RecyclerView.ViewHolder {
    private MZBannerView mVpViewPager;

    private TextView mTvActivityDate;
    private TextView mTvActivityPlace;
    private TextView mTvActivityInformation;

    public ActivityInfoViewHolder(View itemView) {
        super(itemView);
        mVpViewPager = itemView.findViewById(R.id.mz_city_banner);
        mTvActivityDate = (TextView) itemView.findViewById(R.id.tv_activity_date);
        mTvActivityPlace = (TextView) itemView.findViewById(R.id.tv_activity_place);
        mTvActivityInformation = (TextView) itemView.findViewById(R.id.tv_activity_information);
    }

    /**
     * Sets the views from the entry on each bind. The entry must have at least one item in
     * activityImageUrl, because only the first one is shown and get(0) on an empty list throws.
     */
    public void bindData(final ActivityInfo.ActivityListEntity hotNews) {
        try {
            // Keeps the first 11 characters of each time string. If either string is null or
            // shorter, substring throws, the catch skips the date line, and binding goes on with
            // the place and title.
            String startTime = hotNews.startTime.substring(0, 11);
            String endTime = hotNews.endTime.substring(0, 11);
            mTvActivityDate.setText("时间：" + startTime + "~ " + endTime);
        } catch (Exception e) {
        }
        mTvActivityPlace.setText("地点：" + hotNews.location);
        mTvActivityInformation.setText(hotNews.title);
        List list = new ArrayList<String>();
        list.add(hotNews.activityImageUrl.get(0).imageURL);
        // The provider lambda builds a new page holder bound to this entry. With only one page in
        // the list the indicator dots tell nothing, so they are hidden next.
        mVpViewPager.setPages(list, () -> new BannerViewHolder(hotNews));
        mVpViewPager.setIndicatorVisible(false);
        itemView.setOnClickListener(v-> RouterUtils.switchToEventInfoPager(hotNews));
    }

    /***
     * 轮播图
     */
    class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        ActivityInfo.ActivityListEntity  mActivityInfo;

        public BannerViewHolder(ActivityInfo.ActivityListEntity  mActivityInfo) {
            this.mActivityInfo = mActivityInfo;
        }
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_city_item, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_city_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // fitCenter keeps the whole image visible. DiskCacheStrategy.ALL caches both the
            // source and the transformed result, so binding the same URL again avoids another
            // download.
            Glide.with(context).load(data).fitCenter().placeholder(R.mipmap.icon_big_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
            // Taps on the page image go to the same event screen as taps on the row.
            mImageView.setOnClickListener(v-> RouterUtils.switchToEventInfoPager(mActivityInfo));
        }
    }

}
