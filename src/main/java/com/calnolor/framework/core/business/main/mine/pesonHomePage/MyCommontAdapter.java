/*
 * Drives a refreshable RecyclerView whose rows all share one layout chosen by mType, because
 * getAdapterItemViewType ignores the position and returns that field. Types 0 and 4 use
 * ArticleViewHolder (article and amber-user layouts), type 1 uses NewsViewHolder, and types 2 and
 * 3 use MyViewHolder for question and comment rows. onBindViewHolder fills the views from the
 * matching JSONObject in mItems, and the click listeners read the same objects to open a news,
 * video, topic or answer detail screen, passing ids and URLs as intent extras. The row count comes
 * from mVideoListEntityList when mType is 4 and from mItems otherwise.
 */
package com.calnolor.framework.core.business.main.mine.pesonHomePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.QuestionItemBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.activitys.question.AnswerDetailListActivity;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;
import com.calnolor.framework.core.business.main.discover.TopicDetailActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCommontAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<JSONObject> mItems = new ArrayList<JSONObject>();
    /**
     * Decides the layout, holder class, binding branch and click target for every row at once.
     */
    private int mType=0;
    /**
     * Read only to count rows when mType is 4; no row binds its contents here.
     */
    private List<CommonListBean.ArticleListEntity> mVideoListEntityList;
    private CommonListBean mAmberVideoInfoBean;
    private String amberNodeId;

    public MyCommontAdapter(Context context, List<JSONObject> items, int type) {
        this.mContext = context;
        this.mItems = items;
        this.mType=type;
    }

    public void setType(int type){
        // Only stores the value; nothing is re-inflated or redrawn by this call.
        this.mType=type;
    }

    public void setData(List<JSONObject> items) {
        // Replaces the list reference without notifying, like the other adapters in this package.
        mItems = items;

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Position 0 is passed only because the type never depends on position; for example mType
        // 1 yields a NewsViewHolder for any view. A type outside 0 to 4 matches no branch and
        // returns null.
        int itemType=getAdapterItemViewType(0);
        if (2==itemType||3==itemType){
            return new MyViewHolder(view);
        }else if (1==itemType){
            return new NewsViewHolder(view);
        }else if (itemType==0){
            return new ArticleViewHolder(view);
        }else if (4==itemType){
            return new ArticleViewHolder(view);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Captured by the click listener below, so each holder's click behaviour is fixed by the
        // type in force when it was created.
        final int vtype=getAdapterItemViewType(0);
        View view=null;
        if (vtype==0){
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_itemhisarticle, parent, false);
        }else if (1==vtype){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
        }else if (2==vtype||3==vtype){
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_my_comment, parent, false);
        }else if (4==vtype){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_amber_user, parent, false);
        }

        // Declared final so the anonymous listener can read this holder's adapter position when
        // clicked.
        final RecyclerView.ViewHolder holder ;
        if (1==vtype){
            holder = new NewsViewHolder(view);
        }else if (vtype==0){
            holder = new ArticleViewHolder(view);
        }else if (4==vtype){
            holder = new ArticleViewHolder(view);
        }else {
            holder = new MyViewHolder(view);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("log--",mItems+"");
                // Read at click time so the index reflects the current list rather than the
                // position at creation.
                int position = holder.getAdapterPosition();
                try {


                    // The list index is one below the adapter position: a click on adapter
                    // position 3 reads mItems.get(2), and position 0 gives -1, whose exception the
                    // catch below absorbs without navigating.
                    int pos=position-1;
                    // Type 4 rows start nothing when clicked.
                    if (4==vtype){
                        return ;
                    }
                    final JSONObject jo = mItems.get(pos);
                    // Comment rows pick the target screen from the "dataobjid" string: "15" opens
                    // NewsDetailActivity, "5" opens VideoDetailActivity and "17" opens
                    // TopicDetailActivity; "6", "14" and any other value start nothing.
                    if (3==vtype) {


                        if ("15".equals(jo.optString("dataobjid"))) {//新闻
                            Intent intent =new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("contId", jo.optString("contId"));
                            // The url extra is a server-relative path that carries the same contId
                            // as a query parameter.
                            intent.putExtra("url", "/portal/resources/v1/content.jsp?contId="+jo.optString("contId"));
                            mContext.startActivity(intent);
                        } else if ("5".equals(jo.optString("dataobjid"))) {//视频
                            Intent intent=new Intent(mContext, VideoDetailActivity.class);
                            intent.putExtra("contId",jo.optString("contId"));
                            intent.putExtra("url","/portal/resources/v1/DBVideo.jsp?contId="+jo.optString("contId"));
                            intent.putExtra("image",jo.optString("imageURL"));
                            mContext.startActivity(intent);
                        }else if ("6".equals(jo.optString("dataobjid"))) {

                        }else if ("17".equals(jo.optString("dataobjid"))) {
                           Intent intent= new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("contId",jo.optString("contId"));
                            mContext.startActivity(intent);
                        }else if ("14".equals(jo.optString("dataobjid"))) {

                        }
                    } else if (2==vtype) {
                        // The nested "questionInfoVO" object is turned back into JSON text and
                        // parsed into a QuestionItemBean, which travels as a Serializable under
                        // the "bundle" key. If that nested object is absent, the toString call
                        // throws and the catch ends the click.
                        QuestionItemBean itemBean= FrameWorkCore.getJsonObject(jo.optJSONObject("questionInfoVO").toString(), QuestionItemBean.class);
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, AnswerDetailListActivity.class);
                        bundle.putSerializable("bundle", itemBean);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if (1==vtype){
                        Intent intent=new Intent(mContext, VideoDetailActivity.class);
                        intent.putExtra("contId",jo.optString("contId"));
                        // News rows pass the item's own "requestURL" rather than building a path
                        // from the id.
                        intent.putExtra("url",jo.optString("requestURL"));
                        intent.putExtra("image",jo.optString("imageURL"));
                        mContext.startActivity(intent);
                    }else if (vtype==0){
                        Log.d("log--",jo.optString("contentId"));
                        Intent intent;
                            intent = new Intent(mContext, NewsDetailActivity.class);



                        // This listener puts the id under "contentId", but for type 0
                        // onBindViewHolder replaces this listener with one that uses the "contId"
                        // key.
                        intent.putExtra("contentId",jo.optString("contentId"));
                        intent.putExtra("url","/portal/resources/v1/content.jsp?contentId="+jo.optString("contentId"));
                        intent.putExtra("image",jo.optString("imageURL_big"));
                            mContext.startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Every position reports mType, so this branch matches the one chosen when the holder was
        // created.
        final int type=getAdapterItemViewType(position);
        if (4==type) {

        }else{
            try {
                // Binding uses the adapter position directly as the index into mItems.
                final JSONObject object = mItems.get(position);
                if (3==type) {
                    if (holder instanceof MyViewHolder) {
                        MyViewHolder myViewHolder = (MyViewHolder) holder;
                        // createTime is read with the pattern "yyyy-MM-dd HH:mm:ss" and turned
                        // into display text by TimeUtils.timeToLogic.
                        myViewHolder.tv_time.setText(TimeUtils.timeToLogic(object.optString("createTime"), "yyyy-MM-dd HH:mm:ss"));
                        myViewHolder.tv_praise.setText(object.optString("admireNum"));//点赞数
                        myViewHolder.tv_commentcontent.setText(object.optString("desc"));
                        myViewHolder.tv_content.setText(object.optString("contName"));
                        myViewHolder.tv_send.setText("发表评论");
                    }

                }else if(2==type) {
                    if (holder instanceof MyViewHolder) {
                        MyViewHolder myViewHolder = (MyViewHolder) holder;
                        myViewHolder.tv_time.setText(TimeUtils.timeToLogic(object.optString("createTime"),"yyyy-MM-dd HH:mm:ss"));
                        // The praise count comes from the nested questionInfoVO object. If that
                        // object is missing, the call throws, the outer catch stops binding, and
                        // the recycled row keeps the texts of its previous item.
                        myViewHolder.tv_praise.setText(object.optJSONObject("questionInfoVO").optString("admireNum"));//点赞数
                        myViewHolder.tv_commentcontent.setText(object.optString("desc"));
                        myViewHolder.tv_content.setText(object.optString("questionName"));
                        myViewHolder.tv_send.setText("回答问题");

                    }
                } else if (1==type) {
                    if (holder instanceof NewsViewHolder){
                        NewsViewHolder holder1=(NewsViewHolder)holder;
                        // If the item is null, the row is neither filled nor given a new listener,
                        // so it keeps the listener from onCreateViewHolder.
                        if (object != null) {
                            holder1.newsTitle.setText(object.optString("name"));
                            holder1.author.setText(object.optString("cpName"));
                            holder1.time.setText(object.optString("distribute_time"));
                            //设置回复数
                            holder1.comment.setText(object.optString("replys"));
                            // Binding also replaces the click listener set at creation with one
                            // bound to this object, and both start VideoDetailActivity with the
                            // same three extras.
                            Glide.with(mContext)
                                    .load(object.optString("imageURL"))
                                    .centerCrop()
                                    .into(holder1.newsImage);

                            //设置item的监听事件
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                    intent.putExtra("contId", object.optString("contId"));
                                    intent.putExtra("url", object.optString("requestURL"));
                                    intent.putExtra("image", object.optString("imageURL"));
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    }


                }else if (type==0){
                    if (holder instanceof ArticleViewHolder){
                        ArticleViewHolder holder1=(ArticleViewHolder)holder;
                        holder1.tv_time.setText(object.optString("createTime"));
                        holder1.tv_title.setText(object.optString("name"));
                        Glide.with(mContext)
                                .load(object.optString("imageSmall"))
                                .centerCrop()
                                .into(holder1.iv_pic);
                        // Replaces the creation-time listener on every bind. This one sends the
                        // "contentId" value under the "contId" key and builds the url query with
                        // "contId=".
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("contId", object.optString("contentId"));
                                intent.putExtra("url", "/portal/resources/v1/content.jsp?contId=" + object.optString("contentId"));
                                intent.putExtra("image", object.optString("imageURL_big"));
                                mContext.startActivity(intent);
                            }
                        });

                        // The value "1" hides the picture, and any other value, including an empty
                        // one, shows it. Both branches are needed because a recycled holder keeps
                        // the visibility set for its previous row.
                        if (object.optString("displayType").equals("1")) {
                            holder1.iv_pic.setVisibility(View.GONE);
                        }else{
                            holder1.iv_pic.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }catch (Exception e){

            }
        }

    }

    @Override
    public int getAdapterItemCount() {
        int size = 0;
        // With type 4 the count ignores mItems: five video entities and an empty mItems still give
        // five rows. Type 4 binding and clicks never read mItems.
        if (4==mType){
            size= mVideoListEntityList != null ? mVideoListEntityList.size() : 0;
        }else {
            size = mItems != null ?mItems.size(): 0;
        }
        return size;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_send,tv_time,tv_praise,tv_commentcontent,tv_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_send=(TextView)itemView.findViewById(R.id.tv_send);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_praise=(TextView)itemView.findViewById(R.id.tv_praise);
            tv_commentcontent=(TextView)itemView.findViewById(R.id.tv_commentcontent);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);

        }
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // Position is ignored, so the adapter never mixes layouts within one list.
        return mType;
    }


    public class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The title uses the search module's HighlightTextView, so R.id.news_title in item_news
         * must be that view class for the cast to succeed.
         */
        HighlightTextView newsTitle;
        TextView  author,time,comment;
        ImageView newsImage;

        public NewsViewHolder(View view) {
            super(view);
            newsImage=(ImageView)view.findViewById(R.id.news_image);
            newsTitle = (HighlightTextView) view.findViewById(R.id.news_title);
            author=(TextView) view.findViewById(R.id.author);
            time=(TextView) view.findViewById(R.id.time);
            comment=(TextView) view.findViewById(R.id.comment);
        }
    }

    /**
     * Shared by types 0 and 4, so both layouts are looked up for the same three ids; an id missing
     * from a layout leaves that field null.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_time;
        ImageView iv_pic;
        public ArticleViewHolder(View itemView) {
            super(itemView);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            iv_pic=(ImageView)itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Stores the value only; nothing else in this adapter reads it.
     */
    public void setAmberNodeId(String amberNodeId) {
        this.amberNodeId = amberNodeId;
    }

    public void setmAmberVideoInfoBean(CommonListBean amberVideoInfoBean) {
        mAmberVideoInfoBean = amberVideoInfoBean;
    }

    /**
     * Needed before a type 4 list can show any rows, since getAdapterItemCount reads this list
     * then.
     */
    public void setmVideoListEntityList(List<CommonListBean.ArticleListEntity> videoListEntityList) {
        mVideoListEntityList = videoListEntityList;
    }
}
