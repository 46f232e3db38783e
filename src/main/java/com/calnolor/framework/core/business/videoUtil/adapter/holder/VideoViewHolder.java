/*
 * Holds one video row and binds it. The constructor finds the row's child views and sizes the
 * player to the screen width at 16:9, and bindData fills the thumbnail, share data, duration, like
 * icon, counts and text from one JSON object before installing click listeners. The listeners
 * capture that JSON object and read the mType field, which each bind overwrites, so a recycled row
 * acts on its latest item. Like taps post to the admire endpoint and bump the shown count on
 * success. Play and like actions are reported through logRecord, which turns mType into a content
 * type code and reads report ids from stored preferences.
 */
package com.calnolor.framework.core.business.videoUtil.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;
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
    /**
     * Sentinel for a like count that could not be read as an integer. While num holds it, the
     * displayed count is not incremented.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    public WDTVideoViewCard mVideoPlayer;

    public ImageView icon_pic;

    public TextView info;

    public TextView time;

    public TextView comment;

    public TextView fabulous;

    public LinearLayout line_layout;

    public RoundTextView status;

    public RoundTextView author;

    public RelativeLayout extend_lay;

    public ImageView extend;
    private TextView addOne;

    //全部视频中，视频时长
    public TextView videoDurationTv;

    /**
     * Loaded fresh on each successful like and played on the "+1" label.
     */
    private Animation animation;

    /**
     * With isInit false no child view is looked up and every field stays null, so bindData needs a
     * holder built with true.
     */
    public VideoViewHolder(View itemView, boolean isInit) {
        super(itemView);
        if (isInit) {
            mVideoPlayer = (WDTVideoViewCard) itemView.findViewById(R.id.nice_video_player);
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            layoutParams.width = width;
            // Height is 9/16 of the screen width computed in float, then truncated: a 1080-pixel
            // width gives 607.5, stored as 607.
            layoutParams.height = (int) (9 * width / 16.0f);
            mVideoPlayer.setLayoutParams(layoutParams);
            icon_pic = (ImageView) itemView.findViewById(R.id.icon_pic);
            info = (TextView) itemView.findViewById(R.id.info);
            time = (TextView) itemView.findViewById(R.id.time);
            comment = (TextView) itemView.findViewById(R.id.comment);
            fabulous = (TextView) itemView.findViewById(R.id.fabulous);
            line_layout = (LinearLayout) itemView.findViewById(R.id.line_layout);
            status = (RoundTextView) itemView.findViewById(R.id.status);
            author = (RoundTextView) itemView.findViewById(R.id.author);
            extend_lay = (RelativeLayout) itemView.findViewById(R.id.extend_lay);
            extend = (ImageView) itemView.findViewById(R.id.extend);
            addOne = (TextView) itemView.findViewById(R.id.addOne_tv);
            videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);
        }
    }

    /**
     * Set by each bindData call and read later by the click listeners and logRecord, so it
     * reflects the item most recently bound to this holder.
     */
    private int mType = 0;

    /**
     * The JSON object is the same instance held in the adapter's list, and the like listener
     * writes to it. The "like" flag it sets therefore persists for that item across rebinds. The
     * context supplies resources, toasts, animations and the start of the detail activity.
     */
    public void bindData(final Video video, final JSONObject jsonObject, int type, final Context mContext) {
        mType = type;
        // The thumbnail goes into the player's own thumb view. The loading image serves as both
        // placeholder and error image, and a cross-fade is applied when the real image arrives.
        Glide.with(itemView.getContext())
                .load(video.getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading)
                .into(mVideoPlayer.getThumb());
        mVideoPlayer.setUp(video, video.getTitle());
        mVideoPlayer.setAutoTiny(true);
        // Missing share fields become empty strings, because optString returns "" for absent keys.
        mVideoPlayer.saveShareURL(jsonObject.optString("shareURL"));
        mVideoPlayer.saveShareImageURL(jsonObject.optString("shareImageURL"));
        mVideoPlayer.saveSharetitle(jsonObject.optString("name"));
        String shortDesc = jsonObject.optString("shortDesc");
        // An empty description is replaced by a fixed default text for sharing only. The info text
        // below still reads the raw field.
        if (shortDesc.length() == 0) {
            shortDesc = "电网头条，一触即发";
        }
        mVideoPlayer.saveSharetext(shortDesc);
        // A missing or empty value counts as 0. A non-numeric one makes Long.parseLong throw
        // NumberFormatException, which escapes bindData because this line is outside the try
        // block.
        long duration = TextUtils.isEmpty(jsonObject.optString("video_duration")) ? 0L : Long.parseLong(jsonObject.optString("video_duration"));
        // Both -1 and 0 hide the label. Any other value, for example 75, is passed to
        // TimeUtils.formatSecondsTime.
        if (duration == -1 || duration == 0) {
            videoDurationTv.setVisibility(View.GONE);
        } else {
            videoDurationTv.setVisibility(View.VISIBLE);
            videoDurationTv.setText(TimeUtils.formatSecondsTime(duration));
        }
        String isLiked = jsonObject.optString("isLiked");
        jsonObject.optString("videoShowType");
        // Only the exact string "1" marks the item as liked. A missing, empty or any other value
        // gets the plain icon.
        if (!TextUtils.isEmpty(isLiked) && isLiked.equals("1")) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
            // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to 12dp
            // square via dip2px before it is attached.
            drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));
            fabulous.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan);
            drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));
            fabulous.setCompoundDrawables(drawable, null, null, null);
        }
        // Any exception from here on is caught and dropped. A failing step therefore skips the
        // remaining text and listener setup for this bind.
        try {
            // Type 1 is the only type that shows the status badge, filled from liveStatus.
            if (type == 1) {
                status.setVisibility(View.VISIBLE);
                status.setText(jsonObject.optString("liveStatus"));
            } else {
                status.setVisibility(View.GONE);
            }
            info.setText(jsonObject.optString("shortDesc"));
            time.setText(jsonObject.optString("distribute_time"));
            comment.setText(jsonObject.optString("replys"));
            // Only a reply count of exactly "0" hides the comment label. An empty or missing value
            // still shows the label, just blank.
            if (jsonObject.optString("replys").equals("0")) {
                comment.setVisibility(View.GONE);
            } else {
                comment.setVisibility(View.VISIBLE);
            }
            fabulous.setText(jsonObject.optString("likes"));
            // The expand section is shown only when there is a description to expand. This
            // overrides whatever visibility the adapter set at inflation.
            if (jsonObject.optString("shortDesc").length() == 0) {
                extend_lay.setVisibility(View.GONE);
            } else {
                extend_lay.setVisibility(View.VISIBLE);
            }
            fabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The flag is written into the item's JSON before the request and never
                        // cleared. A second tap on the same item, or one after a failed request,
                        // sends nothing.
                        if (!jsonObject.optBoolean("like", false)) {
                            jsonObject.put("like", true);
                            // Posts a like of type "1" for the item's videoId, identified by the
                            // stored device id. Failure and error callbacks are empty, so nothing
                            // changes on screen in those cases.
                            RestClient.builder()
                                    .url("/portal/admire/admire")
                                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                                    .params("type", "1")
                                    .params("typeId", jsonObject.optString("videoId"))
                                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                                    .success(new ISuccess() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                FrameWorkPreference.getCustomAppProfile("deviceId");
                                                animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
                                                JSONObject jsonObject1 = new JSONObject(response);
                                                // Only res "9009" counts as a successful like. Any
                                                // other code shows the server's resMsg in a toast
                                                // and leaves the icon and count unchanged.
                                                if (jsonObject1.optString("res").equals("9009")) {
                                                    // Action code 6 is reported for a successful like,
                                                    // with the display date built by times.
                                                    logRecord(6, jsonObject.optString("cpId"), jsonObject.optString("contId"), times(Utils.checkValue(jsonObject.optString("statistics_time"))));
                                                    addOne.setVisibility(View.VISIBLE);
                                                    addOne.startAnimation(animation);
                                                    // The "+1" label is hidden again 1000 ms later
                                                    // through a Handler created here.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            addOne.setVisibility(View.GONE);

                                                        }
                                                    }, 1000);
                                                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                                    drawable.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));
                                                    fabulous.setCompoundDrawables(drawable, null, null, null);
                                                    // The count is incremented only when the current
                                                    // text is a whole number: "12" becomes "13". Text
                                                    // that NewsDetailActivity.isInteger rejects leaves
                                                    // num at -1 and the label unchanged.
                                                    String numm = (String) fabulous.getText();
                                                    int num = VIDEO_DEFAULT_ONE;
                                                    if (!TextUtils.isEmpty(numm) && NewsDetailActivity.isInteger(numm)) {
                                                        num = Integer.parseInt(numm);
                                                    }
                                                    if (num != VIDEO_DEFAULT_ONE) {
                                                        fabulous.setText(String.valueOf(num + 1));
                                                    }
                                                    // Signed-in users also get the score message from
                                                    // the response, parsed into BaseBean.
                                                    if (AccountManager.getSignState()) {
                                                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                                        ToastCustomUtils.showShortCustomToast(mContext, bean.getScoreMsg());
                                                    }
                                                } else {
                                                    Toast.makeText(mContext, jsonObject1.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                }
                            }).error(new IError() {
                                @Override
                                public void onError(int code, String msg) {
                                }
                            }).build().post();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            extend_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the expand section toggles the description and swaps the icon
                    // between the deploy and packup images. The null checks cover holders whose
                    // views were never looked up.
                    if (info != null) {
                        if (info.getVisibility() == View.VISIBLE) {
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

                }
            });
            line_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types 2, 3 and 4 open VideoDetailActivity with the item's contId,
                    // requestURL, imageURL and referer. Type 1 and any other value ignore the tap.
                    switch (mType) {
                        case 2:
                        case 3:
                        case 4:
                            Intent intent1 = new Intent(mContext, VideoDetailActivity.class);
                            intent1.putExtra("contId", jsonObject.optString("contId"));
                            intent1.putExtra("url", jsonObject.optString("requestURL"));
                            intent1.putExtra("image", jsonObject.optString("imageURL"));
                            intent1.putExtra("referer", jsonObject.optString("referer"));
                            mContext.startActivity(intent1);
                            break;
                        case 1:
                            break;
                    }
                }
            });
            // The thumbnail uses the same routing as the text area, so tapping the image also
            // opens the detail screen for types 2 to 4.
            mVideoPlayer.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (mType) {
                        case 2:
                        case 3:
                        case 4:
                            Intent intent1 = new Intent(mContext, VideoDetailActivity.class);
                            intent1.putExtra("contId", jsonObject.optString("contId"));
                            intent1.putExtra("url", jsonObject.optString("requestURL"));
                            intent1.putExtra("image", jsonObject.optString("imageURL"));
                            intent1.putExtra("referer", jsonObject.optString("referer"));
                            mContext.startActivity(intent1);
                            break;
                        case 1:
                            break;
                    }
                }
            });
            // Replacing the start button's listener means the player's own click handling runs
            // only through the forwarded onClick call, and only when the type is not 1. Each
            // forwarded tap is reported with action code 1.
            mVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType != 1) {
                        mVideoPlayer.onClick(v);
                        logRecord(1, jsonObject.optString("cpId"), jsonObject.optString("contId"), times(Utils.checkValue(jsonObject.optString("statistics_time"))));
                    }
                }
            });
            // The start view used on mobile networks gets the same handling as the start button.
            mVideoPlayer.getStartMobileView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType != 1) {
                        mVideoPlayer.onClick(v);
                        logRecord(1, jsonObject.optString("cpId"), jsonObject.optString("contId"), times(Utils.checkValue(jsonObject.optString("statistics_time"))));
                    }
                }
            });
        } catch (Exception ex) {

        }

    }


    /**
     * Maps mType to a content type code: type 1 to "203", type 2 to "202", any other to "201". It
     * then posts a count record with the action code as "ca", fixed "pl" and "vType" values, and
     * device, node and channel ids from stored preferences. All three callbacks are empty, so the
     * outcome is never checked.
     */
    private void logRecord(int status, String cpId, String contentId, String disptime) {
        String contType = "201";
        if (mType == 1) {
            contType = "203";
        } else if (mType == 2) {
            contType = "202";
        }
        String nodeId = FrameWorkPreference.getCustomAppProfile("report_nodeId");
        String channelId = FrameWorkPreference.getCustomAppProfile("report_channelId");
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", cpId)
                .params("contId", contentId)
                .params("ca", String.valueOf(status))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", nodeId)
                .params("ch_id", channelId)
                .params("disp_time", disptime)
                .params("cont_type", contType)
                .params("vType", "400")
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
     * Treats the string as epoch milliseconds and formats it as an eight-digit yyyyMMdd date in
     * the device's default time zone. Empty or null input returns an empty string, and a
     * non-numeric value makes Long.parseLong throw.
     */
    public static String times(String timeTemp) {
        if (TextUtils.isEmpty(timeTemp)) {
            return "";
        }
        long dateTemp = Long.parseLong(timeTemp);
        Date d = new Date(dateTemp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(d);
    }

    /**
     * Converts dp to pixels by the screen density and rounds to nearest by adding 0.5 before
     * truncating: 12dp at density 1.33 gives 15.96 + 0.5 = 16.46, returned as 16.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
