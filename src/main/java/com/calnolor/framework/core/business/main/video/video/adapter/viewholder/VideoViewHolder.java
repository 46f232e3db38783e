/*
 * Binds one article entry to a video card row: it sets up the player, thumbnail, share data,
 * counters and the like icon, and wires the row's click handlers. A like tap posts to the admire
 * endpoint. When the response carries the checked result code, the holder plays a +1 animation,
 * bumps the visible like count and sends a log record through logRecord. logRecord reads the type
 * that bindData stored in mType, so it gives the right content type code only after bindData has
 * run for the same entry. The two static helpers format a millisecond timestamp as a day string
 * and convert dp to pixels.
 */
package com.calnolor.framework.core.business.main.video.video.adapter.viewholder;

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
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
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

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public WDTVideoViewCard mVideoPlayer;
    public ImageView icon_pic;
    public TextView time;
    public TextView comment;
    public TextView fabulous;
    public TextView info;
    public LinearLayout line_layout;
    public RoundTextView status;
    public RoundTextView author;
    public ImageView extend;
    public RelativeLayout extend_lay;
    private TextView addOne;
    public TextView videoDurationTv;
    private Animation animation;
    /**
     * Set by bindData from the entry's video_type (empty means 0). It decides whether the live
     * status label shows and which cont_type logRecord reports.
     */
    private int mType = 0;
    /**
     * Durations equal to either of these two values count as "no duration" and hide the duration
     * label.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    public VideoViewHolder(View itemView, boolean isItem) {
        super(itemView);
        // Child views are looked up only for real item rows; with isItem false every view field
        // stays null.
        if (isItem) {
            mVideoPlayer =  itemView.findViewById(R.id.nice_video_player);
            ViewGroup.LayoutParams linearParams =  mVideoPlayer.getLayoutParams();
            // Forces a 16:9 box at full screen width, e.g. width 1080 px gives 1080 * 0.5625 =
            // 607.5, truncated to a height of 607 px.
            linearParams.width = itemView.getResources().getDisplayMetrics().widthPixels;
            float f = 9.0f * 1.0f / 16.f;
            linearParams.height = (int) (linearParams.width * f);
            mVideoPlayer.setLayoutParams(linearParams);

            icon_pic = itemView.findViewById(R.id.icon_pic);
            info = itemView.findViewById(R.id.info);
            time = itemView.findViewById(R.id.time);
            comment = itemView.findViewById(R.id.comment);
            fabulous = itemView.findViewById(R.id.fabulous);
            line_layout = itemView.findViewById(R.id.line_layout);
            status = itemView.findViewById(R.id.status);
            author = itemView.findViewById(R.id.author);
            extend_lay = (RelativeLayout) itemView.findViewById(R.id.extend_lay);
            extend = (ImageView) itemView.findViewById(R.id.extend);
            addOne =  itemView.findViewById(R.id.addOne_tv);
            videoDurationTv =  itemView.findViewById(R.id.video_duration_tv);
        }
    }

    //绑定数据
    public void bindData(final CommonListBean.ArticleListEntity video, final Context mContext) {

        // The type comes from the entry's string field; an empty string maps to 0.
        if(TextUtils.isEmpty(video.video_type)){
            mType = 0;
        }else{
            mType = Integer.parseInt(video.video_type);
        }
        // The same loading image serves as placeholder and as error image, so a failed thumbnail
        // looks the same as one still loading.
        Glide.with(itemView.getContext()).load(video.imageURL)
                .transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading).into(mVideoPlayer.getThumb());
        Video video1 = new Video(video.name, video.length, video.imageURL, video.videoURL,video.video_size,video.video_duration);
        mVideoPlayer.setUp(video1, video.name);
        mVideoPlayer.setAutoTiny(true);
        mVideoPlayer.saveShareURL(video.shareURL);
        mVideoPlayer.saveShareImageURL(video.shareImageURL);
        mVideoPlayer.saveSharetitle(video.name);
        // The fallback text replaces an empty description only for the share text; the info view
        // below still gets the original, possibly empty, description.
        String shortDesc = video.shortDesc;
        if(shortDesc.length() == 0){
            shortDesc = "电网头条，一触即发";
        }
        mVideoPlayer.saveSharetext(shortDesc);
        String isLiked = video.isLiked;
        // An empty duration string becomes 0 and hides the label, as does -1. Any other value is
        // shown in the format TimeUtils produces from a count of seconds.
        long videoDuration = TextUtils.isEmpty(video.video_duration) ? 0 : Long.parseLong(video.video_duration);
        if (videoDuration == VIDEO_DEFAULT_ONE || videoDuration == VIDEO_DEFAULT_TWO) {
            videoDurationTv.setVisibility(View.GONE);
        } else {
            videoDurationTv.setVisibility(View.VISIBLE);
            videoDurationTv.setText(TimeUtils.formatSecondsTime(videoDuration));
        }
        // Only the exact string "1" counts as liked and gets the blue icon; anything else, null
        // included, gets the plain icon. Both icons are sized to 12 dp squares through dip2px.
        if ("1".equals(isLiked)) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
            drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));//第一0是距左边距离，第二0是距上边距离，后两个是宽高
            fabulous.setCompoundDrawables(drawable, null, null, null);//只放左边
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan);
            drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));//第一0是距左边距离，第二0是距上边距离，后两个是宽高
            fabulous.setCompoundDrawables(drawable, null, null, null);//只放左边
        }
        // An exception anywhere in this block skips the remaining text bindings and listener setup
        // for this row, and it is not reported.
        try {
            if(mType == 1){
                status.setVisibility(View.VISIBLE);
                status.setText(video.liveStatus);
            }else{
                status.setVisibility(View.GONE);
            }
            info.setText(video.shortDesc);
            time.setText(video.distribute_time);
            comment.setText(video.replys);
            // The comment counter is hidden only when the reply count is exactly "0".
            if(video.replys.equals("0")){
                comment.setVisibility(View.GONE);
            }else{
                comment.setVisibility(View.VISIBLE);
            }
            fabulous.setText(video.likes);
            // This visibility replaces the one the adapter set when it created the row, so on each
            // bind an empty description hides the expand section whatever the adapter type.
            if(video.shortDesc.length() == 0){
                extend_lay.setVisibility(View.GONE);
            }else{
                extend_lay.setVisibility(View.VISIBLE);
            }

            fabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The flag lives on the entry and is set before the request goes out. A
                        // second tap on the same entry, even after rebinding or a failed request,
                        // therefore sends nothing.
                        if (!video.like) {
                            video.like = true;
                            RestClient.builder()
                                    .url("/portal/admire/admire")
                                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                                    .params("type", "1")
                                    .params("typeId", video.videoId)
                                    .success(new ISuccess() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                // The animation is reloaded on each successful
                                                // response and kept in the holder's field.
                                                animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
                                                JSONObject object = new JSONObject(response);
                                                // The like UI updates only when the res field
                                                // matches this code; for any other code the server's
                                                // resMsg is shown as a toast.
                                                if (object.optString("res").equals("9009")) {
                                                    // Logs action 6 for this entry's ids, with
                                                    // statistics_time turned into a day string by times.
                                                    logRecord(6, video.cpId, video.contId, times(Utils.checkValue(video.statistics_time)));
                                                    addOne.setVisibility(View.VISIBLE);
                                                    addOne.startAnimation(animation);
                                                    // The +1 label is hidden again after 1000 ms. The
                                                    // Handler is bound to the looper of the thread
                                                    // running this callback.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            addOne.setVisibility(View.GONE);
                                                        }
                                                    },1000);

                                                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                                    drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));//第一0是距左边距离，第二0是距上边距离，后两个是宽高
                                                    fabulous.setCompoundDrawables(drawable, null, null, null);//只放左边
                                                    // Bumps the displayed count in place rather than
                                                    // using the response: "12" becomes "13". Empty or
                                                    // non-integer text is left unchanged.
                                                    String str = (String) fabulous.getText();
                                                    int new_s = 0;
                                                    if (!TextUtils.isEmpty(str) && NewsDetailActivity.isInteger(str)) {
                                                        new_s = Integer.parseInt(str);
                                                    } else {
                                                        new_s = -1;
                                                    }
                                                    if (new_s != -1) {
                                                        new_s = new_s + 1;
                                                        fabulous.setText(String.valueOf(new_s));
                                                    }
                                                    // Signed-in users also get the score message parsed
                                                    // from the same response body.
                                                    if (AccountManager.getSignState()) {
                                                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                                        ToastCustomUtils.showShortCustomToast(mContext, bean.getScoreMsg());
                                                    }
                                                } else {
                                                    Toast.makeText(mContext, object.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            extend_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the description. A visible description is hidden and the icon
                    // switches to the deploy image; otherwise it is shown with the pack-up image.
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
            // Each of these assignments replaces any click listener the view held before with one
            // that does nothing.
            line_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mVideoPlayer.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mVideoPlayer.getStartMobileView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Posts a statistics record for one content item. cont_type comes from mType: 1 maps to "203",
     * 2 to "202", any other value to "201". Node and channel ids come from stored preferences and
     * the device id is sent as uuid. All three callbacks are empty, so the result is ignored.
     */
    private void logRecord(int action, String cpId, String contId,String dispTime) {
        String cont_type = "201";
        if(mType == 1){
            cont_type = "203";
        }else if(mType == 2){
            cont_type = "202";
        }
        String nodeId = FrameWorkPreference.getCustomAppProfile("report_nodeId");
        String chanelId = FrameWorkPreference.getCustomAppProfile("report_channelId");
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", cpId)
                .params("contId", contId)
                .params("ca", String.valueOf(action))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", nodeId)
                .params("ch_id", chanelId)
                .params("disp_time", dispTime)
                .params("cont_type", cont_type)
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

    /**
     * Treats the string as milliseconds since the epoch and formats it as an eight-digit
     * year-month-day string in the default time zone. An empty or null input returns an empty
     * string.
     */
    public static String times(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long l = Long.parseLong(time);
        Date date = new Date(l);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 12 dp at density 3.0
        // gives 36.5 and then 36 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
