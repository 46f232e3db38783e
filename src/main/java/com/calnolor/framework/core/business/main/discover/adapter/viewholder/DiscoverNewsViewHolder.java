/*
 * Binds one news article entity into a card and wires its clicks. bindData fills the author and
 * time labels in both body and header variants, styles the title by read state, sets the follow
 * icon and images, and adds four click handlers. The logo and header author open the author's home
 * page, the follow icon calls addOrCancelMediaFocusOn, and the whole card records the read mark
 * and passes the article to PushLaunchUtils. The follow toggle posts to a relation endpoint and,
 * on success, flips the entity's isFollowed so the next click takes the opposite path. dataObjId
 * passes from bindData to the card click through the title's tag.
 */
package com.calnolor.framework.core.business.main.discover.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverNewsViewHolder extends RecyclerView.ViewHolder{
    public ImageView newsImage;//热点图片
    public ImageView logoImage;//logo图片
    public ImageView ivAttention;//关注
    public HighlightTextView newsTitle;//热点标题
    public TextView author;//作者
    public TextView time;//时间
    public TextView authorHeader;//作者-header
    public TextView timeHeader;//时间-header
    public TextView comment;//评论个数
    public LinearLayout linearLayout;
    /**
     * Holds the last bound dataObjId. It is rewritten on each bind and read again from the title
     * tag when the card is clicked.
     */
    protected String dataObjId;

    public DiscoverNewsViewHolder(View itemView ) {
        super(itemView);

        newsImage = (ImageView)itemView.findViewById(R.id.news_image);
        logoImage = (ImageView)itemView.findViewById(R.id.iv_user_logo);
        ivAttention = (ImageView)itemView.findViewById(R.id.iv_attention);
        newsTitle = (HighlightTextView)itemView.findViewById(R.id.news_title);
        author = (TextView)itemView.findViewById(R.id.author);
        time = (TextView)itemView.findViewById(R.id.time);
        authorHeader = (TextView)itemView.findViewById(R.id.author_header);
        timeHeader = (TextView)itemView.findViewById(R.id.time_header);
        comment = (TextView)itemView.findViewById(R.id.comment);
        linearLayout= (LinearLayout)itemView.findViewById(R.id.linearLayout);

    }

    /**
     * Set from the window width on every bind.
     */
    protected int mScreenWidth;
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    /**
     * context must be an Activity, because it is cast for the width lookup. isRecommend only hides
     * the follow icon. A null entity returns before any view is touched, so the previous binding
     * stays in place.
     */
    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, final Context context,boolean isRecommend) {
        if (articleListEntity == null) return;

        mScreenWidth  =  BaseTools.getWindowsWidth((Activity) context);


        // nodeName wins when it is non-empty; otherwise cpName is shown, even if it is empty or
        // null as well.
        if (!TextUtils.isEmpty(articleListEntity.nodeName)) {
            author.setText(articleListEntity.nodeName);
        } else {
            author.setText(articleListEntity.cpName);
        }


        if (!TextUtils.isEmpty(articleListEntity.nodeName)) {
            authorHeader.setText(articleListEntity.nodeName);
        } else {
            authorHeader.setText(articleListEntity.cpName);
        }

        // The body and header copies get the same time text, so either layout variant shows it.
        time.setText(articleListEntity.distribute_time);
        timeHeader.setText(articleListEntity.distribute_time);
        comment.setText(articleListEntity.replys);

        try {
            dataObjId = articleListEntity.dataObjId;
        } catch (Exception e) {
            dataObjId = "0";
        }

        // The card click reads the id back from this tag rather than from the entity.
        newsTitle.setTag(dataObjId);

        // Read articles get the 666666 title style and unread ones get 000000. The style is
        // reapplied on every bind, so a reused card does not keep the previous article's styling.
        boolean wasRead = BooleanUtils.isHasRead(articleListEntity.contId);
        UiUtils.setTextAppearance(newsTitle, wasRead?
                R.style.SkinTextView_666666:R.style.SkinTextView_000000);

        //回复
        if ("0".equals(articleListEntity.replys) || articleListEntity.replys == null) {
            // Hidden when replys is null or the string "0". Any other text, including an empty
            // string, keeps the count visible.
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
        }

        newsTitle.setText(articleListEntity.name);
        // "0" shows the attention_seleted icon and "1" shows attention_disseleted. Any other value
        // clears the image with resource 0, and a click then stops after the sign-in check.
        if ("0".equals(articleListEntity.isFollowed)) {
            ivAttention.setImageResource(R.mipmap.attention_seleted);
        } else if ("1".equals(articleListEntity.isFollowed)) {
            ivAttention.setImageResource(R.mipmap.attention_disseleted);
        } else {
            ivAttention.setImageResource(0);
        }
        // In recommend mode the icon is still bound, but it is hidden.
        ivAttention.setVisibility(isRecommend? View.GONE: View.VISIBLE);
        //加载图片
        Glide.with(context).load(articleListEntity.imageURL_small)
                .into(newsImage);

        //加载用户头像
        Glide.with(context).load(articleListEntity.headImage)
                .dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .into(logoImage);


        // A cpId of "158" opens nothing. An empty or null cpId still starts the home page, with
        // that value as toUserId.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(articleListEntity.cpId)){
                    if (articleListEntity.cpId.equals("158")){
                        return;
                    }
                }
                Intent intent = new Intent(context,MyHomePageActivity.class);
                intent.putExtra("toType","1");
                intent.putExtra("toUserId",articleListEntity.cpId);
                context.startActivity(intent);
            }
        });

        // Same rule as the logo click, applied to the header author label.
        authorHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(articleListEntity.cpId)){
                    if (articleListEntity.cpId.equals("158")){
                        return;
                    }
                }
                Intent intent = new Intent(context,MyHomePageActivity.class);
                intent.putExtra("toType","1");
                intent.putExtra("toUserId",articleListEntity.cpId);
                context.startActivity(intent);
            }
        });

        //设置关注事件
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOrCancelMediaFocusOn(articleListEntity,ivAttention);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the field from the tag, so the id passed on is the one set by this
                // holder's latest bind.
                dataObjId = (String) newsTitle.getTag();
                // Stores contId as both key and value, then greys the title at once without
                // waiting for a rebind.
                FrameWorkPreference.addCustomAppProfile(articleListEntity.contId,articleListEntity.contId);
                UiUtils.setTextAppearance(newsTitle,R.style.SkinTextView_666666);
                PushLaunchUtils.clickEvent(articleListEntity, context, dataObjId);
            }
        });

    }

    /**
     * Requires sign-in: a signed-out user is sent to LoginActivity and no request is made.
     * isFollowed picks the endpoint. The value captured here, not the entity field at response
     * time, decides how the response is applied.
     */
    private void addOrCancelMediaFocusOn(final  CommonListBean.ArticleListEntity articleListEntity, final ImageView imgChooseBtn){

        if(!AccountManager.getSignState()){
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            itemView.getContext().startActivity(intent);
            return;
        }

        //关注状态   0 未关注则添加，1 已关注则取消
        final String isFocusOn = articleListEntity.isFollowed;
        String cpId = articleListEntity.cpId;


        String url = null;
        // Only "0" (add) and "1" (cancel) send a request; any other state, including null, returns
        // silently.
        if ("0".equals(isFocusOn)) {
            url = "/portal/relation/add";
        } else if ("1".equals(isFocusOn)) {
            url = "/portal/relation/cancel";
        } else {
            return;
        }


        // Posts toType "1" and the author's cpId, with a loader shown on the item's context.
        RestClient.builder()
                .url(url)
                .params("toType","1")
                .params("toUserId",cpId)
                .loader(itemView.getContext(), null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            String res = object.optString("res");
                            if (res.equals("9009")){//关注 接口成功
                                // Event 258 is posted for every successful toggle, before the
                                // event for the specific direction.
                                RxBus.getDefault().post(new Event(258));
                                // Example: with isFollowed "0" at click time the add endpoint is
                                // called. On "9009", event 295 carries cpId, the icon switches to
                                // attention_disseleted and isFollowed becomes "1", so the next
                                // click cancels.
                                if (isFocusOn.equals("0")) {
                                    RxBus.getDefault().post(new Event(295,cpId));
                                    imgChooseBtn.setImageResource(R.mipmap.attention_disseleted);
                                    // Writing back into the entity keeps the icon correct if the
                                    // card is rebound from the same entity.
                                    articleListEntity.isFollowed = "1";
                                } else  {
                                    RxBus.getDefault().post(new Event(296,cpId));

                                    imgChooseBtn.setImageResource(R.mipmap.attention_seleted);
                                    articleListEntity.isFollowed = "0";

                                }

                            }else{//关注失败
                                // Any other res code posts 257 and leaves both the icon and
                                // isFollowed unchanged, so a retry uses the same endpoint.
                                RxBus.getDefault().post(new Event(257));

                                String resMsg = object.optString("resMsg");
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable response is handled like a rejected toggle and posts
                            // 257.
                            RxBus.getDefault().post(new Event(257));
                        }

                    }

                })
                .failure(new IFailure() {
                    // Network failure and server error post no event and leave the icon and state
                    // unchanged.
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
     * Multiplies dp by the display density and rounds. For example, 8 dp at density 1.5 gives 12
     * px, and 3 dp at 1.5 gives 4.5, which rounds to 5.
     */
    int dpToPx(int dp,Context context) {
        return Math.round(dp*(context.getResources().getDisplayMetrics().density));
    }


}
