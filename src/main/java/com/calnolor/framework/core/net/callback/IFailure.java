/*
 * No-argument callback run when a request fails; it carries no detail about the cause.
 */
package com.calnolor.framework.core.net.callback;

public interface IFailure {

    void onFailure();
}
