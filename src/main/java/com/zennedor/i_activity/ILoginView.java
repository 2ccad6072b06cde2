package com.zennedor.i_activity;

/**
 * Login screen contract. The getters must return non-null text, because the presenter compares
 * each one with an empty string.
 */
public interface ILoginView extends IRequestQueue
{
	void setUsername(String userName);
	/**
	 * 获取用户名
	 * @return
	 */
	String getUsername();
	
	void setUsernumber(String userName);
	/**
	 * 获取工号
	 * @return
	 */
	String getUsernumber();
	
	void setPassword(String password);
	/**
	 * 获取密码
	 * @return
	 */
	String getPassword();
	
	
	/**
	 * 获取多选框的值
	 * @return
	 */
	boolean getCheckBox();
	
	/**
	 * activity跳转
	 */
	void toMainActivity();
}
