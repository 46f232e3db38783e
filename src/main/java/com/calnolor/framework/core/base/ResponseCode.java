/*
 * Shared response code constants: one string failure code, one string success code and two integer
 * success codes.
 */
package com.calnolor.framework.core.base;

public class ResponseCode {

	// ========内容返回错误码========
	public class ObjectStatusCode {
		// 单个请求失败
		public static final String FAIL_CODE = "101";

	}
	// 成功返回码
	public static final String SUCCESS_CONTENT_CODE = "0000";
	public static final int SUCCESS_COMMENT_CODE = 9007;
	public static final int SUCCESS_CODE = 9009;
}
