package com.nortetia.common.bean;

/** A user row of ResponeData.users. */
public class UserDataBean {
	public int id;
	public String email, phone;
}
