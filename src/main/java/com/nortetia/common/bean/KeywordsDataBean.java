package com.nortetia.common.bean;

/** A cloud-disk keyword: its id and text. */
public class KeywordsDataBean {
	private int id;
	public String key;

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}
}
