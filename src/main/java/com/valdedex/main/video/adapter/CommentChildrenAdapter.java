/*
 * Shows the replies under one comment as a RecyclerView list and lets the user reply to them or
 * open a replier's profile. onBindViewHolder fills each row and attaches a new DoClick to the
 * reply button, like area, avatar and name. A reply tap opens a SendDetailCommentDialog, and
 * confirming it calls replyComment, which posts the reply and broadcasts Event(276) on RxBus when
 * the server answers res 9009. When a row quotes a parent comment, getSpannableString builds the
 * text so that the quoted "//@name" part opens that user's profile.
 */
package com.valdedex.main.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdedex.bean.comment.ParentBean;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.business.widget.SpannableStringClickable;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class CommentChildrenAdapter extends BaseRecyclerAdapter<CommentChildrenAdapter.ChildrenViewHolder> {
    private Context mContext;
    private List<ChildrenBean> childrenList;
    /**
     * Holds the reply dialog opened last; the dialog's own callbacks read this field back to
     * dismiss it, so a newer dialog from any row replaces it.
     */
    private SendDetailCommentDialog sendDetailCommentDialog;

    public CommentChildrenAdapter(Context context, List<ChildrenBean> childrenList) {
        this.mContext = context;
        this.childrenList = childrenList;
    }

    @Override
    public ChildrenViewHolder getViewHolder(View view) {
        // Passing false skips the findViewById lookups, so every view field of this holder stays
        // null.
        return new ChildrenViewHolder(view,false);
    }

    @Override
    public ChildrenViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view;
        view = LayoutInflater.from(this.mContext).inflate( R.layout.adapter_item_children,parent,false);

        // Passing true makes the holder look up all the row's child views that onBindViewHolder
        // writes to.
        return new ChildrenViewHolder(view,true);
    }

    @Override
    public void onBindViewHolder(ChildrenViewHolder holder, int position, boolean isItem) {
        // The adapter position indexes childrenList directly; null entries leave the recycled row
        // as it was.
        ChildrenBean data = childrenList.get(position);
        if(data!=null){
            String icon = Utils.checkValue(data.getUserUploadfile());
            if(!TextUtils.isEmpty(icon)){
                GlideCircleTransform transform = new GlideCircleTransform(mContext);
                final ChildrenViewHolder finalHolder = holder;
                Glide.with(mContext).load(icon)
                        .apply(RequestOptions.bitmapTransform(transform))
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg)
                        .into(finalHolder.imgIcon);
            }else {
                // Clearing the Glide request first stops a pending load from a recycled row
                // landing on this avatar after the default image is set.
                Glide.with(mContext).clear(holder.imgIcon);
                holder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }
            holder.txtName.setText(Utils.checkValue(data.getUserName()));
            holder.txtPerson.setVisibility(View.GONE);
            holder.layLike.setVisibility(View.GONE);
            // The raw value is shown first and then replaced: an all-digit string is read as a
            // timestamp, any other string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
            holder.txtTime.setText(data.getCreateTime());
            if (NewsDetailActivity.isInteger(data.getCreateTime())) {
                String times = TimeUtils.timestampToLogic(Long.valueOf(data.getCreateTime()));
                holder.txtTime.setText(times);
            } else {
                String times = TimeUtils.timeToLogic(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                holder.txtTime.setText(times);
            }

            // The content may be set up to three times; only the last call counts, so the text
            // shown depends on the parent checks below.
            holder.txtContent.setText(Utils.checkValue(data.getDesc()));
            if(data.getParent()!=null && !Utils.collectionIsEmpty(data.getParent())){
                String s = data.getDesc()+" //@"+data.getParent().get(0).getUserName()+":"+data.getParent().get(0).getDesc();
                holder.txtContent.setText(s);

                ParentBean p =  data.getParent().get(0);
                // Only the first parent is quoted; without a user name there is nothing to link,
                // so the reply's own text is shown alone.
                if(p!=null && !TextUtils.isEmpty(p.getUserName())) {
                    SpannableString ss = getSpannableString(mContext, data.getDesc(), p);
                    holder.txtContent.setText(ss);
                    //设置TextView可点击
                    holder.txtContent.setMovementMethod(LinkMovementMethod.getInstance());
                }else {
                    holder.txtContent.setText(Utils.checkValue(data.getDesc()));
                }
            }else {
                holder.txtContent.setText(Utils.checkValue(data.getDesc()));
            }
            holder.txtNum.setText(Utils.checkValue(data.getAdmireNum()+""));
            // "1" marks a reply the current user already likes, shown with the blue icon; any
            // other value, null included, shows the plain icon.
            if("1".equals(data.getIsAdmire())){
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan_blue);
            }else {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan);
            }
            // Each listener records the position at bind time; onClick then branches on the tapped
            // view's id, so one class serves all four views.
            holder.txtReply.setOnClickListener(this.new DoClick(childrenList,position));
            holder.layLike.setOnClickListener(this.new DoClick(childrenList,position));
            holder.imgIcon.setOnClickListener(this.new DoClick(childrenList,position));
            holder.txtName.setOnClickListener(this.new DoClick(childrenList,position));

        }
    }

    @Override
    public int getAdapterItemCount() {
        return childrenList == null ? 0 : childrenList.size();
    }

    /**
     * The isItem flag decides whether the child views are looked up; holders built with false have
     * no usable fields.
     */
    public class ChildrenViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgIcon;
        private TextView txtName;
        private RoundTextView txtPerson;
        private TextView txtContent;
        private TextView txtReply;
        private LinearLayout layLike;
        private ImageView imgLike;
        private TextView txtNum;
        private TextView txtTime;
        public ChildrenViewHolder(View item, boolean isItem) {
           super(item);
           if(isItem){
               imgIcon = item.findViewById(R.id.img_icon);
               txtName = item.findViewById(R.id.txt_name);
               txtPerson = item.findViewById(R.id.txt_person);
               txtContent = item.findViewById(R.id.txt_content);
               txtReply = item.findViewById(R.id.txt_reply);
               layLike = item.findViewById(R.id.lay_like);
               imgLike = item.findViewById(R.id.img_like);
               txtNum = item.findViewById(R.id.txt_num);
               txtTime = item.findViewById(R.id.txt_time);
           }
        }
    }
    /**
     * Carries the list and the row position captured at bind time so a tap acts on that row's
     * bean.
     */
    private class DoClick implements View.OnClickListener {
        private List<ChildrenBean> childrenList;
        private int position;

        public DoClick(List<ChildrenBean> list, int position) {
            super();
            this.childrenList = list;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.txt_reply://回复
                    // The dialog shows the target's user name; on confirm the typed String is sent
                    // with this row's commentId, and its replyId is used as the parentId.
                    sendDetailCommentDialog = new SendDetailCommentDialog(mContext, childrenList.get(position).getUserName(),
                            new OnBtnClickListener() {
                                @Override
                                public void onSure(Object obj) {
                                    sendDetailCommentDialog.dismiss();
                                    String content = (String) obj;
                                    String commentId = Utils.checkValue(childrenList.get(position).getCommentId());
                                    String parentId = Utils.checkValue(childrenList.get(position).getReplyId());
                                    replyComment(commentId,content,parentId);
                                }
                                @Override
                                public void onCancel() {
                                    sendDetailCommentDialog.dismiss();
                                }
                            });
                    sendDetailCommentDialog.show();
                    break;
                case R.id.lay_like:

                    break;
                // Avatar and name share one branch: both open the profile screen with toType "2"
                // and the row's userId.
                case R.id.img_icon:
                case R.id.txt_name:
                    ChildrenBean childrenBean = childrenList.get(position);
                    Intent mineIntent = new Intent(mContext, MyHomePageActivity.class);
                    mineIntent.putExtra("toType", "2");
                    mineIntent.putExtra("toUserId", childrenBean.getUserId());
                    mContext.startActivity(mineIntent);
                    break;
            }

        }
    }
    /**
     * 回复评论
     */
    private void replyComment(String commentId,String desc,String parentId){
        // A signed-out user is sent to the login screen and nothing is posted.
        if (!AccountManager.getSignState()) {
            Intent login = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(login);
            return;
        }
        // When the stored "isSpeech" profile value is "1" the reply is dropped without any
        // message.
        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            return;
        }

        String mDesc = desc;
        // A reply that is blank after trimming is not sent.
        if (mDesc.trim().equals("")) {
            return;
        }

        // Posts commentId, desc and parentId as form parameters, with a loader attached to
        // mContext while the request runs.
        RestClient.builder()
                .url("/portal/reply/reply")
                .params("commentId",commentId)
                .params("desc",mDesc)
                .params("parentId",parentId)
                .loader(mContext,null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean baseBean = FrameWorkCore.getJsonObject(response,BaseBean.class);
                        // Only res 9009 raises Event(276) on RxBus; every other result code is
                        // ignored here.
                        if(baseBean.getRes()== 9009){
                            RxBus.getDefault().post(new Event(276));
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
     * 包含userName和Desc的文本类型点击回调处理
     */
    private SpannableString getSpannableString(Context context, String desc, ParentBean parentBean) {
        // Builds a separator such as "//@Bob : " that sits between the reply text and the quoted
        // parent text.
        String userName = "//@"+parentBean.getUserName()+" : ";
        String content = desc+userName+parentBean.getDesc();
        // With desc "Nice" and name "Bob", start is 4 and end is 4 + 9 - 2 = 11, so the link
        // covers "//@Bob " and leaves ": " plain; a null desc becomes "null" both here and in
        // content, so the offsets still line up.
        int start = String.valueOf(desc).length();//可点击文字的起始位置
        int end = start + userName.length() - 2;//可点击文字的结束位置
        SpannableString ss = new SpannableString(content);
        ClickableSpan clickableSpan = new SpannableStringClickable(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mineIntent = new Intent(context, MyHomePageActivity.class);
                mineIntent.putExtra("toType", "2");
                mineIntent.putExtra("toUserId", parentBean.getUserId());
                context.startActivity(mineIntent);
            }
        });
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from joining the link.
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
