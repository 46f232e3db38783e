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

    // Without the native ijk libraries the media cannot be opened: no info event (no first frame) is ever reported;
    // the callers only listen for MEDIA_INFO_VIDEO_RENDERING_START, which a player that fails to open never sends.
    public void start() {
        Log.w(TAG, "no native decoder, cannot play " + mVideoPath);
    }

    public void stopPlayback() {
        mVideoPath = null;
    }
}
