/*
 * Flips the stored addDialog and deleteDialog flags and tells the view to show each toggle's new
 * state. It logs out by clearing the shared user and the stored credentials before going to login.
 */
package com.zennedor.presenter;

import com.zennedor.application.MyApplication;
import com.zennedor.i_activity.ISettingView;
import com.zennedor.util.FSharePreferences;

public class SettingPresenter {

	private ISettingView settingView;
	
	public SettingPresenter(ISettingView settingView) {
		this.settingView = settingView;
	}
	
	/**
	 * 添加通讯录弹窗小图标
	 */
	public void setAddImg() {
		// 标记设置   false------关             true-------开
		boolean addFlag = FSharePreferences.getBoolean("addDialog");
		// Each call flips the flag: a stored true becomes false and the view shows closed;
		// otherwise it becomes true and the view shows open.
		if (addFlag) { // 标志=true
			FSharePreferences.putBoolean("addDialog", false);
			settingView.addDialogClose();
		} else { // 标志=false
			FSharePreferences.putBoolean("addDialog", true);
			settingView.addDialogOpen();
		}
	}

	/**
	 * 删除通讯录弹窗小图标
	 */
	public void setDeleteImg() {
		// 标记设置   false------关             true-------开
		boolean deleteFlag = FSharePreferences.getBoolean("deleteDialog");
		if (deleteFlag) { // 标志=true
			FSharePreferences.putBoolean("deleteDialog", false);
			settingView.deleteDialogClose();
		} else { // 标志=false
			FSharePreferences.putBoolean("deleteDialog", true);
			settingView.deleteDialogOpen();
		}
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		// 清空当前用户信息
		MyApplication.setUserDTO(null);
		// 清空加密数据 自动登录不能登录
		FSharePreferences.putString("password", "");
		// Emptying hexdata stops autoLogin in both presenters from sending anything; the
		// remembered names are left in place.
		FSharePreferences.putString("hexdata", "");
		settingView.toLoginActivity();
	}
}
