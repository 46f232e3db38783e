/*
 * Binds a list of AnswerList entries into RecyclerView rows, each showing the author's avatar,
 * name, an owner badge, a relative time, the answer text, an admire count and a nested list of
 * child replies drawn by ChildrenAdapter. Clicks on the avatar, the reply button and the like
 * layout each get a doClick listener that switches on the clicked view's id. The avatar opens
 * MyHomePageActivity for that user. The reply button opens a SendAnswerDialog whose confirmed text
 * goes to commitReply, and the like layout calls commitAdmire. commitAdmire updates the model and
 * the row's views itself, while commitReply only broadcasts an RxBus Event carrying the outcome.
 */
package com.calnolor.framework.core.business.main.activitys.question;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.flyco.roundview.RoundTextView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.AnswerList;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.ChildrenItem;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendAnswerDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.ListUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.business.widget.FullyLinearLayoutManager;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * getViewHolder builds holders without looking up any child views, while onCreateViewHolder
 * inflates the row layout and fills every field, so onBindViewHolder can only work on holders from
 * the latter.
 */
public class AnswerItemAdapter extends BaseRecyclerAdapter<AnswerItemAdapter.AnswerViewHolder> {


    private static final String TAG = AnswerItemAdapter.class.getSimpleName();

    private Context mContext;
    private List<AnswerList> answerItem;
    /**
     * Shared by all rows and replaced each time an admire request succeeds.
     */
    private Animation animation;

    /**
     * Holds the most recent reply dialog so that its own callbacks, which run after show(), can
     * dismiss it through this field.
     */
    private SendAnswerDialog replyDialog;


    /**
     * The list is stored by reference, not copied, so later changes by the caller show up after a
     * notify call; a null list yields zero rows.
     */
    public AnswerItemAdapter(Context context, List<AnswerList> answerList) {
        this.mContext = context;
        this.answerItem = answerList;
    }

    @Override
    public AnswerViewHolder getViewHolder(View view) {
        // isItem false leaves every view field null.
        return new AnswerViewHolder(view, false);
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_answer, viewGroup, false);
        AnswerViewHolder holder = new AnswerViewHolder(view, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder answerViewHolder, int i, boolean b) {
        final AnswerList answerItem = this.answerItem.get(i);
        if (answerItem != null) {

            // An empty avatar URL sets the default head image directly; with a URL, Glide shows
            // the same image while loading and on error.
            String userUploadfile = Utils.checkValue(answerItem.getUserUploadfile());
            if (!TextUtils.isEmpty(userUploadfile)) {
                Glide.with(mContext)
                        .load(userUploadfile)
                        .dontAnimate()
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg)
                        .centerCrop()
                        .into(answerViewHolder.imgIcon);
            } else {
                answerViewHolder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }

            answerViewHolder.txtName.setText(Utils.checkValue(answerItem.getUserName()));
            // The owner badge shows only when isOwner is exactly "1" and is hidden for any other
            // value.
            answerViewHolder.txtPerson.setVisibility(Utils.checkValue(answerItem.getIsOwner()).equals("1") ? View.VISIBLE : View.GONE);
            String createTime = Utils.checkValue(answerItem.getCreateTime());
            // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss", and
            // TimeUtils.timeToLogic turns it into display text.
            String time = TimeUtils.timeToLogic(createTime, "yyyy-MM-dd HH:mm:ss");
            answerViewHolder.txtTime.setText(time);
            answerViewHolder.txtContent.setText(Utils.checkValue(answerItem.getDesc()));

            // Concatenating with "" turns the numeric count into text, e.g. 12 becomes "12".
            answerViewHolder.txtNum.setText(Utils.checkValue(answerItem.getAdmireNum() + ""));
            final String isAdmire = answerItem.getIsAdmire();
            // With the constant first, a null isAdmire selects the grey icon instead of throwing.
            answerViewHolder.imgLike.setImageResource(("1").equals(isAdmire) ? R.mipmap.icon_list_zan_blue : R.mipmap.icon_list_zan);
            // commitAdmire clears the model's enabled flag after a counted admire, so once the row
            // is rebound its like layout is disabled.
            answerViewHolder.layLike.setEnabled(answerItem.isEnabled());

            // A fresh child list and adapter are created on every bind, so a recycled row never
            // keeps the previous answer's replies.
            List<ChildrenItem> childrenList = new ArrayList<>();
            ChildrenAdapter adapter = new ChildrenAdapter(mContext, childrenList);
            answerViewHolder.mRecyclerView.setHasFixedSize(true);
            answerViewHolder.mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
            answerViewHolder.mRecyclerView.setAdapter(adapter);

            childrenList.clear();
            // Children are copied in only when present, and the notify call makes the
            // already-attached adapter pick up the added items.
            if (!Utils.collectionIsEmpty(answerItem.getChildren())){
                childrenList.addAll(answerItem.getChildren());
                adapter.notifyDataSetChanged();
            }

            // A new listener is created on each bind and captures the position i for this bind.
            answerViewHolder.imgIcon.setOnClickListener(new doClick(this.answerItem, i));
            answerViewHolder.txtReply.setOnClickListener(new doClick(this.answerItem, i));
            // Only the like listener receives the row's animation text, like icon and count views,
            // which commitAdmire needs to update the row in place.
            answerViewHolder.layLike.setOnClickListener(new doClick(this.answerItem, i,answerViewHolder.txtAnimation,answerViewHolder.imgLike,
                    answerViewHolder.txtNum));
        }

    }

    /**
     * Dispatches on the clicked view's id. The position is fixed when the listener is built, and
     * the list is looked up again at click time.
     */
    private class doClick implements View.OnClickListener{

        private int position;
        private List<AnswerList> answerItem;
        private TextView txtAnimation;
        private TextView txtNum;
        private ImageView imgLike;

        public doClick(List<AnswerList> answerItem, int position) {
            this.answerItem = answerItem;
            this.position = position;
        }

        /**
         * The view fields are set only here. The other constructor leaves them null, and only the
         * lay_like branch reads them.
         */
        public doClick(List<AnswerList> answerItem, int position , TextView txtAnimation,
                        ImageView imgLike, TextView txtNum) {
            this.answerItem = answerItem;
            this.position = position;
            this.txtAnimation = txtAnimation;
            this.imgLike = imgLike;
            this.txtNum = txtNum;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Ignores the click when the captured position is greater than the list's current
            // size, e.g. a row bound at 5 after the list shrank to 3.
            if (position> ListUtils.getSize(answerItem)){
                return;
            }
            if(id== R.id.lay_like){
                commitAdmire(answerItem.get(position),txtAnimation,imgLike,txtNum);
            }else if (id == R.id.txt_reply){
                // The dialog is assigned to the field before show(), because the onSure and
                // onCancel callbacks dismiss it through replyDialog.
                replyDialog = new SendAnswerDialog(mContext, new OnBtnClickListener() {
                    @Override
                    public void onSure(Object data) {
                        replyDialog.dismiss();
                        // The dialog hands back the entered text as an Object.
                        String contentText = (String) data;
                        commitReply(answerItem.get(position),contentText);
                    }

                    @Override
                    public void onCancel() {
                        replyDialog.dismiss();
                    }
                });

                replyDialog.show();
            }else if (id == R.id.img_icon){
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                // The profile screen receives the fixed type "2" and the answer author's user id.
                intent.putExtra("toType","2");
                intent.putExtra("toUserId", answerItem.get(position).getUserId());
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return answerItem == null ? 0 : this.answerItem.size();
    }

    /**
     * Fields stay null for holders built with isItem false. txtAnimation is public, while the rest
     * are reached only from this adapter.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imgIcon;
        private TextView txtName;
        public TextView txtAnimation;
        private RoundTextView txtPerson;
        private TextView txtTime;
        private TextView txtContent;
        private TextView txtReply;
        private LinearLayout layLike;
        private RecyclerView mRecyclerView;
        private ImageView imgLike;
        private TextView txtNum;

        public AnswerViewHolder(View itemView, boolean isItem) {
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
                mRecyclerView = (RecyclerView) itemView.findViewById(R.id.list);
                // The divider is added once, when the holder is created, so repeated binds do not
                // stack decorations.
                LineItemDecoration lineItemDecoration = new LineItemDecoration(mContext, 1, R.drawable.list_divider);
                mRecyclerView.addItemDecoration(lineItemDecoration);
                txtAnimation = (TextView) itemView.findViewById(R.id.txt_animation);
            }
        }
    }

    /**
     * Posts an admire for the answer with the stored device id, the answer id as typeId and type
     * "5". The row changes only when the response's res code is 9009.
     */
    private void commitAdmire(final AnswerList answerItem, final TextView txtAnimation,
                              final ImageView imgLike, final TextView txtNum){

        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("typeId", Utils.checkValue(answerItem.getAnswerId()))
                .params("type", "5")
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        // The animation is loaded on every successful response, including ones
                        // whose res code is not 9009.
                        animation = AnimationUtils.loadAnimation(mContext, R.anim.admire);
                        if (jsonObject.getRes() == 9009){
                            txtAnimation.setVisibility(View.VISIBLE);
                            txtAnimation.startAnimation(animation);
                            // The icon turns blue at once, and the count and model change after
                            // the 1000 ms animation delay.
                            imgLike.setImageResource(R.mipmap.icon_list_zan_blue);
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so the delayed runnable runs on that thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtAnimation.setVisibility(View.GONE);
                                    // The admire count is incremented and the flag stored in the
                                    // model, e.g. 12 shows as "13" one second after the tap, and a
                                    // later bind disables the like layout.
                                    answerItem.setAdmireNum(answerItem.getAdmireNum() + 1);
                                    answerItem.setEnabled(false);
                                    txtNum.setText(answerItem.getAdmireNum() + "");
                                }
                            }, 1000);
                        }

                    }
                })
                .failure(new IFailure() {
                    // Transport failures and error responses leave the row unchanged.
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
     * Without sign-in, the login screen opens and the text is dropped. When the stored isSpeech
     * value is "1", it returns with no message. Otherwise it posts a reply to the answer with
     * parentId 0.
     */
    private void commitReply(final AnswerList answerItem, String text){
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
                .params("answerId", Utils.checkValue(answerItem.getAnswerId()))
                .params("desc", text)
                .params("parentId", 0)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                        // The adapter's list is not updated here; listeners to RxBus receive Event
                        // 263 when the res code is 9009 and 264 otherwise.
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
