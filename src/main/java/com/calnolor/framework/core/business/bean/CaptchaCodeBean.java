package com.calnolor.framework.core.business.bean;

/**
 * description    :获取短信验证码
 */
public class CaptchaCodeBean extends BaseBean {
}
