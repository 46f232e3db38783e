/*
 * Process-wide event bus built on one serialized PublishSubject, created lazily through the holder
 * class on the first getDefault call.
 */
package com.calnolor.framework.core.business.constant;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的对象只发给按其类型 register 的订阅者
 */
public class RxBus {

    private final Subject<Object> mBus;

    private RxBus() {
        // Serializing lets post be called from several threads. A PublishSubject delivers only
        // events posted after a subscriber subscribes.
        mBus = PublishSubject.create().toSerialized();
    }

    public static RxBus getDefault() {
        return Holder.INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        // ofType also passes instances of subclasses of eventType.
        return mBus.ofType(eventType);
    }

    private static final class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }
}
