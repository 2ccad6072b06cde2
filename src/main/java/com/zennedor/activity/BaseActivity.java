/*
 * Base for the app's screens: onCreate sets the subclass layout, creates a Volley request queue
 * and registers the screen in ActivityStack, and only then calls initParams, so subclasses can use
 * their views and requestQueue there; onDestroy unregisters the screen.
 */
package com.zennedor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zennedor.util.ActivityStack;

/**
 * 所有界面的基类：布局、Volley请求队列、等待弹窗，并把界面放进ActivityStack
 */
public abstract class BaseActivity extends Activity {

	protected RequestQueue requestQueue;

	private ProgressDialog progressDialog;

	/**
	 * 布局id
	 */
	protected abstract int getLayoutId();

	/**
	 * 查找控件、绑定事件
	 */
	protected abstract void initParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		requestQueue = Volley.newRequestQueue(this);
		ActivityStack.getInstance().addActivity(this);
		initParams();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 显示等待弹窗
	 */
	protected void showWaitDialog(String msg) {
		// One dialog, made on first use and reused, so a second call only changes the message of
		// the same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	/**
	 * 隐藏等待弹窗
	 */
	protected void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
