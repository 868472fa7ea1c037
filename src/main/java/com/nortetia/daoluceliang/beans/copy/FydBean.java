package com.nortetia.daoluceliang.beans.copy;

/**
 * Kept in DlcllsBean.FydList and saved to JSON with it, so field names must stay stable.
 */
public class FydBean {
	public String dm = "";// 点名
	public String sjzh = "";// 数据组号
	public double x;// X
	public double y;// Y
	public double H;// H
	public long date;// 点的时间
	public int dh;// 点的顺序

}
