/*
 * Read-only pair of the Info and User objects from one reply.
 */
package cn.zendavia.shoukuan.entity;

/**
 * 登录返回的商户信息和收银员信息
 */
public class Merchant {
	private Info info;
	private User user;

	public Info getInfo() {
		return info;
	}

	public User getUser() {
		return user;
	}
}
