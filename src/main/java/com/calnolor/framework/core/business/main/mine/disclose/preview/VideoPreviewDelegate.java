/*
 * Plays one video in an IjkVideoView and offers a back control that pops this screen. The path
 * arrives through putNewBundle under the key "video_path". onBindView looks up the views, wires
 * the back listener and starts playback with the stored path. onDestroy stops playback.
 */
package com.calnolor.framework.core.business.main.mine.disclose.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ijkplayer.widget.media.IjkVideoView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;

public class VideoPreviewDelegate extends FrameWorkDelegate {

    /**
     * Set only by putNewBundle, so it stays null unless a bundle was put before startVideo runs.
     */
    private String mVideoPath;

    private IjkVideoView preview_video_player;

    private TextView tv_ask_question_header_back;

    @Override
    public Object setLayout() {
        return R.layout.video_preview_layout;
    }

    @Override
    public void onBindView(Bundle bundle, View rootView) {
        // initView must run first because both the listener and playback use the fields it
        // assigns.
        initView();
        initListener();
        startVideo();
    }

    private void startVideo() {
        preview_video_player.setVideoPath(mVideoPath);
        preview_video_player.start();
    }

    private void initListener() {
        tv_ask_question_header_back.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_ask_question_header_back) {
                getSupportDelegate().pop();
            }
        }
    };

    private void initView() {
        preview_video_player = $(R.id.preview_video_player);
        tv_ask_question_header_back = $(R.id.tv_ask_question_header_back);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        super.putNewBundle(newBundle);
        mVideoPath = newBundle.getString("video_path");
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player field is assigned only in initView, so it can still be null if the view was
        // never bound.
        if (preview_video_player != null) {
            preview_video_player.stopPlayback();
        }
    }
}
