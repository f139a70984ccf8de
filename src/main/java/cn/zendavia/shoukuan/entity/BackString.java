/*
 * Plain holder for one server reply: status code, message and BackData payload, exposed through
 * getters only.
 */
package cn.zendavia.shoukuan.entity;

/**
 * 服务器返回的统一结构：code为0表示成功，否则msg为提示信息
 */
public class BackString {
	private int code;
	private String msg;
	private BackData data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public BackData getData() {
		return data;
	}
}
