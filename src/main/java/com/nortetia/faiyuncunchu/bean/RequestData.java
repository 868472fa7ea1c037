package com.nortetia.faiyuncunchu.bean;

/**
 * The account the cloud-file calls send: app package, e-mail, device IMEI and the MD5 of the
 * password.
 */
public class RequestData {

	private String appPackage;
	private String email;
	private String imei;
	private String password;

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
