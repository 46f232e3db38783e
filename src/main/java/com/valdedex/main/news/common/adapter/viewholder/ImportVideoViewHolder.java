/*
 * Binds one feed entry to a card with a video player thumbnail, a duration label and a live status
 * badge. Taps on the thumbnail are routed through the player's start button to PushLaunchUtils.
 * The constructor sizes the player to the full screen width at a 16:9 ratio and records the
 * thumbnail's layout scale type. For entries that are not isAmberVideo, bindData restores that
 * scale type, because the holder is reused across rows. bindData reads the player and label
 * fields, which the constructor fills only when hasVideo is true. Two static helpers format a
 * millisecond timestamp as a date and convert dp to pixels.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.valdedex.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.player.video.WDTVideoViewCard;

import java.text.SimpleDateFormat;

/**
 * 首页视频页面model
 */

public class ImportVideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Player card from the item layout; bindData configures its thumb image view and its start
     * button.
     */
    public WDTVideoViewCard mVideoPlayer;

    public RoundTextView status;
    public TextView videoDurationTv;
    public RelativeLayout mVideolayout;
    /**
     * Duration values -1 and 0 both hide the duration label; 0 is also the type used when
     * video_type is empty.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;
    /**
     * Parsed video_type of the last bound entry; only the value 1 shows the status badge.
     */
    private int mType = 0;

    /**
     * Scale type the thumbnail had in the layout, kept so a reused holder can undo the
     * CENTER_INSIDE set for isAmberVideo entries.
     */
    private ImageView.ScaleType mDefaultThumbScaleType;

    public ImportVideoViewHolder(View itemView, boolean hasVideo) {
        super(itemView);
        if (hasVideo) {
            mVideoPlayer = (WDTVideoViewCard) itemView.findViewById(R.id.nice_video_player);
            ViewGroup.LayoutParams params = mVideoPlayer.getLayoutParams();
            // Example: on a 1080-pixel-wide screen the player becomes 1080 wide and 1080 * 9 / 16
            // = 607.5 high, which the cast truncates to 607 pixels.
            params.width = itemView.getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (params.width * 9f / 16f);
            mVideoPlayer.setLayoutParams(params);
            // Read before any bind changes it, so this holds the layout's own value.
            mDefaultThumbScaleType = mVideoPlayer.getThumb().getScaleType();
            status = (RoundTextView) itemView.findViewById(R.id.status);
            mVideolayout = (RelativeLayout) itemView.findViewById(R.id.videolayout);
            videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);

        }
    }


    public void bindData(final CommonListBean.ArticleListEntity video, final Context mContext) {
        final String dataObjId = video.dataObjId;
        // An empty video_type gives type 0; non-numeric text makes parseInt throw
        // NumberFormatException out of bindData.
        if (TextUtils.isEmpty(video.video_type)) {
            mType = VIDEO_DEFAULT_TWO;
        } else {
            mType = Integer.parseInt(video.video_type);
        }

        // isAmberVideo entries get a CENTER_INSIDE thumbnail, which is never scaled up, and show
        // the small loading image only on error. Other entries cross-fade in, show the large
        // loading image as both placeholder and error, and get the layout scale type back.
        if (BooleanUtils.isAmberVideo(dataObjId)) {
            //直播间特殊处理
            mVideoPlayer.getThumb().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(itemView.getContext()).load(video.imageURL_big)
                    .error(R.mipmap.news_img_list_loading_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mVideoPlayer.getThumb());
        } else {
            mVideoPlayer.getThumb().setScaleType(mDefaultThumbScaleType);
            Glide.with(itemView.getContext())
                    .load(video.imageURL_big)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.mipmap.news_img_list_loading)
                    .error(R.mipmap.news_img_list_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mVideoPlayer.getThumb());
        }

        mVideoPlayer.setUp("", video.name);
        // The duration label appears only when dataObjId is living, VOD or isAmberVideo. All other
        // entries hide it, so a reused row does not keep an old value.
        if (BooleanUtils.isDataObjLiving(dataObjId)
                || BooleanUtils.isDataObjVod(dataObjId)
                || BooleanUtils.isAmberVideo(dataObjId)) {
            // video_duration is taken as seconds for formatSecondsTime, and empty text counts as
            // 0. For example, "125" shows the label, while "0" or "-1" hide it.
            long duration = TextUtils.isEmpty(video.video_duration) ? 0 : Long.parseLong(video.video_duration);
            if (duration == VIDEO_DEFAULT_ONE || duration == VIDEO_DEFAULT_TWO) {
                videoDurationTv.setVisibility(View.GONE);
            } else {
                videoDurationTv.setVisibility(View.VISIBLE);
                videoDurationTv.setText(TimeUtils.formatSecondsTime(duration));
            }
        } else {
            videoDurationTv.setVisibility(View.GONE);
        }

        // Any exception from badge or listener setup is caught and dropped, and the work done
        // above stays in place.
        try {
            if (mType == 1) {
                status.setVisibility(View.VISIBLE);
                status.setText(video.liveStatus);
            } else {
                status.setVisibility(View.GONE);
            }
            // A thumbnail tap performs a click on the start button, so both views reach the same
            // handler.
            mVideoPlayer.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoPlayer.getStartButton().performClick();
                }
            });
            mVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's entry, context and dataObjId; a later bind
                    // replaces it with the new row's values.
                    PushLaunchUtils.clickEvent(video, mContext, dataObjId);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Treats the string as epoch milliseconds and formats it as yyyyMMdd in the default time zone.
     * Empty or null input returns an empty string, and non-numeric text throws
     * NumberFormatException.
     */
    public static String times(String timestamp) {
        String date = "";
        if (TextUtils.isEmpty(timestamp)) {
            return date;
        }
        long ts = Long.parseLong(timestamp);
        java.util.Date dates = new java.util.Date(ts);
        SimpleDateFormat formats = new SimpleDateFormat("yyyyMMdd");
        date = formats.format(dates);
        return date;
    }

    /**
     * Multiplies by screen density and adds 0.5 before the cast, which rounds to the nearest
     * pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 pixels.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
