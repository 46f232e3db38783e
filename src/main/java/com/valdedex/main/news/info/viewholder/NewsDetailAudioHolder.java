/*
 * View holder for an audio block in a news article body. bindData gives the player the audio URL
 * and, as its title, the text with HTML stripped. Below the player it shows the HTML text at the
 * reader's font size with clickable links, or hides that text view when there is no text. Views
 * are looked up only when isItem is true, so bindData must only be called on holders built that
 * way.
 */
package com.valdedex.main.news.info.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ContentBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.player.audio.WDTAudioView;

/**
 * 新闻正文组件：音频（及其说明文字）
 */
public class NewsDetailAudioHolder extends RecyclerView.ViewHolder {

    //音频播放器
    private WDTAudioView mAudioView;
    //说明文字
    private TextView mTvContent;

    public NewsDetailAudioHolder(View itemView, boolean isItem) {
        super(itemView);
        if (isItem) {
            mAudioView = (WDTAudioView) itemView.findViewById(R.id.news_audio_player);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_news_content);
        }
    }

    public void bindData(ContentBean.ContentTextListEntity entity, Context context, SharedPreferences sharedPreferences,
                         ClickLinkMovementMethod clickLinkMovementMethod) {
        String txt = Utils.checkValue(entity.txt);
        //时长未下发，播放后由播放器更新
        mAudioView.setUp(entity.audioURL, null, Html.fromHtml(txt).toString().trim(), 0);

        // Visibility is set on both branches because the holder is reused across rows with and
        // without text.
        if (!TextUtils.isEmpty(txt)) {
            mTvContent.setVisibility(View.VISIBLE);
            // The font grade defaults to 2 when the preference is unset; if FontSizeHelper returns
            // 0, the view keeps its current text size.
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
