/*
 * Binds one video feed item, given as a Video plus its raw JSONObject, into a list row. The row
 * holds a player card sized to the screen width at 16:9, a thumbnail, share data, a duration
 * badge, a like icon and count, a live status label and a collapsible description. The constructor
 * looks up views only when isOnBind is true, and bindData dereferences those views, so it must
 * only be called on holders built that way. bindData stores the item's type in mType, which
 * logRecord later reads when a like succeeds. A like tap posts to the admire endpoint; on success
 * it reports a log record, plays a short animation on addOne and increments the shown count.
 */
package com.calnolor.framework.core.business.main.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.source.Video;
import com.calnolor.player.video.WDTVideoViewCard;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder for one video item; its public view fields stay null unless the constructor ran with
 * isOnBind true.
 */
public class NewVideoViewHolder extends RecyclerView.ViewHolder {
    public WDTVideoViewCard mVideoPlayer;

    public ImageView icon_pic, extend;
    public TextView info, time, comment, fabulous, videoDurationTv;
    public LinearLayout line_layout;
    public RoundTextView status, author;
    public RelativeLayout extend_lay;
    /**
     * Reloaded from R.anim.anime_add1 on each successful like and played on addOne.
     */
    private Animation animation;
    /**
     * Shown, animated and hidden again one second after a successful like.
     */
    private TextView addOne;

    private static final int VIDEO_DEFAULT_ONE = -1;
    /**
     * Type used when the item carries no video_type value.
     */
    private static final int VIDEO_DEFAULT_TWO = 0;

    /**
     * Set by each bindData call and read by logRecord to choose cont_type, so a like reports the
     * type of the item bound last.
     */
    private int mType = VIDEO_DEFAULT_TWO;

    /**
     * With isOnBind false nothing is looked up, and every view field stays null.
     */
    public NewVideoViewHolder(View itemView, boolean isOnBind) {
        super(itemView);
        if (isOnBind) {
            mVideoPlayer = itemView.findViewById(R.id.nice_video_player);

            // The card is given the full screen width and a 16:9 height; for example, a width of
            // 1080 px gives 1080 * 9 / 16 = 607.5, truncated to 607 px.
            final ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            layoutParams.width=itemView.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height= (int) (layoutParams.width*9.0f/16.0f);
            mVideoPlayer.setLayoutParams(layoutParams);
            icon_pic = (ImageView) itemView.findViewById(R.id.icon_pic);
            info = (TextView) itemView.findViewById(R.id.info);
            time = (TextView) itemView.findViewById(R.id.time);
            comment = (TextView) itemView.findViewById(R.id.comment);
            fabulous = (TextView) itemView.findViewById(R.id.fabulous);
            line_layout = (LinearLayout) itemView.findViewById(R.id.line_layout);
            status = (RoundTextView) itemView.findViewById(R.id.status);
            author = (RoundTextView) itemView.findViewById(R.id.author);
            extend_lay =  itemView.findViewById(R.id.extend_lay);
            extend = (ImageView) itemView.findViewById(R.id.extend);
            addOne = itemView.findViewById(R.id.addOne_tv);
            videoDurationTv = itemView.findViewById(R.id.video_duration_tv);
        }
    }

    /**
     * Fills every view from the JSON and wires the click listeners; the listeners capture
     * jsonObject and mContext, so each tap acts on the item bound last.
     */
    public void bindData(final Video video, final JSONObject jsonObject, final Context mContext) {
        // optString returns an empty string for a missing key, so an absent video_type gives type
        // 0. A non-numeric value throws NumberFormatException here, before anything is bound,
        // because this line is outside the try block.
        if(TextUtils.isEmpty(jsonObject.optString("video_type"))){
            mType = VIDEO_DEFAULT_TWO;
        }else {
            mType = Integer.parseInt(jsonObject.optString("video_type"));
        }


        // The loading image serves as both the placeholder and the error image, so a failed
        // thumbnail load looks the same as one still in progress.
        Glide.with(itemView.getContext())
                .load(video.getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading)
                .into(mVideoPlayer.getThumb());
        mVideoPlayer.setUp(video, video.getTitle());
        mVideoPlayer.setAutoTiny(true);
        // The share URL, image, title and text are stored on the card for its own use.
        mVideoPlayer.saveShareURL(jsonObject.optString("shareURL"));
        mVideoPlayer.saveShareImageURL(jsonObject.optString("shareImageURL"));
        mVideoPlayer.saveSharetitle(jsonObject.optString("name"));
        String sharetext = jsonObject.optString("shortDesc");
        // An empty shortDesc falls back to the fixed default share text.
        if(sharetext.length() == 0){
            sharetext = "电网头条，一触即发";//默认分享文字
        }
        mVideoPlayer.saveSharetext(sharetext);
        final String isLiked = jsonObject.optString("isLiked");
        long duration;
        // A missing video_duration counts as 0; a non-numeric value throws NumberFormatException
        // out of bindData.
        if (TextUtils.isEmpty(jsonObject.optString("video_duration"))) {
            duration = 0L;
        } else {
            duration = Long.parseLong(jsonObject.optString("video_duration"));
        }

        // Both -1 and 0 hide the badge; any other value is passed to TimeUtils.formatSecondsTime
        // for display.
        if (duration == -1 || duration == 0) {
            videoDurationTv.setVisibility(View.GONE);
        } else {
            videoDurationTv.setVisibility(View.VISIBLE);
            videoDurationTv.setText(TimeUtils.formatSecondsTime(duration));
        }
        // Only the exact string "1" shows the blue icon. setCompoundDrawables draws using the
        // drawable's own bounds, so setBounds is required; 12 dp at density 3 gives a 36 x 36 px
        // icon.
        if ("1".equals(isLiked)) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
            drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext,
                    12));
            fabulous.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan);
            drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext,
                    12));
            fabulous.setCompoundDrawables(drawable, null, null, null);
        }
        // Any exception in this block is swallowed, so a failure partway leaves the later views
        // unfilled and their listeners unset.
        try {
            if (mType == 1) {
                status.setVisibility(View.VISIBLE);
                status.setText(jsonObject.optString("liveStatus"));
            } else {
                status.setVisibility(View.GONE);
            }
            info.setText(jsonObject.optString("shortDesc"));
            time.setText(jsonObject.optString("distribute_time"));
            comment.setText(jsonObject.optString("replys"));
            // Only the exact text "0" hides the reply count; an empty or missing value leaves the
            // view visible but blank.
            if (jsonObject.optString("replys").equals("0")) {
                comment.setVisibility(View.GONE);
            } else {
                comment.setVisibility(View.VISIBLE);
            }
            fabulous.setText(jsonObject.optString("likes"));
            // With no description there is nothing to expand, so the toggle row is hidden.
            if(jsonObject.optString("shortDesc").length() == 0 ){
                extend_lay.setVisibility(View.GONE);
            }else{
                extend_lay.setVisibility(View.VISIBLE);
            }

            // The "like" flag is stored in the item's own JSON and set before the request is sent,
            // so later taps on the same item send nothing, even if the request fails. The flag is
            // separate from isLiked, so an item already shown as liked still posts on its first
            // tap.
            fabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (jsonObject.optBoolean("like", false) == false) {
                            jsonObject.put("like", true);
                            RestClient.builder()
                                    .url("/portal/admire/admire")
                                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                                    .params("type", "1")
                                    .params("typeId", jsonObject.optString("videoId"))
                                    .success(new ISuccess() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
                                                JSONObject jsonObject1 = new JSONObject(response);
                                                if (jsonObject1.optString("res").equals("9009")) {//点赞成功
                                                    // A successful like is reported with ca 6.
                                                    // statistics_time goes through Utils.checkValue and
                                                    // then times, so the report carries a yyyyMMdd date.
                                                    logRecord(6, jsonObject.optString("cpId"), jsonObject.optString("contId"), times(Utils.checkValue(jsonObject.optString("statistics_time"))));

                                                    addOne.setVisibility(View.VISIBLE);
                                                    addOne.startAnimation(animation);
                                                    // The Handler is bound to the current thread's
                                                    // looper and hides addOne after 1000 ms, once the
                                                    // animation has had time to play.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            addOne.setVisibility(View.GONE);
                                                        }
                                                    }, 1000);
                                                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                                    drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext,
                                                            12));
                                                    fabulous.setCompoundDrawables(drawable, null, null, null);

                                                    // Only text that NewsDetailActivity.isInteger
                                                    // accepts is incremented, for example "12" becomes
                                                    // "13"; any other text keeps count at -1 and the
                                                    // label stays unchanged.
                                                    String countStr = (String) fabulous.getText();
                                                    int count = -1;
                                                    if (!TextUtils.isEmpty(countStr) && NewsDetailActivity.isInteger(countStr)) {
                                                        count = Integer.parseInt(countStr);
                                                    } else {
                                                        count = -1;
                                                    }
                                                    if (count != -1) {
                                                        fabulous.setText(String.valueOf(++count));
                                                    }

                                                    //显示积分弹窗
                                                    if (AccountManager.getSignState()) {
                                                        // The points toast appears only when
                                                        // AccountManager.getSignState() is true; the message
                                                        // comes from scoreMsg in the same response.
                                                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                                        ToastCustomUtils.showShortCustomToast(mContext, bean.getScoreMsg());
                                                    }

                                                } else {
                                                    // Any other res code shows the server's resMsg as a
                                                    // toast, and the icon and count stay unchanged.
                                                    Toast.makeText(mContext, jsonObject1.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .failure(new IFailure() {
                                        // Transport failures and error codes are ignored, and the
                                        // "like" flag stays set.
                                        @Override
                                        public void onFailure() {
                                        }
                                    })
                                    .error(new IError() {
                                        @Override
                                        public void onError(int code, String msg) {

                                        }
                                    })
                                    .build()
                                    .post();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Each tap flips the description between visible and gone and swaps the arrow image to
            // match; because info starts visible, the first tap collapses it.
            extend_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info != null && info.getVisibility() == View.VISIBLE) {
                        info.setVisibility(View.GONE);
                        if (extend != null) {
                            extend.setImageResource(R.mipmap.button_list_introduce_deploy);
                        }
                    } else {
                        info.setVisibility(View.VISIBLE);
                        if (extend != null) {
                            extend.setImageResource(R.mipmap.button_list_introduce_packup);
                        }
                    }
                }
            });

            //设置点击事件
            line_layout.setOnClickListener(new View.OnClickListener() {
                // setOnClickListener replaces any listener set earlier, so these empty listeners
                // make the row, thumbnail, start button and mobile-start view take taps without
                // doing anything.
                @Override
                public void onClick(View v) {
                }
            });
            mVideoPlayer.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });
            mVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });
            mVideoPlayer.getStartMobileView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (Exception e) {
        }
    }



    //日志上报
    private void logRecord(int ca, String cpId, String contId, String disp_time) {
        // Maps the bound item's type to a content type: 1 gives "203", 2 gives "202", and anything
        // else, including the default 0, gives "201".
        String cont_type = "201";
        if(mType == 1){
            cont_type = "203";
        }else if(mType == 2){
            cont_type = "202";
        }
        // The node and channel ids are read from preferences on each call, so the report reflects
        // the values stored at the time of the like.
        String report_nodeId = FrameWorkPreference.getCustomAppProfile("report_nodeId");
        String report_channelId = FrameWorkPreference.getCustomAppProfile("report_channelId");
        // Fire-and-forget report; the success, failure and error callbacks all discard their
        // results.
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", cpId)
                .params("contId", contId)
                .params("ca", String.valueOf(ca))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", report_nodeId)
                .params("ch_id", report_channelId)
                .params("disp_time", disp_time)
                .params("cont_type",cont_type)
                .params("vType","400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    //格式化时间
    public static String times(String time) {
        // An empty input gives an empty string. Otherwise the text is parsed as epoch milliseconds
        // and formatted in the default time zone, so "0" gives "19700101" in UTC; a non-numeric
        // input throws NumberFormatException.
        if (TextUtils.isEmpty(time)) return "";
        long timex = Long.parseLong(time);
        Date dat = new Date(timex);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String time1 = format.format(dat);
        return time1;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 12 dp at density
     * 2.625 gives 31.5 + 0.5 = 32 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
