/*
 * Abstract player view that playable widgets extend: it is a FrameLayout that also receives
 * playback events as a MediaPlayListener, and it holds the shared manager singleton through which
 * it drives playback. Subclasses supply the media URL, size text, container, volume and on-screen
 * indicators. The manager calls back into reset, continuePlay, toast, getVideoContainer, the 4G
 * flags and onNetDisconnect. The nested PlayState enum lists view-side states, including BEFORE
 * and BUFFER, which the engine's own State enum lacks.
 */
package com.calnolor.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnolor.player.listener.MediaPlayListener;

public abstract class IPlayerView extends FrameLayout implements MediaPlayListener {

    protected AudioManager mAudioManager;
    /**
     * Read by the manager's 4G check: when true, the mobile-network toast is not shown for this
     * view.
     */
    public boolean isShow4GWarn = false;
    protected WDTVideoManager mWDTVideoManager;
    /**
     * Constructors chain down to the three-argument form, so the manager reference is set however
     * the view is created.
     */
    public IPlayerView(Context context) {
        this(context,null);
    }

    public IPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWDTVideoManager = WDTVideoManager.instance();
    }

    //获取视频地址
    public abstract String getUrl();

    /**
     * 大小
     * @return
     */
    public abstract String getVideoSize();
    /**
     * 是否开启4g网络流量提示
     * @return
     */
    public abstract boolean enableShow4GTip();

    public abstract ViewGroup getVideoContainer();

    //重置状态
    public abstract void reset();

    /**
     * 是否处于正常状态
     * @return
     */
    public abstract boolean isNormal();
    /**
     * 开始播放视频
     */
    public abstract void start();
    public abstract void start(boolean isCreate);

    public abstract void clickStartBottom();
    /**
     * 恢复当前视频的播放状态
     */
    public abstract void continuePlay();
    /**
     * pause by focus loss
     * @return
     */
    public abstract boolean isWindowFocusPause();

    /**
     * interrupt focus conflict
     */
    public abstract void interruptFocusChanged();
    /**
     * 当前播放状态
     */
    public enum PlayState {
        /**
         * Normal state
         */
        NORMAL,
        /**
         * Prepare for playing state
         */
        BEFORE,
        /**
         * Prepare playing state
         */
        PREPARE,
        /**
         * Start playing
         */
        START,
        /**
         * Buffering state
         */
        BUFFER,
        /**
         * Pause state
         */
        PAUSE,
        /**
         * error state
         */
        ERROR,
        /**
         * Play complete
         */
        COMPLETE
    }

    protected void onNetDisconnect() {
        // Only a view that currently owns the engine and is starting or preparing is paused and
        // sent to its error callback; any other view ignores the disconnect.
        if (mWDTVideoManager.isStart(this) || mWDTVideoManager.isPrepare(this)) {
            mWDTVideoManager.pause(this);
            onError();
        }
    }

    public abstract void setVolume(int volume);

    public abstract int getVolume();

    public abstract int getMaxVolume();

    protected abstract void showChangePosition(long duration, int newPosition);
    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int volumePercent);
    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int brightnessPercent);
    protected abstract void hideChangeBrightness();

    public abstract void toast(String message);
    public abstract void toast(int id);

    /**
     * Empty default, so subclasses need not handle buffering progress.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }
}
