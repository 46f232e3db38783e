/*
 * Binds question-and-answer items into rows of a pull-to-refresh recycler list and handles each
 * row's taps. onBindViewHolder fills the avatar, name, relative time, question, first-answer
 * preview, answer count and like state from the shared list. It attaches a DoClick listener to
 * every tappable view. DoClick branches on view id to the like request, the poster's home page,
 * the answer list screen or the share dialog. A successful like updates the bean itself and calls
 * notifyDataSetChanged, so it is the rebind that disables the like button.
 */
package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.QuestionChildrenBean;
import com.calnolor.framework.core.business.bean.QuestionItemBean;
import com.calnolor.framework.core.business.diaolog.ShareDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.activitys.question.AnswerDetailListActivity;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.uMengThirdParty.Defaultcontent;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareUtils;
import com.calnolor.framework.core.business.util.ListUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现模块adapter
 */

public class DiscoverQaAdpter extends BaseRecyclerAdapter<DiscoverQaAdpter.QaViewHolder> {
    private static final String TAG = DiscoverQaAdpter.class.getSimpleName();
    /**
     * Typed as Activity so the answer screens can be opened with startActivityForResult, which
     * sends their results back to this activity.
     */
    private Activity mContext;
    /**
     * Held by reference exactly as passed in, so list changes show after a notify; a null list
     * counts as zero rows.
     */
    private List<QuestionItemBean> mDataList;
    /**
     * Kept in a field so the dialog's own listener can dismiss it; each share tap replaces it.
     */
    private ShareDialog shareDialog;
    /**
     * Reloaded on every successful like response before it plays.
     */
    private Animation animation;

    public DiscoverQaAdpter(Activity context, List<QuestionItemBean> curDataList) {
        this.mContext = context;
        this.mDataList = curDataList;
    }

    @Override
    public QaViewHolder getViewHolder(View view) {
        // Holders made through this path get false, which leaves every view field null, so row
        // binding cannot be used on them.
        return new QaViewHolder(view, false);
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean footer) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.discover_qa_recyclerview_item, parent, false);
        // Inflates the row layout and passes true so that all child views are looked up.
        return new QaViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position, boolean isItem) {
        // position indexes mDataList directly; a null entry skips the binding entirely.
        final QuestionItemBean bean = mDataList.get(position);
        if (bean != null) {
            //头像
            if (!TextUtils.isEmpty(bean.getUserUploadfile())) {
                // The same default avatar serves as placeholder and error image, and the else
                // branch sets it directly so an empty URL still clears a recycled picture.
                Glide.with(mContext).load(bean.getUserUploadfile()).dontAnimate().placeholder(R.mipmap.mine_icon_headimg).error(R.mipmap.mine_icon_headimg).centerCrop().into(holder.icon_pic);
            } else {
                holder.icon_pic.setImageResource(R.mipmap.mine_icon_headimg);
            }

            //名字
            holder.name.setText(!TextUtils.isEmpty(bean.getUserName()) ? bean.getUserName() : "");
            TimeUtils.timeToLogic(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            // updateTime must be a numeric millisecond string, or Long.parseLong throws; a value
            // three hours old shows 3小时前.
            holder.time.setText(getTimes(Long.parseLong(bean.getUpdateTime())));

            //提问
            holder.quetion.setText(Utils.checkValue(bean.getDesc()));
            // checkValue runs again so an empty description hides the question view instead of
            // leaving a blank line.
            holder.quetion.setVisibility(TextUtils.isEmpty(Utils.checkValue(bean.getDesc())) ? View.GONE : View.VISIBLE);
            //回答
            if (!Utils.collectionIsEmpty(bean.getChildren())) {
                // The preview uses only the first child, as its name, then a space, colon and
                // space, then its text; for example, names A and B give A : B. When there are no
                // children the text is not reset, but the view is hidden just below.
                String shots = ((QuestionChildrenBean) bean.getChildren().get(0)).getUserName() + " : " + ((QuestionChildrenBean) bean.getChildren().get(0)).getDesc();
                holder.answer.setText(shots);
            }
            holder.answer.setVisibility(Utils.collectionIsEmpty(bean.getChildren()) ? View.GONE : View.VISIBLE);
            //查看全部答案句柄
            holder.answer_number.setText(Html.fromHtml("<u>查看全部</u>"));

            //查看
            holder.look.setText(Utils.collectionIsEmpty(bean.getChildren()) ? null : bean.getChildren().size() + "");

            //赞
            Drawable drawable;
            // Only an isAdmire value of exactly 1 selects the blue icon; null or any other value
            // gives the plain one.
            if ("1".equals(bean.getIsAdmire())) {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.clik.setCompoundDrawables(drawable, null, null, null);
            holder.clik.setText(bean.getAdmireNum());
            // isAdd is set only after addZan succeeds, so a liked row rebinds with its button
            // disabled and cannot be liked twice.
            holder.clik.setEnabled(!bean.isAdd());
            //隐藏分割线
            holder.deliver.setVisibility(this.getItemCount() - 1 == position ? View.GONE : View.VISIBLE);

            // Only the like listener gets the animation and count views, because addZan needs
            // them; the others carry just the bean and position.
            holder.clik.setOnClickListener(new DoClick(bean, position, holder.txtAnimation, holder.clik));
            holder.name.setOnClickListener(new DoClick(bean, position));
            holder.quetion.setOnClickListener(new DoClick(bean, position));
            holder.answer.setOnClickListener(new DoClick(bean, position));
            holder.answer_number.setOnClickListener(new DoClick(bean, position));
            holder.icon_pic.setOnClickListener(new DoClick(bean, position));
            holder.imgShare.setOnClickListener(new DoClick(bean, position));
            holder.answerBtn.setVisibility(View.GONE);
        }

    }


    /**
     * One listener type serves every tappable view in a row by branching on the clicked view's id,
     * so each view must keep its layout id.
     */
    private class DoClick implements View.OnClickListener {
        private QuestionItemBean obj;
        private int position;
        private TextView clik;
        private TextView txtAnimation;

        /**
         * Leaves txtAnimation and clik null; only the like branch reads them, and that branch is
         * wired only through the other constructor.
         */
        private DoClick(QuestionItemBean obj, int p) {
            this.obj = obj;
            this.position = p;
        }

        private DoClick(QuestionItemBean obj, int p, TextView txtAnimation, TextView clik) {
            this.obj = obj;
            this.position = p;
            this.txtAnimation = txtAnimation;
            this.clik = clik;
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.clik) {//赞
                // The position was captured at bind time, so it is compared with the list's
                // current size before use.
                if (position > ListUtils.getSize(mDataList)) {
                    return;
                }
                // Without a question id there is nothing to send, so the tap is ignored.
                if (!TextUtils.isEmpty(obj.getQuestionId()))
                    addZan(obj, txtAnimation, clik);

            } else if (id == R.id.name || id == R.id.icon_pic) {//跳转到他的个人页面
                final Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "2");
                intent.putExtra("toUserId", obj.getUserId());
                mContext.startActivity(intent);

            } else if (id == R.id.answer || id == R.id.quetion) {  //跳到问答详情页
                final Bundle bundle = new Bundle();
                final Intent intent = new Intent(mContext, AnswerDetailListActivity.class);
                // The whole bean goes as a Serializable extra, so QuestionItemBean must be
                // serializable; request code 8001 identifies the reply in the activity's
                // onActivityResult.
                bundle.putSerializable("bundle", obj);
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 8001);

            } else if (id == R.id.answer_number) {//答案
                // Opens the same screen with the same extras as a question or answer tap.
                final Bundle bundle = new Bundle();
                final Intent intent = new Intent(mContext, AnswerDetailListActivity.class);
                bundle.putSerializable("bundle", obj);
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 8001);
            } else if (id == R.id.img_share) {// 分享
                if (position > ListUtils.getSize(mDataList)) {
                    return;
                }

                // onSure receives a share target code that is cast to String and passed to
                // setShareResult after the dialog closes.
                shareDialog = new ShareDialog(mContext, new OnBtnClickListener() {
                    @Override
                    public void onSure(Object obj) {
                        shareDialog.dismiss();
                        /* share to third applications */
                        setShareResult((String) obj);
                    }

                    @Override
                    public void onCancel() {
                        shareDialog.dismiss();
                    }
                });
                shareDialog.show();

            }
        }
    }

    public class QaViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon_pic;
        TextView name;
        TextView time;
        TextView quetion;
        TextView answer;
        TextView answer_number;
        TextView look;
        TextView clik;
        TextView answerBtn;
        View deliver;
        TextView txtAnimation;
        ImageView imgShare;

        private QaViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                icon_pic = (CircleImageView) itemView.findViewById(R.id.icon_pic);
                name = (TextView) itemView.findViewById(R.id.name);
                time = (TextView) itemView.findViewById(R.id.time);
                quetion = (TextView) itemView.findViewById(R.id.quetion);
                answer = (TextView) itemView.findViewById(R.id.answer);
                answer_number = (TextView) itemView.findViewById(R.id.answer_number);
                look = (TextView) itemView.findViewById(R.id.look);
                clik = (TextView) itemView.findViewById(R.id.clik);
                answerBtn = (TextView) itemView.findViewById(R.id.answer_button);
                imgShare = (ImageView) itemView.findViewById(R.id.img_share);
                deliver = itemView.findViewById(R.id.deliver);
                txtAnimation = (TextView) itemView.findViewById(R.id.txt_animation);
            }
        }
    }


    /**
     * 点赞
     *
     * @param itemBean     数据
     * @param txtAnimation 文字动画控件
     * @param clik         赞按钮
     */
    private void addZan(final QuestionItemBean itemBean, final TextView txtAnimation, final TextView clik) {
        // Sends the stored device id, type 4 and the question id with no loader; failure and error
        // leave the row unchanged.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))  //设备ID
                .params("type", "4")
                .params("typeId", itemBean.getQuestionId())//当前点赞的问答ID
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String stuats = jsonObject.optString("res");
                            animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
                            // Only res 9009 counts as a successful like; any other value leaves
                            // the row as it was.
                            if (stuats.equals("9009")) {
                                txtAnimation.setVisibility(View.VISIBLE);
                                txtAnimation.startAnimation(animation);
                                // The icon turns blue at once, while the count and the disabled
                                // state wait for the delayed rebind.
                                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                clik.setCompoundDrawables(drawable, null, null, null);
                                // After 1000 ms the floating text hides and the bean, not the
                                // view, is updated: admireNum 5 becomes 6 and isAdd becomes true,
                                // then notifyDataSetChanged rebinds the row. admireNum must parse
                                // as an integer, or valueOf throws.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        txtAnimation.setVisibility(View.GONE);
                                        int number = Integer.valueOf(itemBean.getAdmireNum()) + 1;
                                        itemBean.setAdmireNum(number + "");
                                        itemBean.setAdd(true);
                                        notifyDataSetChanged();
                                    }
                                }, 1000);//1秒后执行Runnable中的run方法
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not a JSON object; nothing on screen
                            // changes.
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
     * Counts content rows only, and a null list reports zero instead of throwing.
     */
    @Override
    public int getAdapterItemCount() {
        //返回内容项的数量
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * 分享调三方
     *
     * @param result
     */
    private void setShareResult(String result) {
        // Codes 1 to 4 share the same default link, title, text and image, each to a different
        // platform; codes 5 to 7 and any other code do nothing.
        switch (result) {
            case "1": { //微信好友
                ShareUtils.shareWeb(mContext, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.logo, SHARE_MEDIA.WEIXIN);
            }
            break;
            case "2": {//微信朋友圈
                ShareUtils.shareWeb(mContext, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            break;
            case "3": {//QQ好友
                ShareUtils.shareWeb(mContext, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.logo, SHARE_MEDIA.QQ);
            }
            break;
            case "4": { //QQ空间
                ShareUtils.shareWeb(mContext, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.logo, SHARE_MEDIA.QZONE);
            }
            break;
            case "5": {
            }
            break;
            case "6": {

            }
            break;
            case "7": {

            }
            break;
        }
    }


    /**
     * 时间显示
     *
     * @param time
     * @return
     */
    public static String getTimes(long time) {
        // Splits the elapsed time into whole days, hours, minutes and seconds and reports only the
        // largest unit that is above zero.
        Date date = new Date(time);
        Date nowDate = new Date();
        // The difference is negative when time lies in the future.
        long diff = nowDate.getTime() - date.getTime();//这样得到的差值是毫秒级别
        long day = diff / (1000 * 60 * 60 * 24);
        long hour = (diff / (1000 * 60 * 60) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        // For diff 3,725,000 ms: day 0, hour 1, min 2, s 5, so the label is 1小时前; diff 90,061,000
        // gives 1日前.
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "日前");
        } else if (hour > 0) {
            sb.append(hour + "小时前");
        } else if (min > 0) {
            sb.append(min + "分钟前");
        } else if (s > 0) {
            sb.append(s + "秒前");
        } else if (diff >= 0) {
            // Ages under one second reach here because s is 0; for example, diff 400 gives 400毫秒前.
            sb.append(diff + "毫秒前");
        } else {
            // Any negative diff ends here, because truncating division makes every unit zero or
            // negative; for example, -1500 gives 超前毫秒数:-1500.
            sb.append("超前毫秒数:" + diff);
        }
        return sb.toString();
    }
}
