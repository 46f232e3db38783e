/*
 * Binds top-level comments into rows of a refreshable RecyclerView list. Each row shows the
 * avatar, name, owner tag, time, text, an optional image, the like count and a nested reply list
 * drawn by CommentChildrenAdapter. onBindViewHolder fills a row from the CommentBean at its
 * position and attaches DoClick listeners to the reply, like, avatar and name views. DoClick
 * routes by view id: reply opens a dialog whose confirm calls replyComment, and like calls addZan
 * unless the row's like image is already tagged true. addZan and replyComment both POST through
 * RestClient. A successful like updates the row's views and the bean together, so a later rebind
 * shows the same state.
 */
package com.valdedex.main.video.adapter;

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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundTextView;
import com.valdedex.R;
import com.valdedex.bean.comment.ChildrenBean;
import com.valdedex.bean.comment.CommentBean;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ImgPreviewActivity;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.util.CommentUtils;
import com.calnolor.framework.core.business.util.GlideRoundTransform;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新闻、视频详情评论列表（一级评论 + 回复列表）
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentAdapter.CommentViewHolder> {

    /**
     * Held by reference, not copied, so the row count and every binding follow whatever the caller
     * later puts in this list.
     */
    private List<CommentBean> mDataList;
    private Context mContext;
    /**
     * Kept in a field so the dialog's own listener can dismiss it; each reply click replaces it
     * with a new dialog.
     */
    private SendDetailCommentDialog sendDetailCommentDialog;
    /**
     * Loaded on the first successful like and then reused for every row.
     */
    private Animation zanAnimation;//动画
    /**
     * Shared by all image clicks; it is cleared and refilled with one URL before each preview, so
     * it holds exactly one entry when the Intent is built.
     */
    public ArrayList<String> mImgListTo = new ArrayList<>();

    public CommentAdapter(Context context, List<CommentBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 返回自定义头部view
     */
    public View getHeadView() {
        return customHeaderView;
    }

    @Override
    public CommentViewHolder getViewHolder(View view) {
        // Built with isItem false, so none of the row views are looked up and every view field of
        // this holder stays null.
        return new CommentViewHolder(view, false);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_answer, parent, false);
        return new CommentViewHolder(convertView, true);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position, boolean isItem) {
        // Rows index mDataList directly; for a null entry the whole bind is skipped, so a recycled
        // row keeps the content and listeners of its previous comment.
        final CommentBean obj = mDataList.get(position);
        if (obj != null) {
            //头像
            String userIcon = Utils.checkValue(obj.getUserUploadfile());
            if (!TextUtils.isEmpty(userIcon)) {
                Glide.with(mContext)
                        .load(userIcon)
                        .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext)))
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg)
                        .into(holder.imgIcon);
            } else {
                // Cancels any pending load into this recycled ImageView, so an earlier comment's
                // avatar cannot arrive after the default image is set.
                Glide.with(mContext).clear(holder.imgIcon);
                holder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }
            //用户名
            holder.txtName.setText(Utils.checkValue(obj.getUserName()));
            //是否显示记者标签
            holder.txtPerson.setVisibility("1".equals(Utils.checkValue(obj.getIsOwner())) ? View.VISIBLE : View.GONE);
            //评论时间
            holder.txtTime.setText(TimeUtils.timeToLogic(obj.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            //评论内容
            holder.txtContent.setText(Utils.checkValue(obj.getDesc()));
            //点赞数
            holder.txtNum.setText(String.valueOf(obj.getAdmireNum()));
            //评论图片
            if (CommentUtils.isShowCommentImage(obj.getImgUrl())) {
                // The image loads only when CommentUtils.isShowCommentImage accepts the URL,
                // cropped to centre with corners rounded by GlideRoundTransform at 4.
                Glide.with(mContext).load(obj.getImgUrl()).centerCrop()
                        .placeholder(R.mipmap.icon_stub)
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 4)))
                        .into(holder.ivCommentImage);
                holder.ivCommentImage.setVisibility(View.VISIBLE);
            } else {
                holder.ivCommentImage.setVisibility(View.GONE);
            }
            // The listener is set even when the image is hidden, but a GONE view receives no
            // clicks.
            holder.ivCommentImage.setOnClickListener(view -> {
                mImgListTo.clear();
                mImgListTo.add(obj.getImgUrl());
                Intent intentPre = new Intent(mContext, ImgPreviewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList("imglist", mImgListTo);
                intentPre.putExtra("b", mBundle);
                mContext.startActivity(intentPre);
            });
            //回复列表
            final List<ChildrenBean> dataList = new ArrayList<>();
            CommentChildrenAdapter mAdapter = new CommentChildrenAdapter(mContext, dataList);
            holder.mRecyclerView.setHasFixedSize(true);
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The nested RecyclerView is reused across binds, so adding the divider
            // unconditionally would stack one more divider on each rebind.
            if (holder.mRecyclerView.getItemDecorationCount() == 0) {
                holder.mRecyclerView.addItemDecoration(new LineItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                        R.drawable.list_divider));
            }
            holder.mRecyclerView.setAdapter(mAdapter);
            if (!Utils.collectionIsEmpty(obj.getChildren())) {
                dataList.addAll(obj.getChildren());
                mAdapter.notifyDataSetChanged();
            }
            //点赞状态
            if ("1".equals(obj.getIsAdmire())) {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan_blue);
                holder.imgLike.setTag(true);
            } else {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan);
                holder.imgLike.setTag(false);
            }
            //绑定点击事件
            holder.txtReply.setOnClickListener(new DoClick(mDataList, position, holder));
            holder.layLike.setOnClickListener(new DoClick(mDataList, position, holder));
            holder.imgIcon.setOnClickListener(new DoClick(mDataList, position, holder));
            holder.txtName.setOnClickListener(new DoClick(mDataList, position, holder));
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        //头像
        private ImageView imgIcon;
        //姓名
        private TextView txtName;
        //记者标签
        private RoundTextView txtPerson;
        //评论时间
        private TextView txtTime;
        //内容
        private TextView txtContent;
        //回复
        private TextView txtReply;
        //点赞
        private LinearLayout layLike;
        //点赞图片
        private ImageView imgLike;
        //点赞数
        private TextView txtNum;
        //动画数字
        private TextView txtAnimation;
        //评论图片
        private ImageView ivCommentImage;
        //回复列表
        private RecyclerView mRecyclerView;

        public CommentViewHolder(View view, boolean isItem) {
            super(view);
            // Non-item holders from getViewHolder skip every lookup; only inflated comment rows
            // have their views resolved.
            if (isItem) {
                imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                txtName = (TextView) view.findViewById(R.id.txt_name);
                txtPerson = (RoundTextView) view.findViewById(R.id.txt_person);
                txtTime = (TextView) view.findViewById(R.id.txt_time);
                txtContent = (TextView) view.findViewById(R.id.txt_content);
                txtReply = (TextView) view.findViewById(R.id.txt_reply);
                layLike = (LinearLayout) view.findViewById(R.id.lay_like);
                imgLike = (ImageView) view.findViewById(R.id.img_like);
                txtNum = (TextView) view.findViewById(R.id.txt_num);
                txtAnimation = (TextView) view.findViewById(R.id.txt_animation);
                ivCommentImage = (ImageView) view.findViewById(R.id.iv_comment_success_image);
                mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
            }
        }
    }

    /**
     * Holds the comment list, position and holder from bind time, so the reply, like and profile
     * actions always act on the comment bound there.
     */
    private class DoClick implements View.OnClickListener {

        private List<CommentBean> commentList;
        private int position;
        private CommentViewHolder holder;

        public DoClick(List<CommentBean> commentList, int position, CommentViewHolder holder) {
            this.commentList = commentList;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.txt_reply) {//回复
                // The dialog is titled with the commenter's name. Its confirm and cancel callbacks
                // both dismiss it through the shared field.
                sendDetailCommentDialog = new SendDetailCommentDialog(mContext, commentList.get(position).getUserName(), new OnBtnClickListener() {
                    @Override
                    public void onSure(Object object) {
                        sendDetailCommentDialog.dismiss();
                        // The dialog returns the text as an Object; it is sent as a reply to this
                        // comment with parentId "0".
                        String content = (String) object;
                        //针对当前评论进行回复
                        replyComment(commentList.get(position).getCommentId(), content, "0");
                    }

                    @Override
                    public void onCancel() {
                        sendDetailCommentDialog.dismiss();
                    }
                });
                sendDetailCommentDialog.show();
            } else if (id == R.id.lay_like) {//点赞
                //没有点过才请求
                Object tag = holder.imgLike.getTag();
                // A missing tag counts as not liked, so addZan runs only when the row was not
                // bound or updated as liked.
                if (tag == null || !((boolean) tag)) {
                    addZan(commentList.get(position), holder.imgLike, holder.txtAnimation, holder.txtNum);
                }
            } else if (id == R.id.img_icon || id == R.id.txt_name) {//头像或者昵称，进入个人主页
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                // Opens the commenter's home page with toType "2" and the comment's user id.
                intent.putExtra("toType", "2");
                intent.putExtra("toUserId", commentList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 点赞接口
     */
    private void addZan(final CommentBean comment, final ImageView zanImg, final TextView animationView, final TextView zanText) {
        // Posts a like with type "2", the comment id as typeId and the stored deviceId. Views and
        // bean change only when the response parses with res 9009. Failure and error callbacks are
        // empty, so a failed like leaves the heart untagged and can be retried.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", "2")
                .params("typeId", comment.getCommentId())
                .success(response -> {
                    BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                    if (baseBean != null && baseBean.getRes() == 9009) {
                        zanImg.setTag(true);
                        zanImg.setImageResource(R.mipmap.icon_list_zan_blue);
                        zanAnimation(animationView);
                        // The count shown is bumped from its own text, for example "12" becomes
                        // "13". The length check excludes the empty string, which the pattern also
                        // accepts.
                        String zanString = zanText.getText().toString();
                        if (isInteger(zanString) && zanString.length() > 0) {
                            zanText.setText(String.valueOf(Integer.parseInt(zanString) + 1));
                        }
                        // The bean is updated as well, so scrolling away and back rebinds the row
                        // as liked with the new count.
                        comment.setIsAdmire("1");
                        comment.setAdmireNum(comment.getAdmireNum() + 1);
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * 点赞动画
     */
    private void zanAnimation(final View animationView) {
        // Created lazily on first use and shared by all rows.
        if (zanAnimation == null) {
            zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation(zanAnimation);
        // The floating view is hidden 1000 ms after it appears, whether or not the animation has
        // finished.
        new Handler().postDelayed(() -> animationView.setVisibility(View.GONE), 1000);
    }

    /**
     * 判断能不能转换为数字
     */
    private boolean isInteger(String str) {
        // Accepts an optional sign followed by zero or more digits, so "12" and "-3" match, and so
        // does the empty string.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 二级回复留言接口
     */
    private void replyComment(String commentId, String desc, String replyId) {
        //判断是否登录
        if (!AccountManager.getSignState()) {
            // Without sign-in, the login page opens and nothing is sent.
            RouterUtils.switchToUserLoginPager();
            return;
        }
        //判断是否允许留言 为1时不可以留言
        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            return;
        }
        //判断内容是否为空
        if (desc.trim().equals("")) {
            // Text that is blank after trimming, such as "   ", is dropped without a request.
            return;
        }
        // Sends the comment id, reply text and parentId with a loader shown in this context.
        // Failure and error are ignored.
        RestClient.builder()
                .url("/portal/reply/reply")
                .params("commentId", commentId)
                .params("desc", desc)
                .params("parentId", replyId)
                .loader(mContext, null)
                .success(response -> {
                    // On res 9009 only Event 276 is posted on RxBus. This adapter does not change
                    // its own list, so the new reply appears only once a subscriber reloads the
                    // data.
                    BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                    if (baseBean != null && baseBean.getRes() == 9009) {
                        //回复成功 通知更新数据
                        RxBus.getDefault().post(new Event(276));
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }
}
