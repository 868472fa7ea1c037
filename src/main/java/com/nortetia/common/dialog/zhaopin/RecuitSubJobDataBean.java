package com.nortetia.common.dialog.zhaopin;

/** A job within a job class. */
public class RecuitSubJobDataBean {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
