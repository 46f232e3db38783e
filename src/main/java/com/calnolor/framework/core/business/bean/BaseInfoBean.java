/*
 * Status fields shared by the flat response beans that extend this class.
 */
package com.calnolor.framework.core.business.bean;

import java.io.Serializable;

public class BaseInfoBean implements Serializable {

    public int res;
    public String systemTime;
    public String resMsg;
    public String resultMsg;
    public String resultCode;

}
