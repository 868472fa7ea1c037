package com.nortetia.common.dialog.sousuo;

/** A file attached to a search result: name and address. */
public class FaiSearchRestltFileBean {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
