/*
 * View driven by SettingPresenter, which shows each dialog toggle as open or closed and goes to
 * the login screen.
 */
package com.zennedor.i_activity;

public interface ISettingView extends IRequestQueue{
	/**
	 * 添加通讯录弹窗开
	 */
	void addDialogOpen();
		/**
		 * 添加通讯录弹窗关
		 */
	void addDialogClose();
		/**
		 * 删除通讯录弹窗开
		 */
	void deleteDialogOpen();
		/**
		 * 删除通讯录弹窗关
		 */
	void deleteDialogClose();
	/**
	 * activity跳转
	 */
	void toLoginActivity();
}
