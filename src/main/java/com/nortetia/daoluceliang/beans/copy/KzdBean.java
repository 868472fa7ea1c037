package com.nortetia.daoluceliang.beans.copy;

/**
 * Kept in DlcllsBean.KzdList and saved to JSON with it, so field names must stay stable.
 */
public class KzdBean {
	public String dm = "";// 点名
	public double x;// X
	public double y;// Y
	public double H;// H
	public String pmdj = "";// / 平面等级
	public String gcdj = "";// / 高程等级
	public String scdw = "";// / 测量单位
	public long date;// 点的时间
	public int dh;// 点的顺序
}
