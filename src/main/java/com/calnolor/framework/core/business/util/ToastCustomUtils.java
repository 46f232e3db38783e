/*
 * Shows short Android toasts built from the toast_custom_content layout, with the message placed
 * in its tv_comment_status text view. The string overloads do nothing for null or empty text and
 * differ only in gravity: two use the top edge and one the center. The resource-id overload looks
 * up its text through the context and uses center gravity.
 */
package com.calnolor.framework.core.business.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;

/**
 * ToastCustomUtils 自定义Toast
 */
public class ToastCustomUtils {

	/**
	 * 自定义位于屏幕顶部的Toast（默认）
	 * 
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            内容
	 */
	public static void showShortTopCustomToast(final Context context,
			String msg) {
		if (!TextUtils.isEmpty(msg)) {
			// Inflated with no parent because the view is handed to the Toast rather than attached
			// to a view hierarchy.
			View customToast = LayoutInflater.from(context).inflate(
					R.layout.toast_custom_content, null);
			TextView toast_tip = (TextView) customToast
					.findViewById(R.id.tv_comment_status);
			toast_tip.setText(msg);
			Toast toast = new Toast(context);
			toast.setView(customToast);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * 自定义位于屏幕顶部的Toast（默认）
	 *
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            内容
	 */
	public static void showShortCustomToast(final Context context,
			String msg) {
		if (!TextUtils.isEmpty(msg)) {
			View customToast = LayoutInflater.from(context).inflate(
					R.layout.toast_custom_content, null);
			TextView toast_tip = (TextView) customToast
					.findViewById(R.id.tv_comment_status);
			toast_tip.setText(msg);
			Toast toast = new Toast(context);
			toast.setView(customToast);
			// Uses the same top placement as showShortTopCustomToast, so the two behave the same.
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}


	/**
	 * 自定义位于屏幕中间的Toast
	 * 
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            内容
	 */
	public static void showShortCustomBottomToast(final Context context,
			String msg) {
		if (!TextUtils.isEmpty(msg)) {
			View customToast = LayoutInflater.from(context).inflate(
					R.layout.toast_custom_content, null);
			TextView toast_tip = (TextView) customToast
					.findViewById(R.id.tv_comment_status);
			toast_tip.setText(msg);
			Toast toast = new Toast(context);
			toast.setView(customToast);
			// Zero offsets keep the toast exactly at the center gravity position.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public static void showShortCustomToast(final Context context,
			int resId) {
		// This overload has no empty check; resId must name a string resource, or getString throws
		// Resources.NotFoundException.
		View customToast = LayoutInflater.from(context).inflate(
				R.layout.toast_custom_content, null);
		TextView toast_tip = (TextView) customToast
				.findViewById(R.id.tv_comment_status);
		toast_tip.setText(context.getString(resId));
		Toast toast = new Toast(context);
		toast.setView(customToast);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

}
