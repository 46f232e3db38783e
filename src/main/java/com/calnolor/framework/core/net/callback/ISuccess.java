/*
 * Callback handed the response as a string; LivelihoodDelegate parses it as JSON.
 */
package com.calnolor.framework.core.net.callback;

public interface ISuccess {

    void onSuccess(String response);
}
