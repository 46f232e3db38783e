/*
 * Fills one row of a news list from either a parsed article entity or a raw JSONObject, and the
 * two bindData overloads apply the same rules to the same fields. Each bind sets the source label,
 * time, reply count and title, and greys the title when the article's contId is already marked
 * read. For live, on-demand and amber video items it shows the video badge and an optional
 * duration. It then loads the thumbnail through Glide in a small or full-width layout. The item's
 * dataObjId goes into both a field and the title view's tag, and the click listener reads the tag
 * back before handing the item to PushLaunchUtils.clickEvent.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valdedex.R;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import org.json.JSONObject;

/**
 * RecyclerView reuses holders, so each bind sets visibility and text style in both branches of
 * every check, and those values do not carry over from the item shown before.
 */
public class NewsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Duration values -1 and 0 both mean there is no known length, so the duration label is hidden
     * for them.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;

    private static final int VIDEO_DEFAULT_TWO = 0;

    public ImageView newsImage;
    public HighlightTextView newsTitle;
    public TextView author;
    public TextView time;
    public TextView comment;
    /**
     * Id of the bound item's data object; it is rewritten on each bind and again from the title
     * tag when the row is clicked.
     */
    protected String dataObjId;
    /**
     * Window width in pixels, refreshed on each bind and used to size large images.
     */
    protected int mScreenWidth;
    public LinearLayout linearLayout;
    public TextView videoDurationTv;
    public ImageView videoIv;

    public NewsViewHolder(View itemView, boolean largeImg) {
        super(itemView);
        newsImage = itemView.findViewById(R.id.news_image);
        newsTitle = itemView.findViewById(R.id.news_title);
        author = itemView.findViewById(R.id.author);
        time = itemView.findViewById(R.id.time);
        comment = itemView.findViewById(R.id.comment);
        linearLayout = itemView.findViewById(R.id.linearLayout);
        videoDurationTv = itemView.findViewById(R.id.video_duration_tv);
        videoIv = itemView.findViewById(R.id.video_iv);
    }

    /**
     * Binds an article entity. The context must be an Activity because it is cast to read the
     * window width, and Highlight, when not empty, is the search text marked in the title.
     */
    public void bindData(final CommonListBean.ArticleListEntity data, Context context, String Highlight, boolean largeImg) {
        if (data != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            // The source label falls back to cpName when nodeName is null or empty.
            if (!android.text.TextUtils.isEmpty(data.nodeName)) {
                author.setText(data.nodeName);
            } else {
                author.setText(data.cpName);
            }
            time.setText(data.distribute_time);
            comment.setText(data.replys);
            try {
                dataObjId = data.dataObjId;
            } catch (Exception e) {
                dataObjId = "0";
            }
            // The tag keeps the id with the view, so the click handler below reads the value from
            // the latest bind.
            newsTitle.setTag(dataObjId);
            // Read articles get the 666666 style and unread ones the 000000 style; the click
            // handler switches to 666666 right away.
            boolean hasRead = BooleanUtils.isHasRead(data.contId);
            if (hasRead) {
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
            } else {
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_000000);
            }
            // The reply count shows only when replys is non-null and not "0", so an empty string
            // still makes it visible.
            if (!"0".equals(data.replys) && data.replys != null) {
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }

            if (android.text.TextUtils.isEmpty(Highlight)) {
                newsTitle.setText(data.name);
            } else {
                newsTitle.setText(data.name);
                // indexOf gives -1 when the title does not contain Highlight, and that -1 is
                // passed on as the position; for title "Rain today" and Highlight "today", the
                // position is 5 and the count is 5.
                int index = data.name.indexOf(Highlight);
                newsTitle.setHighlightPosition(index);
                newsTitle.setHighlightNum(Highlight.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }
            //直播、点播、琥珀视频有视频时长信息
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) ||
                    BooleanUtils.isAmberVideo(dataObjId)) {
                // A null or empty video_duration becomes 0, which hides the label; otherwise the
                // string must hold a whole number for Long.parseLong.
                long videoDuration;
                if (TextUtils.isEmpty(data.video_duration)) {
                    videoDuration = 0;
                } else {
                    videoDuration = Long.parseLong(data.video_duration);
                }
                // For example, "0" or "-1" hides the label, while "95" shows it with the text from
                // TimeUtils.formatSecondsTime(95).
                if (videoDuration == VIDEO_DEFAULT_ONE || videoDuration == VIDEO_DEFAULT_TWO) {
                    videoDurationTv.setVisibility(View.GONE);
                } else {
                    videoDurationTv.setVisibility(View.VISIBLE);
                    String time = TimeUtils.formatSecondsTime(videoDuration);
                    videoDurationTv.setText(time);
                }
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
                videoDurationTv.setVisibility(View.GONE);
            }

            // In small mode, displayType "1" hides the thumbnail and gives the text column the
            // full width; otherwise a 110 dp right margin keeps the text clear of the image. Both
            // cases keep an 11 dp top margin.
            if (!largeImg) {
                Glide.with(context).load(data.imageURL_small).into(newsImage);
                if ("1".equals(data.displayType)) {
                    newsImage.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params2.setMargins(0, dpToPx(11, context), 0, 0);
                    linearLayout.setLayoutParams(params2);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params2.setMargins(0, dpToPx(11, context), dpToPx(110, context), 0);
                    linearLayout.setLayoutParams(params2);
                }
            } else {
                // Large mode sizes the image to the window width at a 2.4:1 ratio, with the height
                // truncated by the int cast; a 1080 px wide window gives 1080 by 450, and 1000 px
                // gives 1000 by 416.
                Glide.with(context).load(data.imageURL_big).override(mScreenWidth, (int) (mScreenWidth / 2.4)).into(newsImage);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / 2.4));
                newsImage.setLayoutParams(params);
                if ("1".equals(data.displayType)) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
            }

            // The listener captures this bind's data, so a reused holder gets a fresh listener on
            // each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the field from the tag and logs it, then passes contId as both
                    // arguments to addCustomAppProfile. It then greys the title and launches the
                    // item via PushLaunchUtils.clickEvent.
                    dataObjId = (String) newsTitle.getTag();
                    Log.d("log-dataObjId-", String.valueOf(dataObjId));
                    FrameWorkPreference.addCustomAppProfile(data.contId, data.contId);
                    UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(data, context, dataObjId);
                }
            });
        }


    }


    /**
     * Does the same binding as the entity overload, but reads fields from JSON keys via optString.
     * optString yields an empty string for a missing key, so an absent nodeName also falls back to
     * cpName.
     */
    public void bindData(final JSONObject data, Context context, String Highlight, boolean largeImg) {
        if (data != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            if (!data.optString("nodeName").equals("")) {
                author.setText(data.optString("nodeName"));
            } else {
                author.setText(data.optString("cpName"));
            }
            time.setText(data.optString("distribute_time"));
            comment.setText(data.optString("replys"));
            try {
                // A missing dataObjId key gives "0" through the optString fallback.
                dataObjId = data.optString("dataObjId", "0");
            } catch (Exception e) {
                dataObjId = "0";
            }
            newsTitle.setTag(dataObjId);
            boolean hasRead = BooleanUtils.isHasRead(data.optString("contId"));
            if (hasRead) {
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
            } else {
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_000000);
            }
            // Same rule as the entity form: replys shows unless it is exactly "0", and a missing
            // key gives "", which stays visible.
            if (!data.optString("replys").equals("0") && data.optString("replys") != null) {
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }

            if (android.text.TextUtils.isEmpty(Highlight)) {
                newsTitle.setText(data.optString("name"));
            } else {
                newsTitle.setText(data.optString("name"));
                int index = data.optString("name").indexOf(Highlight);
                newsTitle.setHighlightPosition(index);
                newsTitle.setHighlightNum(Highlight.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }
            //直播、点播、琥珀视频有视频时长信息
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) ||
                    BooleanUtils.isAmberVideo(dataObjId)) {
                // optLong returns 0 when the key is missing, so an absent duration hides the label
                // just as 0 and -1 do.
                long videoDuration = data.optLong("video_duration");
                if (videoDuration == VIDEO_DEFAULT_ONE || videoDuration == VIDEO_DEFAULT_TWO) {
                    videoDurationTv.setVisibility(View.GONE);
                } else {
                    videoDurationTv.setVisibility(View.VISIBLE);
                    String time = TimeUtils.formatSecondsTime(videoDuration);
                    videoDurationTv.setText(time);
                }
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
                videoDurationTv.setVisibility(View.GONE);
            }

            if (!largeImg) {
                Glide.with(context).load(data.optString("imageURL_small")).into(newsImage);
                if (data.optString("displayType").equals("1")) {
                    newsImage.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params2.setMargins(0, dpToPx(11, context), 0, 0);
                    linearLayout.setLayoutParams(params2);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params2.setMargins(0, dpToPx(11, context), dpToPx(110, context), 0);
                    linearLayout.setLayoutParams(params2);
                }
            } else {
                // Uses the same 2.4:1 full-width sizing as the entity form, reading imageURL_big
                // from the JSON.
                Glide.with(context).load(data.optString("imageURL_big")).override(mScreenWidth, (int) (mScreenWidth / 2.4)).into(newsImage);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / 2.4));
                newsImage.setLayoutParams(params);
                if (data.optString("displayType").equals("1")) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
            }

            // Unlike the entity form, this hands the JSON object itself to
            // PushLaunchUtils.clickEvent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String) newsTitle.getTag();
                    Log.d("log-dataObjId-", dataObjId);
                    FrameWorkPreference.addCustomAppProfile(data.optString("contId"), data.optString("contId"));
                    UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(data, context, dataObjId);
                }
            });
        }


    }


    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole number; 11 dp
     * at density 3.0 is 33 px, and 110 dp at density 2.625 is 288.75, rounded to 289.
     */
    int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
