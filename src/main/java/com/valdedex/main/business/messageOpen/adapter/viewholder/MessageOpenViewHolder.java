/*
 * Holds the title, date and two label views of one message row and fills them from an article
 * entity. The type passed in by the adapter decides which fixed label texts are written. A click
 * on the row opens the article detail through RouterUtils, using the entity's content id, URL,
 * referer and image.
 */
package com.valdedex.main.business.messageOpen.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;

public class MessageOpenViewHolder extends RecyclerView.ViewHolder {

    protected int mScreenWidth;
    protected String dataObjId;
    public TextView mNewsTitle,mTvVideoPublishDate,tv_message_open_number,tv_message_open_ask_for_number;

    public MessageOpenViewHolder(View itemView) {
        super(itemView);
        this.mNewsTitle = (TextView) itemView.findViewById(R.id.news_title);
        this.mTvVideoPublishDate = (TextView) itemView.findViewById(R.id.tv_video_publish_date);
        this.tv_message_open_number = (TextView) itemView.findViewById(R.id.tv_message_open_number);
        this.tv_message_open_ask_for_number = (TextView) itemView.findViewById(R.id.tv_message_open_ask_for_number);
    }

    public void bindData(CommonListBean.ArticleListEntity entity, Context context, int mType) {
        // A null entity returns before any view is touched, so the recycled row keeps whatever it
        // showed before.
        if (entity == null) {
            return;
        }
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mTvVideoPublishDate.setText(entity.distribute_time);
        // Types 1 and 5, and any type outside 1–5, leave both label views as inflated or as an
        // earlier bind left them. Types 2 and 4 set both labels, and type 3 sets only the ask-for
        // label.
        if(mType==1||mType==5){

        }else if(mType==2){
            tv_message_open_ask_for_number.setText("文件号：示例办公室");
            tv_message_open_number.setText("〔2020〕123号");

        }else if(mType==3){
            tv_message_open_ask_for_number.setText("公告公示");

        }else if(mType==4){
            tv_message_open_ask_for_number.setText("拟作出审批意见情况  |");
            tv_message_open_number.setText("已阅：555");

        }
        try {
            dataObjId = entity.dataObjId;
        } catch (Exception e) {
            dataObjId = "0";
        }
        // The title view carries the entity's id as its tag, which getTag can read back later.
        this.mNewsTitle.setTag(dataObjId);
        this.mNewsTitle.setText(entity.name);
        // The listener captures this bind's entity, so a recycled holder opens the article it
        // currently shows.
        this.itemView.setOnClickListener(view ->
                RouterUtils.switchToNewsDetailPager(entity.contId, entity.requestURL, entity.referer, entity.imageURL));
    }
}
