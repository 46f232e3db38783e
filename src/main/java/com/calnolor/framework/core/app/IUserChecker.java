/*
 * Callback pair for AccountManager.checkAccount, which calls exactly one of them based on the
 * stored sign-in flag.
 */
package com.calnolor.framework.core.app;

public interface IUserChecker {

    void onSignIn();

    void onNotSignIn();
}
