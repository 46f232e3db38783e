/*
 * Callback that receives one view of type V and acts on it, returning nothing.
 */
package com.calnolor.framework.core.functions;

public interface ViewCall<V> {

    void run(V view);
}
