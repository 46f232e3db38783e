/*
 * Callback pair a caller implements to learn that sign-in or sign-up succeeded.
 */
package com.calnolor.framework.core.business.sign;

/**
 * 登录、注册结果回调
 */
public interface ISignListener {

    void onSignInSuccess();

    void onSignUpSuccess();
}
