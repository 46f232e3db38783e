/*
 * Presenter base that holds its view only weakly and routes every view call through viewCall,
 * which drops the call once the view has been collected. Delayed tasks go into one
 * CompositeDisposable, so disposeDelay cancels all pending ones at once.
 */
package com.calnolor.framework.core.business.main.base;

import com.calnolor.framework.core.business.util.RxUtils;
import com.calnolor.framework.core.functions.ViewCall;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> implements IBasePresenter {

    private WeakReference<V> mViewReference;

    protected CompositeDisposable mCompositeDisposable;

    public BasePresenter(V view) {
        mViewReference = new WeakReference<>(view);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void delayRun(long delayMilliSeconds, Runnable runnable) {
        Disposable disposable = RxUtils.delayMillisecondsRun(delayMilliSeconds, runnable);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void disposeDelay() {
        // clear disposes the pending tasks but leaves the container usable, so delayRun still
        // works afterwards.
        mCompositeDisposable.clear();
    }

    protected void viewCall(ViewCall<V> viewCall) {
        V view = mViewReference.get();
        if (view != null) {
            viewCall.run(view);
        }
    }
}
