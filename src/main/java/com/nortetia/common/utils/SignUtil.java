package com.nortetia.common.utils;

import com.nortetia.java.util.MD5Util;

import java.util.Map;
import java.util.TreeMap;

/** Request signatures: MD5 of the entries as k=v joined by '&', keys in order. */
public class SignUtil {

	public static String getSignStr(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return MD5Util.MD5(sb.toString());
	}
}
