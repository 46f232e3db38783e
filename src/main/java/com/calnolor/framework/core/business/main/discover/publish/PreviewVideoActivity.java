/*
 * Plays the video whose path arrives in the "video_path" Intent extra in an IjkVideoView, on a
 * page with dark status-bar text and a back control. onCreate sets the layout, then finds the
 * views, then attaches the back listener, then starts playback. That order matters because
 * initListener and startVideo use the fields that initView fills. Playback is stopped when the
 * activity is destroyed.
 */
package com.calnolor.framework.core.business.main.discover.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ijkplayer.widget.media.IjkVideoView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 视频预览
 */
public class PreviewVideoActivity extends BaseActivity {

    private IjkVideoView preview_video_player;
    private String mVideoPath;
    private TextView tv_ask_question_header_back;

    /**
     * One shared click handler for the page. Only the header back view finishes the activity;
     * clicks from any other id are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_ask_question_header_back) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_preview_layout);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
        initListener();
        startVideo();
    }

    private void startVideo() {
        // getStringExtra returns null when the extra is absent, and that value goes to the player
        // unchanged.
        mVideoPath = getIntent().getStringExtra("video_path");

        preview_video_player.setVideoPath(mVideoPath);
        preview_video_player.start();
    }

    private void initListener() {
        tv_ask_question_header_back.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        preview_video_player = (IjkVideoView) findViewById(R.id.preview_video_player);
        tv_ask_question_header_back = (TextView) findViewById(R.id.tv_ask_question_header_back);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped whenever the page goes away. The null check covers the case where
        // the player view was never found.
        if (preview_video_player != null) {
            preview_video_player.stopPlayback();
        }
    }

}
