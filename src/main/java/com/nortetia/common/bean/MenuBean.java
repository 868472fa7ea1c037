/*
 * Plain data holder with public id, time, name and url fields.
 */
package com.nortetia.common.bean;

public class MenuBean {
	public int id;
	public long time;
	public String name, url;
}
