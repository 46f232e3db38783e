/*
 * Binds each comment of a news detail page to a row showing the avatar, name, owner tag, time,
 * text, like count, optional image and a nested list of child replies. One DoClick listener class
 * routes taps by view id. Reply opens a dialog whose text goes to replyComment. Like goes to
 * addZan, which posts to the like endpoint and then updates the bean, icon, count and a floating
 * animation. Avatar and name open the commenter's home page. Rows share state through the like
 * icon's Boolean tag, the reused mImgListTo list, the cached zanAnimation and the latest dialog
 * held in sendDetailCommentDialog.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundTextView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ImgPreviewActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ChildrenBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.CommentBean;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.CommentUtils;
import com.calnolor.framework.core.business.util.GlideRoundTransform;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情评论列表
 */
public class NewsDtailCommentAdapter extends BaseRecyclerAdapter<NewsDtailCommentAdapter.CommentViewHolder> {

    /**
     * Held by reference from the constructor; DoClick reads it by position and addZan mutates its
     * beans in place.
     */
    private List<CommentBean> mDataList;
    private Context mContext;
    /**
     * Holds the most recently created reply dialog; that dialog's callbacks dismiss through this
     * field.
     */
    private SendDetailCommentDialog sendDetailCommentDialog;
    /**
     * Loaded lazily on the first like, then reused for every row.
     */
    private Animation zanAnimation;//动画
    private static final String TAG = NewsDtailCommentAdapter.class.getSimpleName();
    private int current = 0;
    /**
     * One shared list for every image tap; it is cleared and refilled with a single URL before
     * being sent as "imglist".
     */
    public ArrayList<String> mImgListTo = new ArrayList<>();


    public NewsDtailCommentAdapter(Context context, List<CommentBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 返回自定义头部view
     */
    public View getHeadView() {
        return customHeaderView;
    }

    /**
     * Holders built here pass isItem false, so the constructor looks up no child views and every
     * field stays null.
     */
    @Override
    public CommentViewHolder getViewHolder(View view) {
        return new CommentViewHolder(view, false);
    }

    /**
     * Row holders pass isItem true, so their views are looked up once here and reused on every
     * rebind.
     */
    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_item_answer, parent, false);
        return new CommentViewHolder(convertView, true);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position, boolean isItem) {
        // Position indexes mDataList directly; for a null entry nothing is bound and a recycled
        // row keeps its previous content.
        final CommentBean obj = mDataList.get(position);
        if (obj != null) {
            //头像
            String userIcon = Utils.checkValue(obj.getUserUploadfile());
            // With no URL, any pending Glide request is cleared so a late load from a previous
            // item can't land in the recycled view, then the default icon is set.
            if (!TextUtils.isEmpty(userIcon)) {
                Glide.with(mContext)
                        .load(userIcon)
                        .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext)))
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg)
                        .into(holder.imgIcon);
            } else {
                Glide.with(mContext).clear(holder.imgIcon);
                holder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }

            //用户名
            holder.txtName.setText(Utils.checkValue(obj.getUserName()));
            //是否显示记者标签
            String is_person = Utils.checkValue(obj.getIsOwner());
            // Only "1" shows the tag; every other value hides it, which recycled rows need.
            if (is_person.equals("1")){
                holder.txtPerson.setVisibility(View.VISIBLE);
            }else {
                holder.txtPerson.setVisibility(View.GONE);
            }
            //评论时间
            String time = TimeUtils.timeToLogic(obj.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            holder.txtTime.setText(time);
            //评论内容
            holder.txtContent.setText(Utils.checkValue(obj.getDesc()));
            //点赞数
            holder.txtNum.setText(Utils.checkValue(String.valueOf(obj.getAdmireNum())));
            //评论图片

            if (CommentUtils.isShowCommentImage(obj.getImgUrl())) {
                Glide.with(mContext).load(obj.getImgUrl()).centerCrop()
                        .placeholder(R.mipmap.icon_stub)
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this.mContext, 4)))

                        .into(holder.ivCommentImage);
                holder.ivCommentImage.setVisibility(View.VISIBLE);
            } else {
                holder.ivCommentImage.setVisibility(View.GONE);
            }

            // The listener captures the bound comment, so preview always shows this row's image
            // URL; a hidden image gets no taps.
            holder.ivCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mImgListTo.clear();
                    mImgListTo.add(obj.getImgUrl());

                    Intent intentPre = new Intent(mContext, ImgPreviewActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putStringArrayList("imglist", mImgListTo);
                    intentPre.putExtra("b", mBundle);
                    mContext.startActivity(intentPre);

                }
            });
            //初始化二级评论数据列表
            final List<ChildrenBean> dataList = new ArrayList<>();
            dataList.clear();
            //设置二级adapter
            CommentChildrenAdapter mAdapter = new CommentChildrenAdapter(mContext, dataList);
            holder.mRecyclerView.setHasFixedSize(true);
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            LineItemDecoration mDecoration = new LineItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                    R.drawable.list_divider);
            // The tag marks a RecyclerView that already has its divider; without this check every
            // rebind would stack another decoration.
            if (holder.mRecyclerView.getTag() == null) {
                holder.mRecyclerView.addItemDecoration(mDecoration);
                holder.mRecyclerView.setTag(mDecoration);
            }
            holder.mRecyclerView.setAdapter(mAdapter);
            if (!Utils.collectionIsEmpty(obj.getChildren())) {
                dataList.addAll(obj.getChildren());
                mAdapter.notifyDataSetChanged();
            }
            //点赞状态
            String isAdmire = obj.getIsAdmire();
            // Only "1" counts as liked; null or any other value shows the plain icon.
            if ("1".equals(isAdmire)) {
                holder.img_like.setImageResource(R.mipmap.icon_list_zan_blue);
            } else {
                holder.img_like.setImageResource(R.mipmap.icon_list_zan);
            }
            // The Boolean tag is the row's liked flag; DoClick reads it to skip repeat likes, and
            // addZan sets it to true after a successful like.
            holder.img_like.setTag("1".equals(isAdmire));
            //绑定点击事件
            holder.txtReply.setOnClickListener(new DoClick(mDataList, position));
            holder.layLike.setOnClickListener(new DoClick(mDataList, position, holder.txtAnimation));
            holder.imgIcon.setOnClickListener(new DoClick(mDataList, position));
            holder.txtName.setOnClickListener(new DoClick(mDataList, position));
        }
    }


    @Override
    public int getAdapterItemCount() {
        // A null list reports zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        //头像
        private ImageView imgIcon;
        //姓名
        private TextView txtName;
        //记者标签
        private RoundTextView txtPerson;
        //内容
        private TextView txtContent;
        //回复
        private TextView txtReply;
        //点赞
        private LinearLayout layLike;
        //点赞图片
        private ImageView img_like;
        //点赞
        private ImageView imgLike;
        //评论图片
        private ImageView ivCommentImage;

        //点赞数
        private TextView txtNum;

        //动画数字
        private TextView txtAnimation;
        //评论时间
        private TextView txtTime;
        //二级评论列表
        private RecyclerView mRecyclerView;

        /**
         * Header or footer holders built with isItem false keep all fields null, so only holders
         * from onCreateViewHolder can be bound.
         */
        public CommentViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                txtName = (TextView) view.findViewById(R.id.txt_name);
                txtPerson = (RoundTextView) view.findViewById(R.id.txt_person);
                txtTime = (TextView) view.findViewById(R.id.txt_time);
                txtContent = (TextView) view.findViewById(R.id.txt_content);
                txtReply = (TextView) view.findViewById(R.id.txt_reply);
                layLike = (LinearLayout) view.findViewById(R.id.lay_like);
                imgLike = (ImageView) view.findViewById(R.id.img_like);
                ivCommentImage = (ImageView) view.findViewById(R.id.iv_comment_success_image);
                txtNum = (TextView) view.findViewById(R.id.txt_num);
                txtAnimation = (TextView) view.findViewById(R.id.txt_animation);
                mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
                // Looks up the same id as imgLike, so both fields refer to one view; binding and
                // the like tag use img_like.
                img_like = (ImageView) view.findViewById(R.id.img_like);
            }
        }
    }


    /**
     * A single listener type serves four views and branches on the clicked view's id, resolving
     * the comment from the list and position it was built with.
     */
    private class DoClick implements View.OnClickListener {

        private List<CommentBean> commentList;
        private int position;

        private TextView txtAnimation;


        public DoClick(List<CommentBean> commentList, int position) {
            this.commentList = commentList;
            this.position = position;
        }

        /**
         * Used only for the like area; the other listeners leave txtAnimation null.
         */
        public DoClick(List<CommentBean> commentList, int position, TextView animation) {
            this.commentList = commentList;
            this.position = position;
            this.txtAnimation = animation;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.txt_reply) {                                        //回复

                // The dialog is titled with the commenter's name; confirming sends the text as a
                // reply to this comment, and both buttons dismiss it.
                sendDetailCommentDialog = new SendDetailCommentDialog(mContext, commentList.get(position).getUserName(), new OnBtnClickListener() {

                    @Override
                    public void onSure(Object object) {
                        //取消对话框
                        sendDetailCommentDialog.dismiss();
                        // The dialog must pass the entered text as a String, or this cast fails.
                        String content = (String) object;
                        //针对当前评论进行回复
                        String commentId = commentList.get(position).getCommentId();
                        // "0" is sent as parentId, so the reply targets the top-level comment
                        // rather than another reply.
                        replyComment(commentId, content, "0");
                    }

                    @Override
                    public void onCancel() {
                        //取消对话框
                        sendDetailCommentDialog.dismiss();
                    }
                });

                sendDetailCommentDialog.show();
            } else if (id == R.id.lay_like) {                                  //点赞
                //判断是否点过
                ImageView imgLike = (ImageView) v.findViewById(R.id.img_like);
                Object tag = imgLike.getTag();
                // A missing tag or false sends the request; true does nothing, so an already liked
                // comment can't be liked again from this row.
                if (tag == null || !((boolean) tag)) {
                    //请求点赞接口
                    TextView imgNum = (TextView) v.findViewById(R.id.txt_num);
                    addZan(commentList.get(position), imgLike, txtAnimation, imgNum);
                }

            } else if (id == R.id.img_icon || id == R.id.txt_name) {            //头像或者昵称

                // The avatar and the name lead to the same place, the commenter's page opened with
                // toType "2" and their user id.
                CommentBean contentMessage = commentList.get(position);
                //进入到个人主页
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "2");
                intent.putExtra("toUserId", contentMessage.getUserId());
                mContext.startActivity(intent);

            }
        }
    }

    /**
     * 点赞接口
     *
     * @param commentId
     */
    private void addZan(final CommentBean comment, final ImageView zanImg, final TextView animationView, final TextView zanText) {
        // Sends the device id, type "2" and the comment id. Nothing on screen changes before the
        // response, and the empty failure and error callbacks leave the row as it was.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", "2")
                .params("typeId", comment.getCommentId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            String resStatus = jobj.optString("res");
                            // Only res "9009" counts as success; the bean is updated too, so a
                            // later rebind shows the liked icon and the new count.
                            if (resStatus.equals("9009")) {
                                zanImg.setTag(true);
                                comment.setIsAdmire("1");
                                comment.setAdmireNum(comment.getAdmireNum() + 1);
                                zanImg.setImageResource(R.mipmap.icon_list_zan_blue);
                                zanAnimation(animationView);
                                // The count shown is incremented from the displayed text, not from
                                // the bean; for example "12" becomes "13".
                                String zanString = (String) zanText.getText();
                                int zanNum = -1;
                                // Text that doesn't match keeps zanNum at -1, so the label stays
                                // unchanged while the bean is still incremented.
                                if (isInteger(zanString)) {
                                    zanNum = Integer.parseInt(zanString);
                                }
                                if (zanNum != -1) {
                                    zanText.setText(String.valueOf(zanNum + 1));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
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
     * 点赞动画
     *
     * @param animationView
     */
    private void zanAnimation(final View animationView) {
        // Created once and cached in the field for all later likes.
        if (zanAnimation == null) {
            zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation(zanAnimation);

        // Hides the view after a fixed 1000 ms, whatever the animation's own duration.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                animationView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * 判断能不能转换位数字
     */
    private boolean isInteger(String str) {
        // Matches an optional sign followed by digits, so "12" and "-3" pass and "1.5" does not;
        // the pattern is recompiled on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * 二级回复留言接口
     */
    private void replyComment(String commentId, String desc, String replyId) {
        //判断是否登录
        if (!AccountManager.getSignState()) {
            //跳转登录页面
            final Intent intent = new Intent(mContext, LoginActivity.class);
            // When the user isn't signed in, the login screen opens and the reply isn't sent; the
            // typed text is not kept.
            mContext.startActivity(intent);
            return;
        }
        //判断是否允许留言 为1时不可以留言
        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            return;
        }
        //判断内容是否为空
        if (desc.trim().equals("")) {
            return;
        }
        // The reply is posted with the loader option on. On res "9009" an Event with code 276 goes
        // out on RxBus; this adapter doesn't change its own list, so the new reply only appears
        // when a subscriber reloads the data.
        RestClient.builder()
                .url("/portal/reply/reply")
                .params("commentId", commentId)
                .params("desc", desc)
                .params("parentId", replyId)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            String resStatus = jobj.optString("res");
                            if (resStatus.equals("9009")) {
                                //回复成功 通知更新数据
                                RxBus.getDefault().post(new Event(276));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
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
