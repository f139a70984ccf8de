/*
 * Record of one payment, Serializable so it can travel in an Intent extra under the key
 * payhistory. Its fields are public and also wrapped by setters and getters, so code can write
 * them either way, and the accessors add no checks.
 */
package cn.zendavia.shoukuan.entity;

import java.io.Serializable;

public class PayHistory implements Serializable {
	/**
	 * Most values are strings; only iscash is an int and ddf a float, and those two default to 0
	 * rather than null when unset.
	 */
	public String payhistoryid;
	public String merchantid;
	public String userid;
	public String payorderid;
	/**
	 * money, rmb and rebateamount are strings; parse them before adding or comparing them as
	 * numbers.
	 */
	public String money;
	public String rebate;
	public String subsidy;
	public String usedrebate;
	public String usedredbag;
	public String usedredbagmoney;
	public String brokeragemoney;
	public String returned;
	/**
	 * wxprepayid and wxpayerrcode are plain strings with no format checked here.
	 */
	public String wxprepayid;
	public String wxpayerrcode;
	public String paytype;
	/**
	 * paydateline and state are strings; no parsing or ordering is applied here.
	 */
	public String paydateline;
	public String state;
	public String usedcouponmoney;
	public String rmb;
	public int iscash;
	/**
	 * As a float, ddf holds about seven significant digits.
	 */
	public float ddf;
	public String rebateamount;

	public void setPayhistoryid(String payhistoryid) {
		this.payhistoryid = payhistoryid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public void setSubsidy(String subsidy) {
		this.subsidy = subsidy;
	}

	public void setUsedrebate(String usedrebate) {
		this.usedrebate = usedrebate;
	}

	public void setUsedredbag(String usedredbag) {
		this.usedredbag = usedredbag;
	}

	public void setUsedredbagmoney(String usedredbagmoney) {
		this.usedredbagmoney = usedredbagmoney;
	}

	public void setBrokeragemoney(String brokeragemoney) {
		this.brokeragemoney = brokeragemoney;
	}

	public void setReturned(String returned) {
		this.returned = returned;
	}

	public void setWxprepayid(String wxprepayid) {
		this.wxprepayid = wxprepayid;
	}

	public void setWxpayerrcode(String wxpayerrcode) {
		this.wxpayerrcode = wxpayerrcode;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setPaydateline(String paydateline) {
		this.paydateline = paydateline;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUsedcouponmoney(String usedcouponmoney) {
		this.usedcouponmoney = usedcouponmoney;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public void setIscash(int iscash) {
		this.iscash = iscash;
	}

	public void setDdf(float ddf) {
		this.ddf = ddf;
	}

	public void setRebateamount(String rebateamount) {
		this.rebateamount = rebateamount;
	}

	public String getPayhistoryid() {
		return payhistoryid;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public String getUserid() {
		return userid;
	}

	public String getPayorderid() {
		return payorderid;
	}

	public String getMoney() {
		return money;
	}

	public String getRebate() {
		return rebate;
	}

	public String getSubsidy() {
		return subsidy;
	}

	public String getUsedrebate() {
		return usedrebate;
	}

	public String getUsedredbag() {
		return usedredbag;
	}

	public String getUsedredbagmoney() {
		return usedredbagmoney;
	}

	public String getBrokeragemoney() {
		return brokeragemoney;
	}

	public String getReturned() {
		return returned;
	}

	public String getWxprepayid() {
		return wxprepayid;
	}

	public String getWxpayerrcode() {
		return wxpayerrcode;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getPaydateline() {
		return paydateline;
	}

	public String getState() {
		return state;
	}

	public String getUsedcouponmoney() {
		return usedcouponmoney;
	}

	public String getRmb() {
		return rmb;
	}

	public int getIscash() {
		return iscash;
	}

	public float getDdf() {
		return ddf;
	}

	public String getRebateamount() {
		return rebateamount;
	}

}
