package com.calnolor.framework.core.business.bean;

/**
 * description    :第三方登录
 */
public class SignInThirdBean extends BaseBean {
}
