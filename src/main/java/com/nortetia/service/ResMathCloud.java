package com.nortetia.service;

/** Reply of the maths cloud: status and the computed data. */
public class ResMathCloud {
	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}
}
