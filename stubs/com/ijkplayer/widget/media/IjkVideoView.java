// Stand-in for the ijkplayer example widget (not served here): a plain view with no native decoder, so playback never renders a frame.
package com.ijkplayer.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private static final String TAG = "IjkVideoView";

    private String mVideoPath;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    // Without the native ijk libraries the media cannot be opened: no info event (no first frame) is ever reported;
    // a player that fails to open never sends MEDIA_INFO_VIDEO_RENDERING_START; it reports the failure to the error listener.
    public void start() {
        Log.w(TAG, "no native decoder, cannot play " + mVideoPath);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(null, 1, 0);
        }
    }

    public void stopPlayback() {
        mVideoPath = null;
    }
}
