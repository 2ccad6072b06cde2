/*
 * The current user, filled by field name when Gson parses a user object; only the two counters can
 * change afterwards, through their setters.
 */
package com.zennedor.bean;

/**
 * 当前用户，Gson按字段名读取服务器的user对象
 */
public class UserDTO {
	private String username;
	private String usernumber;
	/**
	 * Kept as the text it arrives as, not parsed as a date.
	 */
	private String limit_time;
	private int r_count; // 今日已取
	private int y_count; // 本月已取

	public String getUsername() {
		return username;
	}

	public String getUsernumber() {
		return usernumber;
	}

	public String getLimit_time() {
		return limit_time;
	}

	public int getR_count() {
		return r_count;
	}

	public void setR_count(int r_count) {
		this.r_count = r_count;
	}

	public int getY_count() {
		return y_count;
	}

	public void setY_count(int y_count) {
		this.y_count = y_count;
	}
}
