package com.zennedor.i_activity;

import com.android.volley.RequestQueue;

/**
 * Toast/loading弹窗
 */
public interface IRequestQueue {
	/**
	 * 获取RequestQueue
	 * @return
	 */
	RequestQueue getRequestQueue();
	
	/**
	 * 显示Toast弹窗
	 * @param msg
	 */
	void showToast(String msg);
	
	
	/**
	 * 显示loading进度条
	 * @param title
	 */
	void showLoading(String title);
	/**
	 * 隐藏loading进度条
	 */
	void hideLoading();
}
