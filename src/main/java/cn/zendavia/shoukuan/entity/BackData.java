/*
 * Bundles a merchant, credentials, a phone string, an array of preset prices, a rebate string, a
 * pay history, an order and share data into one object, each behind a plain setter and getter.
 * Nothing is checked or defaulted, so any part never set stays null and callers should test before
 * use.
 */
package cn.zendavia.shoukuan.entity;

public class BackData {
	private Merchant merchant;
	private Certification certification;
	private String tel;
	private ShortCut[] prices;
	private String fullrebate;
	private PayHistory payhistory;
	private ShareValue share;

	public void setShare(ShareValue share) {
		this.share = share;
	}

	public ShareValue getShare() {
		return share;
	}

	private Order order;
	
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	public void setCertification(Certification certification) {
		this.certification = certification;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setPrices(ShortCut[] prices) {
		this.prices = prices;
	}

	public void setFullrebate(String fullrebate) {
		this.fullrebate = fullrebate;
	}

	public void setPayhistory(PayHistory payhistory) {
		this.payhistory = payhistory;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public Certification getCertification() {
		return certification;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are seen by every holder.
	 */
	public ShortCut[] getPrices() {
		return prices;
	}

	public String getFullrebate() {
		return fullrebate;
	}

	public PayHistory getPayhistory() {
		return payhistory;
	}

	public Order getOrder() {
		return order;
	}

}
