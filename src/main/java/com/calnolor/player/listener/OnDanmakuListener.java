package com.calnolor.player.listener;

/**
 *弹幕操作监听器
 */
public interface OnDanmakuListener {
    /**
     * 全屏弹幕展开
     */
    void onDanmakuUnfold();

    /**
     * 全屏弹幕关闭
     */
    void onDanmakuFold();
}
