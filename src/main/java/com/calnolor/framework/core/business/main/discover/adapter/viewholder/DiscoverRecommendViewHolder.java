/*
 * Binds a user row (avatar, name with an optional keyword highlight, and follow icon) from either
 * a raw JSONObject or a CommonListBean.ArticleListEntity. The two bindData overloads do the same
 * work, and each sends follow-icon clicks to the matching addOrCancelMediaFocusOn overload. That
 * method posts to the add or cancel relation endpoint and, on success, writes the new isFollowed
 * back into the same object, so later clicks and rebinds see it. Tapping the row opens the user's
 * home page unless the cpId is "158".
 */
package com.calnolor.framework.core.business.main.discover.adapter.viewholder;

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
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverRecommendViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout user_container;
    public CircleImageView user_icon;
    public ImageView user_order;
    public HighlightTextView user_name;
    public TextView user_desc;
    public DiscoverRecommendViewHolder(View itemView) {
        super(itemView);
        user_container = (LinearLayout)itemView.findViewById(R.id.user_container);
        // The avatar view is a CircleImageView, so the loaded head image is drawn clipped to a
        // circle.
        user_icon = (CircleImageView)itemView.findViewById(R.id.user_icon_logo);
        user_order = (ImageView) itemView.findViewById(R.id.user_order);
        user_name = (HighlightTextView)itemView.findViewById(R.id.user_name);
        user_desc = (TextView)itemView.findViewById(R.id.user_desc);
    }

    /**
     * Every field is read with optString, so a missing key comes back as an empty string rather
     * than throwing.
     */
    public void bindData(final JSONObject channelCardBean,String keyword){

        // The default head image shows while loading and stays if the load fails.
        Glide.with(itemView.getContext()).load(channelCardBean.optString("headImage")).dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .into(user_icon);
        // The text is set the same way in both branches; only a non-empty keyword adds the
        // highlight settings.
        if (TextUtils.isEmpty(keyword)) {
            user_name.setText(channelCardBean.optString("cpName"));
        } else{
            user_name.setText(channelCardBean.optString("cpName"));
            // Example: cpName "abcde" with keyword "cd" gives position 2 and length 2. A keyword
            // not found in the name gives position -1, which is passed on unchanged.
            int index = channelCardBean.optString("cpName").indexOf(keyword);
            user_name.setHighlightPosition(index);
            user_name.setHighlightNum(keyword.length());
            user_name.setHighlightColor(itemView.getContext().getResources().getColor(R.color.blue));
        }
        // The description view is always hidden by both overloads.
        user_desc.setVisibility(View.GONE);
        // "0" shows attention_seleted and "1" shows attention_disseleted. A missing key reads as
        // an empty string and clears the image.
        if ("0".equals(channelCardBean.optString("isFollowed"))) {
            user_order.setImageResource(R.mipmap.attention_seleted);
        } else if ("1".equals(channelCardBean.optString("isFollowed"))) {
            user_order.setImageResource(R.mipmap.attention_disseleted);
        } else {
            user_order.setImageResource(0);
        }

        // The listener captures this JSONObject, so the toggle updates the same object the row was
        // bound from.
        user_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                addOrCancelMediaFocusOn(channelCardBean, user_order);
            }
        });

        user_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cpId of "158" opens nothing. A missing cpId still opens the home page, with an
                // empty toUserId.
                if (!TextUtils.isEmpty(channelCardBean.optString("cpId"))){
                    if (channelCardBean.optString("cpId").equals("158")){
                        return;
                    }
                }
                Intent intent = new Intent(itemView.getContext(),MyHomePageActivity.class);
                intent.putExtra("toType","1");
                intent.putExtra("toUserId",channelCardBean.optString("cpId"));
                itemView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Does the same binding as the JSON overload but reads entity fields directly. cpName must be
     * non-null when keyword is non-empty, because indexOf is called on it.
     */
    public void bindData(final CommonListBean.ArticleListEntity channelCardBean,String keyword){

        Glide.with(itemView.getContext()).load(channelCardBean.headImage).dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .into(user_icon);
        if (TextUtils.isEmpty(keyword)) {
            user_name.setText(channelCardBean.cpName);
        } else{
            user_name.setText(channelCardBean.cpName);
            int index = channelCardBean.cpName.indexOf(keyword);
            user_name.setHighlightPosition(index);
            user_name.setHighlightNum(keyword.length());
            user_name.setHighlightColor(itemView.getContext().getResources().getColor(R.color.blue));
        }
        user_desc.setVisibility(View.GONE);
        // A null isFollowed falls through to the last branch, because the literal is on the left
        // of each comparison.
        if ("0".equals(channelCardBean.isFollowed)) {
            user_order.setImageResource(R.mipmap.attention_seleted);
        } else if ("1".equals(channelCardBean.isFollowed)) {
            user_order.setImageResource(R.mipmap.attention_disseleted);
        } else {
            user_order.setImageResource(0);
        }

        user_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                addOrCancelMediaFocusOn(channelCardBean, user_order);
            }
        });

        user_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(channelCardBean.cpId)){
                    // With the literal first, this comparison cannot throw on a null cpId.
                    if ("158".equals(channelCardBean.cpId)){
                        return;
                    }
                }
                Intent intent = new Intent(itemView.getContext(),MyHomePageActivity.class);
                intent.putExtra("toType","1");
                intent.putExtra("toUserId",channelCardBean.cpId);
                itemView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Signed-out users are sent to LoginActivity and no request is made. isFollowed, captured at
     * click time, picks add for "0" and cancel for "1". Any other value, including a missing key,
     * returns without a request.
     */
    private void addOrCancelMediaFocusOn(final JSONObject articleListEntity, final ImageView imgChooseBtn){

        if(!AccountManager.getSignState()){
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            itemView.getContext().startActivity(intent);
            return;
        }

        //关注状态   0 未关注则添加，1 已关注则取消
        final String isFocusOn = articleListEntity.optString("isFollowed");
        String cpId = articleListEntity.optString("cpId");


        String url = null;
        if (isFocusOn.equals("0")) {
            url = "/portal/relation/add";
        } else if (isFocusOn.equals("1")) {
            url = "/portal/relation/cancel";
        } else {
            return;
        }


        // Sends toType "1" and the row's cpId, with a loader shown on the item's context.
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
                                // Event 258 is posted on every "9009" response, then 295 with cpId
                                // after an add or 296 with cpId after a cancel.
                                RxBus.getDefault().post(new Event(258));
                                if (isFocusOn.equals("0")) {
                                    RxBus.getDefault().post(new Event(295,cpId));
                                    imgChooseBtn.setImageResource(R.mipmap.attention_disseleted);
                                    // putOpt changes the caller's JSONObject, so a second click on
                                    // the same row cancels what the first click added.
                                    articleListEntity.putOpt("isFollowed","1");
                                } else  {
                                    RxBus.getDefault().post(new Event(296,cpId));

                                    imgChooseBtn.setImageResource(R.mipmap.attention_seleted);
                                    articleListEntity.putOpt("isFollowed","0");

                                }

                            }else{//关注失败
                                // A res other than "9009" posts 257 and changes nothing, so the
                                // next click retries the same endpoint.
                                RxBus.getDefault().post(new Event(257));

                                String resMsg = object.optString("resMsg");
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is handled like a rejected response.
                            RxBus.getDefault().post(new Event(257));
                        }

                    }

                })
                .failure(new IFailure() {
                    // Network failure and server error post nothing and leave the icon as it was.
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
     * Entity version of the toggle. The flow and events match the JSON overload, but state is read
     * from and written to the isFollowed field.
     */
    private void addOrCancelMediaFocusOn(final CommonListBean.ArticleListEntity articleListEntity, final ImageView imgChooseBtn){

        if(!AccountManager.getSignState()){
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            itemView.getContext().startActivity(intent);
            return;
        }

        //关注状态   0 未关注则添加，1 已关注则取消
        final String isFocusOn = articleListEntity.isFollowed;
        String cpId = articleListEntity.cpId;


        String url = null;
        // A null isFollowed passes both literal-first checks and returns without a request.
        if ("0".equals(isFocusOn)) {
            url = "/portal/relation/add";
        } else if ("1".equals(isFocusOn)) {
            url = "/portal/relation/cancel";
        } else {
            return;
        }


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
                                RxBus.getDefault().post(new Event(258));
                                // Uses the value captured at click time, so a change to the field
                                // while the request is pending does not change which way the
                                // response is applied.
                                if ("0".equals(isFocusOn)) {
                                    RxBus.getDefault().post(new Event(295,cpId));
                                    imgChooseBtn.setImageResource(R.mipmap.attention_disseleted);
                                    // Example: a click with isFollowed "0" and a response of res
                                    // "9009" posts events 258 and 295, sets the icon to
                                    // attention_disseleted and the field to "1".
                                    articleListEntity.isFollowed = "1";
                                } else  {
                                    RxBus.getDefault().post(new Event(296,cpId));

                                    imgChooseBtn.setImageResource(R.mipmap.attention_seleted);
                                    articleListEntity.isFollowed = "0";

                                }

                            }else{//关注失败
                                RxBus.getDefault().post(new Event(257));

                                String resMsg = object.optString("resMsg");
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            RxBus.getDefault().post(new Event(257));
                        }

                    }

                })
                .failure(new IFailure() {
                    // As in the JSON overload, failure and error callbacks leave the row unchanged
                    // and post no event.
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

}
