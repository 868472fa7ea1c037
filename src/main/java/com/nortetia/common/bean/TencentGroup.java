package com.nortetia.common.bean;

/** A QQ group of the list: name, join key and group number (yzm). */
public class TencentGroup {
	private String name;
	private String key;
	private String yzm;

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public String getYzm() {
		return yzm;
	}
}
