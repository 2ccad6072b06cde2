/*
 * Callbacks that MainPresenter uses to drive the main screen: the animation, the status text, the
 * add-image state, the two counts shown, and navigation to the other screens.
 */
package com.zennedor.i_activity;

public interface IMainView extends IRequestQueue {

	/**
	 * 显示动画
	 */
	void showAnimation();
	/**
	 * 停止动画
	 */
	void hideAnimation();
	
	/**
	 * 设置加号图片动画
	 */
	void setAddImgGou();
	void setAddImgUser();
	/**
	 * 设置加载状态文字
	 */
	void setLoadingMsg(String Msg);
	
	/**
	 * 统计栏赋值
	 */
	void showStatistics(int r_count,int y_count);
	
	/**
	 * 跳转登陆页
	 */
	void toLoginActivity();
	/**
	 * 跳转设置页
	 */
	void toSettingActivity();
	/**
	 * 跳转说明页
	 */
	void toExplainActivity();
}
