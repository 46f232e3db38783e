/*
 * Collects a description for a recorded clip and posts it to the backend publish endpoint, along
 * with the clip's source, start and end timestamps and duration. The recording screen supplies
 * those values as intent extras, and onCreate stores them in fields. The publish button handler
 * checks the title, then sends the request. One shared request dialog is shown while the request
 * runs and is dismissed in the success, failure and error callbacks. A successful publish, the
 * toolbar back button and the hardware back key all go through back(), which also finishes the
 * recording screen through its static instance.
 */
package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import org.json.JSONException;
import org.json.JSONObject;

//短视频发布
public class ShortVideoPublishActivity extends BaseActivity {
    /**
     * Title input whose text becomes the "title" parameter; it is bound in initView, so publish
     * can only run after onCreate has finished.
     */
    private TextView title;
    /**
     * Upload source handed over as the "url" extra; publish sends nothing while it is empty.
     */
    private String tempPlaySrc="";
    /**
     * Duration in whole seconds, because the recording screen passes its millisecond count divided
     * by 1000, e.g. 15300 ms arrives as 15.
     */
    private int time=0;
    private long startTimestamp=0;
    private long endTimestamp=0;
    /**
     * Created once in onCreate and reused across requests; every show is guarded by isShowing so
     * repeated taps don't stack it.
     */
    Dialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_shortvideo_publish);
        // Extras that are absent fall back to their defaults, 0 for the duration and both
        // timestamps.
        try{
            tempPlaySrc=getIntent().getStringExtra("url");
            time=getIntent().getIntExtra("duration",0);
            startTimestamp=getIntent().getLongExtra("startTimestamp",0);
            endTimestamp=getIntent().getLongExtra("endTimestamp",0);
        }catch (Exception e){}
        // Created before initView so it already exists when the publish button becomes tappable.
        dialog= DialogUtils.creatRequestDialog(this);
        initView();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back_imgview) {
                back();
            }else if (id == R.id.publish) {
                publish();
            }

        }
    };

    private void initView(){
        title=(TextView)findViewById(R.id.title_edit);
        findViewById(R.id.back_imgview).setOnClickListener(mOnClickListener);
        findViewById(R.id.publish).setOnClickListener(mOnClickListener);
    }

    private void publish(){
        String titleText=title.getText().toString();
        // An empty description blocks the request with a prompt; whitespace-only text still
        // passes, because the string is not trimmed.
        if("".equals(titleText)){
            Toast.makeText(ShortVideoPublishActivity.this,"请填写描述",Toast.LENGTH_SHORT).show();
            return;
        }
        // With an empty source the method returns with no request and no message.
        if(!tempPlaySrc.equals("")){
            if(!dialog.isShowing()) dialog.show();
            RestClient.builder()
                    .url("/portal/aodianyun/pushSecondBeat")
                    .params("src",tempPlaySrc)
                    .params("title",titleText)
                    .params("pubStartTime",startTimestamp)
                    .params("endStartTime",endTimestamp)
                    .params("duration",time)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json=new JSONObject(response);
                                // The body counts as accepted only when "res" equals "9009"; any
                                // other value shows the server's "resMsg" and keeps this screen
                                // open for another try.
                                if (json.optString("res").equals("9009")) {
                                    Toast.makeText(ShortVideoPublishActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                                    if(dialog.isShowing()) dialog.dismiss();
                                    // The dialog is dismissed first, and then back() closes both
                                    // this screen and the recorder.
                                    back();
                                }else{
                                    Toast.makeText(ShortVideoPublishActivity.this,json.optString("resMsg"),Toast.LENGTH_SHORT).show();
                                    if(dialog.isShowing()) dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // The failure and error callbacks both clear the dialog and show the
                            // same generic failure message, ignoring the code and msg they
                            // receive.
                            if(dialog.isShowing()) dialog.dismiss();
                            Toast.makeText(ShortVideoPublishActivity.this,"发布失败",Toast.LENGTH_SHORT).show();

                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            if(dialog.isShowing()) dialog.dismiss();
                            Toast.makeText(ShortVideoPublishActivity.this,"发布失败",Toast.LENGTH_SHORT).show();

                        }
                    })
                    .build()
                    .post();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through back(), so the recording screen closes too
        // instead of reappearing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回
    private void back() {
        // Finishing the recorder through its static instance returns the user past both screens;
        // this relies on that field having been set in the recorder's onCreate.
        finish();
        ShortVideoRecordActivity.mActivity.finish();

    }

}
