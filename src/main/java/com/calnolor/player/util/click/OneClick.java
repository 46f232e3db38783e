/*
 * Per-key timer: checkClick returns true, meaning a repeat, within 300 ms of the last accepted
 * click, and false otherwise.
 */
package com.calnolor.player.util.click;

/**
 * 防止重复点击
 */
class OneClick {

    private static final int CLICK_DELAY_TIME = 300;

    private long lastClickTime = 0;

    private String methodName;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }


    public boolean checkClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Repeats don't move lastClickTime, so clicks at 1000, 1200 and 1350 ms give false, true
        // and false.
        if (timeD > CLICK_DELAY_TIME) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }
}
