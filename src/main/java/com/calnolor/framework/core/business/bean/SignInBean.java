/*
 * Login response type: BaseBean parameterised with ObjBean, whose only field is the mobile number.
 */
package com.calnolor.framework.core.business.bean;

/**
 * description    :账号密码登录
 */
public class SignInBean extends BaseBean<SignInBean.ObjBean> {

    public static class ObjBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
