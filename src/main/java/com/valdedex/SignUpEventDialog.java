/*
 * Dialog that collects a name, phone and reason for an event sign-up and hands the trimmed text to
 * the caller's callback on confirm; cancel just dismisses.
 */
package com.valdedex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

/**
 * 活动报名：姓名、手机号、报名理由
 */
public class SignUpEventDialog extends Dialog {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtReason;

    private ClickCallBack mClickCallBack;

    public SignUpEventDialog(Context context, ClickCallBack clickCallBack) {
        super(context, R.style.PaperNormDialog);
        mClickCallBack = clickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_up_event);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog to full screen width, with its height wrapping the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mEtName = (EditText) findViewById(R.id.et_sign_up_name);
        mEtPhone = (EditText) findViewById(R.id.et_sign_up_phone);
        mEtReason = (EditText) findViewById(R.id.et_sign_up_reason);
        findViewById(R.id.tv_sign_up_cancel).setOnClickListener(v -> dismiss());
        // Confirm leaves the dialog open. The callback receives the values, with empty fields as
        // empty strings, and decides what to do next.
        findViewById(R.id.tv_sign_up_certain).setOnClickListener(v -> {
            if (mClickCallBack != null) {
                mClickCallBack.certain(mEtName.getText().toString().trim(), mEtPhone.getText().toString().trim(),
                        mEtReason.getText().toString().trim());
            }
        });
    }

    public interface ClickCallBack {
        void certain(String name, String phone, String reason);
    }
}
