/*
 * Binds one feed item into a RecyclerView row with a cover image, author, time, comment count, a
 * video-duration badge and a follow button. The constructor finds the child views and sizes the
 * cover to the full display width at 16:9. It also saves the cover's original scale type and
 * background so that later binds can restore them. bindData fills the views and sets click
 * listeners that open the provider's homepage, toggle follow, or open the item. The follow toggle
 * posts to a relation endpoint, and on a success code it flips both the icon and the entity's
 * isFollowed value. The entity is shared with the adapter, so the next bind shows the new state.
 */
package com.calnolor.framework.core.business.main.discover.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverVideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView newsImage;
    public ImageView logoImage;
    public ImageView ivAttention;
    public TextView authorHeader;
    public TextView timeHeader;
    public HighlightTextView newsTitle;
    public TextView author;
    public TextView time;
    public TextView comment;
    public LinearLayout linearLayout;
    public TextView videoDurationTv;
    /**
     * Set again on every bind from the window width of the Activity passed to bindData.
     */
    protected int mScreenWidth;
    /**
     * Holds the item's object id, or "0" when the entity has none. It is also stored as the
     * title's tag, and the item click reads it back from there.
     */
    protected String dataObjId;
    /**
     * Duration values that hide the badge: a duration of -1 or 0 is treated as having no length to
     * show.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;
    /**
     * Saved in the constructor from the inflated layout so that a recycled holder can undo the
     * black background and CENTER_INSIDE scaling applied to amber videos.
     */
    private ImageView.ScaleType defaultScaleType;
    private Drawable defaultBackground;

    public DiscoverVideoViewHolder(View view) {
        super(view);
        this.newsImage = (ImageView) view.findViewById(R.id.news_image);
        this.logoImage = (ImageView) view.findViewById(R.id.iv_user_logo);
        this.ivAttention = (ImageView) view.findViewById(R.id.iv_attention);
        this.authorHeader = (TextView) view.findViewById(R.id.author_header);
        this.timeHeader = (TextView) view.findViewById(R.id.time_header);
        this.newsTitle = (HighlightTextView) view.findViewById(R.id.news_title);
        this.author = (TextView) view.findViewById(R.id.author);
        this.time = (TextView) view.findViewById(R.id.time);
        this.comment = (TextView) view.findViewById(R.id.comment);
        this.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        this.videoDurationTv = (TextView) view.findViewById(R.id.video_duration_tv);

        // Makes the cover as wide as the display with a 16:9 height; for example, 1080 px wide
        // gives 1080 * 9 / 16 = 607.5, which the int cast cuts to 607.
        ViewGroup.LayoutParams lp = newsImage.getLayoutParams();
        lp.width = view.getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (lp.width * 9.f / 16); // 图片显示比例
        newsImage.setLayoutParams(lp);
        defaultScaleType = newsImage.getScaleType();
        defaultBackground = newsImage.getBackground();
    }

    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, final Context context, final boolean isSetLeftPic) {
        if (articleListEntity == null) {
            return;
        }
        // The cast means context must be an Activity; any other Context throws ClassCastException
        // here, before any view is filled.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);

        // nodeName wins when it is non-empty; otherwise cpName is shown as it is, even if it is
        // empty. The header uses the same rule.
        if (!TextUtils.isEmpty(articleListEntity.nodeName)) {
            this.author.setText(articleListEntity.nodeName);
        } else {
            this.author.setText(articleListEntity.cpName);
        }

        if (!TextUtils.isEmpty(articleListEntity.nodeName)) {
            this.authorHeader.setText(articleListEntity.nodeName);
        } else {
            this.authorHeader.setText(articleListEntity.cpName);
        }

        this.time.setText(articleListEntity.distribute_time);
        this.timeHeader.setText(articleListEntity.distribute_time);
        this.comment.setText(articleListEntity.replys);

        // Falls back to "0" so that the tag and the BooleanUtils checks below always get a
        // non-null string.
        try {
            dataObjId = articleListEntity.dataObjId != null ? articleListEntity.dataObjId : "0";
        } catch (Exception e) {
            dataObjId = "0";
        }

        // The tag keeps the id of the current bind on the view, so a recycled row's click handler
        // uses the item it now shows.
        this.newsTitle.setTag(dataObjId);

        // contId is the read marker: the item click records it through FrameWorkPreference, and
        // that turns the title grey on later binds.
        String hasRead = articleListEntity.contId;
        if (BooleanUtils.isHasRead(hasRead)) {
            UiUtils.setTextAppearance(this.newsTitle, R.style.SkinTextView_666666);
        } else {
            UiUtils.setTextAppearance(this.newsTitle, R.style.SkinTextView_000000);
        }

        // A null or "0" reply count hides the comment label completely instead of showing zero.
        if ("0".equals(articleListEntity.replys) || articleListEntity.replys == null) {
            this.comment.setVisibility(View.GONE);
        } else {
            this.comment.setVisibility(View.VISIBLE);
        }

        this.newsTitle.setText(articleListEntity.name);

        // Only live, VOD and amber-video ids can show a duration; for any other type the badge is
        // hidden, because a recycled row may still show one.
        if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) || BooleanUtils.isAmberVideo(dataObjId)) {
            // An empty duration becomes 0, which hides the badge in the check below.
            long duration = TextUtils.isEmpty(articleListEntity.video_duration) ? 0 : Long.parseLong(articleListEntity.video_duration);
            if (duration != VIDEO_DEFAULT_ONE && duration != VIDEO_DEFAULT_TWO) {
                videoDurationTv.setVisibility(View.VISIBLE);
                videoDurationTv.setText(TimeUtils.formatSecondsTime(duration));
            } else {
                videoDurationTv.setVisibility(View.GONE);
            }
        } else {
            videoDurationTv.setVisibility(View.GONE);
        }

        int defaultBgResId = 0;
        // "0" shows the attention_seleted icon and "1" shows attention_disseleted. The follow
        // handler swaps to the other icon when it changes isFollowed, so both paths stay in step.
        if ("0".equals(articleListEntity.isFollowed)) {
            defaultBgResId = R.mipmap.attention_seleted;
        } else if ("1".equals(articleListEntity.isFollowed)) {
            defaultBgResId = R.mipmap.attention_disseleted;
        }
        ivAttention.setImageResource(defaultBgResId);
        // When isSetLeftPic is true, the follow button is hidden.
        ivAttention.setVisibility(isSetLeftPic ? View.GONE : View.VISIBLE);

        // Both branches set the background and the scale type, because a holder reused after an
        // amber video would otherwise keep the black background and CENTER_INSIDE.
        if (BooleanUtils.isAmberVideo(dataObjId)) {
            newsImage.setBackgroundColor(context.getResources().getColor(R.color.black));
            newsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            newsImage.setBackgroundDrawable(defaultBackground);
            newsImage.setScaleType(defaultScaleType);
        }
        Glide.with(context)
                .load(articleListEntity.imageURL_small)
                .into(newsImage);

        Glide.with(context)
                .load(articleListEntity.headImage)
                .dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .into(logoImage);

        // A tap on the avatar or on the author header opens the provider's homepage with toType
        // "1" and cpId as toUserId. Nothing happens when cpId is "158".
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(articleListEntity.cpId) && articleListEntity.cpId.equals("158")) {
                    return;
                }
                Intent intent = new Intent(context, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", articleListEntity.cpId);
                context.startActivity(intent);
            }
        });

        authorHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(articleListEntity.cpId) && articleListEntity.cpId.equals("158")) {
                    return;
                }
                Intent intent = new Intent(context, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", articleListEntity.cpId);
                context.startActivity(intent);
            }
        });

        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrCancelMediaFocusOn(articleListEntity, ivAttention);
            }
        });

        // Reads the id back from the tag, then records contId as read and greys the title at once,
        // before PushLaunchUtils handles navigation for that id.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataObjId = (String) newsTitle.getTag();
                Log.d("log-dataObjId-", dataObjId);
                FrameWorkPreference.addCustomAppProfile(articleListEntity.contId, articleListEntity.contId);
                UiUtils.setTextAppearance(newsTitle, R.style.SkinTextView_666666);

                PushLaunchUtils.clickEvent(articleListEntity, context, dataObjId);
            }
        });
    }

    /**
     * Rounds dp times the display density to whole pixels; for example, 16 dp at density 2.75
     * gives 44 px.
     */
    int dpToPx(int dp, Context context) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().density));
    }

    /**
     * 关注/取消关注
     * params    toType        1关注cp
     * params    toUserId      被关注id
     */
    private void addOrCancelMediaFocusOn(CommonListBean.ArticleListEntity articleListEntity, final ImageView imgChooseBtn) {

        // A user who is not signed in is sent to LoginActivity and no request is made.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            itemView.getContext().startActivity(intent);
            return;
        }

        // Read once at click time; the callback compares against this value rather than the
        // entity's current field.
        final String isFocusOn = articleListEntity.isFollowed;
        final String cpId = articleListEntity.cpId;

        String url = null;
        // "0" calls add and "1" calls cancel; any other value returns without a request or any
        // change to the UI.
        if ("0".equals(isFocusOn)) { //0未关注 1已关注
            url = "/portal/relation/add";
        } else if ("1".equals(isFocusOn)) {
            url = "/portal/relation/cancel";
        } else {
            return;
        }

        RestClient.builder()
                .url(url)
                .params("toType", "1")//cp
                .params("toUserId", cpId)
                .loader(itemView.getContext(), null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a response whose res field is "9009" changes state. Event 258
                            // is posted in both directions, then 295 or 296 with the cpId, and the
                            // icon and entity are flipped together.
                            if (jsonObject.optString("res").equals("9009")) {

                                RxBus.getDefault().post(new Event(258));
                                if (isFocusOn.equals("0")) {
                                    RxBus.getDefault().post(new Event(295, cpId));
                                    imgChooseBtn.setImageResource(R.mipmap.attention_disseleted);
                                    articleListEntity.isFollowed = "1";
                                } else {
                                    RxBus.getDefault().post(new Event(296, cpId));
                                    imgChooseBtn.setImageResource(R.mipmap.attention_seleted);
                                    articleListEntity.isFollowed = "0";
                                }
                            } else {
                                // For any other res code, and for a body that is not valid JSON,
                                // Event 257 is posted and the icon and isFollowed stay as they
                                // were.
                                RxBus.getDefault().post(new Event(257));
                                String res = jsonObject.optString("resMsg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            RxBus.getDefault().post(new Event(257));
                        }
                    }
                }).failure(new IFailure() {
            // When the network fails or the server returns an error, the icon and isFollowed are
            // left unchanged.
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build()
                .post();

    }


}
