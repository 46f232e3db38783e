/*
 * Collects a consultation form of name, email, phone, address, topic and content, and checks in a
 * fixed order that each field is non-blank. It then posts the trimmed values to
 * /portal/question/take and closes the hosting activity on success. initViews binds the views,
 * installs the submit handler, and registers a keyboard-state listener. A touch on the content
 * field sets mCanScroll. The next keyboard-shown event consumes that flag and scrolls the form to
 * its bottom once.
 */
package com.valdedex.main.linGang.conversation.conversation;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.valdedex.R;
import com.valdedex.bean.BaseInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.util.KeyBordStateUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.net.RestClient;

public class ConversationFragment extends LazyFragment {

    private NestedScrollView mScStateGridRegister;
    private TextInputEditText mEtConversationContent;
    private TextInputEditText mEtConversationName;
    private TextInputEditText mEtConversationEmail;
    private TextInputEditText mEtConversationPhone;
    private TextInputEditText mEtConversationAddress;
    private TextInputEditText mEtConversationTheme;
    private AppCompatButton mBtnConversationCommit;

    /**
     * Created in initViews for the hosting activity, and reports keyboard show and hide events to
     * mOnKeyBordStateListener.
     */
    private KeyBordStateUtil mKeyBordStateUtil;

    /**
     * Set to true by any touch on the content field and cleared by the next keyboard-shown event.
     * As a result, only a keyboard opening that follows such a touch scrolls the form.
     */
    private boolean mCanScroll;


    /**
     * Takes no arguments; the form starts empty.
     */
    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void allowPermission() {
    }

    @Override
    protected void denyPermission() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected void initViews() {
        mScStateGridRegister = (NestedScrollView) findView(R.id.sc_state_grid_register);
        mEtConversationContent = (TextInputEditText) findView(R.id.et_conversation_content);
        mEtConversationName = (TextInputEditText) findView(R.id.et_conversation_name);
        mEtConversationEmail = (TextInputEditText) findView(R.id.et_conversation_email);
        mEtConversationPhone = (TextInputEditText) findView(R.id.et_conversation_phone);
        mEtConversationAddress = (TextInputEditText) findView(R.id.et_conversation_address);
        mEtConversationTheme = (TextInputEditText) findView(R.id.et_conversation_theme);
        mBtnConversationCommit = (AppCompatButton) findView(R.id.btn_conversation_commit);

        mEtConversationContent.setOnTouchListener(mOnTouchListener);

        mKeyBordStateUtil = new KeyBordStateUtil(getActivity());

        mKeyBordStateUtil.addOnKeyBordStateListener(mOnKeyBordStateListener);

        // Keeps the soft keyboard hidden when the window first appears, so it opens only once a
        // field takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // keyboardEnable(true) makes ImmersionBar adjust the window layout while the soft keyboard
        // is shown.
        ImmersionBar.with(this).keyboardEnable(true).init();
        initListener();
    }

    private void initListener() {
        // Fields are checked as name, email, phone, address, topic, then content, and only the
        // first blank one is reported. Text made only of spaces counts as blank because of trim().
        // For example, a name of "  " with an empty email shows only the name message. No format
        // check is made on the email or the phone.
        mBtnConversationCommit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mEtConversationName.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "姓名不能为空");

            } else if (TextUtils.isEmpty(mEtConversationEmail.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "email不能为空");
            } else if (TextUtils.isEmpty(mEtConversationPhone.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "联系电话不能为空");
            } else if (TextUtils.isEmpty(mEtConversationAddress.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "联系地址不能为空");
            } else if (TextUtils.isEmpty(mEtConversationTheme.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "咨询主题不能为空");
            } else if (TextUtils.isEmpty(mEtConversationContent.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "资询内容不能为空");
            } else {
                // Sends the same trimmed strings that passed validation.
                commitConversation(mEtConversationName.getText().toString().trim(),
                        mEtConversationEmail.getText().toString().trim(),
                        mEtConversationPhone.getText().toString().trim(),
                        mEtConversationAddress.getText().toString().trim(),
                        mEtConversationTheme.getText().toString().trim(),
                        mEtConversationContent.getText().toString().trim());
            }
        });
    }

    /**
     * 网络请求提交咨询
     *
     * @param userName
     * @param mail
     * @param telphone
     * @param address
     * @param topic
     * @param content
     */
    private void commitConversation(String userName, String mail, String telphone, String address, String topic, String content) {
        // The parameter names double as the server's form keys. Failure and error both show the
        // same retry toast and leave the form filled in, so the user can submit again.
        RestClient.builder()
                .url("/portal/question/take")
                .params("userName", userName)
                .params("mail", mail)
                .params("telphone", telphone)
                .params("address", address)
                .params("topic", topic)
                .params("content", content)
                .success(response -> {
                    // Any parsed response counts as success. Its resMsg is shown to the user
                    // whatever that message says.
                    BaseInfo jsonObject = FrameWorkCore.getJsonObject(response, BaseInfo.class);
                    ToastCustomUtils.showShortTopCustomToast(getActivity(), jsonObject.resMsg);
                    // Closes the whole hosting activity, not only this fragment.
                    getActivity().finish();
                })
                .failure(() -> {
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), "提交失败，请稍后重试");
                })
                .error((code, msg) -> {
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), "提交失败，请稍后重试");
                })
                .build()
                .post();
    }

    /**
     * Nothing to fetch, because the form has no initial data.
     */
    @Override
    protected void loadData() {
    }


    private KeyBordStateUtil.onKeyBordStateListener mOnKeyBordStateListener = new KeyBordStateUtil.onKeyBordStateListener() {
        @Override
        public void onSoftKeyBoardShow(int softKeyBoardHeight) {
            // Only a keyboard opening that follows a touch on the content field scrolls. Clearing
            // the flag first makes this happen at most once per touch.
            if (mCanScroll) {
                mCanScroll = false;
                // The scroll runs 100 ms after the callback rather than inside it. A y target
                // equal to the view's own height is clamped by the scroll view to its maximum
                // offset, so the form ends at its bottom.
                mScStateGridRegister.postDelayed(() -> {
                    mScStateGridRegister.smoothScrollTo(0, mScStateGridRegister.getHeight());
                }, 100);
            }
        }

        @Override
        public void onSoftKeyBoardHide() {
        }
    };


    /**
     * Returns false so the touch still reaches the edit text for focus and cursor placement.
     */
    private View.OnTouchListener mOnTouchListener = (v, event) -> {
        mCanScroll = true;
        return false;
    };


}
