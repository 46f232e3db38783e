/*
 * Callbacks for playback start, pause, error and completion, each given an isTiny flag.
 */
package com.calnolor.player.listener;

/**
 *播放回调监听器
 */
public interface OnGlobalPlayListener {
    void onPlayStart(boolean isTiny);

    void onPlayPause(boolean isTiny);

    void onPlayError(boolean isTiny);

    void onPlayCompleted(boolean isTiny);
}
