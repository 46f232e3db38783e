/*
 * Holds the failure and success result codes as four-digit strings, not numbers.
 */
package com.calnolor.framework.core.business.constant;

/**
 * 后台返回数据的结果码
 */
public class ReqServerCodeCommon {
    public static final String ERROR_CODE = "1111";
    public static final String SUCCESS_CODE = "0000";

}
