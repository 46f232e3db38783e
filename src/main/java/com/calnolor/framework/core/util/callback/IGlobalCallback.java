/*
 * Generic single-method callback that receives one argument of type T.
 */
package com.calnolor.framework.core.util.callback;

public interface IGlobalCallback<T> {

    void executeCallback(T args);
}
