/*
 * Runs the short-video recording screen: it fetches an upload source from the backend, times a
 * take of at most 60 seconds, and hands the source, timestamps and length to the publish screen.
 * onCreate sets the orientation from the "isVertical" extra, requests camera, audio and storage
 * permissions, wires the buttons and starts the source request. Recording cannot begin until that
 * request has filled tempPlaySrc. The start button toggles between startRecord and stopRecord. The
 * stop button, or the timer reaching 60 seconds, calls goPublish, which enforces the 10 to 60
 * second window. The static mActivity lets the publish screen finish this one.
 */
package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;

//短视频视频录制
public class ShortVideoRecordActivity extends BaseActivity  {
    private ImageView flashlightbtn;
    private TextView startBtnTxt;
    private ProgressBar mProgressBar;
    /**
     * Set only by a successful getSrc response; startRecord refuses to run while it is empty.
     */
    private String tempPlaySrc = "";
    /**
     * True from startRecord until stopRecord or an in-range goPublish; it decides which of the two
     * the start button calls.
     */
    private boolean isStart = false;
    private boolean isOpenFlash = false;
    private boolean isVertical = true; //是否是竖屏
    private GLSurfaceView glSurfaceView;

    /**
     * One Timer drives every take, and each take gets a fresh MyTimerTask because a TimerTask
     * cannot be scheduled twice.
     */
    private Timer mTimer = new Timer();
    private MyTimerTask mTimerTask;
    /**
     * Elapsed milliseconds, counted in 100 ms steps; stopRecord does not reset it, so the stop
     * button can still publish the last take.
     */
    private int time=0;//录制的时间
    private long startTimestamp=0;//开始录制时间戳
    private long endTimestamp=0;//结束录制时间戳
    /**
     * Set in onCreate so ShortVideoPublishActivity can finish this screen when it closes.
     */
    public static  ShortVideoRecordActivity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVertical = getIntent().getBooleanExtra("isVertical", true);
        if (isVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.video_shortvideo_record);
        mActivity=this;

        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
        initView();
        initAodianPlayer();

        // Requested at startup because startRecord needs the source; until a successful response
        // arrives, tapping start shows the empty-address prompt.
        getLivePlayData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back_imgview) {
                back();
            }else if (id == R.id.record_flashlight) {
                switchFlash();
            }else if (id == R.id.record_camera_change) {
                switchCamera();
            }else if (id == R.id.start_btn) {
                if(!isStart){
                    startRecord();
                }else{
                    stopRecord();
                }
            }else if (id == R.id.stop_btn) {
                goPublish();
            }

        }
    };

    private void initView(){
        findViewById(R.id.back_imgview).setOnClickListener(mOnClickListener);

        flashlightbtn=(ImageView)findViewById(R.id.record_flashlight);
        flashlightbtn.setOnClickListener(mOnClickListener);

        startBtnTxt=(TextView)findViewById(R.id.start_text);

        findViewById(R.id.record_camera_change).setOnClickListener(mOnClickListener);
        findViewById(R.id.start_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.stop_btn).setOnClickListener(mOnClickListener);

        glSurfaceView= (GLSurfaceView) findViewById(R.id.glSurfaceView);
        mProgressBar=(ProgressBar)findViewById(R.id.time_progressBar);
        // The max uses the same milliseconds as time, so a full bar means 60 seconds.
        mProgressBar.setMax(60000);
    }

    private void initAodianPlayer(){

    }

    //请求点播地址
    private void getLivePlayData(){
        RestClient.builder()
                .url("/portal/aodianyun/getSrc")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json=new JSONObject(response);
                            // Only a "res" of "9009" stores "obj" as the source; otherwise the
                            // server message is shown and the field stays empty. The failure and
                            // error callbacks leave it empty without any message.
                            if (json.optString("res").equals("9009")) {
                                tempPlaySrc=json.optString("obj");
                            }else{
                                Toast.makeText(ShortVideoRecordActivity.this,json.optString("resMsg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //返回
    private void back(){
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        int rotation=getWindowManager().getDefaultDisplay().getRotation();
    }


    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
           // Each tick adds 100 ms; with the 100 ms period, 600 ticks reach 60000 and trigger
           // goPublish automatically.
           time += 100;
           mProgressBar.setProgress(time);
           if(time>=60000){
               goPublish();
           }
        }
    }

    private void newTask() {
        // Any previous task is cancelled before it is replaced, so only one task keeps adding to
        // time.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MyTimerTask();
    }



    //开始拍摄
    private void startRecord(){
        if(!tempPlaySrc.equals("")){
            // Every new take restarts the count and the bar from zero.
            time=0;
            mProgressBar.setProgress(time);
            if(!isStart){
                isStart=true;
            }
            saveStartTimestamp();
            newTask();
            // The first tick comes after 100 ms and later ticks every 100 ms.
            mTimer.schedule(mTimerTask, 100, 100);
            setStartStatus(1);
        }else{
            Toast.makeText(ShortVideoRecordActivity.this,"录制异常，上传地址为空",Toast.LENGTH_SHORT).show();
        }
    }

    //停止拍摄
    private void stopRecord(){
        if(isStart){
            isStart=false;
            saveEndTimestamp();
            setStartStatus(0);
            // Counting stops, but time and the bar keep their values, e.g. 23400 ms stays for
            // goPublish to check.
            mTimerTask.cancel();
        }
    }

    private void setStartStatus(int type){
        if(startBtnTxt!=null){
            if(type==0){
                startBtnTxt.setText("拍摄");
            }else{
                startBtnTxt.setText("拍摄中");
            }
        }
    }

    //进入发布页面
    private void goPublish(){
        // Only takes above 10000 ms and up to 60000 ms go on: exactly 10000 is rejected, while
        // 10100 passes and is sent as duration 10 after integer division.
        if(time>10000 &&time<=60000){//大于十秒，小于60秒正常发布
            // When still recording (stop button mid-take, or the 60-second tick), the end time is
            // stamped and the task is cancelled before leaving.
            if(isStart){
                saveEndTimestamp();
                mTimerTask.cancel();
                isStart=false;
            }
            // The bar and time are cleared around the launch so returning here starts a fresh
            // take; tempPlaySrc is kept for reuse.
            mProgressBar.setProgress(0);
            Intent intent=new Intent(this,ShortVideoPublishActivity.class);
            intent.putExtra("url",tempPlaySrc);
            intent.putExtra("startTimestamp",startTimestamp);
            intent.putExtra("endTimestamp",endTimestamp);
            intent.putExtra("duration",time/1000);
            startActivity(intent);

            time=0;
        }else{
            // Zero means nothing was recorded since the last reset; any other out-of-range value
            // gets the 10 to 60 second prompt.
            if(time==0){
                Toast.makeText(this,"录制视频才能上传",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,"请录制10~60秒内的视频",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //切换灯光
    private void switchFlash(){
        Toast.makeText(this, "无闪光灯,或处于前置摄像头,不支持闪光灯操作", Toast.LENGTH_SHORT).show();
    }

    //切换摄像头
    private void switchCamera(){
        // Changing camera turns the flash state off and resets its icon to closed.
        isOpenFlash=false;
        flashlightbtn.setImageResource(R.mipmap.icon_flashlight_close);
    }

    //记录开始时间
    private void saveStartTimestamp(){
        startTimestamp=System.currentTimeMillis();
    }

    //记录结束时间
    private void saveEndTimestamp(){
        endTimestamp=System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and nulled on destroy so no further ticks touch the views; the
        // task is released only inside this check.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }
}
