/*
 * Shows a feedback form with a contact field and a content field, checks that neither is blank,
 * and posts both to the server. onBindView sets the keyboard's pan mode, looks up the views, and
 * then attaches the click and text listeners that depend on them. A text watcher keeps a counter
 * of the content length against a limit of 400. A parsed server reply shows its message in a toast
 * and pops this screen. exitDialog offers a confirm dialog whose confirm button also pops the
 * screen.
 */
package com.calnolor.framework.core.business.main.mine.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

/**
 * 用户反馈
 */
public class FeedbackDelegate extends FrameWorkDelegate {
    private TextView mTvAskQuestionHeaderBack;
    private EditText mEtFeedBackReplyContract;
    private EditText mEtFeedBackReplyQuestion;
    private TextView mTvFeedBackReplyQuestionTip;
    /**
     * Used only as the upper number in the counter text; nothing in this class stops typing beyond
     * it.
     */
    private static final int MAX_CONT_LENGTH = 400;
    private TextView mTvUserFeedback;

    @Override
    public Object setLayout() {
        return R.layout.user_feedback_layout;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Pan mode shifts the window so the focused field stays visible above the soft keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Views must be looked up before the listeners are attached, or the setters in the next
        // two calls would run on null fields.
        initView();
        initListener();
        //编辑框监听
        initEditListener();
    }

    /**
     * *********************************************初始化监听器*****************************************
     */
    private void initListener() {
        mTvAskQuestionHeaderBack.setOnClickListener(mOnClickListener);
        mTvUserFeedback.setOnClickListener(mOnClickListener);
    }

    /**
     * *********************************************监听主体*****************************************
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Contact is checked before content, so if both are blank only the contact prompt
            // appears. trim makes a field holding only spaces count as blank, and the trimmed
            // values are what get submitted.
            if (id == R.id.tv_ask_question_header_back) {
                //返回按钮暂不处理
            } else if (id == R.id.tv_user_feedback) {
                //立即反馈按钮

                if (TextUtils.isEmpty(mEtFeedBackReplyContract.getText().toString().trim())) {
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), getActivity().getResources().getString(R.string.feedback_input_contact_tip));
                } else if (TextUtils.isEmpty(mEtFeedBackReplyQuestion.getText().toString().trim())) {
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), getActivity().getResources().getString(R.string.feedback_input_content_tip));

                } else {
                    //进行提交回答
                    commitFeedBack(mEtFeedBackReplyQuestion.getText().toString().trim(), mEtFeedBackReplyContract.getText().toString().trim());
                }
            }
        }
    };

    /**
     * *********************************************初始化控件*****************************************
     */
    private void initView() {
        mTvAskQuestionHeaderBack = (TextView) $(R.id.tv_ask_question_header_back);
        mTvFeedBackReplyQuestionTip = (TextView) $(R.id.tv_reply_question_tip);
        mTvUserFeedback = (TextView) $(R.id.tv_user_feedback);
        mEtFeedBackReplyContract = (EditText) $(R.id.et_reply_contract);
        mEtFeedBackReplyQuestion = (EditText) $(R.id.et_reply_question);
    }

    /**
     * *********************************************编辑框监听事件*****************************************
     */
    private void initEditListener() {

        mEtFeedBackReplyQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Counts every character in the field, spaces included. With 12 characters typed,
                // input_limit_tip is formatted with 12 and 400.
                int length = editable.length();
                mTvFeedBackReplyQuestionTip.setText(getActivity().getString(R.string.input_limit_tip,
                        length,
                        MAX_CONT_LENGTH));
            }
        });
        // Shows 0 of 400 once at the start, because the watcher only fires after the first edit.
        int length = 0;
        mTvFeedBackReplyQuestionTip.setText(getString(R.string.input_limit_tip,
                length,
                MAX_CONT_LENGTH));
    }

    /**
     * *********************************************提示对话框*****************************************
     */
    public void exitDialog() {
        // Cancel only dismisses the dialog. Sure dismisses it first and then pops this delegate,
        // so the dialog closes before the screen that owns it goes away.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_log_out_new);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        TextView mMsg = (TextView) dialog.findViewById(R.id.tv_common_advise_content);
        TextView mTextViewSure = (TextView) dialog.findViewById(R.id.sure);

        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getSupportDelegate().pop();
            }
        });
        dialog.show();
    }

    /**
     * ************************************用户反馈*****************************************
     *
     * @param mContent 消息内容
     * @param mContact 联系方式
     */
    private void commitFeedBack(String mContent, String mContact) {
        // Posts desc and contact. Any reply that parses has its message toasted and then pops the
        // screen, whatever its result code. Failures and errors are silent and leave the form
        // filled in.
        RestClient.builder()
                .url("/portal/account/userBack")
                .params("desc", mContent)
                .params("contact", mContact)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            // If parsing or reading the message throws, the catch skips both the
                            // toast and the pop, so the screen stays open.
                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            ToastCustomUtils.showShortCustomBottomToast(getActivity(), baseBean.getResMsg());
                            getSupportDelegate().pop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                })//成功回调
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
