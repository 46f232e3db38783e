/*
 * Shows a special-topic row as a single image and opens the topic on click. The entity bind loads
 * imageURL_big and routes to the topic pager with the item's requestURL and name. The JSON bind
 * loads imageURL_small and passes the whole object to PushLaunchUtils.clickEvent. Both store
 * dataObjId on the image view's tag and read it back on click.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.PushLaunchUtils;

import org.json.JSONObject;

public class SpecialTopicViewHolder extends RecyclerView.ViewHolder {

    private static final int VIDEO_DEFAULT_ONE = -1;

    private static final int VIDEO_DEFAULT_TWO = 0;

    public ImageView newsImage;
    public String dataObjId;

    public SpecialTopicViewHolder(View itemView, boolean largeImg) {
        super(itemView);
        newsImage = itemView.findViewById(R.id.iv_special_topic);
    }

    /**
     * A null dataObjId is stored as "0" before it is tagged on the image.
     */
    public void bindData(final CommonListBean.ArticleListEntity data, Context context) {
        if (data != null) {
            Glide.with(context).load(data.imageURL_big).into(newsImage);
            try {
                dataObjId = data.dataObjId != null ? data.dataObjId : "0";
            } catch (Exception e) {
                dataObjId = "0";
            }
            newsImage.setTag(dataObjId);
            // Only requestURL and name drive navigation here; the tagged id is only logged.
            View.OnClickListener listener = view -> {
                dataObjId = (String) newsImage.getTag();
                Log.d("log-dataObjId-", dataObjId);
                RouterUtils.switchToSpecialTopicPager(data.requestURL, data.name);
            };
            itemView.setOnClickListener(listener);
        }
    }

    public void bindData(final JSONObject data, Context context) {
        if (data != null) {
            try {
                // optString's fallback gives "0" when the key is missing.
                dataObjId = data.optString("dataObjId", "0");
            } catch (Exception e) {
                dataObjId = "0";
            }
            newsImage.setTag(dataObjId);
            Glide.with(context).load(data.optString("imageURL_small")).into(newsImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String) newsImage.getTag();
                    Log.d("log-dataObjId-", dataObjId);
                    PushLaunchUtils.clickEvent(data, context, dataObjId);
                }
            });
        }
    }

    /**
     * Rounds dp times screen density to whole pixels; for example, 16 dp at density 2.0 gives 32
     * px.
     */
    int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
