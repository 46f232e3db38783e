/*
 * Binds one news row: a title with an optional search highlight, the publisher, the date, a
 * comment count, a video badge and an image. The title's text size follows a font grade stored in
 * shared preferences. The subscribeNews flag switches from a small thumbnail to a large image
 * sized to the screen width. Tapping the row routes through RouterUtils.switchToMainPager with the
 * entity.
 */
package com.valdedex.main.news.common.adapter.viewholder;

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
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;

public class ImportNewsViewHolder extends RecyclerView.ViewHolder {

    public ImageView newsImage;
    public HighlightTextView newsTitle;
    public TextView tv_video_publish_date;
    public TextView tv_video_publish_name;
    public TextView tv_video_comment;
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;
    protected String dataObjId;
    protected int mScreenWidth;
    public RelativeLayout linearLayout;
    public ImageView videoIv;

    public ImportNewsViewHolder(View view, boolean isimportantNewsHead) {

        super(view);
        newsImage = (ImageView) view.findViewById(R.id.news_image);
        newsTitle = (HighlightTextView) view.findViewById(R.id.news_title);
        tv_video_publish_name = (TextView) view.findViewById(R.id.tv_video_publish_name);
        tv_video_publish_date = (TextView) view.findViewById(R.id.tv_video_publish_date);
        tv_video_comment = (TextView) view.findViewById(R.id.tv_video_comment);
        linearLayout = (RelativeLayout) view.findViewById(R.id.linearLayout);
        videoIv = (ImageView) view.findViewById(R.id.video_iv);

    }

    /**
     * The context is cast to Activity to read the window width, so any other Context throws
     * ClassCastException. A non-empty mText turns on highlighting of its first match in the title.
     */
    public void bindData(final CommonListBean.ArticleListEntity mCommonBean, final Context context,String mText,boolean subscribeNews) {
        if (mCommonBean != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            if(!TextUtils.isEmpty(mCommonBean.nodeName)) {
                tv_video_publish_name.setText(mCommonBean.nodeName);
            }else {
                tv_video_publish_name.setText(mCommonBean.cpName);
            }
            tv_video_publish_name.setText(mCommonBean.cpName);
            tv_video_publish_date.setText(mCommonBean.distribute_time);
            try {
                // The id is copied as is and may be null. It becomes the title's tag and drives
                // the video badge check below.
                dataObjId = mCommonBean.dataObjId;
            } catch (Exception e) {
                dataObjId = "0";
            }
            newsTitle.setTag(dataObjId);
            // The reply count is formatted through the R.string.comment template.
            tv_video_comment.setText(context.getString(R.string.comment,mCommonBean.replys));
            SharedPreferences detail_font_size = context.getSharedPreferences("detail_font_size", Context.MODE_PRIVATE);
            // The grade defaults to 2 when none is stored. A size of 0 from FontSizeHelper leaves
            // the layout's text size unchanged.
            int fontSizeGrade = detail_font_size.getInt("fontSizeGrade", 2);
            int fontSizeByGrade = FontSizeHelper.getFontSizeByGrade(fontSizeGrade);
            if(fontSizeByGrade != 0) {
                newsTitle.setTextSize(fontSizeByGrade);
            }
            if(TextUtils.isEmpty(mText)){
                newsTitle.setText(mCommonBean.name);
            }else{
                newsTitle.setText(mCommonBean.name);
                // indexOf gives the start of the first match, or -1 when mText is absent. With the
                // name "abc grid" and mText "grid", the highlight starts at 4 and spans 4
                // characters.
                int i = mCommonBean.name.indexOf(mText);
                newsTitle.setHighlightPosition(i);
                newsTitle.setHighlightNum(mText.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }

            // The video badge shows when the id counts as either live or on-demand.
            boolean living = BooleanUtils.isDataObjLiving(dataObjId);
            boolean vod = BooleanUtils.isDataObjVod(dataObjId);
            if(living || vod){
                videoIv.setVisibility(View.VISIBLE);
            }else {
                videoIv.setVisibility(View.GONE);
            }
            
            // Regular rows use the small image and hide the view when its URL is empty; Glide is
            // still asked to load it.
            if (!subscribeNews) {
                if (TextUtils.isEmpty(mCommonBean.imageURL_small)) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
                Glide.with(context).load(mCommonBean.imageURL_small).into(newsImage);
            } else {
                if (TextUtils.isEmpty(mCommonBean.imageURL_big)) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
                // Subscribed rows load the large image resized to the screen width by width / 2.4,
                // so a 1080px screen gives 1080 × 450.
                Glide.with(context).load(mCommonBean.imageURL_big).override(mScreenWidth, (int) ((double) mScreenWidth / 2.4)).into(newsImage);
            }
            // The click passes the entity's raw dataObjId rather than the tag value, along with
            // the entity itself.
            itemView.setOnClickListener(v ->
                RouterUtils.switchToMainPager(mCommonBean.dataObjId,mCommonBean));
        }
    }
}
