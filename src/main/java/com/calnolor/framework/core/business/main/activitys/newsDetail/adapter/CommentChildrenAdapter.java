/*
 * Renders the reply rows shown under a news comment and handles taps on them. Each row shows an
 * avatar, name, relative time, text and admire count. A reply that quotes an earlier one gets a
 * clickable "//@name" span that opens that user's home page. Each bind attaches fresh DoClick
 * listeners holding the shared list and the row's index. The reply link opens
 * SendDetailCommentDialog, and confirming it sends the text through replyComment to the reply
 * endpoint. A success code there is broadcast on RxBus as event 276.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.ChildrenItem;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ChildrenBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ParentBean;
import com.calnolor.framework.core.business.main.activitys.question.ChildrenAdapter;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentChildrenAdapter extends BaseRecyclerAdapter<CommentChildrenAdapter.ChildrenViewHolder> {

    /**
     * Used for inflation, Glide, dialogs and every activity start, so it must be able to start
     * activities.
     */
    private Context mContext;
    private List<ChildrenBean> childrenList;
    /**
     * Holds the dialog most recently opened by a reply tap, so its confirm and cancel callbacks
     * can dismiss it.
     */
    private SendDetailCommentDialog sendDetailCommentDialog;
    private static final String TAG = ChildrenAdapter.class.getSimpleName();

    public CommentChildrenAdapter(Context mContext, List<ChildrenBean> childrenList) {
        this.mContext = mContext;
        this.childrenList = childrenList;
    }

    @Override
    public ChildrenViewHolder getViewHolder(View view) {
        return new ChildrenViewHolder(view, false);
    }

    @Override
    public ChildrenViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean mIsItem) {
        // Passing false for attachToRoot lets the RecyclerView add the view itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_children, parent, false);
        return new ChildrenViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final ChildrenViewHolder holder, int position, boolean isItem) {
        // Position indexes childrenList directly; a null entry binds nothing, so the recycled row
        // keeps its earlier content.
        ChildrenBean childrenItem = childrenList.get(position);

        if (childrenItem != null) {

            //load User Image
            String userIcon = Utils.checkValue(childrenItem.getUserUploadfile());
            if (!TextUtils.isEmpty(userIcon)) {
                Glide.with(mContext).load(userIcon)
                        .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext)))
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg)
                        .into(holder.imgIcon);
            } else {
                // Clearing cancels any Glide load still pending for this recycled ImageView, so an
                // older avatar can't land after the default one is set.
                Glide.with(mContext).clear(holder.imgIcon);
                holder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }

            holder.txtName.setText(Utils.checkValue(childrenItem.getUserName()));
            holder.txtPerson.setVisibility(View.GONE);
            holder.layLike.setVisibility(View.GONE);
            holder.txtTime.setText(childrenItem.getCreateTime());
            // createTime comes in two forms: an all-digit string is treated as an epoch timestamp,
            // anything else is parsed with the pattern below.
            if (NewsDetailActivity.isInteger(childrenItem.getCreateTime())) {
                String timeStamp = TimeUtils.timestampToLogic(Long.valueOf(childrenItem.getCreateTime()));
                holder.txtTime.setText(timeStamp);
            } else {
                String timeStamp = TimeUtils.timeToLogic(childrenItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

                holder.txtTime.setText(timeStamp);
            }
            //设置评论内容
            holder.txtContent.setText(Utils.checkValue(childrenItem.getDesc()));

            List<ParentBean> parents = childrenItem.getParent();
            //设置转发内容
            if (parents != null && !Utils.collectionIsEmpty(parents)) {


                String forwardContent = childrenItem.getDesc() + " //@" + parents.get(0).getUserName()
                        + ":" + parents.get(0).getDesc();
                holder.txtContent.setText(forwardContent);

                ParentBean parentItem = parents.get(0);
                // A parent without a user name gets no link, because the span would have nothing
                // to point to; the row falls back to the reply's own text.
                if (parentItem != null && !TextUtils.isEmpty(parentItem.getUserName())) {
                    SpannableString spanStr = getSpannableString(mContext, childrenItem.getDesc(), parentItem);
                    holder.txtContent.setText(spanStr);
                    // LinkMovementMethod makes the TextView pass touches to the clickable span;
                    // without it the span would draw but not respond.
                    holder.txtContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtContent.setText(Utils.checkValue(childrenItem.getDesc()));
                }
            } else {
                holder.txtContent.setText(Utils.checkValue(childrenItem.getDesc()));
            }

            // The count is concatenated into a string first so checkValue receives text and
            // setText is not handed an int resource id.
            holder.txtNum.setText(Utils.checkValue("" + childrenItem.getAdmireNum()));
            //设置赞还是否赞状态
            if ("1".equals(childrenItem.getIsAdmire())) {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan_blue);
            } else {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan);
            }
            // Each listener stores the index as of this bind, so a click reads whatever item sits
            // at that index in the shared list at click time.
            holder.txtReply.setOnClickListener(new DoClick(childrenList, position));
            holder.layLike.setOnClickListener(new DoClick(childrenList, position));
            holder.imgIcon.setOnClickListener(new DoClick(childrenList, position));
            holder.txtName.setOnClickListener(new DoClick(childrenList, position));
        }
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so the adapter is usable before data arrives.
        return childrenList == null ? 0 : childrenList.size();
    }

    /**
     * One class serves all four clickable views and tells them apart by view id, so each new
     * clickable view needs its own id branch here.
     */
    private class DoClick implements View.OnClickListener {
        private List<ChildrenBean> childrenList;
        private int position;

        public DoClick(List<ChildrenBean> childrenList, int position) {
            this.childrenList = childrenList;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.txt_reply) { //点击回复
                // The tapped reply's user name is passed to the dialog, and the dialog's confirm
                // value is cast to String as the reply text.
                sendDetailCommentDialog = new SendDetailCommentDialog(mContext, childrenList.get(position).getUserName(), new OnBtnClickListener() {
                    @Override
                    public void onSure(Object value) {
                        sendDetailCommentDialog.dismiss();
                        String replyComment = (String) value;
                        // The tapped item's commentId and replyId become the request's commentId
                        // and parentId, threading the new reply under both.
                        String commentId = Utils.checkValue(childrenList.get(position).getCommentId());
                        String parentId = Utils.checkValue(childrenList.get(position).getReplyId());
                        replyComment(commentId, replyComment, parentId);
                    }

                    @Override
                    public void onCancel() {
                        sendDetailCommentDialog.dismiss();
                    }
                });

                sendDetailCommentDialog.show();
            } else if (id == R.id.lay_like) {
                // likes are not handled here
            } else if (id == R.id.img_icon || id == R.id.txt_name) {

                ChildrenBean enswerItem = childrenList.get(position);
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                // The home page is opened with toType "2" and the author's id; the span in
                // getSpannableString opens it the same way for the quoted user.
                intent.putExtra("toType", "2");

                intent.putExtra("toUserId", enswerItem.getUserId());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Views are looked up only for item rows; holders made through getViewHolder pass false and
     * leave every field null.
     */
    public class ChildrenViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIcon;
        private TextView txtName;
        private RoundTextView txtPerson;
        private TextView txtContent;
        private TextView txtReply;
        private LinearLayout layLike;
        private ImageView imgLike;
        private TextView txtNum;
        private TextView txtTime;

        public ChildrenViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
                txtName = (TextView) itemView.findViewById(R.id.txt_name);
                txtPerson = (RoundTextView) itemView.findViewById(R.id.txt_person);
                txtContent = (TextView) itemView.findViewById(R.id.txt_content);
                txtReply = (TextView) itemView.findViewById(R.id.txt_reply);
                layLike = (LinearLayout) itemView.findViewById(R.id.lay_like);
                imgLike = (ImageView) itemView.findViewById(R.id.img_like);
                txtNum = (TextView) itemView.findViewById(R.id.txt_num);
                txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            }
        }
    }

    /**
     * 回复评论
     */
    private void replyComment(String answerId, String module, String childrenAnswerId) {
        // An unsigned user is sent to the login screen and the reply is dropped, not queued for
        // later.
        if (!AccountManager.getSignState()) {

            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        String isSpeech = FrameWorkPreference.getCustomAppProfile("isSpeech");

        // A stored isSpeech value of "1" ends the reply silently, before any text check or
        // request.
        if (isSpeech.equals("1")) {
            return;
        }

        // Text that is empty after trimming is not sent; the untrimmed text is what gets posted.
        if (module.trim().equals("")) {
            return;
        }


        // The loader takes the adapter's context; only the success callback acts, while failure
        // and error callbacks leave the UI unchanged.
        RestClient.builder()
                .url("/portal/reply/reply")
                .params("commentId", answerId)
                .params("desc", module)
                .params("parentId", childrenAnswerId)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        int res = bean.getRes();
                        // Only result code 9009 posts event 276 for listeners to refresh; any
                        // other code is ignored.
                        if (res == 9009) {
                            RxBus.getDefault().post(new Event(276));
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        })
                .build()
                .post();
    }

    /**
     * Admires the given item using the device id and its answer id with type "3". Res 9009 posts
     * event 261 and any other code posts event 262, so listeners hear either outcome.
     */
    private void commitAdmire(ChildrenItem childrenItem) {
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("typeId", Utils.checkValue(childrenItem.getAnswerId()))
                .params("type", "3")
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        int res = bean.getRes();
                        if (res == 9009) {//点赞成功
                            RxBus.getDefault().post(new Event(261));
                        } else {//点赞失败
                            RxBus.getDefault().post(new Event(262));
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        })
                .build()
                .post();
    }


    /**
     * Reads the string as epoch milliseconds and formats it; any exception, such as non-numeric
     * input, gives an empty string, not null.
     */
    private String getStrTime(String cc_time) {
        String re_StrTime = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
            return re_StrTime;
        } catch (Exception e) {
            return "";

        }
    }

    /**
     * 这是一个字符串，前半部分是正常，后半部分是需要高亮可点击的
     */
    private SpannableString getSpannableString(final Context context, String desc, final ParentBean parent) {


        // The text joins the reply, "//@", the parent's name, " : " and the parent's text.
        String showTxt = desc + "//@" + parent.getUserName() + " : " + parent.getDesc();
        // the clickable part is "//@name " right after the own text
        int startIndex = String.valueOf(desc).length();
        // The span starts right after the reply text and covers "//@", the name and one more
        // character, the following space. With desc "hi" and name "Bob": start 2, end 2 + 6 + 1 =
        // 9, covering "//@Bob ". A null desc stays consistent, since valueOf and concatenation
        // both give "null".
        int endIndex = startIndex + ("//@" + parent.getUserName()).length() + 1;
        SpannableString spannableString = new SpannableString(showTxt);
        SpannableStringClickable spannableStringClickable = new SpannableStringClickable(context, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyHomePageActivity.class);
                intent.putExtra("toType", "2");
                intent.putExtra("toUserId", parent.getUserId());
                context.startActivity(intent);

            }
        });
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
        spannableString.setSpan(spannableStringClickable, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
