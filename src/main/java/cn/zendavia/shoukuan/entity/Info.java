/*
 * Plain holder for a merchant profile: twenty-six String fields, each with a setter and a getter
 * that store and return the value unchanged. No field is converted, checked or defaulted, so an
 * unset field stays null.
 */
package cn.zendavia.shoukuan.entity;

public class Info {
	/**
	 * Ids are kept as text, so compare them with equals rather than ==.
	 */
	private String merchantid;
	private String account;
	private String title;
	/**
	 * star and starusers are text too; any arithmetic on them needs parsing first.
	 */
	private String star;
	private String starusers;
	private String thumbnail;
	private String districtid;
	private String categoryid;
	private String regionid;
	/**
	 * Coordinates are strings; Double.parseDouble throws on null or non-numeric text, so check
	 * before converting.
	 */
	private String latitude;
	private String longitude;
	private String lprecision;
	/**
	 * rebateratio, subsidyratio and brokerageratio carry no range check here; whatever text is set
	 * is returned.
	 */
	private String rebateratio;
	private String subsidyratio;
	/**
	 * Separate from the fullrebate in BackData; setting one never changes the other.
	 */
	private String fullrebate;
	/**
	 * ordernum and ordersnum are two independent fields with their own accessors.
	 */
	private String ordernum;
	/**
	 * activated and deleted hold text rather than booleans, so test them by comparing strings.
	 */
	private String activated;
	private String adminid;
	private String dateline;
	private String deletedadminid;
	private String detelinedateline;
	private String deleted;
	private String position;
	private String ordersnum;
	private String brokerageratio;
	private String broefftime;

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setStarusers(String starusers) {
		this.starusers = starusers;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLprecision(String lprecision) {
		this.lprecision = lprecision;
	}

	public void setRebateratio(String rebateratio) {
		this.rebateratio = rebateratio;
	}

	public void setSubsidyratio(String subsidyratio) {
		this.subsidyratio = subsidyratio;
	}

	public void setFullrebate(String fullrebate) {
		this.fullrebate = fullrebate;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public void setActivated(String activated) {
		this.activated = activated;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setDeletedadminid(String deletedadminid) {
		this.deletedadminid = deletedadminid;
	}

	public void setDetelinedateline(String detelinedateline) {
		this.detelinedateline = detelinedateline;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setOrdersnum(String ordersnum) {
		this.ordersnum = ordersnum;
	}

	public void setBrokerageratio(String brokerageratio) {
		this.brokerageratio = brokerageratio;
	}

	public void setBroefftime(String broefftime) {
		this.broefftime = broefftime;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public String getAccount() {
		return account;
	}

	public String getTitle() {
		return title;
	}

	public String getStar() {
		return star;
	}

	public String getStarusers() {
		return starusers;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getDistrictid() {
		return districtid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getRegionid() {
		return regionid;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLprecision() {
		return lprecision;
	}

	public String getRebateratio() {
		return rebateratio;
	}

	public String getSubsidyratio() {
		return subsidyratio;
	}

	public String getFullrebate() {
		return fullrebate;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public String getActivated() {
		return activated;
	}

	public String getAdminid() {
		return adminid;
	}

	public String getDateline() {
		return dateline;
	}

	public String getDeletedadminid() {
		return deletedadminid;
	}

	public String getDetelinedateline() {
		return detelinedateline;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getPosition() {
		return position;
	}

	public String getOrdersnum() {
		return ordersnum;
	}

	public String getBrokerageratio() {
		return brokerageratio;
	}

	public String getBroefftime() {
		return broefftime;
	}

}
