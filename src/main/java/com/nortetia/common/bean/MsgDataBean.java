package com.nortetia.common.bean;

/** A link of the link-and-news dialog: its name and address. */
public class MsgDataBean {
	private String msgName;
	private String msgUrl;

	public String getMsgName() {
		return msgName;
	}

	public String getMsgUrl() {
		return msgUrl;
	}
}
