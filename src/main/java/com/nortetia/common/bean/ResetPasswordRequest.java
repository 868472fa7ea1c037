package com.nortetia.common.bean;

/** Reply of the SMS-code and reset-password requests: code 200 means success, reason is shown. */
public class ResetPasswordRequest {
	private int code;
	private String reason;

	public int getCode() {
		return code;
	}

	public String getReason() {
		return reason;
	}
}
