/*
 * Shows a bottom input sheet for typing a reply, with a live character count and cancel and send
 * images. On creation it focuses the text box and, 200 ms later, calls Utils.openInputIM from a
 * Timer thread. The send image passes the text through Utils.checkValue to the listener's onSure,
 * and the cancel image calls onCancel. Neither button dismisses the dialog here, so the listener
 * decides when to close it.
 */
package com.calnolor.framework.core.business.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：回答回复
 */

public class SendAnswerDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = SendAnswerDialog.class.getSimpleName();
    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;

    private EditText edtContent;
    private ImageView imgCancel;
    private ImageView imgSure;

    private TextView txtInput;
    private TextView txtSum;


    /**
     * The listener must not be null, since both images call it directly.
     */
    public SendAnswerDialog(Context context, OnBtnClickListener listener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        mOnBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls read it.
        setContentView(R.layout.dialog_answer_send);
        initDialogStyle();
        initView();
    }

    private void initDialogStyle() {
        Window window = getWindow();
        // Anchors the sheet to the bottom of the screen at full width, sized to its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        edtContent = (EditText) findViewById(R.id.edt_content);
        imgCancel = (ImageView) findViewById(R.id.img_cancel);
        imgSure = (ImageView) findViewById(R.id.img_sure);
        txtInput = (TextView) findViewById(R.id.txt_input);
        txtSum = (TextView) findViewById(R.id.txt_sum);

        edtContent.setFocusable(true);
        edtContent.setFocusableInTouchMode(true);
        edtContent.requestFocus();

        //延迟加载
        new Timer().schedule(new TimerTask() {
            // Runs once, on the Timer's own background thread rather than the main thread, 200 ms
            // after initView schedules it.
            @Override
            public void run() {
                Utils.openInputIM(mContext, edtContent);
            }
        }, 200);

        imgCancel.setOnClickListener(this);
        imgSure.setOnClickListener(this);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int length = charSequence.length();
                // Shows the current length after every change. For example, typing "abc" shows 3,
                // and an empty box shows 0. The /300 total is fixed text.
                txtInput.setText(length > 0 ? length + "" : "0");
                txtSum.setText("/" + "300");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_cancel) {
            mOnBtnClickListener.onCancel();

        } else if (id == R.id.img_sure) {
            // The raw text, untrimmed, goes through Utils.checkValue before it reaches onSure.
            String content = Utils.checkValue(edtContent.getText().toString());
            mOnBtnClickListener.onSure(content);

        }
    }
}
