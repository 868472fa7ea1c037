/*
 * Holds one project record as Gson serializes it: the text fields start empty rather than null and
 * both point lists start empty, so a new bean can be filled without null checks.
 */
package com.nortetia.daoluceliang.beans.copy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DlcllsBean {

	public String id = "";// ID
	public String xmqc = "";// / 项目全称
	public String pmzbx = "";// / 平面坐标系
	public String zyzwxjd = "";// / 中央子午线经度
	public String tymgc = "";
	public String gcx = "";// / 高程系
	public String sjdw = "";// / 设计单位
	public String sgdw = "";// / 施工单位

	public List<KzdBean> KzdList = new ArrayList<KzdBean>();
	public List<FydBean> FydList = new ArrayList<FydBean>();

	HashMap<String, Object> KzdMap = new HashMap<String, Object>();
	HashMap<String, Object> FydMap = new HashMap<String, Object>();

}
