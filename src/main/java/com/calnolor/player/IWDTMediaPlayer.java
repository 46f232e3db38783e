/*
 * Contract for the single playback engine that the manager wraps. It prepares a URL into a view
 * container, controls playback, seeking and mute, moves its output between containers and reports
 * events to a MediaPlayListener. Status queries take the asking view so an implementation can
 * answer per view; the manager adds its own ownership check in front of most of them.
 */
package com.calnolor.player;

import android.view.TextureView;
import android.view.ViewGroup;

import com.calnolor.player.listener.MediaPlayListener;

public abstract class IWDTMediaPlayer {
    /**
     * 播放器当前播放的状态
     */
    public enum State {
        /**
         * 正常状态
         */
        NORMAL,

        /**
         * 准备播放状态
         */
        PREPARE,
        /**
         * 正在播放
         */
        START,

        /**
         * 暂停状态
         */
        PAUSE,

        /**
         * 错误状态
         * */
        ERROR,

        /**
         * 已经播放完成，处于空闲状态
         */
        COMPLETE,

    }
    /**
     * The manager passes its forwarding listener here before each prepare, so engine events reach
     * whichever view is current.
     */
    public abstract void setMediaPlayListener(MediaPlayListener mMediaPlayListener);

    /** 准备并播放视频 */
    public abstract void prepare(ViewGroup container, String url, boolean startPlay, int mSkipTo, int mPosition);

    public abstract void start();
    public abstract void pause();
    public abstract void mute();
    public abstract void unMute();

    /** seeking to the provided time in ms*/
    public abstract void seekTo(long time);
    public abstract void release();

    /**
     * 切换media player和视频播放容器
     * @param viewGroup 视频播放容器
     */
    public abstract void exchangePlayView(ViewGroup viewGroup);

    /**
     *
     * @return 当前视频视频宽度
     */
    public abstract int getVideoWidth();

    /**
     *
     * @return 当前视频视频高度
     */
    public abstract int getVideoHeight();

    /** @return 视频总时间（毫秒）*/
    public abstract long getDuration();

    /** @return 当前时间（毫秒） */
    public abstract long getCurrentPosition();

    /** @return textureView 视频内容承载容器 */
    public abstract TextureView getTextureView();

    /** 当前视频View是否是 MediaPlayer当前播放的View */
    public abstract boolean isCurrent(IPlayerView player);

    /** 当前视频是否处于播放的某种状态 */
    public abstract boolean isNormal(IPlayerView player);

    public abstract boolean isStart(IPlayerView player);
    public abstract boolean isPause(IPlayerView player);
    public abstract boolean isPrepare(IPlayerView player);
    public abstract boolean isBuffering(IPlayerView player);
    public abstract boolean isError(IPlayerView player);
    public abstract boolean isCompleted(IPlayerView player);
    /**
     * Returns the engine's State directly, giving the phase in one call instead of the separate
     * boolean queries.
     */
    public abstract State isPlayingSatus(IPlayerView player);

}
