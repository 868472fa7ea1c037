package com.nortetia.common.bean;

/** One feature switch from the server: its key (for example "yqm" or "sousuo") and state (1 = on). */
public class AppFunctionControlBean {
	private String name;
	private int state;

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}
}
