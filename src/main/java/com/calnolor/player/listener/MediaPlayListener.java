/*
 * Callback contract for player events: preparation, start, pause, buffering start, end and
 * progress, errors, completion and seek completion.
 */
package com.calnolor.player.listener;

public interface MediaPlayListener {
    void onStart();

    void onNormal();

    void onPause();

    void onPrepare();

    void onBuffering();

    void onBufferEnd();

    void onBufferingUpdate(int position);

    void onError();

    void onComplete();

    void onPrepareEnd();

    void onSeekComplete();
}
