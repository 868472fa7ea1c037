package com.nortetia.common.bean;

/** The account as the server keeps it: id, email, bound phone and registration time in ms. */
public class UserInfo {
	private int id;
	private String email;
	private String cellPhone;
	private long registerTime;

	public int getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public long getRegisterTime() {
		return registerTime;
	}
}
