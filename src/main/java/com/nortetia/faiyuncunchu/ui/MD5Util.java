package com.nortetia.faiyuncunchu.ui;

/** The cloud-file screens' name for {@link com.nortetia.java.util.MD5Util}. */
public class MD5Util {

	public static String MD5(String s) {
		return com.nortetia.java.util.MD5Util.MD5(s);
	}
}
