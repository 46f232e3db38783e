/*
 * Binds a large video card row. The constructor sizes the player to the screen width at 16:9, and
 * bindData sets the thumbnail, title, duration label, status badge and click routing. Thumbnail
 * taps are forwarded to the player's start button, whose listener hands the item to
 * PushLaunchUtils.clickEvent. Views are looked up only when isBig is true, so bindData needs a
 * holder built that way. Two static helpers format a millisecond timestamp and convert dp to
 * pixels.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

/**
 * Description:视频ViewHolder
 * <p/>
 */
public class ImportVideoViewHolder extends RecyclerView.ViewHolder {
    public RoundTextView status;
    public WDTVideoViewCard mVideoPlayer;
    public RelativeLayout mVideolayout;
    public TextView videoDurationTv;
    /**
     * Parsed from video_type on each bind; 1 shows the status badge and any other value hides it.
     */
    private int mType = 0; //默认点播
    private static final int VIDEO_DEFAULT_TWO = 0;
    private static final int VIDEO_DEFAULT_ONE = -1;
    /**
     * Thumb scale type captured at construction, so non-amber items can restore it after an amber
     * item has switched it to CENTER_INSIDE.
     */
    private ImageView.ScaleType mDefaultThumbScaleType;


    public ImportVideoViewHolder(View itemView, boolean isBig) {
        super(itemView);
        if (isBig) {
            mVideoPlayer = (WDTVideoViewCard) itemView.findViewById(R.id.nice_video_player);
            ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
            DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
            // Full screen width with a height of width*9/16; for example, 1080px gives 9720/16 =
            // 607.5, truncated to 607px.
            lp.width = dm.widthPixels;
            float width = lp.width * 9;
            lp.height = (int) (width / 16);
            mVideoPlayer.setLayoutParams(lp);
            mDefaultThumbScaleType = mVideoPlayer.getThumb().getScaleType();
            status = (RoundTextView) itemView.findViewById(R.id.status);
            mVideolayout = (RelativeLayout) itemView.findViewById(R.id.videolayout);
            videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);

        }
    }

    /**
     * 绑定数据
     *
     * @param video   数据类
     * @param mContext
     */
    public void bindData(CommonListBean.ArticleListEntity video, Context mContext) {
        final String dataObjId = video.dataObjId;

        // An empty or null video_type counts as 0; a non-numeric one throws NumberFormatException,
        // because this parse sits outside the try block below.
        if (TextUtils.isEmpty(video.video_type)){
            mType = 0;
        }else {
            mType = Integer.parseInt(video.video_type);
        }

        // Amber videos get CENTER_INSIDE and a small error image with no placeholder; other items
        // restore the default scale type and cross-fade from a placeholder. Both branches set the
        // scale type because the holder is recycled.
        if (BooleanUtils.isAmberVideo(dataObjId)){
            mVideoPlayer.getThumb().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(itemView.getContext()).load(video.imageURL_big).error(R.mipmap.news_img_list_loading_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(mVideoPlayer.getThumb());
        }else {
            mVideoPlayer.getThumb().setScaleType(mDefaultThumbScaleType);
            Glide.with(itemView.getContext()).load(video.imageURL_big).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.mipmap.news_img_list_loading).error(R.mipmap.news_img_list_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mVideoPlayer.getThumb());
        }
        mVideoPlayer.setUp("",  video.name);



        //显示视频tv控件
        //视频时长为-1或0时，不显示时间控件
        if (BooleanUtils.isDataObjLiving(dataObjId)
                || BooleanUtils.isDataObjVod(dataObjId)
                || BooleanUtils.isAmberVideo(dataObjId)  ) {

            long video_duration = 0;

            // An empty duration is treated as 0 and therefore hidden; non-numeric text throws from
            // parseLong.
            if (TextUtils.isEmpty(video.video_duration)){
                video_duration = 0;
            }else {
                video_duration = Long.parseLong(video.video_duration);
            }


            if (video_duration != VIDEO_DEFAULT_ONE && video_duration != VIDEO_DEFAULT_TWO){
                videoDurationTv.setVisibility(View.VISIBLE);
                videoDurationTv.setText(TimeUtils.formatSecondsTime(video_duration));
            }else {
                videoDurationTv.setVisibility(View.GONE);
            }

        }else {
            videoDurationTv.setVisibility(View.GONE);
        }




        // Failures while setting the badge or the listeners are caught and ignored, leaving the
        // rest of the binding in place.
        try {
           if (mType == 1) {
                status.setVisibility(View.VISIBLE);
                status.setText(video.liveStatus);
            } else {
               status.setVisibility(View.GONE);
            }

            // Routes thumbnail taps through the start button, so both paths end in the same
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

                    PushLaunchUtils.clickEvent(video, mContext,dataObjId);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Formats a millisecond epoch string as yyyyMMdd in the default time zone; empty or null input
     * returns "", and non-numeric input throws.
     */
    public static String times(String times) {
        if (TextUtils.isEmpty(times))
            return "";

        long timesLong = Long.parseLong(times);
        Date date = new Date(timesLong);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds positive values half up; for example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
