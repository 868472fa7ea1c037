/*
 * A read-only X/Y coordinate display with an optional title and unit labels. Doubles are rounded
 * with DoubleUtil.round, formatted by killling and shown as text; a NaN shows an error marker in
 * both fields instead. The checks read the shown text, not a stored number.
 */
package com.nortetia.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.common.R;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;
import com.zalvevik.util.DoubleUtil;

public class CoorXYTextView extends LinearLayout {
	/** leftLable */
	private TextView name;
	private TextView x, y;
	private TextView tv_x, tv_y;

	public CoorXYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(
				R.layout.fai_layout_text_coor_xy, this);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CoorXYTextView);

		name = (TextView) v.findViewById(R.id.name);
		setName(a.getString(R.styleable.CoorXYTextView_leftLable));

		x = (TextView) v.findViewById(R.id.x);
		y = (TextView) v.findViewById(R.id.y);

		tv_x = (TextView) v.findViewById(R.id.tv_x);
		tv_y = (TextView) v.findViewById(R.id.tv_y);
		String s1 = a.getString(R.styleable.CoorXYTextView_tv_x);
		String s2 = a.getString(R.styleable.CoorXYTextView_tv_y);

		// The unit labels fall back to x(m) and y(m) when the attributes are absent or empty.
		if (TextUtils.isEmpty(s1)) {
			s1 = "x(m)";
		}
		if (TextUtils.isEmpty(s2)) {
			s2 = "y(m)";
		}
		tv_x.setText(s1);
		tv_y.setText(s2);
		setTVXY(s1, s2);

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

	public void setXY(String x, String y) {
		this.x.setText(x);
		this.y.setText(y);
	}

	public void setXY(double x, double y) {
		// One NaN coordinate marks both fields, so a half-valid point is never shown.
		if (Double.isNaN(x) || Double.isNaN(y)) {
			setXY("错误", "错误");
		} else {
			setXY(DoubleUtil.killling(DoubleUtil.round(x, 4, 4)),
					DoubleUtil.killling(DoubleUtil.round(y, 4, 4)));
		}
	}

	public void setXY(Point p) {
		setXY(p.x, p.y);
	}

	/**
	 * True until setXY is first called, since the constructor fills only the labels.
	 */
	public Boolean getisEmpty() {
		return x.getText().toString().equals("")
				|| y.getText().toString().equals("");
	}

	/**
	 * Tests the text that setXY last wrote, including the error marker, using FaiMath.getNoNumber.
	 */
	public Boolean getNoNumber() {
		return FaiMath.getNoNumber(x.getText().toString())
				|| FaiMath.getNoNumber(y.getText().toString());
	}
}
