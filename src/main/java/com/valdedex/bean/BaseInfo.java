/*
 * Adds the code, msg and message fields of the appointment responses to the shared base response.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

/**
 * 通用返回：portal 接口（resultCode/resMsg）与预约服务（code/msg/message）
 */
public class BaseInfo extends BaseInfoBean {

    public int code;
    public String msg;
    public String message;
}
