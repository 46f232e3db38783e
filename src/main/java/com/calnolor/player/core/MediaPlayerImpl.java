/*
 * Drives one system MediaPlayer that renders into a TextureView placed at the back of the current
 * container, and reports state changes to a MediaPlayListener. prepare() releases everything,
 * builds a new view and player and starts asynchronous preparation. MediaPlayer callbacks then
 * move mState through setState, which also notifies the listener. The first SurfaceTexture is
 * kept, so exchangePlayView can move the view to another container without losing the picture. The
 * isXxx queries answer only for the player whose video container is mContainer.
 */
package com.calnolor.player.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnolor.player.IPlayerView;
import com.calnolor.player.IWDTMediaPlayer;
import com.calnolor.player.listener.MediaPlayListener;
import com.calnolor.player.view.VideoScaleType;

/**
 * 基于系统 MediaPlayer 的播放器实现，视频渲染在 TextureView 上
 */
public class MediaPlayerImpl extends IWDTMediaPlayer implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private static volatile MediaPlayerImpl sInstance;

    private MediaPlayer mMediaPlayer;

    private MediaPlayListener mMediaPlayListener;

    // 当前的播放容器
    private ViewGroup mContainer;

    private ResizeTextureView mTextureView;

    // 保存的SurfaceTexture，切换播放容器时复用，保证画面不中断
    private SurfaceTexture mSavedSurfaceTexture;

    private Surface mSurface;

    /**
     * Changed through setState, except release(), which resets it to NORMAL without notifying the
     * listener.
     */
    private State mState = State.NORMAL;

    /**
     * Set in onPrepared; getDuration, getCurrentPosition, seekTo and pause touch the player only
     * after this, and the getters return 0 before.
     */
    private boolean isPrepared;

    /**
     * True between the buffering-start and buffering-end info codes; completion, error and release
     * clear it.
     */
    private boolean isBuffering;

    // true 直接从头播放，false 从 mPosition 续播
    private boolean mStartPlay;

    // 续播位置（毫秒）
    private int mPosition;

    /**
     * Last size from onVideoSizeChanged; 0 until then and after release.
     */
    private int mVideoWidth;

    private int mVideoHeight;

    public static IWDTMediaPlayer instance() {
        if (sInstance == null) {
            synchronized (MediaPlayerImpl.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayerImpl();
                }
            }
        }
        return sInstance;
    }

    private MediaPlayerImpl() {
    }

    @Override
    public void setMediaPlayListener(MediaPlayListener mMediaPlayListener) {
        this.mMediaPlayListener = mMediaPlayListener;
    }

    @Override
    public void prepare(ViewGroup container, String url, boolean startPlay, int mSkipTo, int mPosition) {
        // Dropping the previous player, view and saved SurfaceTexture first means every prepare
        // starts from NORMAL with no surface.
        release();

        this.mContainer = container;
        this.mStartPlay = startPlay;
        this.mPosition = mPosition;

        Context context = container.getContext();
        mTextureView = new ResizeTextureView(context);
        mTextureView.setScaleType(mSkipTo);
        // The listener is set before the view is attached, so the first available texture is
        // caught and given to the player.
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 puts the video beneath the container's other children.
        container.addView(mTextureView, 0, generateLayoutParams());

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);

        // PREPARE is set before preparation begins, so onPrepared auto-starts unless pause() or an
        // error changes the state meanwhile.
        setState(State.PREPARE);
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(State.ERROR);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        // Before preparation start() only re-marks PREPARE, so onPrepared will start playback; in
        // ERROR it does nothing.
        if (!isPrepared) {
            // 准备完成后自动开始
            if (mState != State.PREPARE && mState != State.ERROR) {
                // Example: pause() during preparation set PAUSE; calling start() switches back to
                // PREPARE, so onPrepared starts playback.
                setState(State.PREPARE);
            }
            return;
        }
        // Avoids calling MediaPlayer.start and the onStart callback again while already playing.
        if (mState != State.START) {
            mMediaPlayer.start();
            setState(State.START);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mState == State.START || mState == State.PREPARE) {
            // While still preparing only the state changes; that alone keeps onPrepared from
            // auto-starting.
            if (isPrepared) {
                mMediaPlayer.pause();
            }
            setState(State.PAUSE);
        }
    }

    @Override
    public void mute() {
        if (mMediaPlayer != null) {
            // Volume is per channel in 0..1; 0 silences and 1 restores full level.
            mMediaPlayer.setVolume(0f, 0f);
        }
    }

    @Override
    public void unMute() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(1f, 1f);
        }
    }

    @Override
    public void seekTo(long time) {
        if (mMediaPlayer != null && isPrepared) {
            // The long is narrowed to int milliseconds; before preparation the call is ignored,
            // and the resume position given to prepare covers that case.
            mMediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            // Every listener is detached first, so callbacks from the old player cannot touch the
            // fields being reset below.
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            // The current parent may not be the first container after exchangePlayView.
            if (mTextureView.getParent() != null) {
                ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
            }
            mTextureView.setSurfaceTextureListener(null);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSavedSurfaceTexture != null) {
            mSavedSurfaceTexture.release();
            mSavedSurfaceTexture = null;
        }
        mContainer = null;
        isPrepared = false;
        isBuffering = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mState = State.NORMAL;
    }

    @Override
    public void exchangePlayView(ViewGroup viewGroup) {
        mContainer = viewGroup;
        if (mTextureView == null) {
            return;
        }
        if (mTextureView.getParent() != null) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }
        viewGroup.addView(mTextureView, 0, generateLayoutParams());
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer != null && isPrepared) {
            // Milliseconds; 0 when no player exists or it isn't prepared.
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public TextureView getTextureView() {
        return mTextureView;
    }

    @Override
    public boolean isCurrent(IPlayerView player) {
        // Containers are compared by identity; a null player or no container means false.
        return player != null && mContainer != null && player.getVideoContainer() == mContainer;
    }

    @Override
    public boolean isNormal(IPlayerView player) {
        // Any player that isn't current counts as normal.
        return !isCurrent(player) || mState == State.NORMAL;
    }

    @Override
    public boolean isStart(IPlayerView player) {
        return isCurrent(player) && mState == State.START;
    }

    @Override
    public boolean isPause(IPlayerView player) {
        return isCurrent(player) && mState == State.PAUSE;
    }

    @Override
    public boolean isPrepare(IPlayerView player) {
        return isCurrent(player) && mState == State.PREPARE;
    }

    @Override
    public boolean isBuffering(IPlayerView player) {
        return isCurrent(player) && isBuffering;
    }

    @Override
    public boolean isError(IPlayerView player) {
        return isCurrent(player) && mState == State.ERROR;
    }

    @Override
    public boolean isCompleted(IPlayerView player) {
        return isCurrent(player) && mState == State.COMPLETE;
    }

    @Override
    public State isPlayingSatus(IPlayerView player) {
        // Players that aren't current always see NORMAL.
        return isCurrent(player) ? mState : State.NORMAL;
    }

    /**
     * 切换状态并通知监听
     */
    private void setState(State state) {
        // The state is stored even when no listener is set.
        mState = state;
        if (mMediaPlayListener == null) {
            return;
        }
        switch (state) {
            case NORMAL:
                mMediaPlayListener.onNormal();
                break;
            case PREPARE:
                mMediaPlayListener.onPrepare();
                break;
            case START:
                mMediaPlayListener.onStart();
                break;
            case PAUSE:
                mMediaPlayListener.onPause();
                break;
            case ERROR:
                mMediaPlayListener.onError();
                break;
            case COMPLETE:
                mMediaPlayListener.onComplete();
                break;
        }
    }

    private FrameLayout.LayoutParams generateLayoutParams() {
        // Centre gravity keeps an aspect-fitted, smaller texture view in the middle of a
        // FrameLayout container.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    ///////////////////////////////////////////////MediaPlayer回调///////////////////////////////////////////////

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        if (mMediaPlayListener != null) {
            // onPrepareEnd fires before any seek or start.
            mMediaPlayListener.onPrepareEnd();
        }
        if (!mStartPlay && mPosition > 0) {
            // Example: startPlay false and mPosition 30000 seek to 30 s before playback starts;
            // the seek is asynchronous and ends in onSeekComplete.
            mp.seekTo(mPosition);
        }
        // 准备期间被暂停的，等待继续播放
        if (mState == State.PREPARE) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isBuffering = false;
        setState(State.COMPLETE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mMediaPlayListener != null) {
            mMediaPlayListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mMediaPlayListener != null) {
            mMediaPlayListener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isBuffering = false;
        setState(State.ERROR);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only the buffering start and end codes are handled; returning false leaves every info
        // code unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            isBuffering = true;
            if (mMediaPlayListener != null) {
                mMediaPlayListener.onBuffering();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            isBuffering = false;
            if (mMediaPlayListener != null) {
                mMediaPlayListener.onBufferEnd();
            }
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Width and height can be 0 when the size isn't known yet.
        mVideoWidth = width;
        mVideoHeight = height;
        if (mTextureView != null) {
            mTextureView.setVideoSize(width, height);
        }
    }

    ///////////////////////////////////////////////TextureView回调///////////////////////////////////////////////

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // On the first texture the player gets a Surface wrapping it. Later textures come from
        // reattaching the view, which is handed the saved one instead, while the player keeps its
        // original Surface.
        if (mSavedSurfaceTexture == null) {
            mSavedSurfaceTexture = surface;
            mSurface = new Surface(surface);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else if (mTextureView != null) {
            // 切换容器后沿用原来的SurfaceTexture
            mTextureView.setSurfaceTexture(mSavedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // 由 release() 负责释放
        return mSavedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 按视频宽高比和缩放方式测量的 TextureView
     */
    private static class ResizeTextureView extends TextureView {

        private int mVideoWidth;

        private int mVideoHeight;

        /**
         * With any other scale type the view takes the full size from its measure specs.
         */
        private int mScaleType = VideoScaleType.FIT_LONGER;

        ResizeTextureView(Context context) {
            super(context);
        }

        void setScaleType(int scaleType) {
            mScaleType = scaleType;
        }

        void setVideoSize(int width, int height) {
            // Layout is requested only when the size really changes.
            if (mVideoWidth != width || mVideoHeight != height) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getDefaultSize returns the spec size for AT_MOST and EXACTLY and the video size only
            // when unspecified.
            int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
            int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
            if (mScaleType == VideoScaleType.FIT_LONGER && mVideoWidth > 0 && mVideoHeight > 0) {
                // 保持宽高比，较长的一边铺满
                if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth;
                } else if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
