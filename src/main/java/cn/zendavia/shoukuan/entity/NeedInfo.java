/*
 * Mutable holder of three strings with plain getters and setters. MineFragment reads the merchant
 * and user names from UserBiz.getNeedInfo() to fill its two labels.
 */
package cn.zendavia.shoukuan.entity;

/**
 * 本地保存的客服电话、商户名称和用户名
 */
public class NeedInfo {
	private String serviceMobile;
	private String merchantName;
	private String userName;

	public void setServiceMobile(String serviceMobile) {
		this.serviceMobile = serviceMobile;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServiceMobile() {
		return serviceMobile;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getUserName() {
		return userName;
	}
}
