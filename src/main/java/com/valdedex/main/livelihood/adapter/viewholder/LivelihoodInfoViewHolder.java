/*
 * Binds one article entry into a list row: a round thumbnail, a title, a description, a location
 * and a phone number, showing "未知" when the location or phone is empty. When outStatus is "1", the
 * row shows a link label whose tap opens the outer web page, and the row itself stops reacting to
 * taps. Otherwise, tapping the row opens the scenery detail screen for the entry.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class LivelihoodInfoViewHolder extends RecyclerView.ViewHolder {


    protected String dataObjId;
    protected ImageView mIv;
    protected int mScreenWidth;//屏幕宽度
    protected TextView tv_title;
    protected TextView tv_desc;
    protected TextView tv_location;
    protected TextView mTvLink;
    protected TextView mTv;

    public LivelihoodInfoViewHolder(View itemView) {
        super(itemView);
        mIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        tv_location = (TextView) itemView.findViewById(R.id.tv_location);
        mTvLink = (TextView) itemView.findViewById(R.id.tv_link);
        mTv = (TextView) itemView.findViewById(R.id.tv_phone);
    }

    public void bindData(final CommonListBean.ArticleListEntity hotNews, final int position) {
        // imageList must not be null. An empty list falls back to the bundled default icon, and
        // both branches apply the same circular crop.
        if (!hotNews.imageList.isEmpty()) {
            Glide.with(itemView.getContext())
                    .load(hotNews.imageList.get(0).imageURL)
                    .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(itemView.getContext()))).into(mIv);
        } else {
            Glide.with(itemView.getContext())
                    .load(R.mipmap.icon_small_default)
                    .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(itemView.getContext()))).into(mIv);
        }
        tv_title.setText(hotNews.name);
        tv_location.setText((TextUtils.isEmpty(hotNews.location)) ? "未知" : hotNews.location);
        tv_desc.setText(hotNews.desc);
        mTv.setText((!TextUtils.isEmpty(hotNews.telPhone)) ? hotNews.telPhone : "未知");
        // TextUtils.isEmpty keeps the equals call from running on a null outStatus.
        if (!TextUtils.isEmpty(hotNews.outStatus) && hotNews.outStatus.equals("1")) {
            mTvLink.setVisibility(View.VISIBLE);
            //外链数据
            mTvLink.setText(hotNews.outName);
        } else {
            mTvLink.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hotNews.outStatus) && hotNews.outStatus.equals("1")) {
            mTvLink.setOnClickListener(view -> RouterUtils.switchToWebH5Pager(hotNews.outLink, hotNews.outName, hotNews.outLink, hotNews.outName, hotNews.outName, hotNews.outName, hotNews.outName));
            // Holders are recycled, so clearing the row listener matters: without it, a row that
            // earlier showed an entry without a link would keep its old tap target.
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(v -> RouterUtils.switchToSceneryInfoPager(hotNews.name, hotNews));
        }
    }
}
