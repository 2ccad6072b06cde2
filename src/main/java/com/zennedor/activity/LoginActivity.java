/*
 * Login screen that hands all decisions to LoginPresenter and acts as its view: the presenter
 * reads the three text fields and the checkbox through the getters, writes values back through the
 * setters, and asks for toasts, a wait dialog and navigation. initParams binds the widgets, then
 * lets the presenter prefill the fields and try an automatic login. A successful login opens
 * MainActivity and closes this screen.
 */
package com.zennedor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.zennedor.R;
import com.zennedor.i_activity.ILoginView;
import com.zennedor.presenter.LoginPresenter;
import com.zennedor.util.ActivityStack;

public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener{

	private EditText edit_username, edit_usernumber, edit_password;
	private CheckBox checkBox;
	private Button but_login;
	private TextView tv_title;
	private ImageView but_back;

	/**
	 * Built during construction, before initParams has found the views, so any view method the
	 * presenter calls only works once initParams has assigned the fields.
	 */
	private LoginPresenter loginPresenter = new LoginPresenter(this);

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initParams() {
		tv_title = (TextView) findViewById(R.id.layout_title);
		edit_username = (EditText) findViewById(R.id.login_username);
		edit_usernumber = (EditText) findViewById(R.id.login_usernumber);
		edit_password = (EditText) findViewById(R.id.login_password);
		checkBox = (CheckBox) findViewById(R.id.login_checkBox);
		but_login = (Button) findViewById(R.id.login_but);
		but_back = (ImageView) findViewById(R.id.layout_back);

		tv_title.setText("微同步登录");

		// The checkbox matches no case in onClick, so its clicks do nothing here; its state is
		// read through getCheckBox.
		checkBox.setOnClickListener(this);
		but_login.setOnClickListener(this);
		but_back.setOnClickListener(this);

		// editSetText runs first, so whatever it writes into the fields is already there if
		// autoLogin reads them through the getters.
		loginPresenter.editSetText();
		loginPresenter.autoLogin();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_but://登录
			loginPresenter.login();
			break;
		case R.id.layout_back://返回
			ActivityStack.getInstance().finishActivity(LoginActivity.class);
			break;
		}
	}

	@Override
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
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
	public String getUsername() {
		// Returns the field's current text, so an empty field gives an empty string.
		return edit_username.getText().toString();
	}

	@Override
	public String getUsernumber() {
		return edit_usernumber.getText().toString();
	}

	@Override
	public String getPassword() {
		return edit_password.getText().toString();
	}

	@Override
	public void toMainActivity() {
			// MainActivity is started first and only then does ActivityStack finish this class,
			// leaving the main screen in front.
			MainActivity.startActivity(LoginActivity.this);
			ActivityStack.getInstance().finishActivity(LoginActivity.class);
	}

	@Override
	public boolean getCheckBox() {
		return checkBox.isChecked();
	}

	@Override
	public void setUsername(String username) {
		edit_username.setText(username);
	}

	@Override
	public void setUsernumber(String usernumber) {
		edit_usernumber.setText(usernumber);
	}

	@Override
	public void setPassword(String password) {
		edit_password.setText(password);
	}
}
