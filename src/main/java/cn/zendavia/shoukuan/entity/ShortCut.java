/*
 * Holds one preset price entry as strings plus a select flag, with plain setters and getters and
 * no checks.
 */
package cn.zendavia.shoukuan.entity;

/**
 * 固定金额实体类
 * 
 * 
 */
public class ShortCut {
	private String merchantpriceid;
	private String merchantid;
	private String title;
	/**
	 * price is text, so it must be parsed before being used as an amount.
	 */
	private String price;
	private String pricedesc;
	private String dateline;

	/**
	 * select defaults to false and is the only non-String field; it changes only through
	 * setSelect.
	 */
	private boolean select;

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelect() {
		return select;
	}

	public void setMerchantpriceid(String merchantpriceid) {
		this.merchantpriceid = merchantpriceid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPricedesc(String pricedesc) {
		this.pricedesc = pricedesc;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getMerchantpriceid() {
		return merchantpriceid;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getPricedesc() {
		return pricedesc;
	}

	public String getDateline() {
		return dateline;
	}

}
