/*
 * Wraps a PersonalCenterBean with a status string; the fields are public, and the final accessors
 * only read or replace them.
 */
package com.nortetia.common.bean;

public class ReqPersonalCenterBean {
	public PersonalCenterBean UserCenter ;
	public String Status ;
	public final PersonalCenterBean getUserCenter() {
		return UserCenter;
	}
	public final void setUserCenter(PersonalCenterBean userCenter) {
		UserCenter = userCenter;
	}
	public final String getStatus() {
		return Status;
	}
	public final void setStatus(String status) {
		Status = status;
	}
}
