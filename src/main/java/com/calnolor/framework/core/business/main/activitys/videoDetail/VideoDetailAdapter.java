/*
 * Binds a list of comments into RecyclerView rows for the video detail screen: avatar, name, owner
 * badge, relative time, text, like count, nested replies and liked state. Each bound row gets
 * DoClick listeners that remember the list and the row position. A click opens a reply dialog
 * whose result is posted to the server, sends a like request and updates the row on success, or
 * opens the author's home page. The liked state lives in the like icon's view tag: it is set on
 * bind and on a successful like, and a like request is only sent while it is unset or false. The
 * comment list, the lazily loaded like animation and the current reply dialog are shared by all
 * rows.
 */
package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.CommentChildrenAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ChildrenBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.CommentBean;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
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

public class VideoDetailAdapter extends BaseRecyclerAdapter<VideoDetailAdapter.ViewHolder>{
    private Context mContext;
    private List<CommentBean> mDataList;
    /**
     * Loaded once on first use and then reused for every row's like animation.
     */
    private Animation zanAnimation;
    private static final String TAG = "VideoDetailAdapter";
    /**
     * Holds the most recently opened reply dialog so its listener can dismiss it; each reply click
     * replaces it.
     */
    private SendDetailCommentDialog sendDetailCommentDialog;

    /**
     * Keeps the caller's list reference rather than a copy, so rows read whatever the list holds
     * at bind or click time.
     */
    public VideoDetailAdapter(Context mContext, List<CommentBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public VideoDetailAdapter.ViewHolder getViewHolder(View view) {
        // Built with isItem false, so none of the holder's view fields are looked up and all stay
        // null.
        return new VideoDetailAdapter.ViewHolder(view, false);
    }

    @Override
    public VideoDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_answer, parent, false);
        VideoDetailAdapter.ViewHolder holder = new VideoDetailAdapter.ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoDetailAdapter.ViewHolder holder, int position, boolean isItem) {
        // The position indexes mDataList directly; a null entry skips the whole bind, leaving a
        // recycled view showing its previous comment.
        final CommentBean comment = mDataList.get(position);
        if (comment != null) {
            //头像
            String img = Utils.checkValue(comment.getUserUploadfile());
            if (!TextUtils.isEmpty(img)) {
                Glide.with(mContext).load(img).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext)))
                        .placeholder(R.mipmap.mine_icon_headimg).error(R.mipmap.mine_icon_headimg)
                        .into(holder.imgIcon);
            } else {
                // Clearing the Glide request stops an earlier load for a recycled view from
                // landing after the placeholder is set.
                Glide.with(mContext).clear(holder.imgIcon);
                holder.imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }
            //用户名
            holder.txtName.setText(Utils.checkValue(comment.getUserName()));
            // 项目负责人标签...
            holder.txtPerson.setVisibility(Utils.checkValue(comment.getIsOwner()).equals("1")? View.VISIBLE:View.GONE);
            //时间
            String time = TimeUtils.timeToLogic(comment.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            holder.txtTime.setText(time);
            //内容
            holder.txtContent.setText(Utils.checkValue(comment.getDesc()));
            //点赞数
            holder.txtNum.setText(Utils.checkValue(String.valueOf(comment.getAdmireNum())));
            //设置回复列表
            List<ChildrenBean> childrenList = new ArrayList<>();
            childrenList.clear();
            // A fresh child list and adapter are built on every bind; the adapter is handed the
            // empty list, which is filled afterwards and announced with notifyDataSetChanged.
            CommentChildrenAdapter commentChildrenAdapter = new CommentChildrenAdapter(mContext, childrenList);
            holder.mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.mRecyclerView.setLayoutManager(linearLayoutManager);
            LineItemDecoration line = new LineItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.list_divider);
            // The nested RecyclerView keeps its decorations when the row is recycled, so without
            // this check every rebind would stack another divider.
            if (holder.mRecyclerView.getItemDecorationCount() == 0) {
                holder.mRecyclerView.addItemDecoration(line);
            }
            holder.mRecyclerView.setAdapter(commentChildrenAdapter);
            // Replies are copied only when the comment has any; otherwise the nested list stays
            // empty.
            if(!Utils.collectionIsEmpty( comment.getChildren())) {
                childrenList.addAll(comment.getChildren());
                commentChildrenAdapter.notifyDataSetChanged();
            }
            //是否已赞过
            if ("1".equals(comment.getIsAdmire())) {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan_blue);
                // This Boolean tag is what DoClick reads to decide whether a like request may be
                // sent.
                holder.imgLike.setTag(true);
            } else {
                holder.imgLike.setImageResource(R.mipmap.icon_list_zan);
                holder.imgLike.setTag(false);
            }

            // One listener serves reply, avatar and name, because onClick branches on the clicked
            // view's id.
            DoClick doClickReply = new DoClick(mDataList, position);
            holder.txtReply.setOnClickListener(doClickReply);
            // Only the like listener carries the animation view, since only the like branch uses
            // it.
            DoClick doClickLike = new DoClick(mDataList, position, holder.txtAnimation);
            holder.layLike.setOnClickListener(doClickLike);
            holder.imgIcon.setOnClickListener(doClickReply);
            holder.txtName.setOnClickListener(doClickReply);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Captures the position at bind time and reads commentList.get(position) only when clicked, so
     * it acts on whatever comment sits at that index then.
     */
    private class DoClick implements View.OnClickListener{
        private int position;
        private List<CommentBean> commentList;
        private TextView txtAnimation;
        public DoClick(List<CommentBean> commentList, int position) {
            this.commentList = commentList;
            this.position = position;
        }
        public DoClick(List<CommentBean> commentList, int position, TextView txtAnimation) {
            this.commentList = commentList;
            this.position = position;
            this.txtAnimation = txtAnimation;
        }
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.txt_reply) {
                // The dialog is titled with the comment author's name; on confirm, the object is
                // cast to String and sent as a reply with parentId "0".
                sendDetailCommentDialog = new SendDetailCommentDialog(mContext, commentList.get(position).getUserName(),
                        new OnBtnClickListener() {
                            @Override
                            public void onSure(Object object) {
                                sendDetailCommentDialog.dismiss();
                                //提交回复信息
                                String replyContent = (String) object;
                                String commentId = commentList.get(position).getCommentId();
                                replyComment(commentId,replyContent,"0");
                            }
                            @Override
                            public void onCancel() {
                                sendDetailCommentDialog.dismiss();
                            }
                        });
                sendDetailCommentDialog.show();
            } else if (id == R.id.lay_like) {
                // The icon and count are looked up inside the clicked lay_like view, so both must
                // be its descendants in the layout.
                ImageView img = v.findViewById(R.id.img_like);
                Object flag = img.getTag();
                // A null or false tag sends the request; true means already liked, and the click
                // does nothing.
                if (flag == null || !((Boolean) flag)) {
                    TextView textNum = v.findViewById(R.id.txt_num);
                    addZan(commentList.get(position),img,txtAnimation,textNum);
                }
            } else if (id == R.id.img_icon || id == R.id.txt_name) { //他人主页
                CommentBean detailCommentBean = commentList.get(position);
                // Opens the author's home page with toType "2" and the comment's user id.
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "2");
                intent.putExtra("toUserId", detailCommentBean.getUserId());
                mContext.startActivity(intent);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView txtName;
        private RoundTextView txtPerson;
        private TextView txtTime;
        private TextView txtContent;
        private TextView txtReply;
        private LinearLayout layLike;
        private ImageView imgLike;
        private TextView txtNum;
        private TextView txtAnimation;
        private RecyclerView mRecyclerView;
        public ViewHolder(View view, boolean isItem) {
            super(view);
            // Only item rows look up their child views; other holders keep every field null.
            if (isItem) {
                imgIcon = view.findViewById(R.id.img_icon);
                txtName = view.findViewById(R.id.txt_name);
                txtPerson = view.findViewById(R.id.txt_person);
                txtTime = view.findViewById(R.id.txt_time);
                txtContent = view.findViewById(R.id.txt_content);
                txtReply = view.findViewById(R.id.txt_reply);
                layLike = view.findViewById(R.id.lay_like);
                imgLike = view.findViewById(R.id.img_like);
                txtNum = view.findViewById(R.id.txt_num);
                txtAnimation = view.findViewById(R.id.txt_animation);
                mRecyclerView = view.findViewById(R.id.list);
            }
        }
    }

    /**
     * 给评论点赞的动画
     */
    private void zanAnimation(final View clickView){
        if (zanAnimation == null){
            // The same Animation instance is started on every clicked row.
            zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        }
        clickView.setVisibility(View.VISIBLE);
        clickView.startAnimation(zanAnimation);
        // The Handler hides the view after a fixed 1000 ms, independent of how long the animation
        // itself runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    //验证是否整数
    private boolean isInteger(String str) {
        // Accepts an optional leading sign followed by digits, so "12" and "-3" pass while "1.2"
        // and "12a" fail.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 回复评论
     */
    private void replyComment(String commentId, String content, String parentId){
        // A signed-out user is sent to the login screen and no request is made.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        //禁言
        if(FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1"))return;

        // Content that is empty after trimming sends nothing.
        if(content.trim().equals(""))return;
        // Posts the comment id, reply text and parent id, showing a loader tied to the adapter's
        // context.
        RestClient.builder()
                .url("/portal/reply/reply")
                .params("commentId", commentId)
                .params("desc", content)
                .params("parentId", parentId)
                .loader(mContext,null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String res = jsonObject.optString("res");
                            // A res value of "9009" is treated as success and broadcast as
                            // Event(276) on RxBus for subscribers to react.
                            if(res.equals("9009")) {
                                RxBus.getDefault().post(new Event(276));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .failure(new IFailure() {
                    // Failures and errors are ignored, so the user gets no feedback when a reply
                    // fails.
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
     * 给评论点赞
     */
    private void addZan(final CommentBean comment,final ImageView img,final TextView txtAnimation, final TextView textNum){
        // Unlike replies, a like is sent without a sign-in check; it is identified by the stored
        // deviceId, with type "2" and the comment id.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", "2")
                .params("typeId", comment.getCommentId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String res = jsonObject.optString("res");
                            // Only res "9009" changes anything; any other response leaves the row
                            // and the bean as they were.
                            if(res.equals("9009")) {
                                // Setting the tag first makes later clicks on this row skip the
                                // request.
                                img.setTag(true);
                                comment.setIsAdmire("1");
                                // Updating the bean keeps the liked state and new count when the
                                // row is rebound later.
                                comment.setAdmireNum(comment.getAdmireNum() + 1);
                                img.setImageResource(R.mipmap.icon_list_zan_blue);
                                zanAnimation(txtAnimation);
                                // The displayed count is parsed from the text: "12" becomes "13";
                                // text that is not an integer leaves count at -1 and the label
                                // unchanged, though the bean's count still increments.
                                int count = -1;
                                String nText = (String) textNum.getText();
                                if (isInteger(nText)) {
                                    count = Integer.parseInt(nText);
                                }
                                if (count != -1) {
                                    textNum.setText(String.valueOf(count + 1));
                                }
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, and the row stays
                            // unliked.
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
                    // Network errors are ignored, so the icon and count stay as they were.
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }
}
