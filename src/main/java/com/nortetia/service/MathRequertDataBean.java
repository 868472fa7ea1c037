package com.nortetia.service;

/** Request of the maths cloud: account and device, app, the data to compute, id and command. */
public class MathRequertDataBean {
	private long magic;
	private String email, imei, imei2, appName, mathData, id;
	private int cmd;

	public void setMagic(long magic) {
		this.magic = magic;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImei2(String imei2) {
		this.imei2 = imei2;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setMathData(String mathData) {
		this.mathData = mathData;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
}
