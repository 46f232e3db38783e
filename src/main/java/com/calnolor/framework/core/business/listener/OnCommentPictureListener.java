package com.calnolor.framework.core.business.listener;

//评论图片操作接口

public interface OnCommentPictureListener {

	/**
	 * 选择图片
	 */
	public void onPictureSelect();
	/**
	 * 删除图片
	 */
	public void onPictureDelete();
	
	/**
	 * 显示图片
	 */
	public void onPictureShow();

}
