package com.nortetia.common.bean;

import java.util.List;

/** Reply of the QQ group key request: code 200 means success, data[0].keyName is the key. */
public class QQGroupKey {
	private int code;
	private String reason;
	private List<KeyData> data;

	public int getCode() {
		return code;
	}

	public String getReason() {
		return reason;
	}

	public List<KeyData> getData() {
		return data;
	}

	public static class KeyData {
		private String keyName;

		public String getKeyName() {
			return keyName;
		}
	}
}
