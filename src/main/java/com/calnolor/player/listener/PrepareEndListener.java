package com.calnolor.player.listener;

import com.calnolor.player.video.WDTVideoView;

/**
 *OnPrepareEndListener，WDTVideoView准备完毕时回调事件
 */
public interface PrepareEndListener {
    /**
     * 准备完毕时回调
     */
    void onPrepareEnd(WDTVideoView self);
}
