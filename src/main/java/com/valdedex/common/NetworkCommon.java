/*
 * Groups static final result codes for network responses and activity sign-up outcomes. The class
 * holds no state or methods, so callers compare the codes they receive against these fields
 * directly.
 */
package com.valdedex.common;

/**
 * 网络交互code码
 */
public class NetworkCommon {
	public static final int RESPONSE_CORRECT_CODE = 9007;
	/**
	 * Unlike the int codes, this one is a String, so a received code must be compared with equals
	 * rather than ==.
	 */
	public static final String RESPONSE_SUCCESS_CODE = "0000";
	
	
	//活动报名成功
	public static final int ACTIVITY_SIGN_UP_SUCCESS_CODE = 2000;
	
	//重复报名
	public static final int ACTIVITY_REPEAT_SIGN_UP_CODE = 2101;
	//取消用户报名的活动已经结束
	public static final int ACTIVITY_ALREADY_FINISH_CODE = 2101;
	//用户报名的活动还未开始
	public static final int ACTIVITY_ALREADY_BEGIN_CODE = 2102;
	//用户报名的活动已经取消
	public static final int ACTIVITY_ALREADY_CANCEL_CODE = 2103;
	//用户取消报名
	public static final int ACTIVITY_USER_CANCEL_CODE = 2105;
	//用户 未登录
	public static final int ACTIVITY_USER_UNLOGIN_CODE = 2106;
	//获取报表页面取消状态
	public static final int ACTIVITY_GET_SIGN_UP_PAGER_CODE = 2017;

}
