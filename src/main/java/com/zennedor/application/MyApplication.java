/*
 * Holds process-wide static state: the application Context, captured in onCreate, and the
 * logged-in UserDTO that the presenters set, clear and adjust.
 */
package com.zennedor.application;

import android.app.Application;
import android.content.Context;

import com.zennedor.bean.UserDTO;

/**
 * 全局Application，弄静态的Context自用
 */
public class MyApplication extends Application
{
	public static Context context;
	
	private static UserDTO userDTO;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext(){
		return context;
	}
	
	public static UserDTO getUserDTO() {
		return userDTO;
	}

	public static void setUserDTO(UserDTO userDTO) {
		MyApplication.userDTO = userDTO;
	}

	/**
	 * 更新用户数量
	 */
	public static void setUserCount(int count) {
		// Adds count to both totals, so r_count 10, y_count 3 and count 5 give 15 and 8.
		userDTO.setR_count(userDTO.getR_count()+count);
		userDTO.setY_count(userDTO.getY_count()+count);
	}
}
