/*
 * Coordinates one shared playback engine across many player views, tracking the view that
 * currently owns it through a weak reference. Views call prepare, start, pause, seekTo, release
 * and status queries with themselves as argument. Apart from prepare, these act or report only
 * when that view is the current one. Engine events come back through one internal listener that
 * forwards them to the current view, notifies the static global listener and toggles the window's
 * keep-screen-on flag for video views. Before preparing or starting it runs the mobile-network
 * warning and requests audio focus, and audio-focus changes are passed to helper routines or reset
 * the current view.
 */
package com.calnolor.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.wdtvideolibrary.R;
import com.calnolor.player.core.MediaPlayerImpl;
import com.calnolor.player.listener.MediaPlayListener;
import com.calnolor.player.listener.OnDanmakuListener;
import com.calnolor.player.listener.OnGlobalPlayListener;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.util.helper.WDTVideoHelper;
import com.calnolor.player.video.WDTVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class WDTVideoManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Lazily created singleton; volatile so the double-checked creation in instance() publishes a
     * fully built object to other threads.
     */
    private static volatile WDTVideoManager manager;
    /**
     * Optional hook consulted by checkNetwork on mobile networks; when it returns true, prepare
     * and start stop before touching the engine.
     */
    private WarnTask m4GWarnTask;
    /**
     * PlayerImpl
     */
    private IWDTMediaPlayer mMediaPlayer;
    /**
     * IPlayerView
     */
    private WeakReference<IPlayerView> mIPlayerView;

    /**
     * Set from the result of requestAudioFocus and cleared on AUDIOFOCUS_LOSS, so prepare and
     * start ask for focus only while it is false.
     */
    private boolean mAudioFocusGained;


    /**
     * playing broadcast listener
     */
    private static OnGlobalPlayListener sOnGlobalPlayListener = WDTVideoUtils.getOnGlobalPlayListener();

    /**
     * danmaku info getter
     */
    private static OnDanmakuListener sOnDanmakuListener;

    /**
     * confirm 4g warning if in mobile network
     *
     */
    public interface WarnTask{
        /**
         * distribute the confirmation job for waiting in mobile network
         * @param player target play view
         * @return true stops playing, false continues
         */
        boolean showWarning4G(IPlayerView player);
    }

    /**
     * player broadcast listener
     */
    private MediaPlayListener mMediaPlayListener = new MediaPlayListener() {

        @Override
        public void onStart() {
            // Each callback reads the weak reference afresh, so events arriving after the view was
            // collected or released are not forwarded.
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onStart();
            }
            // Start and prepare set the keep-screen-on flag; pause, error and completion clear it.
            // Both screen methods skip views that are not video views.
            screenOn();
        }

        @Override
        public void onNormal() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onNormal();
            }
        }

        @Override
        public void onPrepare() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onPrepare();
            }
            screenOn();
        }

        @Override
        public void onPrepareEnd() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onPrepareEnd();
                // The global listener hears only prepare end, pause, error and completion, and
                // only while a current view exists; isVideo tells it whether that view is a video
                // view.
                sOnGlobalPlayListener.onPlayStart(isVideo());
            }
        }

        @Override
        public void onBuffering() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onBuffering();
            }
        }

        @Override
        public void onBufferEnd() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onBufferEnd();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onBufferingUpdate(percent);
            }
        }

        @Override
        public void onSeekComplete() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onSeekComplete();
            }
        }

        @Override
        public void onPause() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onPause();
                sOnGlobalPlayListener.onPlayPause(isVideo());
            }
            screenOff();
        }

        @Override
        public void onError() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onError();
                sOnGlobalPlayListener.onPlayError(isVideo());
            }
            screenOff();
        }

        @Override
        public void onComplete() {
            if (mIPlayerView.get() != null) {
                mIPlayerView.get().onComplete();
                sOnGlobalPlayListener.onPlayCompleted(isVideo());
            }
            screenOff();
        }
    };

    /**
     * The unsynchronized check skips locking once the manager exists, and the second check inside
     * the lock stops two threads that both saw null from creating two managers; the lock object is
     * the MediaPlayerImpl class.
     */
    public static WDTVideoManager instance() {
        if (manager == null) {
            synchronized (MediaPlayerImpl.class) {
                if (manager == null) {
                    manager = new WDTVideoManager();
                }
            }
        }
        return manager;
    }

    private WDTVideoManager() {
        // Starts with an empty reference rather than null, so get() can be called everywhere
        // without first checking the reference itself.
        this.mIPlayerView = new WeakReference<>(null);
        this.mMediaPlayer = MediaPlayerImpl.instance();
    }

    public IPlayerView getCurrentVideo(){
        return mIPlayerView.get();
    }

    /** 是否是当前需要关注的视频View */
    public boolean isCurrent(IPlayerView player) {
        // Identity comparison against the held view; a collected or cleared reference fails the
        // first test, so no view, and no null argument, matches then.
        return mIPlayerView.get() != null && mIPlayerView.get() == player;
    }

    /** 视频播放状态是否是平常状态 */
    public boolean isNormal(IPlayerView player) {
        // Inverted compared with the other queries: any view that does not own the engine is
        // reported as normal, e.g. a view that never played returns true without asking the
        // engine.
        return !isCurrent(player) || mMediaPlayer.isNormal(player);
    }

    public boolean isStart(IPlayerView player) {
        // Non-current views get false here and in the queries below, so these states describe only
        // the view that owns the engine.
        return isCurrent(player) && mMediaPlayer.isStart(player);
    }

    public boolean isPause(IPlayerView player) {
        return isCurrent(player) && mMediaPlayer.isPause(player);
    }

    public boolean isPrepare(IPlayerView player) {
        return isCurrent(player) && mMediaPlayer.isPrepare(player);
    }

    public boolean isBuffering(IPlayerView player) {
        return isCurrent(player) && mMediaPlayer.isBuffering(player);
    }

    public boolean isError(IPlayerView player) {
        return isCurrent(player) && mMediaPlayer.isError(player);
    }

    public boolean isComplete(IPlayerView player) {
        return isCurrent(player) && mMediaPlayer.isCompleted(player);
    }

    public IWDTMediaPlayer.State isPlayingStatus(IPlayerView player) {
        // Unlike the queries above, this passes any view straight to the engine without checking
        // isCurrent.
        return  mMediaPlayer.isPlayingSatus(player);
    }

    public void prepare(IPlayerView cur, boolean startPlay) {
        // Defaults skipTo to 4 and, through the next overload, position to 0.
        prepare(cur, startPlay, 4);
    }
    public void prepare(IPlayerView cur, boolean startPlay, int skipTo){
        prepare(cur, startPlay, skipTo, 0);
    }

    /**
     * 视频资源
     * @param cur IPLayerView
     * @param startPlay false prepare from previous progress; true start play immediately
     * @param skipTo 跳过视频片头大小
     */
    public void prepare(IPlayerView cur, boolean startPlay, int skipTo, int position) {

        // check网络
        if (!checkNetwork(cur))
            return;

        // Focus is requested only when not already held; the result becomes the new flag, so a
        // refused request is retried on the next prepare or start.
        if (!mAudioFocusGained) {
            mAudioFocusGained = WDTVideoHelper.requestAudioFocus(cur.getContext(), this);
        }
        // 中断旧播放
        if (mIPlayerView.get() != null) {
            // The previous owner is reset before the reference moves to cur; if cur is already the
            // current view, it is reset as well before being prepared again.
            mIPlayerView.get().reset();
        }

        // init current view reference
        mIPlayerView = new WeakReference<>(cur);

        // The forwarding listener is attached before the engine prepares, so events raised by this
        // preparation go through it.
        mMediaPlayer.setMediaPlayListener(mMediaPlayListener);
        //将播放内容添加到Container中并播放
        mMediaPlayer.prepare(cur.getVideoContainer(), cur.getUrl(), startPlay, skipTo, position);

        //清标记位
        WDTVideoHelper.clearAudioFocusTag(cur);
    }

    public void start(IPlayerView cur) {
        // Both the ownership check and the network check must pass before the engine starts; a
        // non-current view is ignored.
        if (isCurrent(cur) && checkNetwork(cur)) {
            if (!mAudioFocusGained) {
                mAudioFocusGained = WDTVideoHelper.requestAudioFocus(cur.getContext(), this);
            }
            mMediaPlayer.start();
            // If the device is offline right now, this schedules a one-second recheck that reports
            // the disconnect to the view then playing or preparing.
            showErrorDelay(cur.getContext());
        }
        //清除标记位
        WDTVideoHelper.clearAudioFocusTag(cur);
    }

    public void pause(IPlayerView cur) {
        if (isCurrent(cur)) {
            mMediaPlayer.pause();
        }
    }
    public void seekTo(IPlayerView cur, int percent) {
        // The percent is scaled against the duration in long arithmetic, e.g. a duration of 200000
        // ms and percent 25 give 200000*25/100 = 50000 ms; a non-current view has duration -1 and
        // is skipped.
        if (getDuration(cur) > 0) seekTo(cur, getDuration(cur) * percent / 100);
    }

    public void seekTo(IPlayerView cur, long mSeek) {
        // Seeks only to a point before the end and not while buffering or in error; for a
        // non-current view getDuration returns -1, so no seek value passes.
        if (getDuration(cur) > mSeek && !isBuffering(cur) && !isError(cur)) {
            mMediaPlayer.seekTo(mSeek);
        }
    }

    public void switchToOther(IPlayerView cur) {
        // Takes ownership without resetting the previous view or re-preparing; the engine is only
        // asked to move its output into cur's container.
        mIPlayerView = new WeakReference<>(cur);
        mMediaPlayer.exchangePlayView(cur.getVideoContainer());
    }

    /**
     * 释放播放资源
     * @param cur
     */
    public void release(IPlayerView cur) {
        if (isCurrent(cur)) {
            // screenOff runs before the reference is cleared because it needs the current view's
            // window; afterwards isCurrent is false for every view.
            screenOff();
            mIPlayerView = new WeakReference<>(null);
            mMediaPlayer.release();
        }
    }

    /*
     * 断网检测
     */
    public void onNetDisconnect() {
        IPlayerView cur = mIPlayerView.get();
        // Reacts only for a video view while the device really is offline, delegating to the view,
        // which pauses and reports an error if it was starting or preparing.
        if (cur != null && !WDTVideoUtils.isConnected(cur.getContext()) && isVideo()) {
            cur.onNetDisconnect();
        }
    }

    /**
     * 切换到移动网络时，恢复视频播放
     */
    public void onMobileConnect(){
        IPlayerView cur = getCurrentVideo();
        if (cur != null && (isStart(cur) || isPrepare(cur))) {
            // Pauses the engine, lets the view resume, and pauses again if checkNetwork's warning
            // hook then vetoes playback on the mobile network.
            pause(cur);//如果已经在播放之前的视频
            cur.continuePlay();
            if (!checkNetwork(cur)) {
                pause(cur);
            }
        }
    }

    /** 总时长 */
    public long getDuration(IPlayerView cur) {
        if (isCurrent(cur)) {
            return mMediaPlayer.getDuration();
        }
        // -1 marks a non-current view; the seek methods rely on it to do nothing.
        return -1;
    }

    /** 当前播放位置 */
    public long getProgress(IPlayerView cur) {
        if (isCurrent(cur)) {
            return mMediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    public void set4GWarnTask(WarnTask m4GWarnTask) {
        this.m4GWarnTask = m4GWarnTask;
    }

    /*
     * 网络延时监测
     */
    private void showErrorDelay(final Context context) {
        // The timer is scheduled only when the device is offline at call time, and its emission is
        // handled on the main thread.
        if (!WDTVideoUtils.isConnected(context)) {

            //1s后仍无网络且处于播放或准备状态，则通知断网
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long along) throws Exception {
                            // The current view is read again when the timer fires, since it may
                            // have changed or been released during the second; the check applies
                            // to whichever view owns the engine then.
                            IPlayerView cur = mIPlayerView.get();
                            if (cur == null) {
                                return;
                            }
                            if (!WDTVideoUtils.isConnected(cur.getContext())
                                    && (isStart(cur) || isPrepare(cur))) {
                                cur.onNetDisconnect();
                            }
                        }
                    });
        }
    }

    /**
     * 检测4g网络
     * @return false 外部确认拦截，不再进行播放
     *        true  继续正常播放流程
     */
    private boolean checkNetwork(IPlayerView player){
        // Warnings apply only to views that opt in and only on a mobile connection; Wi-Fi, no
        // network or an opted-out view all return true.
        if (player.enableShow4GTip()) {
            if (WDTVideoUtils.isMobileConnected(player.getContext())) {//移动4G
                // Returns false only when a warn task is set and returns true; otherwise playback
                // continues, with a toast unless the view's isShow4GWarn flag is set.
                if (m4GWarnTask != null && m4GWarnTask.showWarning4G(player)) {
                    //如果外部确认了
                    return false;
                } else {
                    if (!player.isShow4GWarn) {
                        // The toast names the video size when the view supplies one, else it shows
                        // the generic tip.
                        if (TextUtils.isEmpty(player.getVideoSize())) {
                            player.toast(R.string.wdt_4g_tip);
                        } else {
                            player.toast(player.getResources().getString(R.string.wdt_4g_tip_consume, player.getVideoSize()));
                        }
                    }
                }

            }
            //wifi状态 和 无网状态 不再检测外部确认
        }

        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            // The current view may be null here; the helper calls receive it as it is.
            case AudioManager.AUDIOFOCUS_GAIN:
                WDTVideoHelper.startByFocusGain(mIPlayerView.get());
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://duck声音被减弱
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                WDTVideoHelper.pauseByFocusLoss(mIPlayerView.get());
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // On permanent loss the current view is reset only when its window lacks focus,
                // and the flag is cleared so the next prepare or start asks for focus again.
                if (mIPlayerView.get() != null && !mIPlayerView.get().hasWindowFocus()) {
                    mIPlayerView.get().reset();
                }
                mAudioFocusGained = false;
                break;
            default:

        }
    }

    protected void screenOn(){
        // Only video views touch the window flag, so other players leave the screen timeout alone.
        if (mIPlayerView.get() != null && isVideo()) {
            WDTVideoUtils.getWindow(mIPlayerView.get().getContext())
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void screenOff() {
        if (mIPlayerView.get() != null && isVideo()) {
            WDTVideoUtils.getWindow(mIPlayerView.get().getContext())
                    .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * 当前播放视频内容width
     */
    public int getVideoWidth(){
        return mMediaPlayer.getVideoWidth();
    }

    /**
     * 当前播放视频高度
     */
    public int getVideoHeight(){
        return mMediaPlayer.getVideoHeight();
    }

    /**
     * 全局视频播放监听器
     * @param listener
     */
    public void addOnGlobalPlayListener(OnGlobalPlayListener listener){
        // Replaces the single static listener rather than adding one; the forwarding listener
        // notifies whichever listener is set last.
        WDTVideoManager.sOnGlobalPlayListener = listener;
    }


    /**
     * judge video or audio
     * @return
     */
    protected boolean isVideo() {
        // A view counts as video only when it is a WDTVideoView instance; no current view yields
        // false.
        return getCurrentVideo() != null && getCurrentVideo() instanceof WDTVideoView;
    }

    public OnDanmakuListener getOnDanmakuListener() {
        return sOnDanmakuListener;
    }

    public void addOnDanmakuListener(OnDanmakuListener listener){
        WDTVideoManager.sOnDanmakuListener = listener;
    }

    public Bitmap getBitmap(IPlayerView cur) {
        if (isCurrent(cur)) {
            // Takes a snapshot of the current frame from the engine's texture view; non-current
            // views get null.
            return mMediaPlayer.getTextureView().getBitmap();
        }
        return null;
    }
}
