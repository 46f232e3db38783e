/*
 * View holder for a video block in a news article body. bindData makes the player 16:9 at the full
 * display width and builds a Video from the block's image URL, its video URL and a plain-text
 * title taken from its HTML text. It loads the thumbnail with Glide, or sets a default icon when
 * there is no image. The text below the player is shown at the reader's font size with clickable
 * links, or hidden when empty.
 */
package com.valdedex.main.news.info.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ContentBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.player.source.Video;
import com.calnolor.player.video.WDTVideoViewCard;

/**
 * 新闻正文组件：视频（及其说明文字）
 */
public class NewsDetailVideoHolder extends RecyclerView.ViewHolder {

    //视频播放器
    private WDTVideoViewCard mVideoPlayer;
    //说明文字
    private TextView mTvContent;

    public NewsDetailVideoHolder(View itemView, boolean isItem) {
        super(itemView);
        // Views exist only for isItem holders, and bindData relies on them.
        if (isItem) {
            mVideoPlayer = (WDTVideoViewCard) itemView.findViewById(R.id.news_video_player);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_news_content);
        }
    }

    public void bindData(ContentBean.ContentTextListEntity entity, Context context, SharedPreferences sharedPreferences,
                         ClickLinkMovementMethod clickLinkMovementMethod) {
        //播放器 16:9
        ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
        // Example: a 1080 px wide display gives 1080 * 9 / 16 = 607 px (607.5 truncated); the
        // display's width is used, not the parent's.
        lp.height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        mVideoPlayer.setLayoutParams(lp);

        String txt = Utils.checkValue(entity.txt);
        String title = Html.fromHtml(txt).toString().trim();
        Video video = new Video(title, 0, entity.imageURL, entity.videoURL, "", "");
        mVideoPlayer.setUp(video, title);
        // Without an image URL the default icon is set directly, so a recycled thumbnail does not
        // keep the previous row's picture.
        if (!TextUtils.isEmpty(entity.imageURL)) {
            Glide.with(context)
                    .load(entity.imageURL)
                    .placeholder(R.mipmap.icon_big_default)
                    .error(R.mipmap.icon_big_default)
                    .into(mVideoPlayer.getThumb());
        } else {
            mVideoPlayer.getThumb().setImageResource(R.mipmap.icon_big_default);
        }

        if (!TextUtils.isEmpty(txt)) {
            mTvContent.setVisibility(View.VISIBLE);
            // Same font rule as the other body holders: the grade defaults to 2, and a size of 0
            // keeps the current text size.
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
}
