package com.calnolor.framework.core.business.bean;

/**
 * description    :修改用户昵称
 */
public class ModifyNameBean extends BaseBean {
}
