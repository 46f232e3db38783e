/*
 * Binds one entry to a card with an image and a title, and styles the title by read state. A click
 * on the card records the entry, greys the title and passes the stored entry to PushLaunchUtils.
 * The entry is kept in a field, so the click acts on the last bound entry.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

public class NewsInfoForumItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView mUserIcon;
    public TextView mUserDesc;

    public ViewGroup rguCard;

    /**
     * Entry of the latest bind; the click listener reads it.
     */
    private CommonListBean.ArticleListEntity mListContObject;

    public NewsInfoForumItemViewHolder(View itemView) {
        super(itemView);
        rguCard = (ViewGroup) itemView.findViewById(R.id.rgu_card);
        mUserIcon = (ImageView) itemView.findViewById(R.id.topic_pic);
        mUserDesc = (TextView) itemView.findViewById(R.id.topic_dec);
    }

    public void bindData(final CommonListBean.ArticleListEntity channelCardBean) {
        mListContObject = channelCardBean;
        // isAmberVideo entries get a black image background and a CENTER_INSIDE image, which is
        // never scaled up.
        if (BooleanUtils.isAmberVideo(channelCardBean.dataObjId)) {
            //直播间单独处理
            mUserIcon.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.black));
            mUserIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // On a load error the small loading image is shown; DiskCacheStrategy.ALL keeps both
        // source and transformed results on disk.
        Glide.with(itemView.getContext())
                .load(channelCardBean.imageURL_big)
                .error(R.mipmap.news_img_list_loading_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mUserIcon);
        mUserDesc.setText(channelCardBean.name);

        // Read titles take the 666666 style and unread ones the 000000 style. One of the two is
        // applied on each bind, so a reused card shows the current state.
        boolean hasRead = BooleanUtils.isHasRead(channelCardBean.contId);
        UiUtils.setTextAppearance(mUserDesc, hasRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_000000);
        rguCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // contId is stored as both key and value, and the title is greyed immediately
                // rather than on the next bind.
                FrameWorkPreference.addCustomAppProfile(channelCardBean.contId, channelCardBean.contId);
                UiUtils.setTextAppearance(mUserDesc, R.style.SkinTextView_666666);
                PushLaunchUtils.clickEvent(mListContObject, itemView.getContext(), mListContObject.dataObjId);
            }
        });
    }
}
