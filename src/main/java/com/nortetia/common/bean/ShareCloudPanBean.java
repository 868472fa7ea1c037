package com.nortetia.common.bean;

import java.util.List;

/** A shared cloud-disk entry: name, the ids of its keywords and its address. */
public class ShareCloudPanBean {
	public String name;
	public List<Integer> Keywords;
	private String url;

	public String getUrl() {
		return url;
	}
}
