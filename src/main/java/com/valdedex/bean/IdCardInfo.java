package com.valdedex.bean;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

/**
 * /portal/appoint/my：resMsg 为身份证号
 */
public class IdCardInfo extends BaseInfoBean {
}
