/*
 * Shows a special-topic banner: one image loaded with Glide from imageURL_small, and a tap that
 * opens the item through PushLaunchUtils.clickEvent. The two bindData overloads take a
 * CommonListBean entity or a JSONObject. Both store dataObjId as the image view's tag, and the
 * click listener reads it back before the call.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.PushLaunchUtils;

import org.json.JSONObject;

/**
 * 专题
 */

public class SpecialTopicViewHolder extends RecyclerView.ViewHolder {


    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    public ImageView newsImage;
    public String dataObjId;

    public SpecialTopicViewHolder(View view, boolean isVideo) {
        super(view);

        newsImage = (ImageView) view.findViewById(R.id.iv_special_topic);
    }

    /**
     * A null entity returns without touching the view. A null dataObjId is replaced by "0" before
     * it is stored as the tag.
     */
    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, final Context context) {
        if (articleListEntity != null) {

            Glide.with(context).
                    load(articleListEntity.imageURL_small)
                    .into(newsImage);

            try {
                dataObjId = articleListEntity.dataObjId != null ? articleListEntity.dataObjId : "0";
            } catch (Exception ex) {
                dataObjId = "0";
            }
            newsImage.setTag(dataObjId);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the image's tag, which the latest bind set, and not from
                    // any value captured earlier.
                    dataObjId = (String) newsImage.getTag();
                    Log.d("log-dataObjId-", dataObjId);
                    PushLaunchUtils.clickEvent(articleListEntity, context, dataObjId);
                }
            });
        }
    }

    /**
     * JSON variant. A missing dataObjId key yields "0" through the optString default, and a
     * missing imageURL_small key gives Glide an empty string.
     */
    public void bindData(final JSONObject obj, final Context context) {
        if (obj != null) {
            try {
                dataObjId = obj.optString("dataObjId", "0");
            } catch (Exception ex) {
                dataObjId = "0";
            }
            newsImage.setTag(dataObjId);

            Glide.with(context).
                    load(obj.optString("imageURL_small"))
                    .into(newsImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String) newsImage.getTag();
                    Log.d("log-dataObjId-", dataObjId);
                    PushLaunchUtils.clickEvent(obj, context, dataObjId);
                }
            });
        }
    }

    /**
     * Rounds dp times the screen density to the nearest pixel. For example, 110dp at density 1.5
     * gives 165.
     */
    int dpToPx(int dp, Context c) {

        return Math.round((float) dp * ((float) c.getResources().getDisplayMetrics().density));
    }

}
