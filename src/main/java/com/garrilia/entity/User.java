/*
 * Plain holder for one user account: strings such as name, password, MAC addresses, model and SDK
 * version, an expiry string, a credit count, a nested Setting, and further short-named strings,
 * each with a getter and setter. The class is not Parcelable and has no SerializedName keys, so
 * under Gson's default naming any JSON it is read from must use these field names exactly.
 */
package com.garrilia.entity;

public class User {
	public String id;
	public String name;
	public String password;
	public String macEth;
	public String macWifi;
	public String model;
	public String product;
	public String description;
	public String sdkVersion;
	/**
	 * Held as a String, not a Date. Nothing in this class parses or checks it.
	 */
	public String dateExpire;
	public String fullName;
	/**
	 * An int count that starts at 0. setCreditAmount stores any value, with no range check.
	 */
	public int creditAmount;
	/**
	 * Starts as a new Setting, so getSetting() is non-null until setSetting or deserialization
	 * replaces it.
	 */
	public Setting setting;
	public String appVersion;
	/**
	 * A third address string kept alongside macEth and macWifi. No method here derives any one of
	 * them from the others.
	 */
	public String macAddress;
	public String ivit;
	public String csak;
	public String kidp;
	
	public String chsi;
	public String chak;
	/**
	 * Defaults to false, and its getter is named isUseTvList.
	 */
	public boolean useTvList;
	public String role;
	public String cfv;

    /**
     * Sets every field: each String to "", creditAmount to 0, useTvList to false and setting to a
     * new Setting, so a newly built User has no null fields.
     */
    public User(){
		this.id = "";
		this.name = "";
		this.password = "";
		this.macEth = "";
		this.macWifi = "";
		this.model = "";
		this.product = "";
		this.description = "";
		this.sdkVersion = "";
		this.dateExpire = "";
		this.fullName = "";
		this.creditAmount = 0;
		this.setting = new Setting();
		this.appVersion = "";
		this.macAddress = "";
		this.ivit = "";
		this.csak = "";
		this.kidp = "";
		
		this.chsi = "";
		this.chak = "";
		this.useTvList = false;
		this.role = "";
		this.cfv = "";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMacEth() {
		return macEth;
	}

	public void setMacEth(String macEth) {
		this.macEth = macEth;
	}

	public String getMacWifi() {
		return macWifi;
	}

	public void setMacWifi(String macWifi) {
		this.macWifi = macWifi;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getDateExpire() {
		return dateExpire;
	}

	public void setDateExpire(String dateExpire) {
		this.dateExpire = dateExpire;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(int creditAmount) {
		this.creditAmount = creditAmount;
	}

	public Setting getSetting() {
		return setting;
	}

	public void setSetting(Setting setting) {
		this.setting = setting;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getIvit() {
		return ivit;
	}

	public void setIvit(String ivit) {
		this.ivit = ivit;
	}

	public String getCsak() {
		return csak;
	}

	public void setCsak(String csak) {
		this.csak = csak;
	}

	public String getKidp() {
		return kidp;
	}

	public void setKidp(String kidp) {
		this.kidp = kidp;
	}

	public String getChsi() {
		return chsi;
	}

	public void setChsi(String chsi) {
		this.chsi = chsi;
	}

	public String getChak() {
		return chak;
	}

	public void setChak(String chak) {
		this.chak = chak;
	}

	public boolean isUseTvList() {
		return useTvList;
	}

	public void setUseTvList(boolean useTvList) {
		this.useTvList = useTvList;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getCfv() {
		return cfv;
	}

	public void setCfv(String cfv) {
		this.cfv = cfv;
	}
	
}
