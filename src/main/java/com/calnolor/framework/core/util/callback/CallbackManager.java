/*
 * Process-wide registry that maps any tag object to an IGlobalCallback, so one component can
 * register a callback and another can look it up and execute it.
 */
package com.calnolor.framework.core.util.callback;

import java.util.HashMap;

public final class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    /**
     * Plain HashMap with no locking; a second put with an equal tag replaces the earlier callback.
     */
    private final HashMap<Object, IGlobalCallback> CALLBACKS = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        CALLBACKS.put(tag, callback);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> IGlobalCallback<T> getCallback(Object tag) {
        return CALLBACKS.get(tag);
    }
}
