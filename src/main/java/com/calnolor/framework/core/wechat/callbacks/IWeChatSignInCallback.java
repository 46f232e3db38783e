package com.calnolor.framework.core.wechat.callbacks;

/**
 * Interface to be implemented in whichever activity that needs to trigger WeChat sign in
 */
public interface IWeChatSignInCallback {
    /**
     * callback method when a user finished WeChat authentication and granted information
     * @param authorizationCode authorization code
     */
    void onSignInSuccess(String authorizationCode);
}
