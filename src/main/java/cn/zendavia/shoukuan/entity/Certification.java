/*
 * Mutable username and password pair with plain getters and setters; KeypadTest changes the
 * password to make authentication fail.
 */
package cn.zendavia.shoukuan.entity;

/**
 * 登录返回的WSSE认证用户名和密钥
 */
public class Certification {
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
