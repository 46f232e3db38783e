/*
 * Binds one article entry to a news row: publisher label, date, comment count, title, thumbnail,
 * video badge, and a click handler that opens a detail screen. Three bindData overloads share this
 * flow. The two-argument one always routes to the main pager. The type overload hides labels and
 * changes the click target for types 1 and 2. The four-argument one picks the image, visible
 * labels and target from modeType and type. Each bind overwrites the views and the click listener,
 * so a recycled row shows only the latest entry.
 */
package com.valdedex.main.business.adapter.viewholder;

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

public class BusinessNewsViewHolder extends RecyclerView.ViewHolder {

    public HighlightTextView newsTitle;
    public ImageView newsImage;
    public TextView tv_video_publish_name;
    public TextView tv_video_publish_date;
    public TextView tv_video_comment;
    public ImageView videoIv;

    public RelativeLayout linearLayout;

    protected int mScreenWidth;
    /**
     * Filled on every bind and stored as the title's tag; it also decides whether the video badge
     * shows.
     */
    protected String dataObjId;

    /**
     * Looks up all child views once, so the layout must contain every id used here.
     */
    public BusinessNewsViewHolder(View itemView) {
        super(itemView);
        newsImage = (ImageView) itemView.findViewById(R.id.news_image);
        newsTitle = (HighlightTextView) itemView.findViewById(R.id.news_title);
        tv_video_publish_name = (TextView) itemView.findViewById(R.id.tv_video_publish_name);
        tv_video_publish_date = (TextView) itemView.findViewById(R.id.tv_video_publish_date);
        tv_video_comment = (TextView) itemView.findViewById(R.id.tv_video_comment);
        linearLayout = (RelativeLayout) itemView.findViewById(R.id.linearLayout);
        videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
    }

    /**
     * A null entry leaves the row as it is, still showing whatever it was last bound to.
     */
    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, Context context) {
        if (articleListEntity != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            // The publisher label uses the first non-empty of nodeName, then cpName, then the
            // article name.
            if(!TextUtils.isEmpty(articleListEntity.nodeName)){
                tv_video_publish_name.setText(articleListEntity.nodeName);
            }else if(!TextUtils.isEmpty(articleListEntity.cpName)){
                tv_video_publish_name.setText(articleListEntity.cpName);
            }else{
                tv_video_publish_name.setText(articleListEntity.name);
            }
            tv_video_publish_date.setText(articleListEntity.distribute_time);
            try {
                dataObjId = articleListEntity.dataObjId;
            }catch (Exception e){
                dataObjId = "0";
            }

            // Title size comes from the "detail_font_size" preferences, grade 2 by default. A size
            // of 0 from FontSizeHelper keeps the size the view already has, which may come from an
            // earlier bind of this recycled row.
            SharedPreferences settings = context.getSharedPreferences("detail_font_size", 0);
            int currentFontSizeGrade = settings.getInt("fontSizeGrade", 2);
            int fontSize = FontSizeHelper.getFontSizeByGrade(currentFontSizeGrade);
            if (fontSize != 0) {
                newsTitle.setTextSize(fontSize);
            }
            newsTitle.setTag(dataObjId);
            tv_video_comment.setText(context.getString(R.string.comment, articleListEntity.replys));
            newsTitle.setText(articleListEntity.name);
            // The badge shows for live or on-demand video objects and is hidden otherwise, so it
            // is reset on every bind.
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(articleListEntity.imageURL_small)){
                newsImage.setVisibility(View.GONE);
            }else{
                newsImage.setVisibility(View.VISIBLE);
            }
            // Glide is called even when the URL is empty; in that case the image view is already
            // hidden.
            Glide.with(context).load(articleListEntity.imageURL_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(newsImage);
            // The listener captures this entry, so a recycled row always opens the entry it
            // currently shows.
            itemView.setOnClickListener(view -> {
                RouterUtils.switchToMainPager(articleListEntity.dataObjId, articleListEntity);
            });
        }
    }

    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, Context context,int type) {
        if (articleListEntity != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            if(!TextUtils.isEmpty(articleListEntity.nodeName)){
                tv_video_publish_name.setText(articleListEntity.nodeName);
            }else if(!TextUtils.isEmpty(articleListEntity.cpName)){
                tv_video_publish_name.setText(articleListEntity.cpName);
            }else{
                tv_video_publish_name.setText(articleListEntity.name);
            }
            // Type 1 hides both name and date. Type 2 hides only the name. Other types leave
            // visibility as it was.
            if(type == 1){
                tv_video_publish_name.setVisibility(View.GONE);
                tv_video_publish_date.setVisibility(View.GONE);
            }else if(type == 2){
                tv_video_publish_name.setVisibility(View.GONE);
            }
            tv_video_publish_date.setText(articleListEntity.distribute_time);
            try {
                dataObjId = articleListEntity.dataObjId;
            }catch (Exception e){
                dataObjId = "0";
            }

            SharedPreferences settings = context.getSharedPreferences("detail_font_size", 0);
            int currentFontSizeGrade = settings.getInt("fontSizeGrade", 2);
            int fontSize = FontSizeHelper.getFontSizeByGrade(currentFontSizeGrade);
            if (fontSize != 0) {
                newsTitle.setTextSize(fontSize);
            }
            newsTitle.setTag(dataObjId);
            tv_video_comment.setText(context.getString(R.string.comment, articleListEntity.replys));
            newsTitle.setText(articleListEntity.name);
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(articleListEntity.imageURL_small)){
                newsImage.setVisibility(View.GONE);
            }else{
                newsImage.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(articleListEntity.imageURL_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(newsImage);
            // Type 1 opens news detail with an id taken from requestURL. Type 2 opens audit detail
            // with prdContId, requestURL and referer. Any other type opens the main pager.
            itemView.setOnClickListener(view -> {
                if(type == 1){
                    String article = articleListEntity.requestURL;
                    int index = article.indexOf("=");
                    // Takes everything after the first '='. For example, "page?id=42" gives "42".
                    // With no '=', indexOf returns -1 and the whole URL is kept. requestURL must
                    // be non-null when the row is clicked.
                    String prdContId = article.substring(index+1, article.length());
                    RouterUtils.switchToNewsDetailPager(prdContId, "", "", "");
                }else if(type == 2){
                    RouterUtils.switchToMyAuditDetailPager(articleListEntity.prdContId,articleListEntity.requestURL,articleListEntity.referer);
                }else{
                    RouterUtils.switchToMainPager(articleListEntity.dataObjId, articleListEntity);
                }
            });
        }
    }

    /**
     * Unlike the other overloads, this one does not apply the stored font size, and it always
     * resets label and image visibility.
     */
    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, Context context, int type, int index) {
        if (articleListEntity != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            if(!TextUtils.isEmpty(articleListEntity.nodeName)){
                tv_video_publish_name.setText(articleListEntity.nodeName);
            }else{
                tv_video_publish_name.setText(articleListEntity.cpName);
            }

            tv_video_publish_name.setText(articleListEntity.dataObjType);
            // Of the successive setText calls on the name label, this last one decides what is
            // shown, so the label ends up showing cpName.
            tv_video_publish_name.setText(articleListEntity.cpName);
            tv_video_publish_date.setText(articleListEntity.publishtime);

            // Type 3 shows both labels and replaces the date with distribute_time. Every other
            // type hides both labels.
            if(type == 3){
                tv_video_publish_date.setText(articleListEntity.distribute_time);
                tv_video_publish_name.setVisibility(View.VISIBLE);
                tv_video_publish_date.setVisibility(View.VISIBLE);
            }else{
                tv_video_publish_name.setVisibility(View.GONE);
                tv_video_publish_date.setVisibility(View.GONE);
            }
            try {
                dataObjId = articleListEntity.dataObjId;
            }catch (Exception e){
                dataObjId = "0";
            }

            newsTitle.setTag(dataObjId);
            tv_video_comment.setText(context.getString(R.string.comment, articleListEntity.replys));
            newsTitle.setText(articleListEntity.name);
            // The image is made visible first, and is hidden again below only in the branches that
            // have no image to load.
            newsImage.setVisibility(View.VISIBLE);
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
            }
            // The first activity image takes precedence for any type. Type 3 then falls back to
            // imageURL, and other types with no activity image hide the view.
            if(articleListEntity.activityImageUrl!=null && articleListEntity.activityImageUrl.size()>0){
                Glide.with(context).load(articleListEntity.activityImageUrl.get(0).imageURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(newsImage);
            }else if(type == 3){
                if(TextUtils.isEmpty(articleListEntity.imageURL)){
                    newsImage.setVisibility(View.GONE);
                }else{
                    Glide.with(context).load(articleListEntity.imageURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(newsImage);
                }

            }else{
                newsImage.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(view -> {
                // modeType 1 opens an H5 page from requestURL and name, and is checked before
                // type. Types 1 and 3 open the main pager, and any other type opens the waiter
                // info page with contId.
                if(articleListEntity.modeType == 1){//跳转H5页面
                    RouterUtils.switchToWebH5Pager(articleListEntity.requestURL,articleListEntity.name,articleListEntity.requestURL,articleListEntity.name,articleListEntity.name,articleListEntity.name,articleListEntity.name);
                }else if(type == 1){
                    RouterUtils.switchToMainPager(articleListEntity.dataObjId, articleListEntity);
                }else if(type == 3){
                    RouterUtils.switchToMainPager(articleListEntity.dataObjId, articleListEntity);
                }else{
                    RouterUtils.switchToWaiterInfoPager(articleListEntity.contId);
                }
            });
        }
    }
}
