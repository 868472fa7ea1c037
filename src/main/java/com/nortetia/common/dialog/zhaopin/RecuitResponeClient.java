/*
 * Holds one reply of the recruitment board: a status code and three lists, of job classes, offers
 * and applications. Only the offer list can be replaced after construction, because the other
 * fields have no setter in this class.
 */
package com.nortetia.common.dialog.zhaopin;

import java.util.ArrayList;

/** Reply of the recruitment board: status, job classes, and the pages of offers and applications. */
public class RecuitResponeClient {
	private int status;
	private ArrayList<RecuitJobDataBean> jobDataBean;
	private ArrayList<RecuitInfoDataBean> recuitInfoDataBean;
	private ArrayList<ApplyInfoDataBean> applyInfoDataBean;

	public int getStatus() {
		return status;
	}

	public ArrayList<RecuitJobDataBean> getJobDataBean() {
		return jobDataBean;
	}

	public ArrayList<RecuitInfoDataBean> getRecuitInfoDataBean() {
		return recuitInfoDataBean;
	}

	/**
	 * Stores the caller's list reference itself without copying it, so later changes to that list
	 * show through getRecuitInfoDataBean.
	 */
	public void setRecuitInfoDataBean(ArrayList<RecuitInfoDataBean> recuitInfoDataBean) {
		this.recuitInfoDataBean = recuitInfoDataBean;
	}

	public ArrayList<ApplyInfoDataBean> getApplyInfoDataBean() {
		return applyInfoDataBean;
	}
}
