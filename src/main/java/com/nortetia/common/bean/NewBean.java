package com.nortetia.common.bean;

/** One news item of the list: id, publish time in ms, title and the local read mark. */
public class NewBean {
	private int newId;
	private long date;
	private String title;
	private boolean readed;

	public int getNewId() {
		return newId;
	}

	public long getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
