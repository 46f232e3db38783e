/*
 * Shows a bottom-anchored share sheet of seven text options plus a cancel row, and reports the
 * tapped choice to one OnBtnClickListener. Each option sends a fixed string code from "1" to "7"
 * through onSure, and the cancel row calls onCancel. The views are bound in onCreate, so they
 * exist only after the dialog is first shown. The dialog does not dismiss itself on a click.
 */
package com.calnolor.framework.core.business.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;

public class ShareDialog extends Dialog implements
        View.OnClickListener {

    private static final String TAG = ShareDialog.class
            .getSimpleName();

    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;
    private TextView txtWX,txtPYQ,txtQQHY,txtQQKJ,txtZTDX,txtYJMS,txtJB;
    private LinearLayout layCancel;
    

    /**
     * Uses the default dialog theme, unlike the comment dialog, which passes its own style.
     */
    public ShareDialog(Context context, OnBtnClickListener onBtnClickListener) {
        super(context);
        mContext = context;
        this.mOnBtnClickListener = onBtnClickListener;
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initDialogStyle();
        initView();
    }

    private void initDialogStyle() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        
        // Touching outside the sheet dismisses it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
    	// Every id must exist in dialog_share; otherwise the click setup below fails on a null
    	// view.
    	txtWX = (TextView) findViewById(R.id.txt_wx);
    	txtPYQ = (TextView) findViewById(R.id.txt_pyq);
    	txtQQHY = (TextView) findViewById(R.id.txt_qq_hy);
    	txtQQKJ = (TextView) findViewById(R.id.txt_qq_kj);
    	txtZTDX = (TextView) findViewById(R.id.txt_zt_dx);
    	txtYJMS = (TextView) findViewById(R.id.txt_yj_ms);
    	txtJB = (TextView) findViewById(R.id.txt_jb);
    	layCancel = (LinearLayout) findViewById(R.id.lay_cancel);
    	//添加点击监听
    	txtWX.setOnClickListener(this);
    	txtPYQ.setOnClickListener(this);
    	txtQQHY.setOnClickListener(this);
    	txtQQKJ.setOnClickListener(this);
    	txtZTDX.setOnClickListener(this);
    	txtYJMS.setOnClickListener(this);
    	txtJB.setOnClickListener(this);
    	layCancel.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The codes follow the option order in initView, so tapping txt_qq_kj sends "4"; the
        // listener receives them as String objects through the Object parameter.
        if (id == R.id.txt_wx) {
        	mOnBtnClickListener.onSure("1");
        } else if (id == R.id.txt_pyq) {
        	mOnBtnClickListener.onSure("2");
        } else if (id == R.id.txt_qq_hy) {
        	mOnBtnClickListener.onSure("3");
        } else if (id == R.id.txt_qq_kj) {
        	mOnBtnClickListener.onSure("4");
        } else if (id == R.id.txt_zt_dx) {
        	mOnBtnClickListener.onSure("5");
        } else if (id == R.id.txt_yj_ms) {
        	mOnBtnClickListener.onSure("6");
        } else if (id == R.id.txt_jb) {
        	mOnBtnClickListener.onSure("7");
        } else if (id == R.id.lay_cancel) {
        	mOnBtnClickListener.onCancel();
        }

    }
}
