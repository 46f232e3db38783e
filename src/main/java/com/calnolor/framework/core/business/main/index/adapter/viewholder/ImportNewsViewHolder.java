/*
 * Binds one news row of a RecyclerView list, either from a CommonListBean.ArticleListEntity or
 * from a raw JSONObject. Both bindData overloads run the same steps in order: source label, time,
 * reply count, read styling of the title, an optional search-key highlight, the video icon, image
 * size and layout margins, and a click listener. The dataObjId field and the title's tag carry the
 * id from binding into the click handler. Each visibility is set in both branches, so a recycled
 * holder drops what its previous row showed. The context passed in must be an Activity, because
 * its window width sizes the large image.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Description:新闻列表ViewHolder
 * <p/>
 */
public class ImportNewsViewHolder extends RecyclerView.ViewHolder {
    public ImageView newsImage;
    public HighlightTextView newsTitle;
    public TextView author;
    public TextView time;
    public TextView comment;
    public LinearLayout linearLayout;
    public TextView videoDurationTv;
    public ImageView videoIv;
    /**
     * In the JSON path, a duration equal to either constant (0 or -1) hides the duration label.
     */
    private static final int VIDEO_DEFAULT_TWO = 0;
    private static final int VIDEO_DEFAULT_ONE = -1;
    /**
     * Overwritten on every bind and also stored as the title's tag, so the click handler reads
     * back the id of the row that is currently bound.
     */
    protected String dataObjId;

    /**
     * Window width in pixels, refreshed on each bind and used for both the width and the height of
     * the large image.
     */
    protected int mScreenWidth;

    /**
     * Looks up the row's views by id; isBig does not change which views are fetched, and a view
     * absent from the inflated layout stays null, which the linearLayout checks below allow for.
     */
    public ImportNewsViewHolder(View itemView, boolean isBig) {
        super(itemView);
        newsImage = (ImageView) itemView.findViewById(R.id.news_image);
        newsTitle = (HighlightTextView) itemView.findViewById(R.id.news_title);
        author = (TextView) itemView.findViewById(R.id.author);
        time = (TextView) itemView.findViewById(R.id.time);
        comment = (TextView) itemView.findViewById(R.id.comment);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);
        videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
    }

    /**
     * 绑定数据
     *
     * @param articleListEntity 数据类
     */
    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, final Context context, String key, boolean isBig) {
        // A null entity leaves every view untouched, so a recycled row keeps its old content.
        if (articleListEntity != null) {
            // Throws ClassCastException unless the context is an Activity.
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);

            // Uses nodeName as the source label and falls back to cpName when nodeName is null or
            // empty.
            if (!TextUtils.isEmpty(articleListEntity.nodeName))
                author.setText(articleListEntity.nodeName);
            else
                author.setText(articleListEntity.cpName);

            time.setText(articleListEntity.distribute_time);

            comment.setText(articleListEntity.replys);
            try {
                // A missing id becomes "0", so the tag and the log call in the click handler never
                // receive null.
                dataObjId = articleListEntity.dataObjId != null ? articleListEntity.dataObjId : "0";
            } catch (Exception e) {
                dataObjId = "0";
            }
            newsTitle.setTag(dataObjId);

            boolean isRead = BooleanUtils.isHasRead(articleListEntity.contId);

            // Read rows get the grey 666666 title style and unread rows the black style; both
            // cases are set so a recycled row doesn't keep the wrong one.
            if (isRead){
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
            }else {
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_000000);
            }
            // The reply count is shown only when replys is non-null and not "0"; otherwise it is
            // removed from layout with GONE.
            if (!"0".equals(articleListEntity.replys) && articleListEntity.replys != null) {
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
            // With a search key, the title is highlighted from the first match of key in name for
            // key.length() characters; when key does not occur, indexOf yields -1 and that value
            // reaches setHighlightPosition.
            if (TextUtils.isEmpty(key)) {
                newsTitle.setText(articleListEntity.name);
            }else{
                newsTitle.setText(articleListEntity.name);
                int i= articleListEntity.name.indexOf(key);//匹配出来的位置
                newsTitle.setHighlightPosition(i);
                newsTitle.setHighlightNum(key.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }

            //显示视频tv控件
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                videoDurationTv.setVisibility(View.GONE);
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
                videoDurationTv.setVisibility(View.GONE);
            }
            // Small mode loads imageURL_small and adjusts the text block's margins, while big mode
            // sizes the image to the window instead.
            if (isBig == false){
                Glide.with(context).load(articleListEntity.imageURL_small).into(newsImage);
                // A displayType of "1" hides the image and lets the text span the full width below
                // an 11dp top margin; any other value shows the image and reserves 110dp on the
                // right. At density 3.0 that is 33px at the top and 330px on the right.
                if ("1".equals(articleListEntity.displayType)) {
                    if (linearLayout != null) {
                        newsImage.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        params1.setMargins(0, dpToPx(11, context), 0, 0);
                        linearLayout.setLayoutParams(params1);
                    }
                } else {
                    if (linearLayout != null) {
                        newsImage.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        params1.setMargins(0, dpToPx(11, context), dpToPx(110, context), 0);
                        linearLayout.setLayoutParams(params1);
                    }
                }
            } else {
                // The large image is window width by width/2.4; for example, 1080px wide gives
                // 1080/2.4 = 450px high. The same size goes to Glide's override and to the view's
                // FrameLayout params.
                Glide.with(context).load(articleListEntity.imageURL_big).override(mScreenWidth, (int) (mScreenWidth/2.4)).into(newsImage);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth/2.4));
                newsImage.setLayoutParams(params);
                if ("1".equals(articleListEntity.displayType)) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
            }

            // Each bind replaces the previous listener. A click records contId through
            // FrameWorkPreference, greys the title at once without a rebind, and hands the entity
            // and its raw dataObjId to PushLaunchUtils.clickEvent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dataObjId = (String)newsTitle.getTag();
                    Log.d("log-dataObjId-",dataObjId);
                    FrameWorkPreference.addCustomAppProfile(articleListEntity.contId,articleListEntity.contId);

                    UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(articleListEntity, context,articleListEntity.dataObjId);


                }
            });
        }
    }


    /**
     * Runs the same steps as the entity overload but reads fields with optString and optLong,
     * which return defaults instead of null for missing keys; unlike that overload, it also shows
     * the video duration.
     */
    public void bindData(final JSONObject obj, final Context context,String key, boolean isBig) {
        if (obj != null) {
            mScreenWidth = BaseTools.getWindowsWidth((Activity) context);

            if (!TextUtils.isEmpty(obj.optString("nodeName")))
                author.setText(obj.optString("nodeName"));
            else
                author.setText(obj.optString("cpName"));

            time.setText(obj.optString("distribute_time"));

            comment.setText(obj.optString("replys"));
            try {
                // Supplies "0" when dataObjId is absent from the object.
                dataObjId = obj.optString("dataObjId", "0");
            } catch (Exception e) {
                dataObjId = "0";
            }
            newsTitle.setTag(dataObjId);

            boolean isRead = BooleanUtils.isHasRead(obj.optString("contId"));

            if (isRead){
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
            }else {
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_000000);
            }
            if (!obj.optString("replys").equals("0") && obj.optString("replys") != null) {
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(key)) {
                newsTitle.setText(obj.optString("name"));
            }else{
                newsTitle.setText(obj.optString("name"));
                int i= obj.optString("name").indexOf(key);//匹配出来的位置
                newsTitle.setHighlightPosition(i);
                newsTitle.setHighlightNum(key.length());
                newsTitle.setHighlightColor(context.getResources().getColor(R.color.blue));
            }
            //显示视频tv控件
            if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                // Only durations other than 0 and -1 are shown, formatted as seconds by
                // TimeUtils.formatSecondsTime; optLong gives 0 for a missing key, so a missing
                // duration hides the label.
                long video_duration = obj.optLong("video_duration");

                if (video_duration != VIDEO_DEFAULT_ONE && video_duration != VIDEO_DEFAULT_TWO){

                    videoDurationTv.setVisibility(View.VISIBLE);
                    videoDurationTv.setText(TimeUtils.formatSecondsTime(video_duration));
                }else {
                    videoDurationTv.setVisibility(View.GONE);
                }
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
                videoDurationTv.setVisibility(View.GONE);
            }
            if (isBig == false) {
                Glide.with(context).load(obj.optString("imageURL_small")).into(newsImage);
                if (obj.optString("displayType").equals("1")) {
                    if (linearLayout != null) {
                        newsImage.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        params1.setMargins(0, dpToPx(11, context), 0, 0);
                        linearLayout.setLayoutParams(params1);
                    }
                } else {
                    if (linearLayout != null) {
                        newsImage.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        params1.setMargins(0, dpToPx(11, context), dpToPx(110, context), 0);
                        linearLayout.setLayoutParams(params1);
                    }
                }
            }else {
                Glide.with(context).load(obj.optString("imageURL_big")).override(mScreenWidth, (int) (mScreenWidth/2.4)).into(newsImage);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth/2.4));
                newsImage.setLayoutParams(params);
                if (obj.optString("displayType").equals("1")) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                }
            }

            // Unlike the entity overload, this click passes the tag's dataObjId, already defaulted
            // to "0", to clickEvent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String)newsTitle.getTag();
                    Log.d("log-dataObjId-",dataObjId);

                    FrameWorkPreference.addCustomAppProfile(obj.optString("contId"),obj.optString("contId"));

                    UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(obj, context,dataObjId);

                }
            });
        }
    }


    /**
     * Converts dp to pixels, rounding to the nearest whole number; for example, 11dp at density
     * 2.75 gives 30.25, which rounds to 30.
     */
    int dpToPx( int dp, Context context) {

        float displayMetricsDensity = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * displayMetricsDensity);
    }

}
