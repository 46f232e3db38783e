/*
 * Wraps AudioManager focus requests and marks, with a view tag, players paused because focus was
 * lost, so only those resume when focus returns. pauseByFocusLoss sets the tag, startByFocusGain
 * reads it through isPauseByFocusLoss, and clearAudioFocusTag resets it to false. It also checks,
 * on MIUI, whether a player's visible height matches that of its grandparent view.
 */
package com.calnolor.player.util.helper;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;

import com.wdtvideolibrary.R;
import com.calnolor.player.IPlayerView;
import com.calnolor.player.WDTVideoManager;
import com.calnolor.player.util.OSUtils;

/**
 *视频工具类
 */
public class WDTVideoHelper {

    /**
     * 请求 AudioFocus
     */
    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        // Any focus held by this listener is dropped before asking again. The result is false when
        // there is no AudioManager or the gain request is not granted.
        WDTVideoHelper.abandonAudioFocus(context, onAudioFocusChangeListener);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null
                && audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 释放 AudioFocus
     */
    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.abandonAudioFocus(onAudioFocusChangeListener);
    }


    /**
     * 播放器因为失去焦点而进行暂停
     */
    public static void pauseByFocusLoss(IPlayerView playerView) {
        if (playerView == null) {
            return;
        }
        WDTVideoManager wdtVideoManager = WDTVideoManager.instance();
        // 只暂停正在播放的
        if (wdtVideoManager.isStart(playerView) || wdtVideoManager.isPrepare(playerView)) {
            // The tag is set before pausing so that a later focus gain can tell this pause apart
            // from other pauses.
            playerView.setTag(R.id.tag_wdt_audio_focus_pause, true);
            wdtVideoManager.pause(playerView);
        }
    }


    /**
     * 播放器重新获取焦点而自动播放
     */
    public static void startByFocusGain(IPlayerView playerView) {
        if (playerView == null) {
            return;
        }
        WDTVideoManager wdtVideoManager = WDTVideoManager.instance();
        // 只有之前因为失去焦点而暂停的才进行自动播放
        if (isPauseByFocusLoss(playerView) && (wdtVideoManager.isPause(playerView) || wdtVideoManager.isPrepare(playerView))) {
            wdtVideoManager.start(playerView);
        }
    }



    /**
     * 播放器是否因为失去焦点而暂停
     */
    public static boolean isPauseByFocusLoss(IPlayerView playerView) {
        if (playerView != null) {
            Object tag = playerView.getTag(R.id.tag_wdt_audio_focus_pause);
            // A missing tag reads as false.
            if (tag != null) return (boolean) tag;
        }
        return false;
    }


    /**
     * 清除播放器因为失去焦点而被暂停的标志
     */
    public static void clearAudioFocusTag(IPlayerView playerView) {
        if (playerView != null) playerView.setTag(R.id.tag_wdt_audio_focus_pause,false);
    }


    /**
     * 针对于MIUI的兼容性 判断高度是否正常
     */
    public static boolean needTiny2CardCompat(View view) {
        // Stays true when not on MIUI, and when the view has no grandparent or the grandparent is
        // not a View.
        boolean needTiny = true;
        try {
            if (OSUtils.isMIUI()) {
                //分别获取视频当前播放实际高度
                Rect localVisibleRect = new Rect();
                view.getLocalVisibleRect(localVisibleRect);
                View realPlayerView = (View) view.getParent().getParent();
                //获取在MIUI上拖拽下可能屏幕
                Rect rawRect = new Rect();
                realPlayerView.getGlobalVisibleRect(rawRect);
                // Example: a grandparent global height of 300 against a local visible height of
                // 400 gives false.
                needTiny = (rawRect.bottom - rawRect.top) >= (localVisibleRect.bottom - localVisibleRect.top);
            }
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
        return needTiny;
    }
}
