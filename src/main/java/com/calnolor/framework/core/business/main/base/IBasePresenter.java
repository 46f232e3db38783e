/*
 * Lets callers schedule delayed work on a presenter and cancel all of it.
 */
package com.calnolor.framework.core.business.main.base;

public interface IBasePresenter {

    void delayRun(long delayMilliSeconds, Runnable runnable);

    void disposeDelay();
}
