/*
 * Shows a bottom-anchored, full-width comment input dialog with a live character counter, an
 * optional picture attachment and cancel/send buttons, and reports every action to caller-supplied
 * listeners. onCreate inflates the layout, styles the window, binds the views and then applies the
 * picture-button visibility, so the views exist only after the dialog is first shown. The send
 * button passes the text through Utils.checkValue to OnBtnClickListener.onSure, while select and
 * delete clicks go to OnCommentPictureListener. The caller answers a selection by calling
 * showPicture with the image path. The dialog never dismisses itself, so the listeners decide when
 * it closes.
 */
package com.calnolor.framework.core.business.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.listener.OnCommentPictureListener;
import com.calnolor.framework.core.business.util.GlideRoundTransform;
import com.calnolor.framework.core.business.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class SendDetailCommentDialog extends Dialog implements
        View.OnClickListener {

    private static final String TAG = SendDetailCommentDialog.class
            .getSimpleName();

    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;
    private OnCommentPictureListener mOnCommentPictureListener;

    private EditText edtContent;
    private ImageView imgCancel, imgSure;
    private TextView txtInput, txtSum;
    /**
     * Name of the comment being replied to; initView turns a non-empty value into the input hint
     * and overwrites this field with the prefixed text.
     */
    private String commentName;
    //评论图片
    private FrameLayout mFlCommentSelectPictureDisplay;//图片显示控件
    private ImageView ivCommentImage;//图片
    private ImageView ivCommentDeleteImage;//删除按钮
    private ImageView ivCommentSelectImage;//选择按钮
    /**
     * Picture-button mode read by showSelectPictureButton; 1 hides the select button, and any
     * other value leaves it as the layout defines.
     */
    private int mType;
    

    /**
     * Leaves the picture listener null and mType at 0, so the select button stays shown but its
     * clicks are ignored.
     */
    public SendDetailCommentDialog(Context context, String commentName, OnBtnClickListener onBtnClickListener) {
        super(context, R.style.MyDetailDialog);
        this.commentName = commentName;
        mContext = context;
        this.mOnBtnClickListener = onBtnClickListener;
    }

    public SendDetailCommentDialog(Context context, String commentName, OnBtnClickListener onBtnClickListener,
            OnCommentPictureListener onCommentPictureListener,int type) {
        super(context, R.style.MyDetailDialog);
        this.commentName = commentName;
        mContext = context;
        this.mOnBtnClickListener = onBtnClickListener;
        this.mOnCommentPictureListener = onCommentPictureListener;
        this.mType = type;
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls return null
        // otherwise.
        setContentView(R.layout.activity_detail_comment_input_dialog);
        initDialogStyle();
        // initView must run before showSelectPictureButton, which uses the select button view that
        // initView binds.
        initView();
        //根据需求是否显示评论图片选择按钮
		showSelectPictureButton();
    }

    private void initDialogStyle() {
        Window window = getWindow();
        // Anchors the window to the bottom edge and stretches it to the screen width, with the
        // height following the content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView() {
    	mFlCommentSelectPictureDisplay = (FrameLayout) findViewById(R.id.fl_comment_select_picture_display);
    	ivCommentImage = (ImageView) findViewById(R.id.iv_comment_image);
    	ivCommentDeleteImage = (ImageView) findViewById(R.id.iv_comment_delete_image);
    	ivCommentSelectImage = (ImageView) findViewById(R.id.iv_comment_select_image);
        edtContent = (EditText) findViewById(R.id.edt_detail_content);
        imgCancel = (ImageView) findViewById(R.id.img_detail_cancel);
        imgSure = (ImageView) findViewById(R.id.img_detail_sure);
        txtInput = (TextView) findViewById(R.id.txt_detail_input);
        txtSum = (TextView) findViewById(R.id.txt_detail_sum);
        edtContent.setFocusable(true);
        edtContent.setFocusableInTouchMode(true);
        edtContent.requestFocus();
        //评论输入框 提示用户评论文本
        //判断是否为空
        if(commentName!=null&&!commentName.equals("")){
            // A non-empty name gets the reply prefix, so "abc" becomes "回复abc"; a null name falls
            // through to an empty hint below.
            commentName = "回复"+commentName;
        }
        SpannableString ss = new SpannableString(commentName != null ? commentName : "");
        edtContent.setHint(ss);
        
   		// The keyboard opens in a one-shot task that runs on the Timer's own thread 200 ms after
   		// the views are bound, not on the main thread.
   		Timer timer = new Timer();
   		timer.schedule(new TimerTask() {
   			public void run() {
   			    Utils.openInputIM(mContext, edtContent);
   			}
        }, 200);//延时 输入法
        
        
        imgCancel.setOnClickListener(this);
        imgSure.setOnClickListener(this);
        ivCommentSelectImage.setOnClickListener(this);
        ivCommentDeleteImage.setOnClickListener(this);
        //输入字数
        edtContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			    //判断输入框是否为空
			    if(s.length()>0){
			        // Shows the current length over a fixed 300, so typing "abc" shows "3" and
			        // "/300", and clearing the text shows "0"; both branches set the same suffix.
			        txtInput.setText(s.length() + "");
	                txtSum.setText("/" + 300);
			    }
			    else{
			        txtInput.setText("0");
			        txtSum.setText("/" + 300);
			    }
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }
    
    /**
     * 处理评论图片按钮
     * mType=0 显示
     * mType=1 隐藏
     */
    private void showSelectPictureButton(){
    	// Only a value of 1 hides the button, and nothing in this class makes it visible again.
    	if(mType==1){
    		ivCommentSelectImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示图片
     * @param path
     */
    public void showPicture(String path){
    	// The views are null until onCreate has run, so calls made before the dialog is shown are
    	// dropped without effect.
    	if (ivCommentImage!=null && mFlCommentSelectPictureDisplay!=null) {
    		mFlCommentSelectPictureDisplay.setVisibility(View.VISIBLE);
    		// Glide shows the stub icon while loading, then center-crops the image and rounds its
    		// corners through GlideRoundTransform with a value of 4.
    		Glide.with(mContext).load(path).centerCrop().placeholder(R.mipmap.icon_stub).transform(new CenterCrop(),new GlideRoundTransform(mContext,4)).into(ivCommentImage);
        }
    }
    
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_detail_cancel) {
        	mOnBtnClickListener.onCancel();
        } else if (id == R.id.img_detail_sure) {
            //判断评论是否符合规范
        	String value = Utils.checkValue(edtContent.getText().toString());
        	mOnBtnClickListener.onSure(value);
        } else if (id == R.id.iv_comment_select_image) {
        	if (mOnCommentPictureListener != null) {
        		mOnCommentPictureListener.onPictureSelect();
        	}
        } else if (id == R.id.iv_comment_delete_image) {
        	// Hides the preview frame before notifying the listener; the image view keeps its last
        	// picture until showPicture replaces it.
        	mFlCommentSelectPictureDisplay.setVisibility(View.GONE);
        	mOnCommentPictureListener.onPictureDelete();
        }

    }
}
