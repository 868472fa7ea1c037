/*
 * Read-only counterpart of the coordinate editor that shows a point's coordinates as text instead
 * of editable fields. The name sits in an EditText, and the axis labels come from the
 * CoorXYTextView attributes. Coordinates can be set only through setXY(double, double) or
 * setXY(Point), which round and format them before they reach the private string setter.
 */
package com.nortetia.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.common.R;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;
import com.zalvevik.util.DoubleUtil;

import java.math.BigDecimal;

/**
 * 非编辑坐标点界面
 */
public class DmXYTextView extends LinearLayout {
	private TextView name;
	private TextView x;
	private TextView y;
	private EditText et_name;
	TextView tv_x;
	TextView tv_y;

	public DmXYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.fai_layout_text_dm_xy, this);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CoorXYTextView);
		et_name = (EditText) view.findViewById(R.id.et_name);
		name = (TextView) view.findViewById(R.id.tv_name);
		String temp01 = mTypedArray
				.getString(R.styleable.CoorXYTextView_leftLable);
		setName(temp01);
		x = (TextView) view.findViewById(R.id.x);
		y = (TextView) view.findViewById(R.id.y);
		
		tv_x = (TextView) view.findViewById(R.id.tv_x);
		tv_y = (TextView) view.findViewById(R.id.tv_y);
		String xiStr = mTypedArray.getString(R.styleable.CoorXYTextView_tv_x);
		// The axis labels default to x(m) and y(m) when the attribute is missing or empty.
		xiStr = TextUtils.isEmpty(xiStr)?"x(m)":xiStr;
		String yiStr = mTypedArray.getString(R.styleable.CoorXYTextView_tv_y);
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
	public void setEtName(String name) {
		et_name.setText(name);
	}
	public void setName(String name0) {
		name.setText(name0);
		if (name.getText().toString().equals("")) {
			name.setVisibility(View.GONE);
		} else {
			name.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Because this setter is private, it is reached only from setXY(double, double), after
	 * rounding and NaN handling.
	 */
	private void setXY(String x0, String y0) {
		x.setText(x0);
		y.setText(y0);
	}
	public void setXY(double x0, double y0) {
		// If either value is NaN, both fields show the error text, even when the other value is
		// valid.
		if(Double.isNaN(x0) || Double.isNaN(y0)){
			setXY("错误", "错误");
		}else{
			// Each value is rounded to four decimals, half-up, before formatting, so 12.345678
			// becomes 12.3457.
			setXY(DoubleUtil.killling(DoubleUtil.round(x0,4,BigDecimal.ROUND_HALF_UP)),DoubleUtil.killling(DoubleUtil.round(y0,4,BigDecimal.ROUND_HALF_UP)));
		}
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
		return x.getText().toString().equals("") || y.getText().toString().equals("");
	}
	public Boolean getNoNumber() {
		// Checks the text exactly as displayed, including the error text written for NaN input.
		return FaiMath.getNoNumber(x.getText().toString()) || FaiMath.getNoNumber(y.getText().toString());
	}

}
