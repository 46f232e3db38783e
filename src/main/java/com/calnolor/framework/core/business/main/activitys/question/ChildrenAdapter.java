/*
 * Draws the child replies of one answer as the nested list that AnswerItemAdapter builds on every
 * bind. Each row shows avatar, name, relative time, reply text and an admire count. The owner
 * badge and like layout are always hidden. The text gets a span built with the first parent reply
 * when one with a name is present. A doClick listener per view sends avatar taps to
 * MyHomePageActivity, reply taps to a SendAnswerDialog and then commitReply, and like taps to
 * commitAdmire. Both network calls only post RxBus Events with the outcome and never touch this
 * adapter's views or list.
 */
package com.calnolor.framework.core.business.main.activitys.question;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.flyco.roundview.RoundTextView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.ChildrenItem;
import com.calnolor.framework.core.business.bean.ParentReplayBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendAnswerDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.ListUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * As in AnswerItemAdapter, only holders from onCreateViewHolder have their views looked up and can
 * be bound.
 */
public class ChildrenAdapter extends BaseRecyclerAdapter<ChildrenAdapter.ChildrenViewHolder> {


    private static final String TAG = ChildrenAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The same list instance that AnswerItemAdapter fills after attaching this adapter.
     */
    private List<ChildrenItem> childrenList;
    /**
     * Latest reply dialog, kept so its callbacks can dismiss it.
     */
    private SendAnswerDialog dialog;



    public ChildrenAdapter(Context context, List<ChildrenItem> childrenItems) {
        this.mContext = context;
        this.childrenList = childrenItems;
    }

    @Override
    public ChildrenViewHolder getViewHolder(View view) {
        return new ChildrenViewHolder(view, false);
    }

    @Override
    public ChildrenViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_children, viewGroup, false);
        ChildrenViewHolder holder = new ChildrenViewHolder(view, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChildrenViewHolder childrenViewHolder, int i, boolean b) {
        ChildrenItem childItem = this.childrenList.get(i);
        if (childItem != null){
            String userUploadfile = Utils.checkValue(childItem.getUserUploadfile());
            if (!TextUtils.isEmpty(userUploadfile)) {
                Glide.with(mContext)
                        .load(userUploadfile)
                        .dontAnimate()
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg)
                        .centerCrop()
                        .into(childrenViewHolder.imgIcon);
            } else {
                childrenViewHolder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }
            childrenViewHolder. txtName.setText(Utils.checkValue(childItem.getUserName()));
            // Child rows never show an owner badge or a like control, whatever the model holds.
            childrenViewHolder.txtPerson.setVisibility(View.GONE);
            childrenViewHolder.layLike.setVisibility(View.GONE);
            // createTime is passed on as-is, without the checkValue call used for the other
            // fields.
            String createTime = childItem.getCreateTime();
            String time = TimeUtils.timeToLogic(createTime, "yyyy-MM-dd HH:mm:ss");
            childrenViewHolder.txtTime.setText(time);

            // With no parent list or an empty one, the plain reply text is shown. When the first
            // parent is null or has an empty name, txtContent is not set in this bind.
            if (childItem.getParent() != null) {
                if (!Utils.collectionIsEmpty(childItem.getParent())) {
                    ParentReplayBean parentBean = childItem.getParent().get(0);
                    if (parentBean != null && !TextUtils.isEmpty(parentBean.getUserName())) {
                        // Utils.getSpannableString combines the reply text with the first parent
                        // reply into a styled string.
                        SpannableString spannableString = Utils.getSpannableString(mContext, childItem.getDesc(), parentBean);
                        childrenViewHolder. txtContent.setText(spannableString);
                        // LinkMovementMethod lets ClickableSpans in the text receive taps; without
                        // it, the spans display but do nothing.
                        childrenViewHolder. txtContent.setMovementMethod(LinkMovementMethod.getInstance());     //此行代码一定要添加啊
                    }
                } else {
                    childrenViewHolder. txtContent.setText(Utils.checkValue(childItem.getDesc()));
                }
            } else {
                childrenViewHolder. txtContent.setText(Utils.checkValue(childItem.getDesc()));
            }

            // Concatenating with "" turns the numeric count into text.
            childrenViewHolder.txtNum.setText(Utils.checkValue(childItem.getAdmireNum() + ""));

            // Each listener captures the bind-time position; the layLike listener is set even
            // though that view is hidden above.
            childrenViewHolder.imgIcon.setOnClickListener(new doClick(childrenList, i));
            childrenViewHolder. txtReply.setOnClickListener(new doClick(childrenList, i));
            childrenViewHolder. layLike.setOnClickListener(new doClick(childrenList, i));
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return childrenList == null ? 0 : this.childrenList.size();
    }

    /**
     * Looks up the child at the captured position in the shared list when clicked, then dispatches
     * on the view id.
     */
    private class doClick implements View.OnClickListener{

        private int position;
        private List<ChildrenItem> childrenList;

        public doClick(List<ChildrenItem> childrenList, int position) {
            this.childrenList = childrenList;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks whose captured position is greater than the list's current size are ignored.
            if (position> ListUtils.getSize(childrenList)){
                return;
            }
            if(id== R.id.txt_reply){
                // The field is set before show() so onSure and onCancel can dismiss this dialog.
                dialog = new SendAnswerDialog(mContext, new OnBtnClickListener() {
                    @Override
                    public void onSure(Object data) {
                        dialog.dismiss();
                        String text = (String) data;
                        // The entered text and the clicked child go to commitReply, which sends
                        // the child's replyaId as the parent.
                        commitReply(childrenList.get(position), text);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }else if (id == R.id.lay_like){
                commitAdmire(childrenList.get(position));
            }else if (id == R.id.img_icon){
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                // The profile screen gets the fixed type "2" and the child reply author's user id.
                intent.putExtra("toType","2");
                intent.putExtra("toUserId", childrenList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Child rows have no nested list or animation view, so this holder only looks up the nine
     * shown views.
     */
    public class ChildrenViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imgIcon;
        private TextView txtName;
        private RoundTextView txtPerson;
        private TextView txtTime;
        private TextView txtContent;
        private TextView txtReply;
        private LinearLayout layLike;
        private ImageView imgLike;
        private TextView txtNum;

        public ChildrenViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                imgIcon = (CircleImageView) itemView.findViewById(R.id.img_icon);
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
     * Posts an admire with the stored device id, the child's answer id as typeId and type "3". It
     * reports only through RxBus: Event 261 when the res code is 9009, otherwise 262. Failures and
     * errors post nothing.
     */
    private void commitAdmire(final ChildrenItem childrenItem){

        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("typeId", Utils.checkValue(childrenItem.getAnswerId()))
                .params("type", "3")
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        if (jsonObject.getRes() == 9009){
                            RxBus.getDefault().post(new Event(261));
                        }else {
                            RxBus.getDefault().post(new Event(262));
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
     * Signed-out users are sent to the login screen, and a stored isSpeech of "1" returns
     * silently. Otherwise it posts the reply under the child's answer with the child's replyaId as
     * parentId. It reports Event 263 when the res code is 9009 and 264 for other codes; failures
     * and errors are ignored.
     */
    private void commitReply(final ChildrenItem childrenItem, String text){
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        //判断当前的禁言状态
        String isSpeech = FrameWorkPreference.getCustomAppProfile("isSpeech");
        if (isSpeech.equals("1")) {
            return;
        }

        RestClient.builder()
                .url("/portal/replya/reply")
                .params("answerId", Utils.checkValue(childrenItem.getAnswerId()))
                .params("desc", text)
                .params("parentId", Utils.checkValue(childrenItem.getReplyaId()))
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        if (jsonObject.getRes() == 9009){
                            //获取回复信息成功
                            RxBus.getDefault().post(new Event(263));
                        }else {
                            RxBus.getDefault().post(new Event(264));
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
