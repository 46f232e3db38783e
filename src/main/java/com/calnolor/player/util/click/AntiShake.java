/*
 * Filters repeated clicks with one OneClick timer per key, held in a queue capped at 20. The key
 * is the object's toString, or a method name taken from the current stack when the object is null.
 */
package com.calnolor.player.util.click;

import android.text.TextUtils;

/**
 * 防重复点击
 */

public class AntiShake {

    //设置缓冲队列最大值为20个
    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    public static boolean checkShake(Object object) {

        String using;
        if (object == null) {
            using = Thread.currentThread().getStackTrace()[2].getMethodName();//根据调用的方法区分不同的点击事件检查
        } else {
            using = object.toString();//每个点击事件使用object加以区分
        }

        for (OneClick oc : queue.getArrayList()) {
            if (TextUtils.equals(oc.getMethodName(), using)) {
                // An existing key lets its own timer decide, so repeats of that key share one
                // window.
                return oc.checkClick();
            }
        }
        OneClick click = new OneClick(using);
        queue.offer(click);
        return click.checkClick();
    }
}
