package com.nortetia.common.dialog.sousuo;

import java.util.ArrayList;

/** A search result: title, text, image address (or null) and attached files. */
public class FaiSearchResultDataBean {
	private String name;
	private String content;
	private String image;
	private ArrayList<FaiSearchRestltFileBean> fileList;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public ArrayList<FaiSearchRestltFileBean> getFileList() {
		return fileList;
	}
}
