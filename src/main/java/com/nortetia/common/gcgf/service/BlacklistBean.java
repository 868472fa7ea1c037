/*
 * Carries both kinds of blacklist request, chosen by cmd: a page request uses startPage and
 * endPage, while a report fills classify, level and the text fields. Every field is a plain value
 * with a matching getter and setter and no checks. The ranges noted on the fields hold only if
 * callers keep to them.
 */
package com.nortetia.common.gcgf.service;

/**
 * 工程黑名单：请求与列表条目
 */
public class BlacklistBean {

	/** 10001 = page of the list, 10002 = report an entry */
	private int cmd;
	/** offset of the first row and number of rows of a page */
	private int startPage;
	/**
	 * Holds a row count, not a last index: with startPage 20 and endPage 10 the page covers rows
	 * 20 to 29.
	 */
	private int endPage;
	/** 1-14, index + 1 of the engineering category */
	private int classify;
	/** 1-3, index + 1 of the severity */
	private int level;
	private String name;
	private String address;
	private String cellPhone;
	private String reason;
	private String description;

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public int getClassify() {
		return classify;
	}

	/**
	 * No check is made here, so a value outside 1-14, or the default 0, is stored as given.
	 */
	public void setClassify(int classify) {
		this.classify = classify;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * As with classify, a value outside 1-3 is kept unchanged.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
