package com.calnolor.framework.core.business.bean;

/**
 * description    :每日签到
 */
public class DaySignBean extends BaseBean {
}
