package com.valdedex.bean;

import com.calnolor.framework.core.business.bean.UserProfileBean;

/**
 * 用户信息 /portal/account/detail，同 UserProfileBean
 */
public class UserInfo extends UserProfileBean {
}
