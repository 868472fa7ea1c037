/*
 * Labelled single-value input row made of a left label, an EditText and a right label, configured
 * from the OneEditView attributes. setType decides whether the field is editable text, signed
 * decimal input or a read-only display, and records in type_jg whether it is read-only.
 * setET(double) uses type_jg to decide whether to round values before showing them. getET,
 * getETStr, getisEmpty and getNoNumber read the text back.
 */
package com.nortetia.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.R;
import com.zalvevik.util.DensityUtil;
import com.zalvevik.util.DoubleUtil;

import java.math.BigDecimal;

public class OneEditView extends LinearLayout {
	/**
	 * 1 for the read-only types 1, 3, 4 and 5, and 0 otherwise; setET(double) reads it to decide
	 * on rounding.
	 */
	public int type_jg;
	public TextView name;
	public TextView tv_right;
	public EditText et;
	public int type;
	/**
	 * Minimum field width in dp from the minWidth attribute, where -1 means the 100 dp default.
	 */
	public int minwidth;
	public Context context;

	public OneEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.fai_layout_edit_one, this);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.OneEditView);
		name = (TextView) view.findViewById(R.id.name);
		tv_right = (TextView) view.findViewById(R.id.tv_right);

		et = (EditText) view.findViewById(R.id.et);

		String temp01 = mTypedArray
				.getString(R.styleable.OneEditView_leftLable);
		setName(temp01);

		String right = mTypedArray
				.getString(R.styleable.OneEditView_rightLable);
		setRightName(right);

		String hint = mTypedArray.getString(R.styleable.OneEditView_hint);
		et.setHint(hint);

		String et0 = mTypedArray.getString(R.styleable.OneEditView_et);
		et0 = TextUtils.isEmpty(et0) ? "" : et0;
		setET(et0);

		String actionNext = mTypedArray
				.getString(R.styleable.OneEditView_imeOptions);
		// Only the strings actionNext and actionDone change the IME action; any other value keeps
		// the field's default.
		if (actionNext != null) {
			if (actionNext.equals("actionNext")) {
				et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			} else if (actionNext.equals("actionDone")) {
				et.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
		}
		/*
		 * 获得焦点时把 "." 补为 "0."
		 */
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (type >= 0) {
					// For types 0 and above, a field holding just "." is completed to "0." when it
					// gains focus, with the cursor moved after it.
					if (hasFocus) {
						if (getETStr().equals("0")){
							if(getETStr().equals(""))
								;
						}else{
							if(getETStr().equals(".")) {
								et.setText("0.");
								et.setSelection(et.getText().toString().length());
							}
						}
					}
					System.out.println(getETStr() + "hasFocus" + hasFocus + "" + et.getSelectionStart());
				}
			}
		});

		// A missing type attribute gives -2, which matches no branch in setType, so the field is
		// only re-enabled and made focusable.
		type = mTypedArray.getInt(R.styleable.OneEditView_type, -2);
		minwidth = mTypedArray.getInt(R.styleable.OneEditView_minWidth, -1);
		setType(type);

		int weight = mTypedArray.getInt(R.styleable.OneEditView_layout_weight,
				-1);
		// Any positive weight gives the field width 0 and weight 1 so it fills the row's leftover
		// space. The attribute's own value is used only for this test.
		if (weight > 0) {
			setWeight();
		}

		mTypedArray.recycle();
	}

	/**
	 * 
	 * @param type
	 *            -1:单行文本 0:普通 1:只读 2:带背景 3:灰色只读 4:绿色只读 5:蓝色只读
	 */
	public void setType(int type) {
		type_jg = 0;
		int minwidth0 = DensityUtil.dip2px(context, 100);
		if (minwidth != -1) {
			minwidth0 = DensityUtil.dip2px(context, minwidth);
		}
		// Every call first restores the enabled and focusable state, so switching from a read-only
		// type back to an editable one makes the field usable again.
		et.setEnabled(true);
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		this.type = type;
		if (type == -1) {
			et.setMinWidth(minwidth0);
			et.setSingleLine(true);
		} else if (type == 0) {
			et.setMinWidth(minwidth0);
			et.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else if (type == 1) {
			// The read-only types shrink the minimum width to 30 dp, allow several lines, and set
			// type_jg so that setET(double) rounds.
			et.setMinWidth(DensityUtil.dip2px(context, 30));
			et.setEnabled(false);
			et.setFocusable(false);
			et.setSingleLine(false);
			type_jg = 1;
		} else if (type == 2) {
			et.setMinWidth(minwidth0);
			et.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			et.setBackgroundResource(R.drawable.selector_et_5);
		} else if (type == 3) {
			et.setMinWidth(DensityUtil.dip2px(context, 30));
			et.setBackgroundResource(R.drawable.selector_et_7);
			et.setEnabled(false);
			et.setFocusable(false);
			et.setSingleLine(false);
			type_jg = 1;
		} else if (type == 4) {
			et.setMinWidth(DensityUtil.dip2px(context, 30));
			et.setBackgroundResource(R.drawable.selector_et_4_green);
			et.setEnabled(false);
			et.setFocusable(false);
			et.setSingleLine(false);
			type_jg = 1;
		} else if (type == 5) {
			et.setMinWidth(DensityUtil.dip2px(context, 30));
			et.setBackgroundResource(R.drawable.selector_et_4_blue);
			et.setEnabled(false);
			et.setFocusable(false);
			et.setSingleLine(false);
			type_jg = 1;
		}
	}

	public void setWeight() {
		LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		et.setLayoutParams(layoutParams);
	}

	/**
	 * 名字
	 * 
	 * @param name0
	 */
	public void setName(String name0) {
		name.setText(name0);
		if (name.getText().toString().equals("")) {
			name.setVisibility(View.GONE);
		} else {
			name.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 右边的标
	 * 
	 * @param name
	 */
	public void setRightName(String name) {
		tv_right.setText(name);
		if (tv_right.getText().toString().equals("")) {
			tv_right.setVisibility(View.GONE);
		} else {
			tv_right.setVisibility(View.VISIBLE);
		}
	}

	public void setET(double x0, String... len) {
		int len0 = 4;
		if (len.length > 0) {
			// The optional argument is the number of decimals and must parse as an int; without
			// it, four decimals are used.
			len0 = Integer.parseInt(len[0]);
		}
		if(Double.isNaN(x0)){
			setET("NaN错误");
		}else{
			// Rounding happens only for read-only types or when decimals are passed. For example,
			// with type 1 the value 2.718281 is shown from 2.7183, while an editable field gets x0
			// unrounded.
			if (type_jg == 1 || len.length > 0) {
				setET(DoubleUtil.killling(DoubleUtil.round(x0, len0,
						BigDecimal.ROUND_HALF_UP)));
			} else {
				setET(DoubleUtil.killling(x0));
			}
		}

		
	}

	public double getET() {
		double t = 0;
		try {
			// Empty or non-numeric text throws inside parseDouble and is read as 0.
			t = Double.parseDouble(et.getText().toString());
		} catch (Exception e) {
		}
		return t;
	}

	/**
	 * 设置
	 * 
	 * @param x
	 */
	public void setET(String x) {
		et.setText(x);
		// Places the cursor after the last character so further typing appends.
		et.setSelection(et.getText().toString().length());
	}

	public String getETStr() {
		return et.getText().toString();
	}

	/**
	 * 判断是否为空
	 * 
	 * @return
	 */
	public Boolean getisEmpty() {
		return et.getText().toString().equals("");
	}

	public Boolean getNoNumber() {
		return EditTextUtil.getNoNumber(et);
	}

}
