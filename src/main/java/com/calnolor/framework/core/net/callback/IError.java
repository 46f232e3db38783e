/*
 * Callback given an integer code and a message text when a request reports an error.
 */
package com.calnolor.framework.core.net.callback;

public interface IError {

    void onError(int code, String msg);
}
