/*
 * Shows a launch ad as either a video or an image with a "skip" countdown, then notifies an
 * AdLaunchListener when the ad ends. The ad ends when the countdown runs out or when the user taps
 * skip or the ad body, and tapping the body also routes to content chosen by the first content
 * entry's linkType. mTimer doubles as the "ad still running" flag: both onClickTimerView and the
 * countdown fire the listener only while it is non-null, and they clear it first, so the listener
 * is called at most once per timer. The listener and ad info should be set before a load method
 * runs.
 */
package com.valdedex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ijkplayer.widget.media.IjkVideoView;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.bean.AdInfoBean;
import com.calnolor.framework.core.business.util.RxUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.timer.BaseTimerTask;
import com.calnolor.framework.core.util.timer.ITimerListener;

import java.text.MessageFormat;
import java.util.Timer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Description: 自定义视频广告页
 */
public class CustomAdLayout extends FrameLayout implements ITimerListener {

    private View mRootView;
    private AppCompatTextView mTvTimer;
    private ImageView mAdImage;
    private RelativeLayout mAdVideoRoot;
    private IjkVideoView mAdVideo;
    private ImageView mAdVideoBg;

    private AdInfoBean mAdInfoBean;

    /**
     * Non-null only while a countdown is running; clearing it is what stops a second end
     * notification.
     */
    private Timer mTimer = null;

    /**
     * Seconds shown next to "跳过". It is shown and then decremented on each tick, so the countdown
     * displays 5 down to 0.
     */
    private int mCount = 5;

    private AdLaunchListener mAdLaunchListener;

    /**
     * Ensures that only the first of the two video callbacks, first frame rendered or error,
     * starts the countdown.
     */
    private Boolean onlyReplay = false;


    /**
     * Tapping the skip label only ends the ad, while tapping the image or the video area ends it
     * and also routes to the ad target.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.tv_launcher_timer) {
                //跳过
                onClickTimerView();
            } else if (id == R.id.ad_image) {
                //图片主体
                onClickTimerView();
                //跳转广告内容
                launchIntoApp(mAdInfoBean);
            } else if (id == R.id.ad_video_root) {
                // The listener fires here only if the countdown has already started. A tap on the
                // video before its first frame skips the listener but still routes.
                onClickTimerView();

                launchIntoApp(mAdInfoBean);
            }

        }
    };

    public void setmAdLaunchListener(AdLaunchListener adLaunchListener) {
        mAdLaunchListener = adLaunchListener;
    }

    public void setmAdInfoBean(AdInfoBean adInfoBean) {
        mAdInfoBean = adInfoBean;
    }

    public CustomAdLayout(Context context) {
        super(context);
        initView();
    }

    public CustomAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public CustomAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public CustomAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    /**
     * Only the skip label gets its click handler here; the image and video views are wired when
     * their stubs are inflated.
     */
    private void initView(){
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_ad_layout,null,false);
        mTvTimer = mRootView.findViewById(R.id.tv_launcher_timer);
        mTvTimer.setOnClickListener(onClickListener);
        this.addView(mRootView);
    }

    /**
     * 加载视频
     */
    public void loadAdVideo(String filePath)
    {

        // A ViewStub can be inflated only once, so this method and loadAdImage can each succeed
        // only once per layout.
        View view = ((ViewStub) (mRootView.findViewById(R.id.ad_video_vstub))).inflate();

        mAdVideoRoot = view.findViewById(R.id.ad_video_root);
        mAdVideo = view.findViewById(R.id.ad_video);
        mAdVideoBg = view.findViewById(R.id.ad_video_bg);
        mAdVideoRoot.setOnClickListener(onClickListener);
        mAdVideo.setVideoPath(filePath);

        mAdVideo.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(final IMediaPlayer iMediaPlayer, int i, int i1) {
                switch (i){

                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        //首帧渲染后启动跳过倒计时,仅执行一次
                        if(!onlyReplay) {
                            onlyReplay = true;
                            // The countdown and the background hiding wait 200 ms after the first
                            // frame is rendered, not after playback is requested.
                            RxUtils.delayMillisecondsRun(200, new Runnable() {
                                @Override
                                public void run() {
                                    initTimer();
                                    try {
                                        mAdVideoBg.setVisibility(View.GONE);
                                        // Looping keeps the video playing for as long as the
                                        // countdown lasts; failures while changing the background
                                        // or looping are logged and ignored.
                                        iMediaPlayer.setLooping(true);
                                    } catch (Exception e) {
                                        FrameWorkLogger.e("Exception", e.getMessage());
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
                // Returns false for every info event, so no info event is marked as handled here.
                return false;
            }
        });
        mAdVideo.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                //播放失败时启动跳过倒计时,仅执行一次
                if (!onlyReplay) {
                    onlyReplay = true;
                    initTimer();
                }
                // Returns true to mark the error as handled. The countdown still starts, so the ad
                // ends on time even when the video fails.
                return true;
            }
        });
        mAdVideo.start();

    }


    /**
     * 加载图片
     */
    public void loadAdImage(String imageUrl)
    {
        // An image ad starts its countdown at once, before the image loads; if loading fails, the
        // error drawable is shown instead.
        initTimer();
        View view = ((ViewStub) (mRootView.findViewById(R.id.ad_image_vstub))).inflate();
        mAdImage = view.findViewById(R.id.ad_image);
        Glide.with(getContext())
                .load(imageUrl)
                .error(R.mipmap.lingangbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mAdImage);
        mAdImage.setOnClickListener(onClickListener);
    }


    /**
     * 点击定时器结束广告页面
     */
    public void onClickTimerView(){
        // Does nothing when no countdown is running, so repeated taps, or a tap after the
        // countdown has finished, do not notify the listener again.
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
            if(mAdLaunchListener!=null)mAdLaunchListener.launchListener();
         }
    }


    /**
     * timer 初始化
     */
    public void initTimer(){
        if (mTvTimer != null) mTvTimer.setVisibility(View.VISIBLE);
        // A new Timer is created on each call, so callers must make sure it starts only once; the
        // video path does this through onlyReplay.
        mTimer = new Timer();
        BaseTimerTask timerTask = new BaseTimerTask(this);
        // The first tick fires at once, then one tick every second, so the ad ends on the sixth
        // tick, about 5 seconds after the start.
        mTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onTimer() {
        // The tick arrives off the UI thread, so the text update and the end check are posted to
        // the view's thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (mTvTimer != null) {
                    mTvTimer.setText(MessageFormat.format("跳过 {0}s", mCount));
                    mCount--;
                    // The end is reached after 0 has been shown: 5, 4, 3, 2, 1, 0, and then mCount
                    // becomes -1.
                    if (mCount < 0) {
                        if(mTimer!=null) {
                            mTimer.cancel();
                            mTimer = null;
                            if(mAdLaunchListener!=null) mAdLaunchListener.launchListener();
                        }
                    }
                }
            }
        });
    }

    /**
     * 播放停止
     */
    public void destroy(){
        // Only an inflated video has playback to stop; an image ad leaves mAdVideo null.
        if (mAdVideo != null) {
            mAdVideo.stopPlayback();
        }
    }

    /**
     * 外部跳转逻辑
     */
    private void launchIntoApp(AdInfoBean adInfoBean) {
        // Only the first entry of contentList is read, so it must hold at least one item.
        if (adInfoBean == null) {
            return;
        }

        // linkType "0" and any value other than "1" to "4" lead to no navigation.
        if (!"0".equals(adInfoBean.contentList.get(0).linkType)) {
            if ("1".equals(adInfoBean.contentList.get(0).linkType)) {
                //新闻内容
                RouterUtils.switchToNewsDetailPager(adInfoBean.contentList.get(0).contId,
                        adInfoBean.contentList.get(0).requestURL, "", "");
            }
            else if ("2".equals(adInfoBean.contentList.get(0).linkType)) {

                //跳转到专题页面
                RouterUtils.switchToSpecialTopicPager(adInfoBean.contentList.get(0).requestURL, adInfoBean.contentList.get(0).name);

            }
            else if ("3".equals(adInfoBean.contentList.get(0).linkType)) {
                //视频内容
                RouterUtils.switchToVideoDetailPager(adInfoBean.contentList.get(0).contId,
                        adInfoBean.contentList.get(0).requestURL, "", "");
            }
            else if ("4".equals(adInfoBean.contentList.get(0).linkType)) {
                //活动跳转
                ActivityInfo.ActivityListEntity mActivityListEntity = new ActivityInfo.ActivityListEntity();
                // The event page receives an entity holding only the content id; no other fields
                // are copied over.
                mActivityListEntity.contId = adInfoBean.contentList.get(0).contId;
                RouterUtils.switchToEventInfoPager(mActivityListEntity);
            }
        }
    }

    public interface AdLaunchListener{
        void launchListener();
    }


}
