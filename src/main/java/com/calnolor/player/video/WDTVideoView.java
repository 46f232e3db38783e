/*
 * Renders a video player widget with its own controls, driving playback through the inherited
 * mWDTVideoManager and answering its state callbacks (onNormal, onPrepare, onStart, onPause,
 * onError, onComplete, onBuffering) by switching overlays and broadcasting the state to registered
 * PlayListeners. Clicks go through onClick to handlers that ask the manager for the current state
 * before starting, pausing, resuming or entering fullscreen, and a mobile-data dialog can gate a
 * first start. Two java.util.Timer tasks, holding the view weakly, post back to the UI thread: one
 * refreshes the seek bar every 300 ms, the other hides the controls one second after they appear
 * or a touch ends. Fullscreen is a second instance added to the activity decor view; switchToOther
 * moves playback into it, and the inline player is kept in a view tag so finishFullscreen can move
 * it back. In fullscreen, horizontal drags seek and vertical drags on the left or right half
 * change window brightness or music volume.
 */
package com.calnolor.player.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.share.ShareActivity;
import com.wdtvideolibrary.R;
import com.calnolor.player.IPlayerView;
import com.calnolor.player.IWDTMediaPlayer;
import com.calnolor.player.listener.MediaPlayListener;
import com.calnolor.player.listener.PrepareEndListener;
import com.calnolor.player.source.Video;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.util.click.AntiShake;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 控制效果类
 */
public class WDTVideoView extends IPlayerView implements MediaPlayListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        View.OnTouchListener, WDTVideoUtils.VideoToastCallback {

    // 移动网络默认播放大小
    private static final String MOBILE_DEFAULT_SIZE = "0";

    /**
     * Minimum drag distance in pixels along one axis, as compared in onTouch, before a fullscreen
     * gesture is classified as seek, brightness or volume; shorter movements do nothing.
     */
    protected static final int THRESHOLD = 80;

    // 滑动手势得到的新播放位置
    protected long mNewPosition;

    // 手指滑动时的起始位置
    protected float mDownX;

    /**
     * Vertical counterpart of mDownX; both are captured on ACTION_DOWN, and every ACTION_MOVE
     * delta in onTouch is measured from them rather than from the previous move event.
     */
    protected float mDownY;

    // 是否改变进度
    protected boolean mNeedChangePosition;

    // 是否改变音量
    protected boolean mNeedChangeVolume;

    // 是否改变亮度
    protected boolean mNeedChangeBrightness;

    // 开始位置
    protected long mGestureDownPosition;

    // 滑动的开始音量
    protected int mGestureDownVolume;

    // 滑动的开始亮度
    protected float mGestureDownBrightness;

    // 播放进度的计时器
    protected Timer mProgressTimer;

    // 播放进度的任务
    protected ProgressTask mProgressTask;

    // 播放控制器的计时器，一秒钟后隐藏
    protected Timer mControlTimer;

    protected Timer mUpdateProgressTimer;

    protected TimerTask mUpdateProgressTimerTask;

    // 播放控制器的任务
    protected ControlTask mControlTask;

    // 控制栏显示回调
    protected ControlListener mControlListener = WDTVideoUtils.getControlListener();

    // 播放事件接口
    protected ArrayList<PlayListener> mPlayListeners = new ArrayList<>();

    // 播放准备结束监听
    protected ArrayList<PrepareEndListener> mPrepareEndListeners = new ArrayList<>();

    /**
     * Context passed to the constructor; used for resources, network checks, the dialog, and to
     * reach the hosting activity's window and decor view.
     */
    protected Context mContext;

    // 播放视频实体
    protected Video mVideoObject;

    /**
     * True on instances made by generateFullscreen or built with true in the four-argument
     * constructor; gates back, share, the drag gestures and finishFullscreen.
     */
    protected boolean isFullscreen;

    /**
     * Set when onFocusChanged pauses playback on focus loss and needContinueWhenLoseFocus allows a
     * resume; cleared once focus returns and playback is resumed or restarted.
     */
    public boolean isWindowFocusPause;

    /**
     * Set by interruptFocusChanged so focus events during a window switch are ignored;
     * onWindowFocusChanged clears it on the next focus gain.
     */
    protected boolean interruptFocusPause;

    // 重复获得失去焦点的次数，用于过滤重复的焦点变化
    protected int focusLoseCount = 0;

    // 进度条
    protected SeekBar progress;

    // 当前播放位置
    protected TextView time_current;

    // 视频总长度
    protected TextView time_total;

    // startButton的监听view
    protected LinearLayout wdt_start_ll;

    // 显示流量大小的文字
    protected TextView wdt_start_tv;

    // 开始按钮的宽高
    protected float start_width, start_height;

    /**
     * Central play/pause button; its selected state follows whether playback is running, and a
     * tag_hide_start tag on it records a request to keep it hidden across switchToOther.
     */
    protected ImageView bt_start;

    /**
     * Play/pause button in the bottom bar; onStart selects it and onPause deselects it.
     */
    protected ImageView bt_start_bottom;

    /**
     * Fullscreen toggle; startFullscreen marks it selected on the fullscreen instance.
     */
    protected ImageView bt_fullscreen;

    // 截屏的图(用于静止的)
    protected ImageView thumb;

    // 加载
    protected ProgressBar loading;

    /**
     * Bars inside the brightness, volume and position overlays; onTouch feeds them a value from 0
     * to 100.
     */
    protected ProgressBar mChangeBrightnessProgress;

    protected ProgressBar mChangeVolumeProgress;

    protected ProgressBar mChangePositionProgress;

    /**
     * Overlays shown while a fullscreen drag changes position, brightness or volume; hidden when
     * the gesture ends or when playback is not in a gesture-capable state.
     */
    protected LinearLayout mChangePositon;

    protected LinearLayout mChangeBrightness;

    protected LinearLayout mChangeVolume;

    /**
     * Target time text inside the position overlay, filled by showChangePosition.
     */
    protected TextView mChangePositionCurrent;

    // 视频渲染容器
    public FrameLayout layout_surface;

    /**
     * Area that receives taps (clickContainer) and, through onTouch, the fullscreen drag gestures.
     */
    protected View layout_container;

    /**
     * Shade over the video, shown with the controls, thumbnail and error layer and hidden by
     * hideAllView.
     */
    protected View layout_shade;

    // 底部布局
    protected LinearLayout layout_bottom;

    // 错误布局
    protected FrameLayout layout_error;

    // 返回按钮
    protected ImageView layout_back;

    // topLayout
    protected View layout_top;

    // 分享
    protected ImageView wdt_top_share;

    // 顶部显示title
    protected TextView wdt_top_video_title_tv;

    // 底部显示title
    protected TextView wdt_bottom_video_title_tv;

    // 直播上的人数
    protected TextView mTvLivePeople;

    // 视频标题
    protected String mTitle;

    // 是否直播
    private boolean isLive;

    // 续播进度
    protected long mContinueProgress = -1;

    /**
     * Returned by enableShow4GTip() and copied to the target view by switchToOther.
     */
    protected boolean enableShow4GTip = true;

    // 分享的url
    protected String mShareURL = "", mShareImageURL = "", mShareTitle = "", mShareText = "";

    // 直播对应的人数
    protected String mPeople;


    /**
     * Code constructor; it is also the one generateFullscreen calls by reflection, so subclasses
     * that want their own fullscreen type need a public (Context) constructor.
     */
    public WDTVideoView(Context context) {
        this(context, null);
    }

    /**
     * Layout-inflation constructor; it chains down as a non-fullscreen player.
     */
    public WDTVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDTVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    /**
     * Reads the start button size before init because initView applies it to bt_start; the width
     * defaults to 50dp and the height defaults to whatever width was resolved.
     */
    public WDTVideoView(Context context, AttributeSet attrs, int defStyleAttr, boolean isFullscreen) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated and mContext stays null, so the preview shows
        // an empty frame.
        if (isInEditMode()) {
            return;
        }
        this.mContext = context;
        this.isFullscreen = isFullscreen;
        // 开始按钮的宽高
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WDTVideoView);
        start_width = a.getDimension(R.styleable.WDTVideoView_start_width, WDTVideoUtils.dp2px(context, 50));
        start_height = a.getDimension(R.styleable.WDTVideoView_start_height, start_width);
        // TypedArray must be recycled after its values are read; the two dimensions are already
        // copied into fields.
        a.recycle();

        init();
    }

    /**
     * Subclasses can return another layout, but it must contain every id initView looks up, since
     * initView and later code call methods on those views without null checks.
     */
    protected int getLayout() {
        return R.layout.wdt_layout_player;
    }

    protected void init() {
        // Inflates with attachToRoot false and then adds the result, so the layout's root becomes
        // the only direct child of this view.
        addView(LayoutInflater.from(mContext).inflate(getLayout(), this, false));
        // 初始化
        initView();
        // Must follow initView, because progress is null until initView has looked it up.
        progress.setOnSeekBarChangeListener(this);
        // 信息交换
        WDTVideoUtils.setCallback(this);
    }

    protected void initView() {
        layout_container = findViewById(R.id.wdt_container);
        layout_surface = (FrameLayout) findViewById(R.id.wdt_surface_container);
        layout_shade = findViewById(R.id.wdt_shade_all);
        layout_back = (ImageView) findViewById(R.id.wdt_top_back);
        layout_top = findViewById(R.id.wdt_layout_top);
        wdt_top_video_title_tv = (TextView) findViewById(R.id.wdt_top_video_title_tv);
        wdt_bottom_video_title_tv = (TextView) findViewById(R.id.wdt_bottom_video_title_tv);
        wdt_top_share = (ImageView) findViewById(R.id.wdt_top_share);
        layout_bottom = (LinearLayout) findViewById(R.id.wdt_layout_bottom);
        layout_error = (FrameLayout) findViewById(R.id.wdt_layout_error);
        wdt_start_ll = (LinearLayout) findViewById(R.id.wdt_start_ll);
        bt_start = (ImageView) findViewById(R.id.wdt_start);
        wdt_start_tv = (TextView) findViewById(R.id.wdt_start_tv);
        bt_start_bottom = (ImageView) findViewById(R.id.wdt_play_bottom);
        bt_fullscreen = (ImageView) findViewById(R.id.wdt_fullscreen);
        loading = (ProgressBar) findViewById(R.id.wdt_loading);
        progress = (SeekBar) findViewById(R.id.wdt_progress);
        time_current = (TextView) findViewById(R.id.wdt_current);
        time_total = (TextView) findViewById(R.id.wdt_total);
        thumb = (ImageView) findViewById(R.id.wdt_thumb);

        // 直播上的人数
        mTvLivePeople = (TextView) findViewById(R.id.tv_live_people);

        mChangePositon = (LinearLayout) findViewById(R.id.change_position);
        mChangePositionCurrent = (TextView) findViewById(R.id.change_position_current);
        mChangePositionProgress = (ProgressBar) findViewById(R.id.change_position_progress);
        mChangeBrightness = (LinearLayout) findViewById(R.id.change_brightness);
        mChangeBrightnessProgress = (ProgressBar) findViewById(R.id.change_brightness_progress);
        mChangeVolume = (LinearLayout) findViewById(R.id.change_volume);
        mChangeVolumeProgress = (ProgressBar) findViewById(R.id.change_volume_progress);

        // wdt_start的宽高
        ViewGroup.LayoutParams layoutParams = bt_start.getLayoutParams();
        // Applies the constructor's sizes; the cast drops fractions, e.g. 50dp at density 2.75 is
        // 137.5f and becomes 137 pixels.
        layoutParams.width = (int) start_width;
        layoutParams.height = (int) start_height;
        bt_start.setLayoutParams(layoutParams);

        // Every clickable child is routed to onClick, which dispatches by view id; the container
        // additionally gets onTouch for the fullscreen gestures.
        bt_start.setOnClickListener(this);
        wdt_start_ll.setOnClickListener(this);
        bt_start_bottom.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_error.setOnClickListener(this);
        bt_fullscreen.setOnClickListener(this);
        layout_container.setOnClickListener(this);
        layout_container.setOnTouchListener(this);

        wdt_top_share.setOnClickListener(this);

        // 无论网络类型，都显示播放按钮并隐藏流量提示
        bt_start.setVisibility(WDTVideoUtils.isMobileConnected(mContext) ? VISIBLE : VISIBLE);
        wdt_start_ll.setVisibility(WDTVideoUtils.isMobileConnected(mContext) ? GONE : GONE);
    }

    /**
     * Lazily obtains the AudioManager on the first onStart and requests AUDIOFOCUS_GAIN for the
     * music stream with no focus listener; until this has run, getMaxVolume and getVolume return 0
     * and setVolume does nothing.
     */
    private void initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // 请求音乐流的音频焦点
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Wraps a bare URL in a Video of length 0 with an empty title and hands it to setUp(Video,
     * String).
     */
    public void setUp(String url) {
        Video video = new Video();
        video.setVideoUrl(url);
        video.setLength(0);
        setUp(video, "");
    }

    /**
     * The title is written to the text views here and again in setUp(Video, String), so both
     * overloads leave the same state.
     */
    public void setUp(String url, String title) {
        mTitle = title;
        if (wdt_top_video_title_tv != null) {
            wdt_top_video_title_tv.setText(mTitle);
            wdt_bottom_video_title_tv.setText(mTitle);
        }
        Video video = new Video();
        video.setVideoUrl(url);
        video.setLength(0);
        setUp(video, mTitle);
    }

    /**
     * Stores the video, shows the title in both title views, clears any resume position and fills
     * the mobile-data label with getVideoSize().
     */
    public void setUp(Video videoObject, String title) {
        mTitle = title;
        if (wdt_top_video_title_tv != null) {
            wdt_top_video_title_tv.setText(mTitle);
            wdt_bottom_video_title_tv.setText(mTitle);
        }
        WDTVideoUtils.d(this, "setUp()");
        this.mVideoObject = videoObject;
        // Clearing to -1 makes a newly set video start from the beginning; onPrepareEnd seeks only
        // when the value is above 0.
        setContinueProgress(-1);
        wdt_start_tv.setText(mContext.getString(R.string.wdt_4g_flow_rate, getVideoSize()));
    }

    /**
     * 根据当前网络状态选择需要播放的url
     *
     * @param video
     * @return
     */
    private String getRealVideoUrl(Video video) {
        // Starts null so that a null video falls through to the empty-string case below.
        String url = null;
        if (video != null) {
            String wifi = video.getVideoUrl();
            String nowifi = video.getVideoUrl();

            // On Wi-Fi the first candidate is preferred and the second is the fallback; off Wi-Fi
            // the order is reversed. Both candidates are read from getVideoUrl.
            if (WDTVideoUtils.isWifiConnected(mContext)) {
                if (!TextUtils.isEmpty(wifi)) {
                    url = wifi;
                } else {
                    url = nowifi;
                }
            } else {
                if (!TextUtils.isEmpty(nowifi)) {
                    url = nowifi;
                } else {
                    url = wifi;
                }
            }
        }
        // Normalizes null to the empty string, so getUrl never returns null.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        return url;
    }



    /**
     * Idle state: only thumbnail, shade and start button remain, and listeners get onPlayNormal.
     * Also run by onAttachedToWindow, reset and resetOtherPlayer.
     */
    @Override
    public void onNormal() {
        WDTVideoUtils.d(this, "onNormal()");
        hideAllView();
        thumb.setVisibility(VISIBLE);
        layout_shade.setVisibility(VISIBLE);
        // 无论网络类型，都显示播放按钮并隐藏流量提示
        bt_start.setVisibility(WDTVideoUtils.isMobileConnected(mContext) ? VISIBLE : VISIBLE);
        wdt_start_ll.setVisibility(WDTVideoUtils.isMobileConnected(mContext) ? GONE : GONE);
        notifyPlayCallback(PlayState.NORMAL);
    }

    /**
     * Shows the spinner over the thumbnail while the manager prepares; controls stay hidden
     * because hideAllView calls setBottomVisibility(false), which also cancels both timers.
     */
    @Override
    public void onPrepare() {
        WDTVideoUtils.d(this, "onPrepare()");
        hideAllView();
        loading.setVisibility(VISIBLE);
        layout_shade.setVisibility(VISIBLE);
        thumb.setVisibility(VISIBLE);
        Log.d("Thumb", "onPrepare()");
        notifyPlayCallback(PlayState.PREPARE);
    }

    /**
     * Notifies prepare-end listeners in the order they were added, then, if a resume position was
     * saved by reset, resetOtherPlayer or switchToOther, seeks there once and clears it. For
     * example, a saved 42000 is sought on this prepare and becomes -1, so the next prepare starts
     * from zero.
     */
    @Override
    public void onPrepareEnd() {
        WDTVideoUtils.d(this, "onPrepareEnd()");
        for (PrepareEndListener prepareEndListener : mPrepareEndListeners) {
            prepareEndListener.onPrepareEnd(this);
        }
        if (needContinueWhenSwitchVideo() && mContinueProgress > 0) {
            mWDTVideoManager.seekTo(this, mContinueProgress);
            setContinueProgress(-1);
        }
    }

    /**
     * Audio is initialized before the controls appear so that volume gestures have a manager;
     * setBottomVisibility(true) also starts the 300 ms progress timer and the one-second hide
     * timer.
     */
    @Override
    public void onStart() {
        WDTVideoUtils.d(this, "onStart()");
        hideAllView();
        initAudioManager();
        bt_start_bottom.setSelected(true);
        setBottomVisibility(true);
        notifyPlayCallback(PlayState.START);
    }

    /**
     * Controls stay up while paused: the hide timer still fires, but dismissControlView only hides
     * them when the manager reports playing.
     */
    @Override
    public void onPause() {
        WDTVideoUtils.d(this, "onPause()");
        hideAllView();
        bt_start.setVisibility(VISIBLE);
        wdt_start_ll.setVisibility(GONE);
        bt_start_bottom.setSelected(false);
        bt_start.setSelected(false);
        setBottomVisibility(true);
        notifyPlayCallback(PlayState.PAUSE);
    }

    /**
     * Shows the error layer, whose tap goes to clickError; the toast appears only when there is no
     * connection at all.
     */
    @Override
    public void onError() {
        WDTVideoUtils.d(this, "onError()");
        hideAllView();
        layout_error.setVisibility(VISIBLE);
        layout_shade.setVisibility(VISIBLE);
        if (!WDTVideoUtils.isConnected(mContext)) {
            toast(R.string.player_try_again);
        }
        notifyPlayCallback(PlayState.ERROR);
    }

    /**
     * Unlike onNormal it keeps the bottom title visible; a fullscreen instance leaves fullscreen
     * before listeners are notified, and listeners reach onPlayCompleted through the default
     * branch of notifyPlayCallback.
     */
    @Override
    public void onComplete() {
        WDTVideoUtils.d(this, "onComplete()");
        hideAllView();
        bt_start.setVisibility(VISIBLE);
        wdt_start_ll.setVisibility(GONE);
        layout_shade.setVisibility(VISIBLE);
        thumb.setVisibility(VISIBLE);
        Log.d("Thumb", "onComplete()");
        wdt_bottom_video_title_tv.setVisibility(VISIBLE);
        wdt_bottom_video_title_tv.setText(mTitle);
        bt_start.setSelected(false);
        if (isFullscreen() && needExitFullscreenWhenCompleted()) {
            finishFullscreen();
        }
        notifyPlayCallback(PlayState.COMPLETE);
    }

    /**
     * Does not call hideAllView, so controls keep their current visibility and only the start
     * button and hint give way to the spinner.
     */
    @Override
    public void onBuffering() {
        WDTVideoUtils.d(this, "onBuffering()");
        bt_start.setVisibility(GONE);
        wdt_start_ll.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
        notifyPlayCallback(PlayState.BUFFER);
    }

    /**
     * Only hides the spinner; the start button hidden by onBuffering is left as is.
     */
    @Override
    public void onBufferEnd() {
        WDTVideoUtils.d(this, "onBufferEnd()");
        loading.setVisibility(GONE);
    }

    /**
     * A seek that completes while paused resumes playback, so seek bar drags and gesture seeks on
     * a paused video also start it.
     */
    @Override
    public void onSeekComplete() {
        if (isPause()) {
            continuePlay();
        }
    }

    /**
     * Baseline for the state callbacks other than buffering; through setBottomVisibility(false) it
     * also hides the bars and cancels both timers.
     */
    protected void hideAllView() {
        layout_shade.setVisibility(GONE);
        layout_error.setVisibility(GONE);
        bt_start.setVisibility(GONE);
        wdt_start_ll.setVisibility(GONE);
        loading.setVisibility(GONE);
        thumb.setVisibility(GONE);
        setBottomVisibility(false);
    }

    @Override
    public void toast(int msg) {
        toast(getResources().getString(msg));
    }

    /**
     * Messages go to the static sVideoToastCallback in WDTVideoUtils; when it is null or
     * needToastMsg returns false, the message is dropped.
     */
    @Override
    public void toast(String msg) {
        if (needToastMsg()) {
            if (WDTVideoUtils.sVideoToastCallback != null) {
                WDTVideoUtils.sVideoToastCallback.showToast(msg);
            }
        }
    }

    public ImageView getThumb() {
        return thumb;
    }

    /**
     * 替换开始按钮的view
     *
     * @param bt_start startButton的view
     * @param loading  progress的view
     */
    public void replaceStartView(ImageView bt_start, ProgressBar loading) {
        // Hides the built-in button, hint and spinner before swapping the references; this method
        // neither adds the new views to a layout nor sets their click listeners, and later state
        // callbacks drive their visibility.
        this.bt_start.setVisibility(GONE);
        wdt_start_ll.setVisibility(GONE);
        this.loading.setVisibility(GONE);
        this.bt_start = bt_start;
        this.loading = loading;
    }

    @Override
    public void start() {
        start(false);
    }

    /**
     * The empty-URL check only shows a toast and does not return, so prepare is still called.
     * BEFORE is broadcast before prepare, so listeners hear it ahead of the manager's own
     * callbacks.
     */
    @Override
    public void start(boolean isLooping) {
        if (TextUtils.isEmpty(getUrl())) {
            toast(R.string.player_no_url);
        }

        wdt_bottom_video_title_tv.setVisibility(GONE);
        notifyPlayCallback(PlayState.BEFORE);
        mWDTVideoManager.prepare(this, isLooping, getScaleType());
    }

    /**
     * 点击start
     */
    protected void clickStart() {
        //是否永久同意播放流量
        boolean mobileShowDialog = WDTVideoUtils.getMobileShowDialogStatus(getContext());
        //播放流量对话框
        if (!isStart()) {
            // The dialog is shown only when the stored status is false, the device is on mobile
            // data and playback is not paused; its confirm button calls finalClickStart later, so
            // this path returns without starting.
            if (!mobileShowDialog) {
                if (WDTVideoUtils.isMobileConnected(mContext) && !isPause()) {
                    showWifiDialog(mContext);
                    return;
                }
            } else {
                // With the stored status true, mobile data only produces a toast naming the size,
                // or a generic one when the size is the default "0", and playback continues below.
                if (WDTVideoUtils.isMobileConnected(mContext)) {
                    if (TextUtils.equals(getVideoSize(), MOBILE_DEFAULT_SIZE)) {
                        Toast.makeText(mContext, getResources().getString(R.string.tips_not_wifi_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.tips_mobile_toast, getVideoSize()), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        wdt_bottom_video_title_tv.setVisibility(GONE);
        finalClickStart();
    }

    /**
     * 手动点击开始播放
     */
    public void finalClickStart() {
        // Three-way toggle on the manager's state: idle or finished starts afresh, playing pauses,
        // paused resumes; any other state, such as preparing or error, does nothing.
        if (isNormal() || isComplete()) {
            start();
            bt_start.setSelected(true);
        } else if (isStart()) {
            pausePlayer();
            bt_start.setSelected(false);
        } else if (isPause()) {
            continuePlay();
            bt_start.setSelected(true);
        }
    }

    /**
     * 继续播放
     */
    @Override
    public void continuePlay() {
        // Resumes through the manager's start rather than start(), so there is no prepare and no
        // BEFORE broadcast.
        mWDTVideoManager.start(this);
    }

    /**
     * 是否因失去焦点而暂停
     */
    @Override
    public boolean isWindowFocusPause() {
        return isWindowFocusPause;
    }

    /**
     * 点击错误容器
     */
    public void clickError() {
        // Returns before touching the manager when offline.
        if (!WDTVideoUtils.isConnected(mContext)) {
            toast(R.string.player_try_again);
            return;
        }

        // A retry after an error prepares from scratch and shows the shade and spinner at once,
        // before onPrepare arrives.
        if (mWDTVideoManager.isError(this)) {
            start();
            hideAllView();
            layout_shade.setVisibility(VISIBLE);
            loading.setVisibility(VISIBLE);
        } else if (mWDTVideoManager.isPause(this)) {
            clickStartBottom();
        }
    }

    /**
     * 点击底部开始/暂停
     */
    @Override
    public void clickStartBottom() {
        // Acts only on playing or paused; in idle, complete or error states the bottom button does
        // nothing, unlike finalClickStart, which can start from idle.
        if (mWDTVideoManager.isStart(this)) {
            mWDTVideoManager.pause(this);
            bt_start.setSelected(false);
        } else if (mWDTVideoManager.isPause(this)) {
            continuePlay();
            bt_start.setSelected(true);
        }
    }

    /**
     * 暂停播放器
     */
    public void pausePlayer() {
        if (mWDTVideoManager.isStart(this)) {
            mWDTVideoManager.pause(this);
        }
    }

    @Override
    public boolean enableShow4GTip() {
        return enableShow4GTip;
    }

    public void enableShow4GTip(boolean enable) {
        enableShow4GTip = enable;
    }


    /**
     * 点击全屏
     */
    public void clickFullscreen(String title, String url, String imageURL, String shareTitle, String shareText, String people) {
        // The inline player opens fullscreen with the given title and share data; the fullscreen
        // instance closes itself.
        if (isFullscreen()) {
            finishFullscreen();
        } else {
            startFullscreen(title, url, imageURL, shareTitle, shareText, people);
        }
    }

    /**
     * 点击播放器
     */
    public void clickContainer() {
        // When checkShake(R.id.wdt_container) returns true, a tap on a player that is not playing
        // resumes it if paused and otherwise calls start(), which prepares from scratch even after
        // an error or completion. The controls toggle on every tap either way.
        if (AntiShake.checkShake(R.id.wdt_container)) {
            if (!isStart()) {
                if (isPause()) {
                    continuePlay();
                } else {
                    start();
                }
            }
        }
        hideOrShowControlView();
    }

    /**
     * 点击返回
     */
    public void clickBack() {
        // Only the fullscreen instance reacts; on the inline player the back button has no action.
        if (isFullscreen()) {
            finishFullscreen();
        }
    }

    /**
     * 点击分享
     */

    public void clickShare() {
        // Only the fullscreen instance shares, since startFullscreen is where the share fields are
        // filled. replaceAll rewrites every "https" substring, not just the scheme, before the
        // extras are passed to ShareActivity.
        if (isFullscreen()) {
            Intent intent = new Intent(getContext(), ShareActivity.class);

            intent.putExtra("shareURL", mShareURL.replaceAll("https", "http"));
            intent.putExtra("shareImageURL", mShareImageURL);
            intent.putExtra("title", mShareTitle);
            intent.putExtra("text", mShareText);

            getContext().startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; wdt_start and wdt_start_ll both go to clickStart, and the
        // fullscreen button passes the stored title, share fields and people count so the new
        // instance receives them.
        int i = v.getId();
        if (i == R.id.wdt_start) {
            clickStart();

        } else if (i == R.id.wdt_start_ll) {
            clickStart();

        } else if (i == R.id.wdt_layout_error) {
            clickError();

        } else if (i == R.id.wdt_play_bottom) {
            clickStartBottom();

        } else if (i == R.id.wdt_fullscreen) {
            clickFullscreen(mTitle, mShareURL, mShareImageURL, mShareTitle, mShareText, mPeople);

        } else if (i == R.id.wdt_container) {
            clickContainer();

        } else if (i == R.id.wdt_top_back) {
            clickBack();

        } else if (i == R.id.wdt_top_share) {
            clickShare();

        }
    }

    /**
     * 隐藏或者显示控制view
     */
    protected void hideOrShowControlView() {
        // While playing the bars toggle, while paused they are forced on, and other states leave
        // them alone; showing them restarts the one-second hide timer through setBottomVisibility.
        if (mWDTVideoManager.isStart(this)) {
            setBottomVisibility(layout_bottom.getVisibility() != VISIBLE);
        }
        if (mWDTVideoManager.isPause(this)) {
            setBottomVisibility(true);
        }
    }

    /**
     * 窗口焦点变化时暂停或恢复播放
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Gaining focus clears an interrupt, so only focus losses during a window switch are
        // swallowed. Because of short-circuiting, interrupted events do not reach focusGainRepeat
        // and leave its counter unchanged.
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            interruptFocusPause = false;
        }
        if (!interruptFocusPause && !focusGainRepeat(hasWindowFocus)) {
            onFocusChanged(hasWindowFocus);
        }
    }

    /**
     * 手动触发焦点变化
     */
    public void manualChangeFocus(boolean hasWindowFocus) {
        // Skips the interrupt flag but shares the counter with onWindowFocusChanged: a manual loss
        // followed by a window loss counts two, so two gains are needed before playback resumes.
        if (focusGainRepeat(hasWindowFocus))
            return;
        onFocusChanged(hasWindowFocus);
    }

    /**
     * 获取和失去焦点时暂停或播放 如果当前非播放和准备状态 则不做任何处理
     *
     * @param hasWindowFocus
     */
    public void onFocusChanged(boolean hasWindowFocus) {
        // On gain it resumes only if a previous loss set isWindowFocusPause; if another view has
        // become the manager's current video meanwhile, start() prepares this one again instead of
        // resuming.
        if (hasWindowFocus) {
            //是否因失去焦点而暂停
            if (isWindowFocusPause) {
                //继续播放
                if (this == mWDTVideoManager.getCurrentVideo()) {
                    continuePlay();
                } else {
                    //播放
                    start();
                }
                isWindowFocusPause = false;
            }
        } else {
            // On loss only playing or preparing players are paused; in other states the flag stays
            // unchanged.
            if (isStart() || isPrepare()) {
                //是否需要在重新获得焦点时恢复播放
                if (needContinueWhenLoseFocus()) {
                    isWindowFocusPause = true;
                }

                mWDTVideoManager.pause(this);
            }
        }
    }

    //重新获得焦点时是否恢复播放
    protected boolean needContinueWhenLoseFocus() {
        return true;
    }

    /**
     * 重复获得失去焦点过滤
     * true 过滤
     * false 不过滤
     */
    private boolean focusGainRepeat(boolean hasWindowFocus) {
        // Counts nested losses: each loss increments the count (to at least 1), and each gain
        // decrements it and is filtered while losses remain. Example: two losses give 2; the first
        // gain leaves 1 and is filtered, the second leaves 0 and passes. A gain at 0 would give -1
        // and is reset to 0, so extra gains are not banked.
        if (hasWindowFocus) {
            focusLoseCount--;
            if (focusLoseCount > 0) {
                return true;
            } else {
                focusLoseCount = 0;
            }
        } else {
            focusLoseCount++;
            if (focusLoseCount < 1) {
                focusLoseCount = 1;
            }
        }
        return false;
    }



    /**
     * 用于窗体切换的瞬间 需要拦截切换处理
     */
    @Override
    public void interruptFocusChanged() {
        // Pairs with onWindowFocusChanged: focus events are ignored from now until the next focus
        // gain.
        interruptFocusPause = true;
    }

    /**
     * 宽度不明确时取屏幕宽度，高度不明确时按宽度的0.5625倍计算
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-exact width (wrap_content or unspecified) becomes the screen width, and a
        // non-exact height becomes 9/16 of the width, e.g. 1080 wide gives (int) 607.5 = 607 high.
        // Both are passed down as EXACTLY, so the children lay out in that box.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        if (wMode != MeasureSpec.EXACTLY) {
            // 如果宽度的值不是明确的
            w = WDTVideoUtils.getScreenWidth(mContext);
        }

        if (hMode != MeasureSpec.EXACTLY) {
            // 如果高度的值不是明确的
            h = (int) (w * 0.5625f);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(w,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h,
                MeasureSpec.EXACTLY));
    }

    /**
     * 添加到窗口时，普通状态下刷新界面并重置焦点计数
     */
    @Override
    protected void onAttachedToWindow() {
        // Edit mode is skipped because the views were never inflated there.
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }

        // An idle player that is attached again gets its overlay refreshed, and the focus counter
        // is cleared so losses recorded while detached do not filter later gains.
        if (isNormal()) {
            onNormal();
        }
        focusLoseCount = 0;
    }

    /**
     * 从窗口移除时取消计时并释放播放器
     */
    @Override
    protected void onDetachedFromWindow() {
        // The timer tasks hold the view only weakly, but their Timer threads run until cancelled,
        // so they are stopped here before the manager releases this view's playback.
        super.onDetachedFromWindow();
        cancelTimerTask();
        mWDTVideoManager.release(this);
    }

    //重置,这将清空全部状态
    @Override
    public void reset() {
        // The position is saved before release while playing or paused, for onPrepareEnd to seek
        // to on the next prepare. The bottom title is shown after onNormal because hideAllView
        // does not touch it.
        WDTVideoUtils.d(this, "reset()");
        if (needContinueWhenSwitchVideo()
                && (mWDTVideoManager.isStart(this) || mWDTVideoManager.isPause(this))) {
            setContinueProgress(mWDTVideoManager.getProgress(this));
        }
        mWDTVideoManager.release(this);
        cancelTimerTask();
        onNormal();

        wdt_bottom_video_title_tv.setVisibility(VISIBLE);
        wdt_bottom_video_title_tv.setText(mTitle);
        bt_start.setSelected(false);
    }

    /**
     * 播放切换到其他播放器后重置当前播放器
     */
    public void resetOtherPlayer() {
        // Same steps as reset in a slightly different order; switchToOther calls it on the source
        // view after the target's overlays have been set.
        WDTVideoUtils.d(this, "resetOtherPlayer()");
        if (needContinueWhenSwitchVideo()
                && (mWDTVideoManager.isStart(this) || mWDTVideoManager.isPause(this))) {
            setContinueProgress(mWDTVideoManager.getProgress(this));
        }
        mWDTVideoManager.release(this);
        bt_start.setSelected(false);
        wdt_bottom_video_title_tv.setVisibility(VISIBLE);
        wdt_bottom_video_title_tv.setText(mTitle);
        cancelTimerTask();
        onNormal();
    }

    @Override
    public ViewGroup getVideoContainer() {
        return layout_surface;
    }

    @Override
    public String getUrl() {
        // Recomputed on each call, so the URL follows the network type at the time of the call.
        return getRealVideoUrl(mVideoObject);
    }

    /**
     * Turns position and duration into a value from 0 to 100 for the seek bar, e.g. 30000 of
     * 120000 gives 25. A max of 0 or less shows 0, and the divide-by-1 branch only keeps the
     * division legal. progress * 100 is computed as an int, so it wraps for progress above
     * 21474836.
     */
    public void setProgress(int progress, int max) {
        int iProgress;
        if (max != 0) {
            iProgress = progress * 100 / max;
        } else {
            iProgress = progress * 100 / 1;
        }

        this.progress.setProgress(max <= 0 ? 0 : iProgress);
        time_current.setText(WDTVideoUtils.stringForTime(progress));
        time_total.setText(WDTVideoUtils.stringForTime(max));
    }

    /**
     * Runs on the Timer's background thread, so it holds the view weakly and posts both the read
     * and the UI update to the main thread; once the view has been collected, each tick does
     * nothing.
     */
    static class ProgressTask extends TimerTask {

        WeakReference<WDTVideoView> videoReference;

        ProgressTask(WDTVideoView video) {
            videoReference = new WeakReference<>(video);
        }

        @Override
        public void run() {
            final WDTVideoView video = videoReference.get();
            if (video != null) {
                video.post(new Runnable() {
                    @Override
                    public void run() {
                        int position = (int) video.getProgress();
                        int duration = (int) video.getDuration();

                        video.setProgress(position, duration);
                    }
                });
            }
        }
    }

    /**
     * Does nothing while a task exists. A cancelled java.util.Timer cannot be scheduled again, so
     * a new Timer is created each time, firing at once and then every 300 ms.
     */
    protected void startProgressTask() {
        if (mProgressTask == null) {
            cancelProgressTask();
            mProgressTimer = new Timer();
            mProgressTask = new ProgressTask(this);
            mProgressTimer.schedule(mProgressTask, 0, 300);
        }
    }

    /**
     * Nulling the task is what lets startProgressTask schedule again; the Timer reference is only
     * cancelled.
     */
    protected void cancelProgressTask() {
        if (mProgressTask != null) {
            mProgressTask.cancel();
            mProgressTask = null;
        }
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
    }

    /**
     * One-shot counterpart of ProgressTask that hides the controls on the main thread.
     */
    static class ControlTask extends TimerTask {

        WeakReference<WDTVideoView> videoReference;

        ControlTask(WDTVideoView video) {
            videoReference = new WeakReference<>(video);
        }

        @Override
        public void run() {
            final WDTVideoView video = videoReference.get();
            if (video != null) {
                video.post(new Runnable() {
                    @Override
                    public void run() {
                        video.dismissControlView();
                    }
                });
            }
        }
    }

    /**
     * A pending task is not replaced, so repeated calls do not extend the one-second delay; only a
     * cancel followed by a start does, as dispatchTouchEvent does on down and up.
     */
    protected void startControlTask() {
        if (mControlTask == null) {
            cancelControlTask();
            mControlTimer = new Timer();
            mControlTask = new ControlTask(this);
            mControlTimer.schedule(mControlTask, 1000);
        }
    }

    protected void cancelControlTask() {
        if (mControlTask != null) {
            mControlTask.cancel();
            mControlTask = null;
        }
        if (mControlTimer != null) {
            mControlTimer.cancel();
        }
    }

    protected void startTimerTask() {
        startProgressTask();
        startControlTask();
    }

    protected void cancelTimerTask() {
        cancelProgressTask();
        cancelControlTask();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Stops ancestors from taking over the drag, and pauses progress updates so the timer does not
     * move the thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        requestDisallowInterceptTouchEvent(seekBar, true);
        cancelProgressTask();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Parent interception and progress updates are restored before seeking to the seek bar's
        // value.
        requestDisallowInterceptTouchEvent(seekBar, false);
        startProgressTask();
        int progress = seekBar.getProgress();
        mWDTVideoManager.seekTo(this, progress);
    }

    /**
     * 禁止当前的view和列表父容器监听
     *
     * @param v
     * @param disallowIntercept
     */
    protected void requestDisallowInterceptTouchEvent(View v,
                                                      boolean disallowIntercept) {
        // Asks every ancestor up to the root not to intercept, so enclosing scrolling containers
        // leave the seek bar drag alone until release.
        ViewParent parent = v.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch inside the player keeps the controls up: down cancels the pending hide and up
        // schedules a new one-second hide. ACTION_CANCEL does not reschedule, and events are still
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            cancelControlTask();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startControlTask();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Single switch for all control chrome, including the start button and the shade; it also owns
     * timer lifetime, so hiding stops progress updates. The control listener hears the change only
     * while this view is attached.
     */
    public void setBottomVisibility(boolean visible) {
        layout_top.setVisibility(visible ? VISIBLE : GONE);
        wdt_top_video_title_tv.setVisibility(visible ? VISIBLE : GONE);
        layout_bottom.setVisibility(visible ? VISIBLE : GONE);
        layout_shade.setVisibility(visible ? VISIBLE : GONE);
        bt_start.setVisibility(visible ? VISIBLE : GONE);
        if (ViewCompat.isAttachedToWindow(this)) {
            mControlListener.onControlDisplay(visible);
        }
        if (visible) {
            startTimerTask();
        } else {
            cancelTimerTask();
        }
    }

    /**
     * Hides only while playing, so paused and other states keep their controls when the hide timer
     * fires.
     */
    protected void dismissControlView() {
        if (mWDTVideoManager.isStart(this)) {
            setBottomVisibility(false);
        }
    }

    /**
     * Replaces rather than adds: only one control listener is held.
     */
    public void addControlListener(ControlListener gestureListener) {
        this.mControlListener = gestureListener;
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addPlayListener(PlayListener playListener) {
        mPlayListeners.add(playListener);
    }

    /**
     * startFullscreen uses this to copy the inline player's listeners onto the fullscreen
     * instance.
     */
    public void addPlayListener(ArrayList<PlayListener> playListener) {
        mPlayListeners.addAll(playListener);
    }

    /**
     * Compares by identity and removes every occurrence of the listener.
     */
    public void removePlayListener(PlayListener playListener) {
        for (Iterator<PlayListener> iterator = mPlayListeners.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == playListener) {
                iterator.remove();
            }
        }
    }

    /**
     * 缓冲更新
     *
     * @param percent
     */
    @Override
    public void onBufferingUpdate(int percent) {
        // The percentage goes straight to the secondary progress, on the same 0 to 100 scale that
        // setProgress uses.
        progress.setSecondaryProgress(percent);
    }

    /**
     * 播放切换到另一个 VideoView
     *
     * @param pvv
     */
    public void switchToOther(final WDTVideoView pvv) {
        // Copies video, tip flag, resume position, live flag and current thumbnail to the target;
        // playback is handed over only when this view is the manager's current one.
        pvv.mVideoObject = mVideoObject;
        pvv.enableShow4GTip = enableShow4GTip;
        pvv.setContinueProgress(mContinueProgress);
        pvv.setLive(isLive());
        pvv.getThumb().setImageDrawable(getThumb().getDrawable());
        Log.d("Thumb", "switchToOther()");

        if (mWDTVideoManager.isCurrent(this)) {
            mWDTVideoManager.switchToOther(pvv);
        }

        // Replays the manager's state on the target through the matching callback so its overlays
        // and listeners agree; a playing target also has its controls hidden and, when buffering,
        // shows the spinner.
        if (mWDTVideoManager.isPrepare(pvv)) {
            pvv.onPrepare();
        } else if (mWDTVideoManager.isStart(pvv)) {
            pvv.onStart();
            pvv.dismissControlView();
            if (mWDTVideoManager.isBuffering(pvv)) {
                pvv.onBuffering();
            }
        } else if (mWDTVideoManager.isPause(pvv)) {
            pvv.onPause();
        } else if (mWDTVideoManager.isError(pvv)) {
            pvv.onError();
        } else if (mWDTVideoManager.isComplete(pvv)) {
            pvv.onComplete();
        } else {
            pvv.onNormal();
        }

        resetOtherPlayer();//这里先reset，再设置播放状态

        // The target's start button is shown selected for one second, then hidden together with
        // its bottom title by a runnable posted on this source view.
        pvv.bt_start.setSelected(true);
        pvv.bt_start.setVisibility(View.VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pvv.bt_start.setVisibility(View.GONE);
                pvv.wdt_bottom_video_title_tv.setVisibility(View.GONE);
            }
        }, 1000);//延迟1000ms隐藏开始按钮和底部标题
        // A true tag_hide_start set by hideStartButton on the target's button hides it now instead
        // of after the delay.
        Object hide_start = pvv.bt_start.getTag(R.id.tag_hide_start);
        if (hide_start != null && (boolean) hide_start) {
            pvv.bt_start.setVisibility(View.GONE);
            pvv.wdt_start_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Reflection builds the runtime subclass so its overrides also apply in fullscreen; any
     * failure, such as a subclass without a public (Context) constructor, falls back to a plain
     * WDTVideoView.
     */
    protected WDTVideoView generateFullscreen() {
        WDTVideoView full = null;
        try {
            full = getClass().getConstructor(Context.class).newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            full = new WDTVideoView(mContext);
        }
        // Set after construction, so the constructor chain itself sees isFullscreen as false.
        full.isFullscreen = true;
        return full;
    }

    /**
     * 开启全屏
     */
    public WDTVideoView startFullscreen(String title, String url, String imageURL,
                                        String shareTitle, String shareText, String people) {
        // Records whether the support action bar was hidden here, so finishFullscreen restores it
        // only in that case.
        boolean hideActionBar = WDTVideoUtils.hideSupportActionBar(mContext);

        WDTVideoView pvv = generateFullscreen();
        ViewGroup decorView = WDTVideoUtils.getDecorView(mContext);
        decorView.addView(pvv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Orientation rule from the manager's video size: width at least height, e.g. 1920×1080 or
        // 0×0 before the size is known, rotates to landscape; a taller video animates instead.
        boolean landscape = mWDTVideoManager.getVideoWidth() >= mWDTVideoManager.getVideoHeight()
                ? true : false;
        if (landscape) {
            WDTVideoUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            WDTVideoUtils.enterFullscreenAnimation(this, pvv);
        }

        // Playback moves before listeners are copied, so the state callbacks replayed by
        // switchToOther notify no listeners on the new view.
        switchToOther(pvv);
        pvv.addPlayListener(mPlayListeners);
        pvv.addPrepareEndListener(mPrepareEndListeners);
        // The tags hold what finishFullscreen needs: the inline player, whether the action bar was
        // hidden, and the orientation choice, the last two being unboxed there.
        pvv.setId(R.id.tag_id_fullscreen);
        pvv.setTag(R.id.tag_normal_player, this);
        pvv.setTag(R.id.tag_hide_actionbar, hideActionBar);
        pvv.setTag(R.id.tag_wdt_landscape, landscape);
        pvv.setBottomVisibility(true);
        pvv.bt_fullscreen.setSelected(true);
        pvv.wdt_top_video_title_tv.setText(title);
        pvv.layout_back.setVisibility(VISIBLE);
        pvv.wdt_top_share.setVisibility(VISIBLE);
        pvv.saveShareURL(url);
        pvv.saveShareImageURL(imageURL);
        pvv.saveSharetitle(shareTitle);
        pvv.saveSharetext(shareText);
        pvv.openLivePeople(people);

        /*
        翻转 wdt_start 的选中状态
         */
        if (pvv.bt_start.isSelected()) {
            pvv.bt_start.setSelected(false);
        } else {
            pvv.bt_start.setSelected(true);
        }
        return pvv;
    }

    /**
     * 全屏
     */
    public boolean isFullscreen() {
        return isFullscreen;
    }

    /**
     * 结束全屏
     */
    public void finishFullscreen() {
        // Works only on the fullscreen instance, which carries the tags from startFullscreen; the
        // Boolean casts unbox them, so both tags must be set.
        if (isFullscreen()) {
            WDTVideoView window;
            window = (WDTVideoView) getTag(R.id.tag_normal_player);
            boolean hideActionBar = (boolean) getTag(R.id.tag_hide_actionbar);
            boolean landscape = (boolean) getTag(R.id.tag_wdt_landscape);
            if (hideActionBar) {
                WDTVideoUtils.showSupportActionBar(mContext);
            }
            // The landscape path restores portrait, moves playback back, removes this view from
            // the decor view and shows the inline controls if it is playing or paused; the other
            // path leaves all of this to quitFullscreenAnimation.
            if (landscape) {
                WDTVideoUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                switchToOther(window);
                WDTVideoUtils.getDecorView(mContext).removeView(this);
                if (mWDTVideoManager.isStart(window) || mWDTVideoManager.isPause(window)) {
                    window.setBottomVisibility(true);
                }
            } else {
                WDTVideoUtils.quitFullscreenAnimation(this, window);
            }
        }
    }

    /**
     * The message names the video size, or uses a generic text when the size is the default "0".
     */
    private void showWifiDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (TextUtils.equals(getVideoSize(), MOBILE_DEFAULT_SIZE)) {
            builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        } else {
            builder.setMessage(context.getResources().getString(R.string.tips_mobile, getVideoSize()));
        }

        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When getSmallVideoShowStatus is true, closeAutoTiny runs on the
                        // enclosing RecyclerView and finalClickStart waits 300 ms; otherwise it
                        // runs at once.
                        if (WDTVideoUtils.getSmallVideoShowStatus(mContext)) {
                            WDTVideoUtils.closeAutoTiny(WDTVideoUtils.getRecyclerView(WDTVideoView.this));
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finalClickStart();
                                }
                            }, 300);
                        } else {
                            finalClickStart();
                        }
                        // Saves false through the same status that clickStart reads to choose
                        // between this dialog and a toast.
                        WDTVideoUtils.saveMobileShowDialogStatus(getContext(), false);
                        dialog.dismiss();
                    }
                });

        // Cancel only dismisses; nothing starts and the stored status is unchanged.
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 隐藏开始按钮并记录隐藏状态
     */
    public void hideStartButton() {
        // The tag lets switchToOther keep the button hidden on a new target; state callbacks such
        // as onPause can still show it.
        bt_start.setVisibility(View.GONE);
        bt_start.setTag(R.id.tag_hide_start, true);
    }

    /**
     * Clears the tag, so switchToOther no longer forces the button hidden.
     */
    public void showStartButton() {
        bt_start.setVisibility(View.VISIBLE);
        bt_start.setTag(R.id.tag_hide_start, false);
    }

    public ImageView getStartButton() {
        return bt_start;
    }

    public LinearLayout getStartMobileView() {
        return wdt_start_ll;
    }

    public void addPrepareEndListener(PrepareEndListener listener) {
        mPrepareEndListeners.add(listener);
    }

    public void addPrepareEndListener(ArrayList<PrepareEndListener> listener) {
        mPrepareEndListeners.addAll(listener);
    }

    /**
     * This and the state queries below ask the manager, keyed by this view; the view keeps no copy
     * of the player state.
     */
    public long getDuration() {
        return mWDTVideoManager.getDuration(this);
    }


    public long getProgress() {
        return mWDTVideoManager.getProgress(this);
    }


    @Override
    public boolean isNormal() {
        return mWDTVideoManager.isNormal(this);
    }

    public boolean isPause() {
        return mWDTVideoManager.isPause(this);
    }

    public boolean isComplete() {
        return mWDTVideoManager.isComplete(this);
    }


    public boolean isStart() {
        return mWDTVideoManager.isStart(this);
    }


    public IWDTMediaPlayer.State isPlayingStatus() {
        return mWDTVideoManager.isPlayingStatus(this);
    }

    public boolean isPrepare() {
        return mWDTVideoManager.isPrepare(this);
    }

    public boolean isError() {
        return mWDTVideoManager.isError(this);
    }

    /**
     * 全屏时拦截横向滑动
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting horizontal scrollability in fullscreen tells parents that check it that
        // horizontal drags belong to the seek gesture.
        return isFullscreen() || super.canScrollHorizontally(direction);
    }

    /**
     * Gestures only apply in fullscreen; returning false lets the container's normal click
     * handling run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isFullscreen()) {
            return false;
        }
        // In idle, error, preparing or complete states any overlay left from an earlier gesture is
        // hidden and the event is not consumed.
        if (mWDTVideoManager.isNormal(this)
                || mWDTVideoManager.isError(this)
                || mWDTVideoManager.isPrepare(this)
                || mWDTVideoManager.isComplete(this)) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // The gesture type is locked on the first move past THRESHOLD; horizontal wins
                // when both axes cross at once, and smaller moves before that change nothing.
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    if (absDeltaX >= THRESHOLD) {
                        cancelProgressTask();
                        mNeedChangePosition = true;
                        mGestureDownPosition = mWDTVideoManager.getProgress(this);

                    } else if (absDeltaY >= THRESHOLD) {
                        // Decided by where the finger went down: the left half of the view
                        // controls brightness, the right half volume.
                        if (mDownX < getWidth() * 0.5f) {
                            mNeedChangeBrightness = true;
                            // A window without a brightness override reports the platform's -1
                            // default, so the start value lies below 0 until the first move clamps
                            // it.
                            mGestureDownBrightness = WDTVideoUtils.scanForActivity(mContext).getWindow().getAttributes().screenBrightness;
                        } else {
                            mNeedChangeVolume = true;
                            mGestureDownVolume = getVolume();

                        }
                    }
                }
                if (mNeedChangePosition) {
                    long totalTimeDuration = mWDTVideoManager.getDuration(this);
                    // The full view width maps to the whole duration: on a 2000 px wide view with
                    // duration 600000, a 500 px drag right adds 150000, then the result is clamped
                    // to the range 0 to duration.
                    mNewPosition = (long) (mGestureDownPosition + deltaX * totalTimeDuration / getWidth());
                    mNewPosition = Math.max(0, mNewPosition);
                    mNewPosition = Math.min(totalTimeDuration, mNewPosition);
                    int newPositionProgress = (int) (100f * mNewPosition / totalTimeDuration);
                    showChangePosition(totalTimeDuration, newPositionProgress);
                } else if (mNeedChangeBrightness) {
                    // Screen y grows downward, so the sign flips and an upward drag brightens; a
                    // drag of one third of the height covers the whole 0 to 1 range.
                    deltaY = -deltaY;
                    float deltaBrightness = deltaY * 3 / getHeight();
                    float newBrightness = mGestureDownBrightness + deltaBrightness;
                    newBrightness = Math.max(0, Math.min(newBrightness, 1));
                    float newBrightnessPercentage = newBrightness;
                    WindowManager.LayoutParams params = WDTVideoUtils.scanForActivity(mContext).getWindow().getAttributes();
                    params.screenBrightness = newBrightnessPercentage;
                    WDTVideoUtils.scanForActivity(mContext).getWindow().setAttributes(params);
                    int newBrightnessProgress = (int) (100f * newBrightnessPercentage);
                    showChangeBrightness(newBrightnessProgress);
                } else if (mNeedChangeVolume) {
                    deltaY = -deltaY;
                    int maxVolume = getMaxVolume();
                    // Same scaling for volume: with max 15 on a 900 px tall view, dragging up 150
                    // px gives (int)(15 × 150 × 3 / 900) = (int) 7.5 = 7 steps.
                    int deltaVolume = (int) (maxVolume * deltaY * 3 / getHeight());
                    int newVolume = mGestureDownVolume + deltaVolume;
                    newVolume = Math.max(0, Math.min(maxVolume, newVolume));
                    setVolume(newVolume);
                    // If getMaxVolume is 0 because audio was never initialized, newVolume clamps
                    // to 0 and 0/0 in float is NaN, which casts to 0.
                    int newVolumeProgress = (int) (100f * newVolume / maxVolume);
                    showChangeVolume(newVolumeProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a classified gesture consumes the release. The seek happens here rather
                // than during the drag, and progress updates stopped when the gesture began are
                // restarted.
                if (mNeedChangePosition) {
                    mWDTVideoManager.seekTo(this, mNewPosition);
                    hideChangePosition();
                    startProgressTask();
                    return true;
                }
                if (mNeedChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        // Down and unclassified moves return false, so a plain tap still reaches the container's
        // click handler; a classified gesture's release returns true and no click fires.
        return false;
    }

    /**
     * 通知所有播放监听当前播放状态
     */
    protected void notifyPlayCallback(PlayState state) {
        // The list is iterated directly, so a listener must not add or remove listeners inside its
        // callback, since ArrayList iteration fails on concurrent modification. COMPLETE and any
        // unlisted state reach onPlayCompleted through the default branch.
        for (PlayListener listener : mPlayListeners) {
            switch (state) {
                case NORMAL:
                    listener.onPlayNormal(this);
                    break;
                case BEFORE:
                    listener.beforeStart(this);
                    break;
                case PREPARE:
                    listener.onPlayPrepare(this);
                    break;
                case START:
                    listener.onPlayStart(this);
                    break;
                case BUFFER:
                    listener.onPlayBuffering(this);
                    break;
                case PAUSE:
                    listener.onPlayPause(this);
                    break;
                case ERROR:
                    listener.onPlayError(this);
                    break;
                default:
                    listener.onPlayCompleted(this);
                    break;
            }
        }
    }

    /**
     * 记录切换播放器前的播放进度
     */
    public void setContinueProgress(long continueProgress) {
        // Values of 0 or less mean no resume; -1 is the cleared value used throughout.
        this.mContinueProgress = continueProgress;
    }


    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }


    /**
     * 开启直播人数
     */
    public void openLivePeople(String people) {
        // A null or empty count leaves the label as it was and mPeople unchanged.
        if (mTvLivePeople != null && !TextUtils.isEmpty(people)) {
            mPeople = people;
            mTvLivePeople.setVisibility(VISIBLE);
            mTvLivePeople.setText(mPeople);
        }
    }

    /**
     * 设置直播时候的人数
     */
    public void setLivePeople(String mPeople) {
        // Stores the count without showing it; the fullscreen button passes it to openLivePeople
        // on the new instance.
        this.mPeople = mPeople;
    }

    public int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * 获取Bitmap
     */
    public Bitmap getBitmap() {
        // Frames are requested only while playing or paused; any other state returns null without
        // asking the manager.
        if ((isStart() || isPause())) {
            Bitmap bitmap = mWDTVideoManager.getBitmap(this);
            return bitmap;
        } else {
            return null;
        }
    }


    @Override
    public String getVideoSize() {
        // Falls back to "0", the value clickStart and showWifiDialog treat as an unknown size.
        String size = MOBILE_DEFAULT_SIZE;
        if (mVideoObject != null && !TextUtils.isEmpty(mVideoObject.getVideoSize())) {
            size = mVideoObject.getVideoSize();
        }
        return size;
    }


    @Override
    public int getMaxVolume() {
        int max = 0;
        if (mAudioManager != null) {
            max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return max;
    }


    @Override
    public int getVolume() {
        int volume = 0;
        if (mAudioManager != null) {
            volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return volume;
    }


    @Override
    public void setVolume(int volume) {
        if (mAudioManager != null) {
            // Flags 0 changes the music stream volume without showing the system volume panel.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }


    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {
        mChangePositon.setVisibility(View.VISIBLE);
        // The position is recomputed from the rounded percentage, so the preview moves in 1%
        // steps: duration 600000 at 37% shows 222000 even if the drag target was 222500, while
        // onTouch seeks to the exact mNewPosition. The main seek bar and current time also preview
        // the value.
        long newPosition = (long) (duration * newPositionProgress / 100f);
        mChangePositionCurrent.setText(WDTVideoUtils.formatTime(newPosition));
        mChangePositionProgress.setProgress(newPositionProgress);
        progress.setProgress(newPositionProgress);
        time_current.setText(WDTVideoUtils.formatTime(newPosition));
    }


    @Override
    protected void hideChangePosition() {
        mChangePositon.setVisibility(View.GONE);
    }


    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        mChangeVolume.setVisibility(View.VISIBLE);
        mChangeVolumeProgress.setProgress(newVolumeProgress);
    }


    @Override
    protected void hideChangeVolume() {
        mChangeVolume.setVisibility(View.GONE);
    }


    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        mChangeBrightness.setVisibility(View.VISIBLE);
        mChangeBrightnessProgress.setProgress(newBrightnessProgress);
    }


    @Override
    protected void hideChangeBrightness() {
        mChangeBrightness.setVisibility(View.GONE);
    }


    public Video getVideoObject() {
        return mVideoObject;
    }

    public void saveShareURL(String url) {
        mShareURL = url;
    }

    public void saveShareImageURL(String image) {
        mShareImageURL = image;
    }

    public void saveSharetitle(String title) {
        mShareTitle = title;
    }

    public void saveSharetext(String text) {
        mShareText = text;
    }

    public void reSetPlayerStatus() {
        if (bt_start != null) {
            bt_start.setSelected(false);
        }
    }

    /**
     * Passed by start to the manager's prepare; subclasses override it to choose another value.
     */
    public int getScaleType() {
        return 4;
    }

    @Override
    public void showToast(String meeeage) {

    }

    /**
     * Hook: returning false stops reset, resetOtherPlayer and onPrepareEnd from saving and seeking
     * to a resume position.
     */
    protected boolean needContinueWhenSwitchVideo() {
        return true;
    }

    /**
     * Hook: returning false keeps the fullscreen instance open after playback completes.
     */
    protected boolean needExitFullscreenWhenCompleted() {
        return true;
    }

    /**
     * Hook: returning false drops messages sent through toast(); the Toast.makeText calls in
     * clickStart are not affected.
     */
    protected boolean needToastMsg() {
        return true;
    }


    /**
     * 播放事件回调
     */
    public static class SimplePlayListener implements PlayListener {
        @Override
        public void onPlayNormal(WDTVideoView videoView) {
        }

        @Override
        public void onPlayPrepare(WDTVideoView videoView) {

        }

        @Override
        public void beforeStart(WDTVideoView videoView) {

        }

        @Override
        public void onPlayStart(WDTVideoView videoView) {

        }

        @Override
        public void onPlayBuffering(WDTVideoView videoView) {

        }

        @Override
        public void onPlayPause(WDTVideoView videoView) {

        }

        @Override
        public void onPlayError(WDTVideoView videoView) {

        }

        @Override
        public void onPlayCompleted(WDTVideoView videoView) {

        }
    }

    /**
     * 控制栏显示回调
     */
    public interface ControlListener {
        /**
         * Receives true when the controls appear and false when they hide, from
         * setBottomVisibility while the view is attached.
         */
        void onControlDisplay(boolean visibility);
    }

    /**
     * Each callback receives the view whose state changed, which after a fullscreen switch can be
     * the fullscreen instance; SimplePlayListener gives empty defaults.
     */
    public interface PlayListener {
        void onPlayNormal(WDTVideoView videoView);

        void onPlayPrepare(WDTVideoView videoView);

        void beforeStart(WDTVideoView videoView);

        void onPlayStart(WDTVideoView videoView);

        void onPlayBuffering(WDTVideoView videoView);

        void onPlayPause(WDTVideoView videoView);

        void onPlayError(WDTVideoView videoView);

        void onPlayCompleted(WDTVideoView videoView);
    }
}
