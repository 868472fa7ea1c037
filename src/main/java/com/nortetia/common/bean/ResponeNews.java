package com.nortetia.common.bean;

import java.util.ArrayList;

/**
 * Reply of the news and ad requests: the news list (reqCmd 2), a text or image buffer (reqCmd 3
 * and 4), or the current ad (id, image and link).
 */
public class ResponeNews {
	private int status;
	private int newId;
	private int adId;
	private String url;
	private byte[] buffer;
	private ArrayList<NewBean> newBean = new ArrayList<NewBean>();

	public int getStatus() {
		return status;
	}

	public int getNewId() {
		return newId;
	}

	public int getAdId() {
		return adId;
	}

	public String getUrl() {
		return url;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public ArrayList<NewBean> getNewBean() {
		return newBean;
	}
}
