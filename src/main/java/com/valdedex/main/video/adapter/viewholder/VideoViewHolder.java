/*
 * Binds one video entry of a CommonListBean list to a card row. Glide loads the thumbnail into the
 * player card's thumb view, and a Video built from the entry is handed to the player along with
 * share data. The text views show the title, source and date. Taps on the row, thumbnail, start
 * button or mobile start view open the video detail page through RouterUtils. The two start views
 * also post a count record via logRecord, which reads node and channel ids from preferences that
 * VideoFragment stores on its first page.
 */
package com.valdedex.main.video.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.source.Video;
import com.calnolor.player.video.WDTVideoViewCard;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both sentinel durations mean no known length: an empty duration string becomes 0, and -1 is
     * also treated as unknown.
     */
    private static final int VIDEO_DEFAULT_TWO = 0;
    private static final int VIDEO_DEFAULT_ONE = -1;

    //视频播放器
    public WDTVideoViewCard mVideoPlayer;
    public ImageView icon_pic;
    public TextView info;
    public TextView mTvVideoPublishName;
    public TextView mTvVideoPublishDate;
    public TextView mTvVideoComment;
    public LinearLayout line_layout;
    public RoundTextView status;
    public RoundTextView author;
    public TextView videoDurationTv;

    /**
     * Looks up every child view once per holder so bindData only has to fill them; an id missing
     * from the inflated item layout leaves its field null.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);
        mVideoPlayer = (WDTVideoViewCard) itemView.findViewById(R.id.nice_video_player);
        icon_pic = (ImageView) itemView.findViewById(R.id.icon_pic);
        info = ((TextView) itemView.findViewById(R.id.info));
        mTvVideoPublishName = (TextView) itemView.findViewById(R.id.tv_video_publish_name);
        mTvVideoPublishDate = (TextView) itemView.findViewById(R.id.tv_video_publish_date);
        mTvVideoComment = (TextView) itemView.findViewById(R.id.tv_video_comment);
        line_layout = (LinearLayout) itemView.findViewById(R.id.line_layout);
        status = (RoundTextView) itemView.findViewById(R.id.status);
        author = (RoundTextView) itemView.findViewById(R.id.author);
        videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);
    }

    /**
     * Called on each bind; context is used only to format the comment count string. The steps
     * before the try block are not guarded, so a non-numeric video_duration makes Long.parseLong
     * throw out of this method.
     */
    public void bindData(final CommonListBean.ArticleListEntity bean, Context context) {
        Glide.with(itemView.getContext())
                .load(bean.imageURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.mipmap.icon_big_default)
                .error(R.mipmap.icon_big_default)
                .into(mVideoPlayer.getThumb());

        Video video = new Video(bean.name, bean.length,
                bean.imageURL, bean.videoURL, bean.video_size, bean.video_duration);

        mVideoPlayer.setUp(video, "");
        mVideoPlayer.saveShareURL(bean.shareURL);
        mVideoPlayer.saveShareImageURL(bean.shareImageURL);
        mVideoPlayer.saveSharetitle(bean.name);
        mVideoPlayer.saveSharetext(bean.shortDesc);
        long videoDuration;
        // Example: "" gives 0 and "95" gives 95; for 95 the label text is set through
        // TimeUtils.formatSecondsTime, and the label ends up hidden in both branches.
        if (TextUtils.isEmpty(bean.video_duration)) {
            videoDuration = VIDEO_DEFAULT_TWO;
        } else {
            videoDuration = Long.parseLong(bean.video_duration);
        }
        if (videoDuration == VIDEO_DEFAULT_ONE || videoDuration == VIDEO_DEFAULT_TWO) {
            videoDurationTv.setVisibility(View.GONE);
        } else {
            videoDurationTv.setVisibility(View.GONE);
            videoDurationTv.setText(TimeUtils.formatSecondsTime(videoDuration));
        }
        mTvVideoPublishName.setText(bean.cpName);//新闻来源
        // The try only wraps listener setup; the lambdas run later on a tap, so exceptions they
        // throw are not caught here.
        try {
            info.setText(bean.name);//新闻标题
            mTvVideoPublishDate.setText(bean.distribute_time);//新闻发布时间
            mTvVideoComment.setText(context.getString(R.string.comment, bean.replys));//评论数
            mTvVideoComment.setVisibility(View.GONE);
            // Every tap target routes with the same four fields of the entry, captured through the
            // final bean parameter.
            line_layout.setOnClickListener(v -> RouterUtils.switchToVideoDetailPager(bean.contId, bean.requestURL, bean.imageURL, bean.referer));
            mVideoPlayer.getThumb().setOnClickListener(v -> RouterUtils.switchToVideoDetailPager(bean.contId, bean.requestURL, bean.imageURL, bean.referer));
            // Only the two start views also report a count; statistics_time goes through
            // Utils.checkValue and times() to become a yyyyMMdd date.
            mVideoPlayer.getStartButton().setOnClickListener((v) -> {
                RouterUtils.switchToVideoDetailPager(bean.contId, bean.requestURL, bean.imageURL, bean.referer);
                logRecord(1, bean.cpId, bean.contId, times(Utils.checkValue(bean.statistics_time)));
            });
            mVideoPlayer.getStartMobileView().setOnClickListener((v) -> {
                RouterUtils.switchToVideoDetailPager(bean.contId, bean.requestURL, bean.imageURL, bean.referer);
                logRecord(1, bean.cpId, bean.contId, times(Utils.checkValue(bean.statistics_time)));
            });

            // Resource id 0 clears the start button's image while its click listener stays
            // attached.
            mVideoPlayer.getStartButton().setImageResource(0);
        } catch (Exception e) {
        }
    }

    /**
     * Fire-and-forget POST: the success, failure and error callbacks are empty, so the result
     * never reaches the UI. ca is sent as text, and both call sites pass 1. The node and channel
     * ids reflect the first page last loaded by VideoFragment.showContent.
     */
    private void logRecord(int ca, String cpId, String contId, String disp_time) {
        String report_nodeId = FrameWorkPreference.getCustomAppProfile("report_nodeId");
        String report_channelId = FrameWorkPreference.getCustomAppProfile("report_channelId");

        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", cpId)
                .params("contId",contId)
                .params("ca",String.valueOf(ca))
                .params("pl", "1")
                .params("uuid",FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", report_nodeId)
                .params("ch_id", report_channelId)
                .params("disp_time", disp_time)
                .params("cont_type", "201") // 内容模型
                .params("vType", "400") // 视频类型
                .success(response -> {

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();

    }
    /**
     * Treats time as epoch milliseconds and formats it as yyyyMMdd in the default time zone; empty
     * input returns "", and a non-numeric string throws NumberFormatException.
     */
    public static String times(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";

        } else {
            long timel = Long.parseLong(time);
            Date date=new Date(timel);
            SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
            return format.format(date);
        }

    }
}
