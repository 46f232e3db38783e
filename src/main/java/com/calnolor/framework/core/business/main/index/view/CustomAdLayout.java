/*
 * Launch-screen ad view that shows either a video or an image, displays a "skip" countdown, and
 * calls AdLaunchListener when the countdown ends or the user skips. The constructors inflate a
 * root view holding the timer label. The caller then uses loadAdVideo or loadAdImage, each of
 * which inflates its own ViewStub. The image path starts the countdown at once; the video path
 * starts it through RxUtils after the first rendered frame. A java.util.Timer ticks once per
 * second and onTimer moves each tick onto the UI thread. mTimer acts as the "not yet finished"
 * flag: the first of countdown end or a tap cancels it, sets it to null and notifies, so that
 * timer notifies only once. Tapping the ad also opens a screen chosen by mAdInfoBean.linkType.
 */
package com.calnolor.framework.core.business.main.index.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ijkplayer.widget.media.IjkVideoView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.AdInfoBean;
import com.valdedex.main.h5.WebH5Activity;
import com.calnolor.framework.core.business.main.activitys.newsZhuanti.NewsSpecialTopicActivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.ColumnListNewActivity;
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.util.RxUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.framework.core.util.timer.BaseTimerTask;
import com.calnolor.framework.core.util.timer.ITimerListener;

import java.text.MessageFormat;
import java.util.Timer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CustomAdLayout extends FrameLayout implements ITimerListener {

    /** 退出回调 */
    private AdLaunchListener mAdLaunchListener;

    /** 视图 */
    private View mRootView;
    private IjkVideoView mAdVideo;
    private ImageView mAdImage, mAdVideoBg;
    private AppCompatTextView mTvTimer;
    private RelativeLayout mAdVideoRoot;

    /** 定时器 */
    private Timer mTimer = null;
    /** 计数 */
    private int mCount = 5;

    /**
     * Makes the first MEDIA_INFO_VIDEO_RENDERING_START start the countdown only once, even though
     * later playback of the looping video can report it again.
     */
    private Boolean onlyReplay = false;

    private AdInfoBean mAdInfoBean;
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

    public void setmAdLaunchListener(AdLaunchListener mAdLaunchListener) {
        this.mAdLaunchListener = mAdLaunchListener;
    }

    public void setmAdInfoBean(AdInfoBean mAdInfoBean) {
        this.mAdInfoBean = mAdInfoBean;
    }

    private void initView() {
        // Inflated without a parent and then added as this FrameLayout's only child.
        mRootView = View.inflate(getContext(), R.layout.custom_ad_layout, null);
        mTvTimer = mRootView.findViewById(R.id.tv_launcher_timer);
        mTvTimer.setOnClickListener(onClickListener);
        addView(mRootView);
    }

    public void loadAdVideo(String url) {
        ViewStub adVideoViewStub = mRootView.findViewById(R.id.ad_video_vstub);
        // ViewStub.inflate replaces the stub in the hierarchy, so a second findViewById for it
        // returns null. loadAdVideo can therefore run only once per instance.
        View ad_video_root = adVideoViewStub.inflate();
        mAdVideoRoot = ad_video_root.findViewById(R.id.ad_video_root);
        mAdVideo = ad_video_root.findViewById(R.id.ad_video);
        mAdVideoBg = ad_video_root.findViewById(R.id.ad_video_bg);
        mAdVideoRoot.setOnClickListener(onClickListener);
        mAdVideo.setVideoPath(url);
        mAdVideo.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                    if(!onlyReplay){
                        onlyReplay = true;
                        RxUtils.delayMillisecondsRun(200, new Runnable() {
                            @Override
                            public void run() {
                                // Timer and looping start only after a frame has been drawn, so
                                // the countdown does not run while the video is still loading.
                                // mAdVideoBg stays on screen until then as a placeholder.
                                initTimer();
                                try {
                                    mAdVideoBg.setVisibility(GONE);
                                    iMediaPlayer.setLooping(true);
                                } catch (Exception e) {
                                    FrameWorkLogger.e("Exception", e.getMessage());
                                }
                            }
                        });
                    }
                }
                return false;
            }
        });

        mAdVideo.start();
    }

    public void loadAdImage(String url) {
        // For images the countdown starts immediately, before Glide has loaded anything. A failed
        // load shows the lingangbg mipmap instead.
        initTimer();
        ViewStub adVideoViewStub = mRootView.findViewById(R.id.ad_image_vstub);
        View ad_image_root = adVideoViewStub.inflate();
        mAdImage = ad_image_root.findViewById(R.id.ad_image);
        Glide.with(getContext())
                .load(url)
                .error(R.mipmap.lingangbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mAdImage);

        mAdImage.setOnClickListener(onClickListener);
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the label only skips. Tapping the image or the video also opens the ad's
            // target, and onClickTimerView runs first, so the listener is told before the new
            // screen starts.
            int id = view.getId();
            if (id == R.id.tv_launcher_timer) {
                onClickTimerView();
            } else if (id == R.id.ad_image) {
                onClickTimerView();
                launchIntoApp(mAdInfoBean);
            } else if (id == R.id.ad_video_root) {
                onClickTimerView();
                launchIntoApp(mAdInfoBean);
            }
        }
    };

    public void onClickTimerView(){
        // A null mTimer means the countdown has already finished or been skipped, so later calls
        // do nothing and the listener is not notified twice.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if(mAdLaunchListener != null){
                mAdLaunchListener.launchListener();
            }
        }
    }

    public void initTimer(){
        if(mTvTimer != null){
            mTvTimer.setVisibility(VISIBLE);
        }
        // 定时器
        mTimer = new Timer();
        BaseTimerTask baseTimerTask = new BaseTimerTask(CustomAdLayout.this);
        // Delay 0 and period 1000 ms: starting from 5, the label shows 5, 4, 3, 2, 1, 0 on six
        // ticks. After the tick that shows 0, mCount becomes -1 and the listener fires, about five
        // seconds after start.
        mTimer.schedule(baseTimerTask, 0, 1000);

    }

    @Override
    public void onTimer() {
        // Tick callback for BaseTimerTask, which the java.util.Timer runs on its own thread;
        // posting moves the label change and listener call onto this view's UI thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                if(mTvTimer != null){
                    mTvTimer.setText(MessageFormat.format("跳过 {0}s", mCount));
                    mCount--;
                    if (mCount < 0){
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                            if(mAdLaunchListener != null){
                                mAdLaunchListener.launchListener();
                            }
                        }
                    }
                }
            }
        });
    }

    public interface AdLaunchListener{
        /** 退出监听 */
        void launchListener();
    }

    public void destroy(){
        // Null when only loadAdImage was used, because the video stub was never inflated.
        if(mAdVideo != null){
            mAdVideo.stopPlayback();
        }
    }

    private void launchIntoApp(AdInfoBean mAdInfoBean) {
        // With no ad data a tap only closes the ad, since onClickTimerView has already notified
        // the listener.
        if (mAdInfoBean == null) return;
        // 1文章 2专题 3入口页 4视频 5topic 6Web页
        if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("1")) {// 内容详情
            // Article detail goes through RouterUtils with contId, requestURL and the big image
            // URL; the other screens are started here with an explicit Intent.
            RouterUtils.switchToNewsDetailPager(mAdInfoBean.contId, mAdInfoBean.requestURL, mAdInfoBean.imageURL_big, "");
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("2")) {// 专题
            Intent intent = new Intent(getContext(), NewsSpecialTopicActivity.class);
            intent.putExtra("requestURL", mAdInfoBean.requestURL);
            getContext().startActivity(intent);
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("3")) {
            // 入口页 类型不处理
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("6")) {// web页面
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", mAdInfoBean.requestURL);
            intent.putExtra("title", mAdInfoBean.name);
            intent.putExtra("shareUrl", mAdInfoBean.requestURL);
            intent.putExtra("shareTitle", mAdInfoBean.name);
            intent.putExtra("shareText", mAdInfoBean.shortDesc);
            intent.putExtra("shareImageurl", mAdInfoBean.imageURL);
            intent.putExtra("contId", mAdInfoBean.contId);
            getContext().startActivity(intent);
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("5")) {
            // topic  类型不处理
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("4")) {// 视频详情
            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
            intent.putExtra("contId", mAdInfoBean.contId);
            intent.putExtra("url", mAdInfoBean.requestURL);
            intent.putExtra("image", mAdInfoBean.imageURL);
            getContext().startActivity(intent);
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("7")) { // 栏目
            Intent intent = new Intent(getContext(), ColumnListNewActivity.class);
            // The column screen gets prdContId as nodeId and contId as currentNodeId; isLaunch
            // marks it as opened from this ad.
            intent.putExtra("nodeId", mAdInfoBean.prdContId);
            intent.putExtra("currentNodeId", mAdInfoBean.contId);
            intent.putExtra("isFollowed", mAdInfoBean.isFollowed);
            intent.putExtra("name", mAdInfoBean.linkName);
            intent.putExtra("isLaunch", true);
            getContext().startActivity(intent);
        } else if (!TextUtils.isEmpty(mAdInfoBean.linkType) && mAdInfoBean.linkType.equals("8")) { // 切换频道
            // Type 8 opens no screen; it only stores a fromLaunch flag and the target channel id
            // (contId) in FrameWorkPreference.
            FrameWorkPreference.setAppFlag("fromLaunch", true);
            FrameWorkPreference.addCustomAppProfile("channelId", mAdInfoBean.contId);
        }
    }
}
