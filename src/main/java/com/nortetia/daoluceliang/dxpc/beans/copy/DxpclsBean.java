/*
 * Carries one calculation job between screens as a Gson-serialized object, holding the input
 * point, angle, side and wzdm lists and one result object per calculation kind. calculate() uses
 * type to pick one result object, replaces it with a fresh instance and feeds it the four input
 * lists, leaving the other four untouched. Callers fill the inputs and set type before calling it.
 */
package com.nortetia.daoluceliang.dxpc.beans.copy;

import com.nortetia.android.util.Log;
import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.daoxianpingcha.ClosedTraverseLine;
import com.nortetia.mathcommon.daoxianpingcha.ConnectTraverseLine;
import com.nortetia.mathcommon.daoxianpingcha.DoubleDirectionTraverseLine;
import com.nortetia.mathcommon.daoxianpingcha.OneDirectionTraverseLine;
import com.nortetia.mathcommon.daoxianpingcha.OpenTraverseLine;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DxpclsBean {
	// 项目信息
	public String jsr;
	public String xmqc;
	public String sgdw;
	public int num;
	public String date;
	// 是否完成标识
	public int wc = 0;
	// 计算的项目类型
	public int type = 0;

	// 计算输入数据
	public List<Point> inC = new ArrayList<>();
	/**
	 * Together with inC, these lists are passed as they are, in the order inC, inAngle, inSide,
	 * wzdm, to whichever result object calculate() runs.
	 */
	public List<Double> inAngle = new ArrayList<>();
	public List<Double> inSide = new ArrayList<>();
	public List<String> wzdm = new ArrayList<>();
	// 闭合导线计算结果
	public ClosedTraverseLine closed = new ClosedTraverseLine();
	// 附合导线计算结果
	public ConnectTraverseLine connect = new ConnectTraverseLine();
	// 双向导线计算结果
	public DoubleDirectionTraverseLine doubleDirection = new DoubleDirectionTraverseLine();
	// 单向导线计算结果
	public OneDirectionTraverseLine oneDirection = new OneDirectionTraverseLine();
	// 导线计算结果
	public OpenTraverseLine open = new OpenTraverseLine();

	public DxpclsBean() {
	}

	/**
	 * Type 0 runs closed, 1 connect, 2 oneDirection, 3 doubleDirection and 4 open; any other value
	 * runs nothing and still returns true.
	 */
	public boolean calculate() {
		try {
			if (type == 0) {
				closed = new ClosedTraverseLine();
				closed.calculate(inC, inAngle, inSide, wzdm);
			} else if (type == 1) {
				connect = new ConnectTraverseLine();
				connect.calculate(inC, inAngle, inSide, wzdm);
			} else if (type == 2) {
				oneDirection = new OneDirectionTraverseLine();
				oneDirection.calculate(inC, inAngle, inSide, wzdm);
			} else if (type == 3) {
				doubleDirection = new DoubleDirectionTraverseLine();
				doubleDirection.calculate(inC, inAngle, inSide, wzdm);
			} else if (type == 4) {
				open = new OpenTraverseLine();
				open.calculate(inC, inAngle, inSide, wzdm);
			}
			// The JSON text is not kept; an exception thrown while serializing falls into the
			// catch below like a calculation error.
			new Gson().toJson(this);

		} catch (Exception e) {
			Log.e("ssss计算错误", e);
			// All five results are reset, not only the one being computed, so after a false return
			// every result object is a fresh instance.
			closed = new ClosedTraverseLine();
			connect = new ConnectTraverseLine();
			doubleDirection = new DoubleDirectionTraverseLine();
			oneDirection = new OneDirectionTraverseLine();
			open = new OpenTraverseLine();
			return false;
		}
		return true;
	}
}
