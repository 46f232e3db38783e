/*
 * Lets a signed-in user type a question and post it to the server. onCreate inflates the layout
 * and wires the back and commit views to this activity's onClick, which either closes the screen
 * or calls commitData. commitData checks three things in order: the sign-in state, which opens the
 * login screen if false; a stored "isSpeech" profile value; and non-blank input. Only then does it
 * post the trimmed text. A matching server reply shows an optional score message, posts an RxBus
 * event with code 273 and closes the screen. Failure and error both show the same retry toast.
 */
package com.calnolor.framework.core.business.main.activitys.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

/**
 * The activity is its own click listener for both the back area and the commit button, and onClick
 * tells them apart by view id.
 */
public class CommitQuestionActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CommitQuestionActivity.class.getSimpleName();

    /**
     * view元素
     **/
    private RelativeLayout rlBack;
    private AppCompatTextView txtTitle;
    private AppCompatImageView imgSearch;
    private MaterialEditText metContent;
    private RoundTextView rvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only searches the content
        // view that is already inflated.
        setContentView(R.layout.activity_question_commit);
        initView();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.arrow_back);
        txtTitle = (AppCompatTextView) findViewById(R.id.tv_title);
        imgSearch = (AppCompatImageView) findViewById(R.id.search_icon);
        metContent = (MaterialEditText) findViewById(R.id.met_content);
        rvCommit = (RoundTextView) findViewById(R.id.rv_commit);

        // The title bar layout is shared, so its title is set here and its search icon is hidden
        // on this screen.
        txtTitle.setText("提问");
        imgSearch.setVisibility(View.GONE);

        rlBack.setOnClickListener(this);
        rvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Clicks from any other view id fall through both branches and are ignored.
        if (id == R.id.rv_commit) {
            commitData();
        } else if (id == R.id.arrow_back) {
            finish();
        }
    }

    private void commitData() {
        //验证登录
        if (!AccountManager.getSignState()) {
            // When not signed in, only the login screen is opened and nothing is posted, so the
            // user has to press commit again after logging in.
            startActivity(new Intent(CommitQuestionActivity.this, LoginActivity.class));
        } else {
            //验证是否为语音
            String isSpeech = FrameWorkPreference.getCustomAppProfile("isSpeech");
            // When the stored profile value is "1" the method returns without posting and without
            // any message to the user.
            if (isSpeech.equals("1")) {
                return;
            } else {
                //验证输入框
                if (metContent.getText().toString().trim().equals("")) {
                    metContent.setError("请输入要提交的问题!");
                    return;
                } else {
                    // Clears an error left from an earlier empty attempt before the request goes
                    // out.
                    metContent.setError(null);
                    // The same trimmed text checked above is sent as the "desc" parameter in a
                    // POST to the question endpoint.
                    RestClient.builder()
                            .url("/portal/question/take")
                            .params("desc", metContent.getText().toString().trim())
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                    // Only res 9009 triggers the toast, the event and finish. Any
                                    // other res leaves the screen open with no message.
                                    if (jsonObject.getRes() == 9009) {
                                        if (!TextUtils.isEmpty(jsonObject.getScoreMsg())) {
                                            ToastCustomUtils.showShortCustomToast(CommitQuestionActivity.this, jsonObject.getScoreMsg());
                                        }
                                        //刷新问答内容提示
                                        RxBus.getDefault().post(new Event(273));
                                        //关闭提问界面
                                        finish();
                                    }
                                }
                            })
                            .failure(new IFailure() {

                                @Override
                                public void onFailure() {
                                    ToastCustomUtils.showShortCustomBottomToast(CommitQuestionActivity.this, "提交失败，请稍后重试");
                                }
                            })
                            .error(new IError() {
                                @Override
                                public void onError(int code, String msg) {
                                    ToastCustomUtils.showShortCustomBottomToast(CommitQuestionActivity.this, "提交失败，请稍后重试");
                                }
                            })
                            .build()
                            .post();
                }
            }

        }
    }
}
