/*
 * Login fields set once by the constructor; with no getters they can only be read by field name
 * through reflection, as Gson does.
 */
package com.zennedor.bean;

/**
 * 登录数据，Gson转成JSON后加密
 */
public class LoginDTO {
	private String username;
	private String usernumber;
	private String password;
	private String jiqima; // 设备码

	public LoginDTO(String username, String usernumber, String password, String jiqima) {
		this.username = username;
		this.usernumber = usernumber;
		this.password = password;
		this.jiqima = jiqima;
	}
}
