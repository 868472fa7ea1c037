/*
 * Mutable request data holder: each private int or long field is read and written only through its
 * matching getter and setter, with no checks, so every field is zero until it is set.
 */
package com.nortetia.common.bean;

/**
 * 请求的数据bean类
 */


public class NewsReqDataBean {

	private int adId;
	/**
	 * 魔法数
	 */
	private long magic;


	/**
	 * startPage, endPage and pageListNum are stored as given; nothing here checks that startPage
	 * is not past endPage or that pageListNum is positive.
	 */
	private int reqCmd;
	private int startPage ;
	private int endPage;
    private int pageListNum ;
    private int newId;

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public long getMagic() {
		return magic;
	}

	public void setMagic(long magic) {
		this.magic = magic;
	}


	public int getReqCmd() {
		return reqCmd;
	}

	public void setReqCmd(int reqCmd) {
		this.reqCmd = reqCmd;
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

	public int getPageListNum() {
		return pageListNum;
	}

	public void setPageListNum(int pageListNum) {
		this.pageListNum = pageListNum;
	}

	public int getNewId() {
		return newId;
	}

	public void setNewId(int newId) {
		this.newId = newId;
	}
}
