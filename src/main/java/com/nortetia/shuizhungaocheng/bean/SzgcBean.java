/*
 * One station record: backsight reading and elevation, foresight readings, plus the row id and
 * first recorded time.
 */
package com.nortetia.shuizhungaocheng.bean;

import java.util.ArrayList;
import java.util.List;

public class SzgcBean {
	public int czh;
	public double houshizs;
	public double houshiH;
	public int id;
	public List<Double> qianshizs = new ArrayList<Double>();
	public long FirstTime;
}
