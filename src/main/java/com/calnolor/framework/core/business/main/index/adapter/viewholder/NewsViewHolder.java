/*
 * Shows one news article row: a title with a read-state style and an optional keyword highlight,
 * the source, the time, the reply count, an optional video marker with its duration, and a small
 * or full-width image. The two bindData overloads do the same work, one from a CommonListBean
 * entity and one from a JSONObject. Both store dataObjId as the title view's tag; the click
 * listener reads it back, greys the title and opens the item through PushLaunchUtils.clickEvent.
 * The context passed in must be an Activity, because the screen width is read through that cast.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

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
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import org.json.JSONObject;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    /**
     * A parsed duration equal to either value hides the duration label.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    public ImageView newsImage;
    public HighlightTextView newsTitle;
    public TextView author, time, comment;
    public LinearLayout linearLayout;
    public TextView videoDurationTv;
    public ImageView videoIv;

    /**
     * Set on each bind and assigned again from the title's tag when the row is tapped.
     */
    protected String dataObjId;
    /**
     * Screen width in pixels, read on each bind. It sizes the full-width image as width by width /
     * 2.4.
     */
    protected int mScreenWidth;

    public NewsViewHolder(View view, boolean isVideo) {
        super(view);
        newsImage = (ImageView) view.findViewById(R.id.news_image);
        newsTitle = (HighlightTextView) view.findViewById(R.id.news_title);
        author = (TextView) view.findViewById(R.id.author);
        time = (TextView) view.findViewById(R.id.time);
        comment = (TextView) view.findViewById(R.id.comment);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

        videoDurationTv = (TextView) view.findViewById(R.id.video_duration_tv);
        videoIv = (ImageView) view.findViewById(R.id.video_iv);
    }

    /**
     * A null entity returns without touching any view, so the row keeps what an earlier bind put
     * there. isBig picks between the small-image layout and the full-width image layout.
     */
    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, final Context context, String keyword, boolean isBig) {
        if (articleListEntity != null) {
            // A context that is not an Activity makes this cast throw ClassCastException.
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            // The source shows nodeName, falling back to cpName when nodeName is null or empty.
            if (!TextUtils.isEmpty(articleListEntity.nodeName)) {
                author.setText(articleListEntity.nodeName);
            } else {
                author.setText(articleListEntity.cpName);
            }

            time.setText(articleListEntity.distribute_time);
            comment.setText(articleListEntity.replys);
            try {
                dataObjId = articleListEntity.dataObjId;
            } catch (Exception ex) {
                dataObjId = "0";
            }
            // The id is stored on the title view so the click listener reads the value from the
            // latest bind.
            newsTitle.setTag(dataObjId);

            // The read state for contId picks the grey 666666 text style, otherwise the black
            // 000000 one.
            boolean isRead = BooleanUtils.isHasRead(articleListEntity.contId);
            UiUtils.setTextAppearance(newsTitle,
                    isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_000000);
            // The reply count is hidden when it is null or "0". A value such as "12" stays
            // visible.
            if (!"0".equals(articleListEntity.replys) && articleListEntity.replys != null) {
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
            // The highlight starts at the first match of keyword in the name and covers
            // keyword.length() characters. For example, keyword "ab" in "xxab" gives position 2
            // and length 2; when there is no match, indexOf passes -1.
            if (TextUtils.isEmpty(keyword)) {
                newsTitle.setText(articleListEntity.name);
            } else {
                newsTitle.setText(articleListEntity.name);
                int position = articleListEntity.name.indexOf(keyword);
                newsTitle.setHighlightPosition(position);
                newsTitle.setHighlightNum(keyword.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }

            // The video icon and the duration label are possible only for living, vod or Amber
            // ids; other ids hide both.
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) || BooleanUtils.isAmberVideo(dataObjId)) {
                long videoDuration;
                if (TextUtils.isEmpty(articleListEntity.video_duration)) {
                    videoDuration = 0;
                } else {
                    // A non-numeric video_duration makes Long.parseLong throw
                    // NumberFormatException, and the exception reaches the caller.
                    videoDuration = Long.parseLong(articleListEntity.video_duration);
                }
                if (videoDuration != VIDEO_DEFAULT_ONE && videoDuration != VIDEO_DEFAULT_TWO) {
                    videoDurationTv.setVisibility(View.VISIBLE);
                    videoDurationTv.setText(TimeUtils.formatSecondsTime(videoDuration));
                } else {
                    videoDurationTv.setVisibility(View.GONE);
                }
                // The video icon shows even when a duration of 0 or -1 hides the label.
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
                videoDurationTv.setVisibility(View.GONE);
            }


            // Small layout. The small image is always requested, even when displayType "1" then
            // hides it. With the image hidden, the text block takes the full width below an 11dp
            // top margin. Otherwise a 110dp right margin leaves room for the image.
            if (!isBig) {
                Glide.with(context).
                        load(articleListEntity.imageURL_small)
                        .into(newsImage);
                if ("1".equals(articleListEntity.displayType)) {
                    newsImage.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // dpToPx rounds, so at density 3 the 11dp margin becomes 33 px.
                    params.setMargins(0, dpToPx(11, context), 0, 0);
                    linearLayout.setLayoutParams(params);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, dpToPx(11, context), dpToPx(110, context), 0);
                    linearLayout.setLayoutParams(params);
                }
            } else {
                // Big layout. Glide decodes the image at the same size the view is given. For
                // example, a width of 1080 gives a height of (int) (1080 / 2.4) = 450.
                Glide.with(context).
                        load(articleListEntity.imageURL_big).
                        override(mScreenWidth, (int) (mScreenWidth / 2.4))
                        .into(newsImage);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / 2.4));
                newsImage.setLayoutParams(params);
                if ("1".equals(articleListEntity.displayType)) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
            }
            // A tap greys the title at once, without waiting for a rebind, stores contId through
            // FrameWorkPreference, and then passes the item to clickEvent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String) newsTitle.getTag();
                    Log.d("log-dataObjId-", String.valueOf(dataObjId));
                    FrameWorkPreference.addCustomAppProfile(articleListEntity.contId, articleListEntity.contId);
                    UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(articleListEntity, context, dataObjId);
                }
            });
        }
    }

    /**
     * JSON variant. optString returns "" for a missing key, so empty fields take the same paths as
     * in the entity variant, and a missing dataObjId becomes "0".
     */
    public void bindData(final JSONObject obj, final Context context, String keyword, boolean isBig) {
        if (obj != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
            if (!TextUtils.isEmpty(obj.optString("nodeName"))) {
                author.setText(obj.optString("nodeName"));
            } else {
                author.setText(obj.optString("cpName"));
            }
            time.setText(obj.optString("distribute_time"));
            comment.setText(obj.optString("replys"));
            try {
                dataObjId = obj.optString("dataObjId", "0");
            } catch (Exception ex) {
                dataObjId = "0";
            }
            newsTitle.setTag(dataObjId);

            boolean isRead = BooleanUtils.isHasRead(obj.optString("contId"));
            UiUtils.setTextAppearance(newsTitle,
                    isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_000000);
            if (!obj.optString("replys").equals("0") && obj.optString("replys") != null) {
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(keyword)) {
                newsTitle.setText(obj.optString("name"));
            } else {
                newsTitle.setText(obj.optString("name"));
                int position = obj.optString("name").indexOf(keyword);
                newsTitle.setHighlightPosition(position);
                newsTitle.setHighlightNum(keyword.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }

            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) || BooleanUtils.isAmberVideo(dataObjId)) {
                // optLong returns 0 for a missing or non-numeric value, so bad input hides the
                // label here instead of throwing as in the entity variant.
                long videoDuration = obj.optLong("video_duration");
                if (videoDuration != VIDEO_DEFAULT_ONE && videoDuration != VIDEO_DEFAULT_TWO) {
                    videoDurationTv.setVisibility(View.VISIBLE);
                    videoDurationTv.setText(TimeUtils.formatSecondsTime(videoDuration));
                } else {
                    videoDurationTv.setVisibility(View.GONE);
                }
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
                videoDurationTv.setVisibility(View.GONE);
            }


            if (!isBig) {
                Glide.with(context).
                        load(obj.optString("imageURL_small"))
                        .into(newsImage);
                // displayType other than "1", including a missing key, keeps the image visible and
                // the 110dp right margin.
                if (obj.optString("displayType").equals("1")) {
                    newsImage.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, dpToPx(11, context), 0, 0);
                    linearLayout.setLayoutParams(params);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, dpToPx(11, context), dpToPx(110, context), 0);
                    linearLayout.setLayoutParams(params);
                }
            } else {
                Glide.with(context).
                        load(obj.optString("imageURL_big")).
                        override(mScreenWidth, (int) (mScreenWidth / 2.4))
                        .into(newsImage);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / 2.4));
                newsImage.setLayoutParams(params);
                if (obj.optString("displayType").equals("1")) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String) newsTitle.getTag();
                    Log.d("log-dataObjId-", dataObjId);
                    FrameWorkPreference.addCustomAppProfile(obj.optString("contId"), obj.optString("contId"));
                    UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(obj, context, dataObjId);
                }
            });
        }
    }

    /**
     * Converts dp to pixels with Math.round. For example, 11dp at density 2.625 gives 28.875,
     * which rounds to 29.
     */
    int dpToPx(int dp, Context c) {

        return Math.round((float) dp * ((float) c.getResources().getDisplayMetrics().density));
    }
}
