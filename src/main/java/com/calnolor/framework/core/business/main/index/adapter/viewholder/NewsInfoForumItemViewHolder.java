/*
 * Binds a forum-style card with one image and a description line, styled by read state and by
 * whether the item is an amber video. The constructor saves the icon's original background and
 * scale type, so bindData can restore them when a recycled card moves from an amber item to
 * another kind. Clicking the card records contId, greys the text and passes the item to
 * PushLaunchUtils.clickEvent.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

public class NewsInfoForumItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The most recently bound item, which the click handler reads for clickEvent.
     */
    private CommonListBean.ArticleListEntity mListContObject;

    public ViewGroup rguCard;
    public TextView mUserDesc;
    public ImageView mUserIcon;
    private android.graphics.drawable.Drawable mDefaultIconBackground;
    private ImageView.ScaleType mDefaultIconScaleType;


    public NewsInfoForumItemViewHolder(View view) {
        super(view);
        rguCard = (ViewGroup) view.findViewById(R.id.rgu_card);
        mUserIcon = (ImageView) view.findViewById(R.id.topic_pic);
        mDefaultIconBackground = mUserIcon.getBackground();
        mDefaultIconScaleType = mUserIcon.getScaleType();
        mUserDesc = (TextView) view.findViewById(R.id.topic_dec);

    }

    public void bindData(CommonListBean.ArticleListEntity channelCardBean) {
        mListContObject = channelCardBean;
        // Amber videos get a black background and CENTER_INSIDE, and other items get the saved
        // defaults back, so a recycled card never keeps the amber look.
        if(BooleanUtils.isAmberVideo(channelCardBean.dataObjId)){
            mUserIcon.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.black));
            mUserIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            mUserIcon.setBackgroundDrawable(mDefaultIconBackground);
            mUserIcon.setScaleType(mDefaultIconScaleType);
        }
        // A failed load shows the small loading image; results are cached on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(itemView.getContext()).load(channelCardBean.imageURL_big).error(R.mipmap.news_img_list_loading_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(mUserIcon);
        mUserDesc.setText(channelCardBean.name);
        boolean isRead = BooleanUtils.isHasRead(channelCardBean.contId);
        // Read items get the grey 666666 style and unread items the black one; both are set so
        // recycled cards show the current state.
        if (isRead == true){
            UiUtils.setTextAppearance(mUserDesc, R.style.SkinTextView_666666);
        }else {
            UiUtils.setTextAppearance(mUserDesc, R.style.SkinTextView_000000);
        }

        // Each bind replaces the listener, and the click records contId, then greys the
        // description at once without waiting for a rebind.
        rguCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FrameWorkPreference.addCustomAppProfile(channelCardBean.contId,channelCardBean.contId);

                UiUtils.setTextAppearance(mUserDesc, R.style.SkinTextView_666666);
                PushLaunchUtils.clickEvent(mListContObject, itemView.getContext(),mListContObject.dataObjId);

            }
        });

    }

}
