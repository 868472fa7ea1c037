/*
 * One job class of the list returned for cmd 10001, filled by Gson. subClassList is null when the
 * reply has no such key.
 */
package com.nortetia.common.dialog.zhaopin;

import java.util.ArrayList;

/** A job class with its jobs. */
public class RecuitJobDataBean {
	private int firstClassId;
	private String firstClassName;
	private ArrayList<RecuitSubJobDataBean> subClassList;

	public int getFirstClassId() {
		return firstClassId;
	}

	public String getFirstClassName() {
		return firstClassName;
	}

	public ArrayList<RecuitSubJobDataBean> getSubClassList() {
		return subClassList;
	}
}
