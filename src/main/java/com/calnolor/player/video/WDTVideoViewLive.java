/*
 * Runs a live or on-demand stream and drives a danmaku toggle button from playback events.
 * setUp(url, isLive, hideDanmakuSwitch) sets the source and live flag and picks the controls: live
 * shows a live flag and hides time and progress. The button's selected state is saved in a private
 * SharedPreferences file and decides whether the danmaku queue starts once preparation ends. The
 * queue is an RxJava one-second interval held in a CompositeDisposable. Its start and end are
 * reported to a single DanmakuCallback. Error, completion and detaching outside fullscreen clear
 * the queue.
 */
package com.calnolor.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.wdtvideolibrary.R;
import com.calnolor.player.util.WDTVideoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 直播视频播放器
 */
public class WDTVideoViewLive extends WDTVideoView {
    private static final String NAME_DANMAKU = "name_danmaku";
    private static final String KEY_DANMAKU = "key_danmaku";

    private ImageView mSwitchButton;
    private OnFullscreenListener mOnFullscreenListener;
    private int mViewId = 0;
    /**
     * Captured once at construction from WDTVideoUtils.getControlListener(). resetPlayCallback
     * swaps it with the active listener.
     */
    protected WDTVideoView.ControlListener mControlListenerBackup = WDTVideoUtils.getControlListener();
    /**
     * Starts empty and trades places with mPlayListeners in resetPlayCallback.
     */
    protected ArrayList<WDTVideoView.PlayListener> mPlayListenersBackup = new ArrayList<WDTVideoView.PlayListener>();


    private float mScrollSpeedFactor = 2.1f;
    private DanmakuCallback mDanmakuCallback;
    private CompositeDisposable mCompositeDisposable;

    public WDTVideoViewLive(Context context) {
        this(context, null);
    }

    public WDTVideoViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDTVideoViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.wdt_layout_player_live;
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout must contain an ImageView with this id or the cast fails. Taps reach onClick
        // through this.
        mSwitchButton = (ImageView) findViewById(R.id.wdt_switch_danmaku);
        mSwitchButton.setOnClickListener(this);
    }


    public void setUp(String url, boolean isLive, boolean hideDanmakuSwitch) {
        setUp(url);
        setLive(isLive);
        // The nested ternary makes the button visible only for a live stream that is not asked to
        // hide it. (true, false) gives VISIBLE, (true, true) gives GONE, and (false, anything)
        // gives GONE.
        mSwitchButton.setVisibility(isLive ? hideDanmakuSwitch ? GONE : VISIBLE : GONE);
        setLiveLayout(isLive);
    }

    public void setLiveLayout(boolean live) {
        findViewById(R.id.wdt_flag_live).setVisibility(live ? VISIBLE : GONE);
        time_current.setVisibility(live ? GONE : VISIBLE);
        time_total.setVisibility(live ? GONE : VISIBLE);
        progress.setVisibility(live ? GONE : VISIBLE);
    }

    ///////////////////////////////////////////////播放器操作///////////////////////////////////////////////

    private void startDanmakuQueue() {
        // Created lazily. endDanmakuQueue uses clear() rather than dispose(), which keeps the
        // container reusable for later starts.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Ticks every second on the main thread. Each call adds one more interval, so two starts
        // without an end in between leave two running.
        final Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
        mCompositeDisposable.add(disposable);
        notifyDanmakuCallback(true);
    }

    private void endDanmakuQueue() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        notifyDanmakuCallback(false);
    }

    private void showDanmaku() {
        startDanmakuQueue();
    }

    private void hideDanmaku() {
        endDanmakuQueue();
    }

    ///////////////////////////////////////////////暂时不用///////////////////////////////////////////////

    public void addDanmaku() {
    }

    public void addDanmakuLocal(String content) {
    }

    public void setDanmakuDuration(long duration) {
    }

    public void addDanmakuImmediately(String info) {
    }

    public void addDanmaku2Queue(String danmakuInfo) {
    }


    ///////////////////////////////////////////////系统生命周期///////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.wdt_switch_danmaku) {//打开或关闭弹幕
            // The new state is the inverse of the current selection. It is saved by
            // setDanmakuDisplay, so the next onPrepareEnd restores it.
            boolean isDanmakuSwitchSelected = !mSwitchButton.isSelected();
            mSwitchButton.setSelected(isDanmakuSwitchSelected);
            if (isDanmakuSwitchSelected) {
                attemptShowDanmaku();
                unfoldDanmaku();
            } else {
                hideDanmaku();
                foldDanmaku();
            }
            setDanmakuDisplay(isDanmakuSwitchSelected);
        }
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        // isShowDanmaku needs the button visible, which means live and not hidden, plus the stored
        // preference.
        if (isShowDanmaku()) {
            mSwitchButton.setSelected(true);
            showDanmaku();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumeDanmaku();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseDanmaku();
    }

    @Override
    public void onError() {
        super.onError();
        hideDanmaku();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        hideDanmaku();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While fullscreen, detaching keeps the danmaku and its queue. Otherwise the danmaku is
        // released and every queue subscription is disposed.
        if (!isFullscreen()) {
            releaseDanmaku();
            if (mCompositeDisposable != null) {
                mCompositeDisposable.clear();
            }
        }
    }


    ///////////////////////////////////////////////对外回调///////////////////////////////////////////////

    public interface DanmakuCallback {
        void onDanmakuStart();

        void onDanmakuEnd();
    }

    public void addDanmakuCallback(DanmakuCallback danmakuCallback) {
        // Only one callback is held, so a second call replaces the first.
        mDanmakuCallback = danmakuCallback;
    }

    /**
     * Does nothing when no callback is set; isStart picks onDanmakuStart or onDanmakuEnd.
     */
    private void notifyDanmakuCallback(boolean isStart) {
        if (mDanmakuCallback != null) {
            if (isStart) {
                mDanmakuCallback.onDanmakuStart();
            } else {
                mDanmakuCallback.onDanmakuEnd();
            }
        }
    }

    ///////////////////////////////////////////////工具方法///////////////////////////////////////////////

    private boolean isShowDanmaku() {
        return mSwitchButton.getVisibility() == VISIBLE && isDanmakuDisplay();
    }

    private boolean isDanmakuDisplay() {
        // Defaults to true, so on a first run with nothing stored the danmaku shows for live
        // streams.
        return mContext.getSharedPreferences(NAME_DANMAKU, Context.MODE_PRIVATE).getBoolean(KEY_DANMAKU, true);
    }

    private void setDanmakuDisplay(boolean display) {
        mContext.getSharedPreferences(NAME_DANMAKU, Context.MODE_PRIVATE).edit().putBoolean(KEY_DANMAKU, display).apply();
    }

    private void attemptShowDanmaku() {
        showDanmaku();
        // timer uses RxJava's computation scheduler by default, so the delayed check runs off the
        // main thread. After 100 ms it pauses the danmaku only if the player is not playing.
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // 保险起见 延时100ms再判断状态，如果播放器状态不是正在播放才去暂停
                if (!isStart()) {
                    pauseDanmaku();
                }
            }
        });
    }


    ///////////////////////////////////////////////弹幕方法///////////////////////////////////////////////

    private void initDanmaku() {
    }

    private void unfoldDanmaku() {
    }

    private void foldDanmaku() {
    }

    private void pauseDanmaku() {
    }

    private void resumeDanmaku() {
    }

    private void clearDanmaku() {
    }

    private void releaseDanmaku() {
    }

    private float getDanmakuTextSize() {
        return 18.0f;
    }

    private void updateDanmakuTextSize() {
    }


    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        mOnFullscreenListener = listener;
    }

    private void resetPlayCallback() {
        // Swaps active and backup control and play listeners. Calling it twice restores the
        // original set.
        WDTVideoView.ControlListener controlListener = mControlListener;
        mControlListener = mControlListenerBackup;
        mControlListenerBackup = controlListener;
        ArrayList<PlayListener> playListeners = mPlayListeners;
        mPlayListeners = mPlayListenersBackup;
        mPlayListenersBackup = playListeners;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isFullscreen()) {
            // 全屏时，高度按给定尺寸精确测量
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // In fullscreen the height spec becomes EXACTLY at its given size whatever the mode:
            // AT_MOST 1080 becomes EXACTLY 1080.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean enableShow4GTip() {
        // Sets the field as well as returning true, so this view always enables the 4G tip.
        enableShow4GTip = true;
        return true;
    }

}
