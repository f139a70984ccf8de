/*
 * A plain serializable record of one user account: fourteen string fields, each exposed through a
 * getter that returns it unchanged. No code here sets the fields, so every value arrives from
 * outside this class. Dates, flags and ids are all held as strings, so callers parse them
 * themselves.
 */
package cn.zendavia.shoukuan.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole User be written into a stream or passed between screens
 * in one piece.
 */
public class User implements Serializable {

	private String userid;
	private String parentid;
	private String cashiercode;
	private String usergroupid;
	private String username;
	private String email;
	private String password;
	private String salt;
	private String telephone;
	private String lastip;
	private String lastrealip;
	private String lastactivity;
	/**
	 * Held as a String rather than a boolean, so callers compare its text to decide whether the
	 * account counts as removed.
	 */
	private String deleted;
	private String dateline;

	public String getUserid() {
		return userid;
	}

	public String getParentid() {
		return parentid;
	}

	public String getCashiercode() {
		return cashiercode;
	}

	public String getUsergroupid() {
		return usergroupid;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getSalt() {
		return salt;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getLastip() {
		return lastip;
	}

	public String getLastrealip() {
		return lastrealip;
	}

	public String getLastactivity() {
		return lastactivity;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getDateline() {
		return dateline;
	}

}
