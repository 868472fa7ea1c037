package com.nortetia.common.bean;

/** The licence of an account: app id, bound device, purchase and expiry times in ms. */
public class AuthorizeList {
	private int appId;
	private String userImei;
	private long authorizeTime;
	private long expiredTime;

	public int getAppId() {
		return appId;
	}

	public String getUserImei() {
		return userImei;
	}

	public long getAuthorizeTime() {
		return authorizeTime;
	}

	public long getExpiredTime() {
		return expiredTime;
	}
}
