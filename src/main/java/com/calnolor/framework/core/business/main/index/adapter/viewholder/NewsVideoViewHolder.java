/*
 * Shows a video card: a WDTVideoViewCard player sized to the screen width at 16:9, a thumbnail
 * loaded with Glide, an optional duration label and a live-status badge. The two bindData
 * overloads read the same fields, one from a CommonListBean entity and one from a JSONObject. Both
 * send taps on the start button to PushLaunchUtils.clickEvent, and a tap on the thumbnail is
 * forwarded to the start button. The views are looked up only when the holder is built with
 * isVideoType true, so bindData needs such a holder. Two static helpers format a millisecond
 * timestamp and convert dip to pixels.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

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
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.player.video.WDTVideoViewCard;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 视频
 */

public class NewsVideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * A parsed duration equal to either of these values hides the duration label instead of
     * showing it.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;


    public WDTVideoViewCard mVideoPlayer;
    public RoundTextView status;
    public RelativeLayout mVideolayout;
    public TextView videoDurationTv;

    /**
     * Holds the parsed video_type of the last bind. Only the value 1 shows the status badge; an
     * empty video_type gives 0.
     */
    private int mType = 0;

    /**
     * Holds the thumbnail's scale type from the layout. A bind of a non-Amber entity restores it,
     * because a recycled holder may still carry CENTER_INSIDE from an earlier Amber bind.
     */
    private ImageView.ScaleType mDefaultThumbScaleType;

    /**
     * When isVideoType is false, no view is looked up and every view field stays null.
     */
    public NewsVideoViewHolder(View itemView, boolean isVideoType) {
        super(itemView);
        if (isVideoType) {
            mVideoPlayer = (WDTVideoViewCard) itemView.findViewById(R.id.nice_video_player);
            ViewGroup.LayoutParams videoPlayerParams = mVideoPlayer.getLayoutParams();
            // The player width is set to the full screen width and its height to 9/16 of that
            // width, truncated to an int. For example, a width of 1080 gives 1080 * 9 / 16 =
            // 607.5, which becomes 607.
            videoPlayerParams.width = itemView.getResources().getDisplayMetrics().widthPixels;
            videoPlayerParams.height = (int) (videoPlayerParams.width * 9.0f / 16.0f);
            mVideoPlayer.setLayoutParams(videoPlayerParams);
            mDefaultThumbScaleType = mVideoPlayer.getThumb().getScaleType();
            status = (RoundTextView) itemView.findViewById(R.id.status);
            mVideolayout = (RelativeLayout) itemView.findViewById(R.id.videolayout);
            videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);
        }
    }

    /**
     * Entity variant. A non-numeric video_type or video_duration throws NumberFormatException from
     * the parse calls. Those calls sit outside the try block, so the exception reaches the caller.
     */
    public void bindData(final CommonListBean.ArticleListEntity video, Context mContext) {
        String dataObjId = video.dataObjId;
        if (TextUtils.isEmpty(video.video_type)) {
            mType = 0;
        } else {
            mType = Integer.parseInt(video.video_type);
        }
        // Amber ids show the whole image centered without cropping, use the small loading image on
        // error and cache everything on disk. All other ids get the saved scale type back, a
        // crossfade and the larger loading image as placeholder and error image.
        if (BooleanUtils.isAmberVideo(dataObjId)) {
            mVideoPlayer.getThumb().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(itemView.getContext()).load(video.imageURL_big)
                    .error(R.mipmap.news_img_list_loading_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mVideoPlayer.getThumb());
        } else {
            mVideoPlayer.getThumb().setScaleType(mDefaultThumbScaleType);
            Glide.with(itemView.getContext()).
                    load(video.imageURL_big)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.mipmap.news_img_list_loading)
                    .error(R.mipmap.news_img_list_loading)
                    .into(mVideoPlayer.getThumb());
        }
        // The player gets an empty address and only the title. Starting playback goes through the
        // start-button listener set below instead.
        mVideoPlayer.setUp("", video.name);
        // A duration label is possible only for living, vod or Amber ids. Any other id always
        // hides it.
        if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) || BooleanUtils.isAmberVideo(dataObjId)) {
            long videoDuration;
            if (TextUtils.isEmpty(video.video_duration)) {
                videoDuration = 0;
            } else {
                videoDuration = Long.parseLong(video.video_duration);
            }
            // For example, "125" parses to 125 and is shown through TimeUtils.formatSecondsTime,
            // while "0", "-1" or an empty string hide the label.
            if (videoDuration != VIDEO_DEFAULT_ONE && videoDuration != VIDEO_DEFAULT_TWO) {
                videoDurationTv.setVisibility(View.VISIBLE);
                videoDurationTv.setText(TimeUtils.formatSecondsTime(videoDuration));
            } else {
                videoDurationTv.setVisibility(View.GONE);
            }
        } else {
            videoDurationTv.setVisibility(View.GONE);
        }
        // Any exception from the badge or listener setup is dropped silently, and the steps after
        // the failing one are skipped.
        try {
            if (mType == 1) {
                status.setVisibility(View.VISIBLE);
                status.setText(video.liveStatus);
            } else {
                status.setVisibility(View.GONE);
            }

            // The thumbnail forwards its taps to the start button, so both taps end in the same
            // clickEvent call.
            mVideoPlayer.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoPlayer.getStartButton().performClick();
                }
            });
            mVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushLaunchUtils.clickEvent(video, mContext, dataObjId);
                }
            });
        } catch (Exception ex) {
        }


    }

    /**
     * JSON variant. optString returns "" for a missing key, so a missing video_type gives type 0.
     * Unlike the entity variant, the thumbnail always takes the crossfade path, the scale type is
     * left as it is, and the duration label is possible only for living and vod ids.
     */
    public void bindData(JSONObject video, Context mContext) {
        String dataObjId = video.optString("dataObjId");
        if (TextUtils.isEmpty(video.optString("video_type"))) {
            mType = 0;
        } else {
            mType = Integer.parseInt(video.optString("video_type"));
        }


        Glide.with(itemView.getContext()).
                load(video.optString("imageURL_big"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mVideoPlayer.getThumb());
        mVideoPlayer.setUp("", video.optString("name"));

        if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
            long videoDuration;
            if (TextUtils.isEmpty(video.optString("video_duration"))) {
                videoDuration = 0;
            } else {
                // A non-numeric value makes Long.parseLong throw here, outside the try block.
                videoDuration = Long.parseLong(video.optString("video_duration"));
            }
            if (videoDuration != VIDEO_DEFAULT_ONE && videoDuration != VIDEO_DEFAULT_TWO) {
                videoDurationTv.setVisibility(View.VISIBLE);
                videoDurationTv.setText(TimeUtils.formatSecondsTime(videoDuration));
            } else {
                videoDurationTv.setVisibility(View.GONE);
            }
        } else {
            videoDurationTv.setVisibility(View.GONE);
        }
        try {
            if (mType == 1) {
                status.setVisibility(View.VISIBLE);
                status.setText(video.optString("liveStatus"));
            } else {
                status.setVisibility(View.GONE);
            }

            mVideoPlayer.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoPlayer.getStartButton().performClick();
                }
            });
            mVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushLaunchUtils.clickEvent(video, mContext, dataObjId);
                }
            });
        } catch (Exception ex) {
        }

    }

    /**
     * Treats c as milliseconds since the epoch and formats it as yyyyMMdd in the default time
     * zone. For example, "0" gives 19700101 in UTC. A null or empty string returns "", and
     * non-numeric text throws NumberFormatException.
     */
    public static String times(String c) {

        if (TextUtils.isEmpty(c))
            return "";

        long total = Long.parseLong(c);

        Date date = new Date(total);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String time = format.format(date);
        return time;

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dip at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

}
