/*
 * Shows a dialog with a title, a message and two buttons, all with texts supplied by the caller.
 * newInstance stores the four strings in the arguments Bundle, and onCreate copies them into
 * fields. onCreateView binds the four text views and routes the two buttons' clicks here, and
 * onViewCreated writes the fields into the views. onStart styles the window every time the dialog
 * starts. The confirm button passes the message text, not the title, to the OpenPushNewsCallBack
 * and dismisses; the cancel button only dismisses.
 */
package com.calnolor.framework.core.business.diaolog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.SafeDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.DisplayUtils;

public class PushMsgAdviseFragment extends SafeDialogFragment implements View.OnClickListener {

    /**
     * These start empty, but onCreate overwrites each one with its Bundle value, which is null for
     * a key that was never put.
     */
    private String mMessageContent = "";

    private String mCancel = "";

    private String mCertain = "";

    private String mHeaderTitle = "";

    /**
     * 消息content
     */
    TextView mTvPushAdviseContent;

    /**
     * 消息cancel
     */
    TextView mTvPushAdviseCancel;

    /**
     * 消息certain
     */
    TextView mTvPushAdviseCertain;

    /**
     * 标题
     */
    TextView mTvPushAdviseTitle;

    private OpenPushNewsCallBack mOpenPushNewsCallBack;

    /**
     * The texts are kept in the Bundle so they survive the fragment being recreated. The keys must
     * match the ones onCreate reads.
     */
    public static PushMsgAdviseFragment newInstance(String content, String cancel, String certain, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("key_message_dialog_content", content);
        bundle.putString("key_message_dialog_title", title);
        bundle.putString("key_message_dialog_certain", certain);
        bundle.putString("key_message_dialog_cancel", cancel);
        PushMsgAdviseFragment dialog = new PushMsgAdviseFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperNormDialog);
        Bundle args = getArguments();
        mMessageContent = args.getString("key_message_dialog_content");
        mCancel = args.getString("key_message_dialog_cancel");
        mCertain = args.getString("key_message_dialog_certain");
        mHeaderTitle = args.getString("key_message_dialog_title");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the four text views are bound before setDataToView writes to
        // them.
        setDataToView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_push_advise, container);
        mTvPushAdviseContent = (TextView) view.findViewById(R.id.tv_push_advise_content);
        mTvPushAdviseCancel = (TextView) view.findViewById(R.id.tv_push_advise_cancel);
        mTvPushAdviseCertain = (TextView) view.findViewById(R.id.tv_push_advise_certain);
        mTvPushAdviseTitle = (TextView) view.findViewById(R.id.tv_push_advise_title);
        mTvPushAdviseCancel.setOnClickListener(this);
        mTvPushAdviseCertain.setOnClickListener(this);
        return view;
    }

    private void setDataToView() {
        mTvPushAdviseContent.setText(mMessageContent);
        mTvPushAdviseTitle.setText(mHeaderTitle);
        mTvPushAdviseCancel.setText(mCancel);
        mTvPushAdviseCertain.setText(mCertain);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A tap outside the window cancels the dialog without calling the callback.
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(getWindowAnimation());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View decorView = window.getDecorView();
            // Insets the content 25 dp from each side of the full-width window, converted to
            // pixels for this activity.
            decorView.setPadding(DisplayUtils.dpToPx(getActivity(), 25), 0, DisplayUtils.dpToPx(getActivity(), 25), 0);
        }
    }

    /**
     * Subclasses can override this to change the window animation style set in onStart.
     */
    protected int getWindowAnimation() {
        return R.style.push_dialog_animation;
    }

    public void setOpenPushNewsCallBack(OpenPushNewsCallBack openPushNewsCallBack) {
        mOpenPushNewsCallBack = openPushNewsCallBack;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_push_advise_cancel) {
            if (getDialog().isShowing()) {
                dismiss();
            }
        } else if (i == R.id.tv_push_advise_certain) {
            // Without a callback, the confirm tap does nothing and the dialog stays open. With
            // one, the callback runs with the message before the dismiss.
            if (getDialog().isShowing()) {
                if (mOpenPushNewsCallBack != null) {
                    mOpenPushNewsCallBack.openPushNews(mMessageContent);
                    dismiss();
                }
            }
        }
    }

    public interface OpenPushNewsCallBack {
        void openPushNews(String message);
    }

}
