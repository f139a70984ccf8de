/*
 * Keeps login state, merchant details and stored credentials in the app's PreferencesStore under
 * fixed keys, and turns the stored credentials into WSSE request headers. One instance is shared,
 * and each getter reads the store again, so whatever any setter last wrote is what later getters
 * and getHeaders see.
 */
package cn.zendavia.shoukuan.biz;

import cn.zendavia.shoukuan.entity.Certification;
import cn.zendavia.shoukuan.entity.Merchant;
import cn.zendavia.shoukuan.entity.NeedInfo;
import cn.zendavia.shoukuan.net.WsseToken;
import cn.zendavia.shoukuan.storage.PreferencesStore;
import cn.zendavia.shoukuan.util.L;

import java.util.HashMap;
import java.util.Map;

public class UserBiz {
	private static UserBiz mInstance;
	private PreferencesStore spStore = PreferencesStore.getInstance();

	public static UserBiz getInstance() {
		if (mInstance == null) {
			mInstance = new UserBiz();
		}
		return mInstance;
	}

	public void setLogin(boolean isOr) {
		spStore.save("islogin", isOr);
	}

	public boolean isLogin() {
		return spStore.readBoolean("islogin", false);
	}
	public void setDzLogin(boolean isOr) {
		spStore.save("dianzhang", isOr);
	}

	public boolean isDzLogin() {
		return spStore.readBoolean("dianzhang", false);
	}
	/**
	 * 设置客服电话
	 */
	public void setServiceMobile(String service) {
		spStore.save("service", service);
	}

	/**
	 * 保存登录返回的商户名称和用户名
	 */
	public void setInfo(Merchant info) {
		// Both nested objects of the login result must be non-null, since title and user name are
		// read through them.
		spStore.save("merchantname", info.getInfo().getTitle())
				.save("username", info.getUser().getUsername());
	}

	/**
	 * 获取支付成功的必要信息，商户名称等
	 */
	public NeedInfo getNeedInfo() {
		NeedInfo needInfo = new NeedInfo();
		needInfo.setServiceMobile(spStore.readString(
				"service", ""));
		needInfo.setMerchantName(spStore.readString(
				"merchantname", ""));
		needInfo.setUserName(spStore.readString("username", ""));
		return needInfo;
	}

	/**
	 * Resets the names and both login flags but leaves the stored credentials and service number
	 * in place.
	 */
	public void clearSetting() {
		spStore.save("merchantname", "")
				.save("username", "")
				.save("islogin", false)
				.save("dianzhang", false);
	}

	/**
	 * Saving credentials also marks the user as logged in.
	 */
	public void setCertification(Certification certification) {
		spStore.save("certiusr", certification.getUsername())
				.save("certips", certification.getPassword())
				.save("islogin", true);
	}

	/**
	 * Values never saved come back as empty strings.
	 */
	public Certification getCertification() {
		Certification certification = new Certification();
		certification.setUsername(spStore.readString(
				"certiusr", ""));
		certification.setPassword(spStore.readString(
				"certips", ""));
		return certification;
	}

	/**
	 * A new WsseToken is built from the stored credentials on every call, and both the X-WSSE and
	 * Authorization headers come from it.
	 */
	public Map<String, String> getHeaders() {
		Certification certification = getCertification();
		WsseToken wsseToken = new WsseToken(certification.getUsername(), certification.getPassword());
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("X-WSSE", wsseToken.getWsseHeader());
		headers.put("Authorization", wsseToken.getAuthorizationHeader());
		L.i("elan", "UserBusiness getHeaders");
		return headers;
	}
}
