package com.nortetia.common.bean;

/** An app of the more-apps list: name, download address and icon bytes. */
public class RespAppleClient {
	private String appName;
	private String url;
	private byte[] imageData;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getImageData() {
		return imageData;
	}
}
