/*
 * View holder for a text paragraph and/or an image in a news article body. bindData scales the
 * image to the screen width using the width and height sent with it, loads it with Glide, and
 * wires taps to the adapter's image callback, except for divider images. The text is rendered from
 * HTML at the reader's font size with clickable links. Each part is hidden when its data is empty,
 * so one holder can show an image only, text only or both.
 */
package com.valdedex.main.news.info.viewholder;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.main.news.info.adapter.NewsContentAdapter;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ContentBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.util.Utils;

/**
 * 新闻正文组件：文字段落、图片
 */
public class NewsDetailCommonHolder extends RecyclerView.ViewHolder {

    //正文图片
    private ImageView mIvContent;
    //正文文字
    private TextView mTvContent;

    public NewsDetailCommonHolder(View itemView, boolean isItem) {
        super(itemView);
        // With isItem false both views stay null, and bindData must not be called.
        if (isItem) {
            mIvContent = (ImageView) itemView.findViewById(R.id.iv_news_content);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_news_content);
        }
    }

    public void bindData(ContentBean.ContentTextListEntity entity, SharedPreferences sharedPreferences,
                         ClickLinkMovementMethod clickLinkMovementMethod, int screenWidth,
                         NewsContentAdapter.ImageClickCallBack imageClickCallBack) {
        //图片：按原图宽高比铺满屏幕宽度
        if (!TextUtils.isEmpty(entity.imageURL)) {
            mIvContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mIvContent.getLayoutParams();
            // Width and height arrive as strings; parseInt turns missing or non-numeric values
            // into 0.
            int width = parseInt(entity.imageWidth);
            int height = parseInt(entity.imageHeight);
            if (width > 0 && height > 0) {
                // Example: screenWidth 1080 and a 600 x 401 image give 1080 * 401 / 600 = 721,
                // because integer division drops the .8.
                lp.height = screenWidth * height / width;
            } else {
                // Without usable dimensions the view wraps the loaded image instead.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Setting the params again makes the view apply the new height.
            mIvContent.setLayoutParams(lp);
            Glide.with(itemView.getContext())
                    .load(entity.imageURL)
                    .placeholder(R.mipmap.icon_big_default)
                    .error(R.mipmap.icon_big_default)
                    .into(mIvContent);
            //分割线图片不进入大图浏览
            if (!entity.imageURL.contains("line.png")) {
                // Captured in a final local so each bind's listener opens the URL of this row's
                // image.
                final String url = entity.imageURL;
                mIvContent.setOnClickListener(v -> imageClickCallBack.imageClick(url));
            } else {
                // Clearing the listener stops a recycled holder from opening the previous row's
                // image.
                mIvContent.setOnClickListener(null);
            }
        } else {
            mIvContent.setVisibility(View.GONE);
        }

        //文字：字号跟随阅读设置，双指缩放调整字号
        String txt = Utils.checkValue(entity.txt);
        if (!TextUtils.isEmpty(txt)) {
            mTvContent.setVisibility(View.VISIBLE);
            int fontSize = FontSizeHelper.getFontSizeByGrade(sharedPreferences.getInt("fontSizeGrade", 2));
            if (fontSize != 0) {
                mTvContent.setTextSize(fontSize);
            }
            mTvContent.setText(Html.fromHtml(txt));
            mTvContent.setMovementMethod(clickLinkMovementMethod);
        } else {
            mTvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Trims, then returns 0 for anything Integer.parseInt rejects: " 640 " gives 640, while "12px"
     * gives 0.
     */
    private int parseInt(String value) {
        try {
            return Integer.parseInt(Utils.checkValue(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
