/*
 * Holds the views of one policy row and fills them from an article entry. bindData sets the
 * publisher, date, comment count and title text. It sizes the title from the stored font grade and
 * shows a play badge for live or on-demand ids. It hides the image when there is no small image
 * URL and routes a tap to the policy pager. Binding runs on every recycle, so each call resets all
 * the views it sets.
 */
package com.valdedex.main.linGang.policy.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;

public class PolicyViewHolder extends RecyclerView.ViewHolder {

    public ImageView newsImage;
    public HighlightTextView newsTitle;
    public TextView tv_video_publish_name;
    public TextView tv_video_publish_date;
    public TextView tv_video_comment;
    public RelativeLayout linearLayout;
    public ImageView videoIv;
    protected int mScreenWidth;
    protected String dataObjId;

    /**
     * Every view is looked up once here and reused for each later bind, so the item layout must
     * contain all seven ids.
     */
    public PolicyViewHolder(View itemView) {
        super(itemView);
        newsImage = (ImageView) itemView.findViewById(R.id.news_image);
        newsTitle = (HighlightTextView) itemView.findViewById(R.id.news_title);
        tv_video_publish_name = (TextView) itemView.findViewById(R.id.tv_video_publish_name);
        tv_video_publish_date = (TextView) itemView.findViewById(R.id.tv_video_publish_date);
        tv_video_comment = (TextView) itemView.findViewById(R.id.tv_video_comment);
        linearLayout = (RelativeLayout) itemView.findViewById(R.id.linearLayout);
        videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
    }

    public void bindData(CommonListBean.ArticleListEntity dtBean, Context context, String title) {
        // A null entry leaves every view as it was, so a recycled row keeps showing its previous
        // entry.
        if (dtBean != null) {
            // The context has to be an Activity, or this cast throws.
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            if (!TextUtils.isEmpty(dtBean.nodeName)) {
                tv_video_publish_name.setText(dtBean.nodeName);
            } else {
                tv_video_publish_name.setText(dtBean.cpName);
            }
            tv_video_publish_name.setText(dtBean.dataObjType);
            tv_video_publish_date.setText(dtBean.distribute_time);
            try {
                dataObjId = dtBean.dataObjId;
            } catch (Exception e) {
                dataObjId = "0";
            }
            SharedPreferences sp = context.getSharedPreferences("detail_font_size", Context.MODE_PRIVATE);
            // Grade 2 is the default when no grade has been saved. If the helper returns 0, the
            // title keeps its layout text size.
            int fontSizeGrade = sp.getInt("fontSizeGrade", 2);
            int size = FontSizeHelper.getFontSizeByGrade(fontSizeGrade);
            if (size != 0) {
                newsTitle.setTextSize(size);
            }
            // The object id is stored as the title view's tag, so other code can read it back from
            // the view.
            newsTitle.setTag(dataObjId);
            // The reply count is formatted into the comment string resource.
            tv_video_comment.setText(context.getString(R.string.comment, dtBean.replys));
            newsTitle.setText(dtBean.name);
            // The badge shows if the id passes either the live check or the on-demand check;
            // otherwise it is removed from the layout.
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(dtBean.imageURL_small)) {
                newsImage.setVisibility(View.GONE);
            } else {
                newsImage.setVisibility(View.VISIBLE);
            }
            // Glide is called even when the URL is empty and the image is hidden.
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            Glide.with(context)
                    .load(dtBean.imageURL_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(newsImage);
            // The listener is replaced on each bind, so a recycled row always routes with its
            // current entry's requestURL and the title passed in.
            itemView.setOnClickListener(view -> RouterUtils.switchToPolicyPager(dtBean.requestURL, title));
        }
    }
}
