package com.nortetia.common.dialog.sousuo;

import java.util.ArrayList;
import java.util.List;

/** Reply of the search: tip keywords (cmd 10001) or a page of results (cmd 10002). */
public class FaiSearchResponeClient {
	private int status;
	private List<String> keywordsList;
	private ArrayList<FaiSearchResultDataBean> searchResultBeans;

	public int getStatus() {
		return status;
	}

	public List<String> getKeywordsList() {
		return keywordsList;
	}

	public ArrayList<FaiSearchResultDataBean> getSearchResultBeans() {
		return searchResultBeans;
	}
}
