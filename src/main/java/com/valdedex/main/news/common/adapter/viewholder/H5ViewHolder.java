/*
 * Binds an H5 entry made of an image and a title, from either an article entity or a raw JSON
 * object. Both overloads load the image with Glide and grey the title when the content id is
 * already read. They also store the data object id in the image's tag. Their click handler records
 * the content id, greys the title and hands off to PushLaunchUtils.clickEvent. The entity overload
 * loads imageURL_big; the JSON overload loads imageURL_small.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

import org.json.JSONObject;

public class H5ViewHolder extends RecyclerView.ViewHolder {

    public ImageView newsImage;
    public TextView tvH5Title;
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;
    /**
     * Written at bind time and again at click time; the click handlers reload it from the image
     * tag before logging it.
     */
    public String dataObjId;

    public H5ViewHolder(View view, boolean isimportantNewsHead) {

        super(view);
        newsImage = (ImageView) view.findViewById(R.id.iv_h5);
        tvH5Title = (TextView) view.findViewById(R.id.tv_h5_title);

    }

    public void bindData(final CommonListBean.ArticleListEntity articleListEntity, final Context context) {
        // A null entity leaves every view untouched, so a recycled holder keeps showing its
        // previous content.
        if (articleListEntity != null) {

            Glide.with(context).load(articleListEntity.imageURL_big)
                    .error(R.mipmap.news_img_list_loading_small).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(newsImage);

            // Read state is looked up by contId. Read titles get the 666666 style and unread ones
            // the 000000 style.
            boolean isRead = BooleanUtils.isHasRead(articleListEntity.contId);
            int style;
            if (isRead) {
//                "阅读后标题样式"
                style = R.style.SkinTextView_666666;
            } else {
                // "正常的颜色的样式"
                style = R.style.SkinTextView_000000;
            }
            UiUtils.setTextAppearance(tvH5Title, style);
            tvH5Title.setText(articleListEntity.name);
            try{
                // A null id becomes "0" before it is stored in the tag.
                dataObjId = articleListEntity.dataObjId != null ? articleListEntity.dataObjId : "0";
            }catch(Exception e){
                dataObjId ="0";
            }
            newsImage.setTag(dataObjId);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataObjId = (String) newsImage.getTag();
                    Log.d("log-dataObjId-", dataObjId);

                    // Stores contId as both key and value in framework preferences, and greys the
                    // title immediately so it looks read without a rebind.
                    FrameWorkPreference.addCustomAppProfile(articleListEntity.contId, articleListEntity.contId);
                    UiUtils.setTextAppearance(tvH5Title, R.style.SkinTextView_666666);
                    // The entity overload passes the entity's own dataObjId, which may be null,
                    // rather than the "0"-defaulted tag value.
                    PushLaunchUtils.clickEvent(articleListEntity, context, articleListEntity.dataObjId);
                }
            });

        }

    }

    public void bindData(final JSONObject o, final Context context) {
        if (o != null) {
            try{
                // A missing key yields "0".
                dataObjId = o.optString("dataObjId", "0");
            }catch(Exception e){
                dataObjId ="0";
            }
            newsImage.setTag(dataObjId);
            Glide.with(context).load(o.optString("imageURL_small")).error(R.mipmap.news_img_list_loading_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(newsImage);
            //已读和未读
            boolean isRead = BooleanUtils.isHasRead(o.optString("contId"));
            int style;
            if (isRead) {
//                "阅读后标题样式"
                style = R.style.SkinTextView_666666;
            } else {
                // "正常的颜色的样式"
                style = R.style.SkinTextView_000000;
            }
            UiUtils.setTextAppearance(tvH5Title, style);

            tvH5Title.setText(o.optString("name"));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameWorkPreference.addCustomAppProfile(o.optString("contId"), o.optString("contId"));
                    UiUtils.setTextAppearance(tvH5Title, R.style.SkinTextView_666666);
                    dataObjId = (String) newsImage.getTag();
                    Log.d("log-dataObjId-", dataObjId);
                    // Unlike the entity overload, this passes the tag value read back above.
                    PushLaunchUtils.clickEvent(o, context, dataObjId);
                }
            });

        }

    }

    /**
     * Multiplies dp by the display density and rounds, so 12dp at density 2.75 gives 33px.
     */
    int dpToPx(int dp, Context context) {
        float density = context.getResources()
                .getDisplayMetrics()
                .density;
        return Math.round((float) dp * density);
    }

}
