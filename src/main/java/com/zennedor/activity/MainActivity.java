/*
 * Main screen that forwards every button and the back key to MainPresenter and acts as its
 * IMainView, showing progress text, daily and monthly counts, a spinning add button and navigation
 * on request. On start it reuses the user held by MyApplication to show the counts at once, or
 * asks the presenter to log in automatically when none is held. Add and delete can first ask for
 * confirmation; the values FSharePreferences returns for "addDialog" and "deleteDialog" decide
 * whether the dialog appears.
 */
package com.zennedor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.zennedor.R;
import com.zennedor.application.MyApplication;
import com.zennedor.bean.UserDTO;
import com.zennedor.i_activity.IMainView;
import com.zennedor.presenter.MainPresenter;
import com.zennedor.util.FSharePreferences;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity implements IMainView, View.OnClickListener{

	private TextView tv_loadingMsg, tv_statistics; //消息框和统计框
	private Button but_delete, but_explain; //删除按钮, 说明按钮
	private ImageView but_add, but_add_img, but_menu; //添加按钮, 添加图标, 菜单按钮

	/**
	 * Constructed with the activity before any views exist; view callbacks such as setLoadingMsg
	 * need the fields assigned in initParams.
	 */
	private MainPresenter mainPresenter = new MainPresenter(this);

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initParams() {
		tv_loadingMsg = (TextView) findViewById(R.id.main_loading);
		tv_statistics = (TextView) findViewById(R.id.main_statistics);
		but_delete = (Button) findViewById(R.id.main_delete);
		but_explain = (Button) findViewById(R.id.main_explain);
		but_add = (ImageView) findViewById(R.id.main_add);
		but_add_img = (ImageView) findViewById(R.id.main_add_img);
		but_menu = (ImageView) findViewById(R.id.main_menu);

		//事件处理
		but_delete.setOnClickListener(this);
		but_explain.setOnClickListener(this);
		but_add.setOnClickListener(this);
		but_menu.setOnClickListener(this);

		//如果静态UserDTO值为null则自动登录; 否则main界面显示统计数字
		if(MyApplication.getUserDTO() == null) {
			mainPresenter.autoLogin();
		} else {
			UserDTO userDTO = MyApplication.getUserDTO();
			// Counts come straight from the cached UserDTO, so this branch makes no presenter
			// call.
			showStatistics(userDTO.getR_count(), userDTO.getY_count());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//菜单
		case R.id.main_menu:
			mainPresenter.setting();
			break;
			
		//添加
		case R.id.main_add:
			// When the flag is true the add runs only after the user confirms, and cancel just
			// closes the dialog; when false, add starts at once.
			boolean addFlag = FSharePreferences.getBoolean("addDialog");
			if(addFlag) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("操作提示");
				builder.setMessage("是否确认获取好友后导入通讯录？");
				
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mainPresenter.add();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				mainPresenter.add();
			}
			break;
			
		//删除（添加进行中时不处理）
		case R.id.main_delete:
			// getAddFlag is checked before any dialog is built, so while an add is running the
			// click produces neither a dialog nor a delete.
			if(!mainPresenter.getAddFlag()) {
				boolean deleteFlag = FSharePreferences.getBoolean("deleteDialog");
				// Same pattern as add: a true flag means delete waits for confirmation, false
				// deletes immediately.
				if(deleteFlag) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("操作提示");
					builder.setMessage("确认清空微同步通讯录吗？");
					
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mainPresenter.delete();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else {
					mainPresenter.delete();
				}
			}
			break;
			
		//说明
		case R.id.main_explain:
			mainPresenter.explain();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: the presenter decides what happens, and returning true stops
		// the default handling that would close this activity. Other keys fall through to the
		// superclass.
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			mainPresenter.back();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void toExplainActivity() {
		WebActivity.startActivity(this, "http://sync-service.example/web/index/phonehelp");
	}

	@Override
	public void toSettingActivity() {
		SettingActivity.startActivity(MainActivity.this);
	}

	@Override
	public void toLoginActivity() {
		LoginActivity.startActivity(MainActivity.this);
	}

	@Override
	public void showLoading(String msg) {
		showWaitDialog(msg);
	}

	@Override
	public void hideLoading() {
		dismissDialog();
	}

	@Override
	public void showStatistics(int r_count, int y_count) {
		// Example: r_count 3 and y_count 12 display as 今日已取：3 followed by two tabs and 本月已取：12.
		tv_statistics.setText("今日已取：" + r_count + " \t\t 本月已取：" + y_count);
	}

	@Override
	public void showAnimation() {
		// The rotation is loaded fresh on each call and runs on the add button until hideAnimation
		// clears it.
		Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		but_add.startAnimation(myAnimation);
	}

	@Override
	public void hideAnimation() {
		but_add.clearAnimation();
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	public void setLoadingMsg(String msg) {
		tv_loadingMsg.setText(msg);
	}

	@Override
	public void setAddImgUser() {
		// setAddImgUser and setAddImgGou swap the image in main_add_img between two drawables;
		// when to switch is left to the presenter.
		but_add_img.setImageDrawable(getResources().getDrawable(R.drawable.main_user));
	}

	@Override
	public void setAddImgGou() {
		but_add_img.setImageDrawable(getResources().getDrawable(R.drawable.main_gou));
	}
}
