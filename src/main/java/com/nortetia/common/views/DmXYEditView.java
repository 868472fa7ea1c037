/*
 * Compound view for editing one named coordinate point. It inflates its layout into itself, fills
 * the point-name label, the two coordinate fields and their axis labels from the CoorXYEditView
 * attributes, and hides the button. Values go in through the setXY overloads and come out through
 * getXY, which reads the two EditText fields and the name field into a Point. getisEmpty and
 * getNoNumber let a caller check the fields before calling getXY, because getXY turns unreadable
 * text into 0.
 */
package com.nortetia.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.R;
import com.nortetia.java.bean.Point;
import com.zalvevik.util.DoubleUtil;

//坐标点编辑界面视图
public class DmXYEditView extends LinearLayout {
	private TextView name;
	public EditText x;
	public EditText y;
	public EditText et_name;
	TextView tv_x;
	TextView tv_y;
	private Button btn_xz;

	public DmXYEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.fai_layout_edit_dm_xy, this);
		// The TypedArray is held until every attribute has been read and is recycled at the end of
		// the constructor.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CoorXYEditView);
		btn_xz = (Button) view.findViewById(R.id.btn_xz);
		btn_xz.setVisibility(View.GONE);
		et_name = (EditText) view.findViewById(R.id.et_name);
		name = (TextView) view.findViewById(R.id.tv_name);
		String temp01 = mTypedArray.getString(R.styleable.CoorXYEditView_leftLable);
		setName(temp01);

		x = (EditText) view.findViewById(R.id.x);
		y = (EditText) view.findViewById(R.id.y);

		String xStr = mTypedArray.getString(R.styleable.CoorXYEditView_x);
		// A missing x or y attribute leaves that field blank.
		xStr = TextUtils.isEmpty(xStr)?"":xStr;
		String yStr = mTypedArray.getString(R.styleable.CoorXYEditView_y);
		yStr = TextUtils.isEmpty(yStr)?"":yStr;
		setXY(xStr, yStr);

		tv_x = (TextView) view.findViewById(R.id.tv_x);
		tv_y = (TextView) view.findViewById(R.id.tv_y);
		String xiStr = mTypedArray.getString(R.styleable.CoorXYEditView_tv_x);
		// The axis labels fall back to x(m) and y(m) when the attribute is absent or empty.
		xiStr = TextUtils.isEmpty(xiStr)?"x(m)":xiStr;
		String yiStr = mTypedArray.getString(R.styleable.CoorXYEditView_tv_y);
		yiStr = TextUtils.isEmpty(yiStr)?"y(m)":yiStr;
		setTVXY(xiStr, yiStr);

		mTypedArray.recycle();

	}
	
	public void setTVXY(String xi,String yi){
		tv_x.setText(xi);
		tv_y.setText(yi);
	}
	
	public String getEtName(){
		String neme = et_name.getText().toString();
		return neme ;
	}
	public void setEtName(String name0) {
		et_name.setText(name0);
		// Moves the cursor to the end of the new text so typing continues after it.
		et_name.setSelection(et_name.getText().toString().length());
	}
	public void setName(String name0) {
		name.setText(name0);
		// A null or empty label is hidden with GONE so it takes no space in the row.
		if (name.getText().toString().equals("")) {
			name.setVisibility(View.GONE);
		} else {
			name.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置X Y
	 * 
	 * @param x0
	 * @param y0
	 */
	public void setXY(double x0, double y0) {
		setXY(DoubleUtil.killling(x0), DoubleUtil.killling(y0));
	}
	/**
	 * 设置X Y
	 * 
	 * @param x0
	 * @param y0
	 */
	public void setXY(String x0, String y0) {
		x.setText(x0);
		y.setText(y0);
		x.setSelection(x.getText().toString().length());
		y.setSelection(y.getText().toString().length());
	}
	public double getET(EditText e) {
		double t = 0;
		try {
			// Empty or non-numeric text makes parseDouble throw, and the catch leaves t at 0, so
			// for example "abc" reads as 0.
			t = Double.parseDouble(e.getText().toString());
		} catch (Exception ex) {
		}
		return t;
	}
	
	/**
	 * 得到X Y 坐标
	 * 
	 * @return
	 */
	public Point getXY() {
		double type = getET(x);
		double type2 = getET(y);
		Point point = new Point(type, type2);
		// The name comes from the editable name field, not from the label set by setName.
		point.name = getEtName();
		
		return point;
	}

	/**
	 * 设置X Y
	 * 
	 * @param p
	 */
	public void setXY(Point p) {
		setXY(p.x, p.y);
		setEtName(p.name);
	}

	/**
	 * 判断是否为空
	 * 
	 * @return
	 */
	public Boolean getisEmpty() {
		// Only an exactly empty field counts, so a field holding spaces is not empty here.
		return x.getText().toString().equals("")
				|| y.getText().toString().equals("") ;
	}
	public Boolean getNoNumber() {
		return EditTextUtil.getNoNumber(x)||EditTextUtil.getNoNumber(y);
	}

}
