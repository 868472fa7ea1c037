/*
 * An editable X/Y coordinate pair with an optional title and unit labels. Values go in as text, as
 * doubles formatted by DoubleUtil.killling, or as a Point, and come back as a Point from getXY.
 * getisEmpty and getNoNumber let callers check the fields before reading them.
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

import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.R;
import com.nortetia.java.bean.Point;
import com.zalvevik.util.DoubleUtil;

public class CoorXYEditView extends LinearLayout {
	/** leftLable */
	private TextView name;
	private TextView tv_x;
	private TextView tv_y;
	public EditText x, y;

	public CoorXYEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(
				R.layout.fai_layout_edit_coor_xy, this);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CoorXYEditView);

		name = (TextView) v.findViewById(R.id.name);
		setName(a.getString(R.styleable.CoorXYEditView_leftLable));

		x = (EditText) v.findViewById(R.id.x);
		y = (EditText) v.findViewById(R.id.y);
		String sx = a.getString(R.styleable.CoorXYEditView_x);
		String sy = a.getString(R.styleable.CoorXYEditView_y);
		// Missing attributes become empty fields rather than null text.
		setXY(TextUtils.isEmpty(sx) ? "" : sx,
				TextUtils.isEmpty(sy) ? "" : sy);

		tv_x = (TextView) v.findViewById(R.id.tv_x);
		tv_y = (TextView) v.findViewById(R.id.tv_y);
		String stvx = a.getString(R.styleable.CoorXYEditView_tv_x);
		String stvy = a.getString(R.styleable.CoorXYEditView_tv_y);
		// The unit labels default to x(m) and y(m) when the attributes are absent or empty.
		setTVXY(TextUtils.isEmpty(stvx) ? "x(m)" : stvx,
				TextUtils.isEmpty(stvy) ? "y(m)" : stvy);

		a.recycle();
	}

	public void setTVXY(String x, String y) {
		tv_x.setText(x);
		tv_y.setText(y);
	}

	/**
	 * 标题
	 * 
	 * @param name2
	 */
	public void setName(String name2) {
		name.setText(name2);
		if (name.getText().toString().equals("")) {
			name.setVisibility(View.GONE);
		} else {
			name.setVisibility(View.VISIBLE);
		}
	}

	public void setXY(String xx, String yy) {

		x.setText(xx);
		y.setText(yy);
		x.setSelection(x.getText().toString().length());
		y.setSelection(y.getText().toString().length());
	}

	public void setXY(double xx, double yy) {
		setXY(DoubleUtil.killling(xx), DoubleUtil.killling(yy));
	}

	public Point getXY() {
		// Empty or unparseable text gives 0 for that axis, so an empty field reads the same as a
		// typed 0. Check getisEmpty or getNoNumber first.
		double xx = 0, yy = 0;
		try {
			xx = Double.parseDouble(x.getText().toString());
		} catch (Exception e) {
		}
		try {
			yy = Double.parseDouble(y.getText().toString());
		} catch (Exception e) {
		}
		return new Point(xx, yy);
	}

	public void setXY(Point p) {
		setXY(p.x, p.y);
	}

	public Boolean getisEmpty() {
		return x.getText().toString().equals("")
				|| y.getText().toString().equals("");
	}

	/**
	 * True when EditTextUtil flags either field.
	 */
	public Boolean getNoNumber() {
		return EditTextUtil.getNoNumber(x)
				|| EditTextUtil.getNoNumber(y);
	}
}
