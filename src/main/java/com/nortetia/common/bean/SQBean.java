/*
 * Data holder of public time, string and int fields.
 */
package com.nortetia.common.bean;

public class SQBean {
	public long authorize_time, expired_time ;
	public String reserve, user_imei ;
	public int user_id,app_id,id  ;
	public int activate;

}
