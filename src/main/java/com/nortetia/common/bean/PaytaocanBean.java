/*
 * Data holder of public fields; the lists and the byte array start null.
 */
package com.nortetia.common.bean;

import java.util.List;

public class PaytaocanBean {
	public List<String> name, qun;
	public String phone, zs, yh_name;
	public List<Integer> year ;
	public int app_id;
	public byte[] yh_tp;
	public int id;
}
