/*
 * Settings screen that shows the cached user's name, number and limit time, plus two image toggles
 * for the add and delete confirmation dialogs. Toggles and logout go to SettingPresenter, which
 * reports back through the ISettingView methods that swap the toggle images or return to login.
 * The initial toggle images come from the same FSharePreferences keys that MainActivity reads
 * before showing its dialogs. The service row opens a chat link.
 */
package com.zennedor.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.zennedor.R;
import com.zennedor.application.MyApplication;
import com.zennedor.bean.UserDTO;
import com.zennedor.i_activity.ISettingView;
import com.zennedor.presenter.SettingPresenter;
import com.zennedor.util.ActivityStack;
import com.zennedor.util.FSharePreferences;

/**
 * 个人设置
 * 
 */
public class SettingActivity extends BaseActivity implements ISettingView, View.OnClickListener {

	private TextView tv_username, tv_usernumber, tv_time, tv_title;
	private ImageView but_addImg, but_deleteImg, but_back; //设置界面三个图片按钮
	private RelativeLayout but_service; //客服联系按钮
	private Button but_logout; //注销按钮

	/**
	 * Created with the activity, before initParams binds the views that the callbacks below
	 * change.
	 */
	private SettingPresenter settingPresenter = new SettingPresenter(this);

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initParams() {
		but_back = (ImageView) findViewById(R.id.layout_back);
		tv_title = (TextView) findViewById(R.id.layout_title);
		tv_username = (TextView) findViewById(R.id.setting_username);
		tv_usernumber = (TextView) findViewById(R.id.setting_usernumber);
		tv_time = (TextView) findViewById(R.id.setting_time);
		but_addImg = (ImageView) findViewById(R.id.setting_add_img);
		but_deleteImg = (ImageView) findViewById(R.id.setting_delete_img);
		but_logout = (Button) findViewById(R.id.setting_back);
		but_service = (RelativeLayout) findViewById(R.id.setting_service);

		//事件处理
		but_back.setOnClickListener(this);
		but_service.setOnClickListener(this);
		but_addImg.setOnClickListener(this);
		but_deleteImg.setOnClickListener(this);
		but_logout.setOnClickListener(this);

		tv_title.setText("设置");
		
		//显示用户信息，限制时间
		UserDTO userDTO = MyApplication.getUserDTO();
		// The "" + prefix turns each value into text, so a null field shows as "null" and a number
		// shows as its digits. With no user (the process was killed and this screen restored) the
		// fields stay empty.
		if (userDTO != null) {
			tv_username.setText("" + userDTO.getUsername());
			tv_usernumber.setText("" + userDTO.getUsernumber());
			tv_time.setText("" + userDTO.getLimit_time());
		}
		
		//添加弹窗开关设置
		boolean addFlag = FSharePreferences.getBoolean("addDialog");
		boolean deleteFlag = FSharePreferences.getBoolean("deleteDialog");
		// Only a true flag changes an image here; a false flag leaves whatever image the layout
		// gives the button.
		if(addFlag) {
			addDialogOpen();
		}
		if(deleteFlag) {
			deleteDialogOpen();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_add_img://设置是否关闭添加弹窗
			// The presenter does the toggling for both switches; this class changes their images
			// only when the matching Open or Close method is called.
			settingPresenter.setAddImg();
			break;
		case R.id.setting_delete_img://设置是否关闭删除弹窗
			settingPresenter.setDeleteImg();
			break;
		//联系客服
		case R.id.setting_service:
			String doc = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";    
			// The chat link is opened with ACTION_VIEW, so whichever installed app handles this
			// scheme receives it. With no such app a toast says so.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(doc));    
			// Only ActivityNotFoundException is caught, so any other failure from startActivity
			// still propagates.
			try {
				startActivity(i);    
			} catch (ActivityNotFoundException e) {
				showToast("无法打开客服会话");
			}
			break;
		//退出登录
		case R.id.setting_back:
			// Logout is left to the presenter; toLoginActivity is the callback that moves to the
			// login screen.
			settingPresenter.logout();
			break;
		//返回
		case R.id.layout_back:
			// The back arrow asks ActivityStack to finish this class instead of calling finish
			// directly.
			ActivityStack.getInstance().finishActivity(SettingActivity.class);
			break;
		}
	}

	@Override
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showLoading(String msg) {
	}

	@Override
	public void hideLoading() {
	}

	//添加弹窗按钮开
	@Override
	public void addDialogOpen() {
		// setting_but2 marks the on state and setting_but1 the off state, for both switches.
		but_addImg.setImageDrawable(getResources().getDrawable(R.drawable.setting_but2));
	}

	//添加弹窗按钮关
	@Override
	public void addDialogClose() {
		but_addImg.setImageDrawable(getResources().getDrawable(R.drawable.setting_but1));
	}

	//删除弹窗按钮开
	@Override
	public void deleteDialogOpen() {
		but_deleteImg.setImageDrawable(getResources().getDrawable(R.drawable.setting_but2));
	}

	//删除弹窗按钮关
	@Override
	public void deleteDialogClose() {
		but_deleteImg.setImageDrawable(getResources().getDrawable(R.drawable.setting_but1));
	}

	//返回登录界面
	@Override
	public void toLoginActivity() {
		// The login screen is started before this one is asked to finish, so login is in front
		// when settings closes.
		LoginActivity.startActivity(this);
		ActivityStack.getInstance().finishActivity(SettingActivity.class);
	}
}
