/*
 * Provides a small floating player whose bottom bar stays hidden in every state callback. The
 * close button, start button and shade are set per state and toggled by taps. Playback state is
 * read from, and pause and resume are sent through, mWDTVideoManager. Tapping the container pauses
 * or resumes. Close taps go to the listener from addCloseClickListener. Without that listener,
 * showClose and hideClose never change the close button.
 */
package com.calnolor.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.wdtvideolibrary.R;

public class WDTVideoViewTiny extends WDTVideoView {

    protected View.OnClickListener mCloseClickListener;
    protected View bt_close;
    protected SeekBar smallSeekBar;
    protected int mPosition = 0;

    public WDTVideoViewTiny(Context context) {
        super(context);
    }

    public WDTVideoViewTiny(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDTVideoViewTiny(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.wdt_layout_player_tiny;
    }

    @Override
    protected void initView() {
        super.initView();
        bt_close = findViewById(R.id.wdt_tiny_close);
        smallSeekBar = (SeekBar) findViewById(R.id.small_progress);
        // Close taps go through onClick, which forwards them to mCloseClickListener.
        bt_close.setOnClickListener(this);
    }

    @Override
    public void onNormal() {
        super.onNormal();
        setBottomVisibility(false);        //强制隐藏，只有全屏是才显示
        showClose();
        bt_start.setVisibility(VISIBLE);
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setBottomVisibility(false);
        showClose();
        bt_start.setVisibility(GONE);//强制隐藏，只有全屏时才显示
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        setBottomVisibility(false);
        showClose();
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBottomVisibility(false);//强制隐藏，只有全屏时才显示
        showClose();
        bt_start.setVisibility(VISIBLE);
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        //缓冲时，不需要隐藏关闭按钮
        setBottomVisibility(false);
        // Only the start button is hidden here, so the close button keeps whatever visibility it
        // had before buffering.
        bt_start.setVisibility(GONE);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        //缓冲结束时,不需要显示关闭按钮
    }

    @Override
    public void onError() {
        super.onError();
        setBottomVisibility(false);
        showClose();
        bt_start.setVisibility(GONE);
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        showClose();
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void clickStart() {
        // Paused resumes, and if the manager still reports buffering the buffering UI shows at
        // once. Started pauses. Any other state goes to the parent.
        if (mWDTVideoManager.isPause(this)) {
            continuePlay();
            if (mWDTVideoManager.isBuffering(this)) {
                onBuffering();
            }
        } else if (mWDTVideoManager.isStart(this)) {
            mWDTVideoManager.pause(this);
        } else {
            super.clickStart();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.wdt_tiny_close) {
            if (mCloseClickListener != null) {
                mCloseClickListener.onClick(v);
            }
        }
    }


    @Override
    protected void hideOrShowControlView() {
        if (mWDTVideoManager.isStart(this)) {
            // Playing toggles the start button; paused forces it visible. In other states it is
            // left unchanged.
            bt_start.setVisibility(bt_start.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (mWDTVideoManager.isPause(this)) {
            bt_start.setVisibility(VISIBLE);
        }

        // Loading shows only when the start button is hidden and the manager reports buffering.
        if (bt_start.getVisibility() == VISIBLE) {
            loading.setVisibility(GONE);
        } else if (mWDTVideoManager.isBuffering(this)) {
            loading.setVisibility(VISIBLE);
        }

        // 播放或缓冲时切换关闭按钮的显示状态
        if (mWDTVideoManager.isStart(this) || mWDTVideoManager.isBuffering(this)) {
            if (bt_close.getVisibility() == VISIBLE) {
                hideClose();
            } else {
                showClose();
            }
        } else { //在其他时刻必须显示
            showClose();
        }
        // 开始按钮有显示，则关闭按钮也显示
        if (bt_start.getVisibility() == VISIBLE) {
            showClose();
        }
        // The shade follows the buttons: visible if either button shows, gone only when both are
        // hidden.
        if (bt_start.getVisibility() == VISIBLE || bt_close.getVisibility() == VISIBLE) {
            layout_shade.setVisibility(VISIBLE);
        } else {
            layout_shade.setVisibility(GONE);
        }
    }

    @Override
    protected void dismissControlView() {
        super.dismissControlView();
        // While playing, the start button, close button and shade are all hidden. While buffering,
        // loading is shown.
        if (mWDTVideoManager.isStart(this)) {
            bt_start.setVisibility(GONE);
        }
        if (mWDTVideoManager.isBuffering(this)) {
            loading.setVisibility(VISIBLE);
        }

        if (mWDTVideoManager.isStart(this)) {
            hideClose();
        }

        if (mWDTVideoManager.isStart(this)) {
            layout_shade.setVisibility(GONE);
        }
    }

    @Override
    public void clickContainer() {
        // Taps in states other than playing or paused are ignored.
        if (isStart()) {
            mWDTVideoManager.pause(this);
        } else if (isPause()) {
            mWDTVideoManager.start(this);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void addCloseClickListener(View.OnClickListener closeClickListener) {
        mCloseClickListener = closeClickListener;
    }

    protected void showClose() {
        // showClose and hideClose are no-ops without a close listener, so the button keeps its
        // layout visibility.
        if (mCloseClickListener != null) {
            bt_close.setVisibility(VISIBLE);
        }
    }

    protected void hideClose() {
        if (mCloseClickListener != null) {
            bt_close.setVisibility(GONE);
        }
    }
}
