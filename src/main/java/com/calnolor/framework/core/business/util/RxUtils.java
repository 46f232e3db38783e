/*
 * Runs a Runnable on the Android main thread after a delay.
 */
package com.calnolor.framework.core.business.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxUtils {

    /**
     * 延迟 milliseconds 毫秒后在主线程执行
     */
    public static Disposable delayMillisecondsRun(long milliseconds, Runnable runnable) {
        // timer emits once on RxJava's computation scheduler and observeOn moves the run to the
        // main thread; disposing the returned Disposable before it fires cancels the run.
        return Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> runnable.run());
    }
}
