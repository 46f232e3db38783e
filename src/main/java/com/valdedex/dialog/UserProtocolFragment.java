/*
 * Shows a modal dialog with a title, a message, and cancel and confirm buttons. The message holds
 * two blue tappable links, one for the privacy policy and one for the user agreement. newInstance
 * stores the four texts as fragment arguments, and onCreate reads them back. onCreateView finds
 * the views and wires the buttons, onViewCreated locates both link ranges and applies them, and
 * onStart styles the window. The buttons and each link report to a callback set by the caller;
 * with no callback set, the buttons leave the dialog open and the links do nothing.
 */
package com.valdedex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.SafeDialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.widget.SpannableStringClickable;

/**
 * 用户协议与隐私政策弹窗
 */

public class UserProtocolFragment extends SafeDialogFragment implements View.OnClickListener {

    //内容
    TextView mTvPushAdviseContent;
    //取消
    TextView mTvPushAdviseCancel;
    //确定
    TextView mTvPushAdviseCertain;
    //标题
    TextView mTvPushAdviseTitle;
    //消息内容
    private String mMessageContent = "";
    //返回内容
    private String mCancel = "";
    //确定内容
    private String mCertain = "";
    //标题内容
    private String mHeaderTitle = "";

    /**
     * Passing the texts through a Bundle lets the system recreate the fragment with the same
     * content. The keys must match those read in onCreate.
     */
    public static UserProtocolFragment newInstance(String messageContent, String cancel, String certain, String headerTitle) {
        final Bundle args = new Bundle();
        args.putString("key_message_dialog_content", messageContent);
        args.putString("key_message_dialog_title", headerTitle);
        args.putString("key_message_dialog_certain", certain);
        args.putString("key_message_dialog_cancel", cancel);
        final UserProtocolFragment fragment = new UserProtocolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        // Requires creation through newInstance; otherwise the arguments are null and these reads
        // throw.
        Bundle arguments = getArguments();
        mMessageContent = arguments.getString("key_message_dialog_content");
        mCancel = arguments.getString("key_message_dialog_cancel");
        mCertain = arguments.getString("key_message_dialog_certain");
        mHeaderTitle = arguments.getString("key_message_dialog_title");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already assigned the text view fields by the time this runs, so
        // setDataToView can use them.
        setDataToView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_protocol, container);
        mTvPushAdviseContent = (TextView) view.findViewById(R.id.tv_push_advise_content);
        mTvPushAdviseCancel = (TextView) view.findViewById(R.id.tv_push_advise_cancel);
        mTvPushAdviseCertain = (TextView) view.findViewById(R.id.tv_push_advise_certain);
        mTvPushAdviseTitle = (TextView) view.findViewById(R.id.tv_push_advise_title);
        // Only the buttons use this listener; the two links get their own click handlers inside
        // getSpannableString.
        mTvPushAdviseCancel.setOnClickListener(this);
        mTvPushAdviseCertain.setOnClickListener(this);
        return view;

    }

    private void setDataToView() {
        // Each range runs from its opening "《" marker to two characters past its closing marker,
        // so the closing bracket is included. Only the first occurrence of each marker counts. For
        // example, "同意《用户协议》和《隐私政策》" gives a user range of 2 to 6 + 2 = 8 and a privacy range of 9
        // to 13 + 2 = 15. If a marker is missing, its index is -1 and setSpan throws.
        int privacyStart = mMessageContent.indexOf("《隐");
        int userStart = mMessageContent.indexOf("《用");
        int privacyEnd = mMessageContent.indexOf("策》") + 2;
        int userEnd = mMessageContent.indexOf("议》") + 2;
        SpannableString spannableString = getSpannableString(getContext(), privacyStart, privacyEnd, userStart, userEnd, mMessageContent);
        mTvPushAdviseContent.setText(spannableString);
        // Without LinkMovementMethod, the text view would not pass taps to the clickable spans,
        // and neither link would respond.
        mTvPushAdviseContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPushAdviseTitle.setText(mHeaderTitle);
        mTvPushAdviseCancel.setText(mCancel);
        mTvPushAdviseCertain.setText(mCertain);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Tapping outside the dialog does not close it, so the user must press cancel or confirm.
        getDialog().setCanceledOnTouchOutside(false);
        if (window != null) {
            window.setWindowAnimations(getWindowAnimation());
            // The transparent background lets the layout's own background show. The window is full
            // width, inset by 50 dp of padding on each side.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setPadding(DisplayUtils.dpToPx(getActivity(), 50), 0, DisplayUtils.dpToPx(getActivity(), 50), 0);
        }

    }

    /**
     * 回调接口，提供给调用者使用。
     */
    private OpenPushNewsCallBack mOpenPushNewsCallBack;

    /**
     * Until a callback is set, the buttons do not dismiss the dialog and the links have no effect.
     */
    public void setOpenPushNewsCallBack(OpenPushNewsCallBack callBack) {
        this.mOpenPushNewsCallBack = callBack;
    }

    /**
     * 弹窗的回调接口
     */
    public interface OpenPushNewsCallBack {
        /**
         * 点击确定
         */
        void openPushNews(String content);

        /**
         * 点击取消
         */
        void closePushNews();

        /**
         * 隐私政策
         */
        void privacyPolicy();

        /**
         * 用户协议
         */
        void userNotice();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_push_advise_cancel:
                // The callback is notified before dismiss. The dialog stays open if no callback is
                // set or the dialog is not showing.
                if (getDialog().isShowing() && mOpenPushNewsCallBack != null) {
                    mOpenPushNewsCallBack.closePushNews();
                    dismiss();
                }
                break;
            case R.id.tv_push_advise_certain:
                if (getDialog().isShowing() && mOpenPushNewsCallBack != null) {
                    // The confirm path hands back the full message text, not the button label.
                    mOpenPushNewsCallBack.openPushNews(mMessageContent);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取可点击的spannable对象（隐私政策和用户协议两处链接）
     */
    public SpannableString getSpannableString(Context context, int privacyStart, int privacyEnd, int userStart, int userEnd, String message) {
        SpannableString clickSpan = new SpannableString(message);
        // The privacy range gets a click span that calls privacyPolicy, plus a blue colour span
        // over the same start and end.
        clickSpan.setSpan(new SpannableStringClickable(context,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View widget) {
                                if (mOpenPushNewsCallBack != null) {
                                    mOpenPushNewsCallBack.privacyPolicy();
                                }
                            }
                        }), privacyStart,
                privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickSpan.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.blue)), privacyStart, privacyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The user-agreement range gets the same pair of spans, but its click calls userNotice.
        // Each range is independent, so the two orders of appearance in the message both work.
        clickSpan.setSpan(new SpannableStringClickable(context,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View widget) {
                                if (mOpenPushNewsCallBack != null) {
                                    mOpenPushNewsCallBack.userNotice();
                                }
                            }
                        }), userStart,
                userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickSpan.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.blue)), userStart, userEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return clickSpan;
    }


    /**
     * Subclasses can override this to change the window animation that onStart sets.
     */
    protected int getWindowAnimation() {
        return R.style.push_dialog_animation;
    }
}
