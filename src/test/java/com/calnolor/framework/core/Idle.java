package com.calnolor.framework.core;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the paused main looper until a condition holds (answers from other threads land on it). */
public final class Idle {

    /**
     * Checks the condition before each pump. Gives up with an AssertionError after 20 s. The 20 ms
     * sleep lets worker threads post their answers.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
