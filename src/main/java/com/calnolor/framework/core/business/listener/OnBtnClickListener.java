/*
 * Callback pair for a confirm action that carries any value, and for a cancel action.
 */
package com.calnolor.framework.core.business.listener;

public interface OnBtnClickListener {

	/**
	 * 确定操作
	 */
	public void onSure(Object object);
	/**
	 * 取消操作
	 */
	public void onCancel();

}
