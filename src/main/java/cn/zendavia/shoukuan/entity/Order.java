/*
 * Carries one payment order as strings and is Serializable, so it can be put into an Intent extra,
 * as the go-to methods do under the key order, with every field travelling along.
 */
package cn.zendavia.shoukuan.entity;

import java.io.Serializable;

public class Order implements Serializable {
	private String payorderid;
	/**
	 * Amounts are text; parse them before doing arithmetic, and expect null for any field never
	 * set.
	 */
	private String amount;
	private String rebateamount;
	private String paycode;
	private String uid;
	private String rebate;
	private String rebateratio;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRebateamount(String rebateamount) {
		this.rebateamount = rebateamount;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public void setRebateratio(String rebateratio) {
		this.rebateratio = rebateratio;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public String getAmount() {
		return amount;
	}

	public String getRebateamount() {
		return rebateamount;
	}

	public String getPaycode() {
		return paycode;
	}

	public String getUid() {
		return uid;
	}

	public String getRebate() {
		return rebate;
	}

	public String getRebateratio() {
		return rebateratio;
	}

	public String getPayorderid() {
		return payorderid;
	}

}
