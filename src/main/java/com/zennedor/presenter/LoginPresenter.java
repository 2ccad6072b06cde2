/*
 * Drives the login screen. It checks the three fields, packs them with a device identifier into
 * JSON, encrypts that to hex and sends it to the login URL. A successful reply stores the user in
 * MyApplication, remembers the hex payload for auto-login, and saves or clears the remembered
 * credentials according to the checkbox. editSetText refills the fields from those preferences,
 * and autoLogin resends the stored payload.
 */
package com.zennedor.presenter;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zennedor.application.MyApplication;
import com.zennedor.bean.LoginDTO;
import com.zennedor.bean.UserDTO;
import com.zennedor.i_activity.ILoginView;
import com.zennedor.model.INetworkListener;
import com.zennedor.network.Network;
import com.zennedor.util.FSharePreferences;
import com.zennedor.util.MCrypt;
import com.zennedor.util.UrlAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter{
	private Network network;
	private MCrypt mCrypt;
	private ILoginView iLoginView;
	
	public LoginPresenter(ILoginView iLoginView) {
		this.mCrypt = new MCrypt();
		this.network = new Network();
		
		this.iLoginView = iLoginView;
	}
	
	
	/**
	 * 登录
	 */
	public void login() {
		String username = iLoginView.getUsername();
		String usernumber = iLoginView.getUsernumber();
		String password = iLoginView.getPassword();
		// 全部都不为空才登陆
		if (!(username.equals("") || usernumber.equals("") || password.equals(""))) {
			String hexdata = encrypt(username,usernumber,password);	// 加密
			loadingData(hexdata);		// 请求数据
		} else {
			iLoginView.showToast("用户名/工号/密码不能为空");
		}
	}

	/**
	 * 初始化加载
	 */
	public void editSetText() {
		// The stored password is the hex ciphertext written by saveUserData; if decryption throws,
		// the stored string is shown as it is.
		String hexPassword = FSharePreferences.getString("password");
		// 将加密后的密码转为解密后的密码
		try {
			hexPassword = new String(mCrypt.decrypt(hexPassword));
		} catch (Exception e) {
			e.printStackTrace();
		}
		iLoginView.setUsername(FSharePreferences.getString("UserName"));
		iLoginView.setUsernumber(FSharePreferences.getString("UserNumber"));
		iLoginView.setPassword(hexPassword);
	}
	
	/**
	 * 自动登录标志
	 */
	public void autoLogin() {
		String hexdata = FSharePreferences.getString("hexdata");
		// Only a non-empty stored payload is sent; logout in SettingPresenter empties it.
		if(!hexdata.equals("")){
			loadingData(hexdata);
		}
	}
	
	
	
	/**
	 * 请求数据
	 */
	private void loadingData(final String hexdata) {
		iLoginView.showLoading("登录中...");
		String URL = UrlAddress.URL_LOGIN(hexdata);	// 拼接URL
		network.loadingData(URL,iLoginView, new INetworkListener() {
				@Override
				public void loadingSuccess(JSONObject Json) {
					try {
						// Status 0 means the server refused the login; its msg is shown and
						// nothing is stored.
						int status = Json.getInt("status");
						if (status == 0) {
							iLoginView.hideLoading();
							iLoginView.showToast(Json.getString("msg"));
						} else {
							// 收到数据 成功获取人员信息 成功登陆
							UserDTO userDTO = new Gson().fromJson(Json.getJSONObject("user").toString(), UserDTO.class);
							MyApplication.setUserDTO(userDTO);
							// 保存hexdata 判断自动登录用
							FSharePreferences.putString("hexdata", hexdata);
							// 保存授权账号密码 如果打勾
							saveUserData();
							iLoginView.hideLoading();
							iLoginView.toMainActivity();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						iLoginView.hideLoading();
						iLoginView.showToast("JSON数据解析错误");
					}
				}

				@Override
				public void loadingFailed() {
					iLoginView.hideLoading();
					iLoginView.showToast("网络连接异常");
				}
			});
	}
	
	/**
	 * 保存用户信息
	 */
	private void saveUserData() {
		// 保存授权账号密码 如果勾选多选框
		if (iLoginView.getCheckBox()) { // 将解密后的密码转换成加密后的密码
			// If encryption throws, an empty password is saved while the names are still stored.
			String hexPassword = "";
			try {
				hexPassword = MCrypt.bytesToHex(mCrypt.encrypt(iLoginView.getPassword()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			FSharePreferences.putString("UserName", iLoginView.getUsername());
			FSharePreferences.putString("UserNumber", iLoginView.getUsernumber());
			FSharePreferences.putString("password", hexPassword);
		} else { // 否则清空保存的标志
			FSharePreferences.putString("UserName", "");
			FSharePreferences.putString("UserNumber", "");
			FSharePreferences.putString("password", "");
		}
	}

	/**
	 * 对输入的数据 和设备码(imei,android_id)
	 * AES 加密
	 * 再转化成16进制字符
	 */
	private String encrypt(String username,String usernumber,String password) {
		String hexdata = "";
		TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String androidid = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // jiqima joins ANDROID_ID and the telephony device id with an underscore, so abc and 123
        // give abc_123.
        String jiqima = androidid+"_"+tm.getDeviceId();
		
		LoginDTO loginDTO = new LoginDTO(username, usernumber, password, jiqima);
		// The Gson JSON of LoginDTO is encrypted and then hex-encoded, so the payload can be
		// placed in the URL.
		String json = new Gson().toJson(loginDTO);
		try {
			hexdata = MCrypt.bytesToHex(mCrypt.encrypt(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hexdata;
	}

}
