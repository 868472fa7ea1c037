/*
 * A compound input for an angle split into degree (d), minute (f) and second (m) fields, filled in
 * from XML attributes. type picks editable styles (0, 2) or read-only display styles (1, 3), and
 * the display styles also show fewer decimals. Each setAngle overload checks for NaN, formats
 * through Angle where given a number, and ends in setAngle(String, String, String). getAngle joins
 * the three texts back into one value with FaiMath.angle3to1.
 */
package com.nortetia.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.R;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.util.FaiMath;

public class AngleEditView extends LinearLayout {
	/**
	 * Style code applied by setType. -1 means the attribute is absent; the fields then stay
	 * editable with the layout's input types.
	 */
	public int type = -1;
	public TextView rightname;
	public TextView name;
	public EditText d,f,m;
	public AngleEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v =LayoutInflater.from(context).inflate(R.layout.fai_layout_edit_angle, this);
		final TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.AngleEditView);
		// Read before setAngle below, so initial values already use this type's precision.
		type = a.getInt(R.styleable.AngleEditView_type, -1);
		rightname = (TextView)v.findViewById(R.id.right);
		setRightName(a.getString(R.styleable.AngleEditView_rightLable));
		name = (TextView)v.findViewById(R.id.name);
		setName(a.getString(R.styleable.AngleEditView_leftLable));
		d = (EditText)v.findViewById(R.id.d);
		f = (EditText)v.findViewById(R.id.f);
		m = (EditText)v.findViewById(R.id.m);
		// 1000 marks an attribute as unset. The initial angle is applied when any of du, fen or
		// miao differs from it, so a real value of 1000 in all three looks unset.
		float du = a.getFloat(R.styleable.AngleEditView_du,1000);
		float fen = a.getFloat(R.styleable.AngleEditView_fen,1000);
		float miao = a.getFloat(R.styleable.AngleEditView_miao,1000);
		if (!(du ==1000  && fen == 1000 && miao == 1000 )) {
			setAngle(du, fen, miao);
		}
		// The editor action in d moves focus to f, and in f moves it to m; m keeps the keyboard's
		// default action.
		d.setOnEditorActionListener(new EditorAction(d));
		f.setOnEditorActionListener(new EditorAction(f));
		d.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (d.getText().toString().equals("0")) {
						if (!d.getText().toString().equals("")) {
						}else {
						}
					}
				}
			}
		});
    	f.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (f.getText().toString().equals("0")) {
						if (!f.getText().toString().equals("")) {
						}else {
						}
					}
				}
			}
		});
    	m.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (m.getText().toString().equals("0")) {
						if (!m.getText().toString().equals("")) {
						}else {
						}
					}else if (m.getText().toString().equals(".")) {
						// A lone decimal point in the seconds field becomes "0." when the field
						// gains focus, with the cursor at the end.
						m.setText("0.");
						m.setSelection(m.getText().toString().length());
					}
				}
			}
		});
    	// Runs last, so its input settings replace whatever the inflated layout gave the three
    	// fields.
    	setType(type);
    	a.recycle();
	}
	/**
	 * 标题
	 * @param name2
	 */
	public void setName(String name2) {
		// Null or empty text hides the label so it takes no space; setRightName follows the same
		// rule.
		name.setText(name2);
		if (name.getText().toString().equals("")) {
			name.setVisibility(View.GONE);
		}else {
			name.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 右侧标题
	 * @param name2
	 */
	public void setRightName(String name2) {
		rightname.setText(name2);
		if (rightname.getText().toString().equals("")) {
			rightname.setVisibility(View.GONE);
		}else {
			rightname.setVisibility(View.VISIBLE);
		}
	}
    /**
     * Writes raw text into the three fields and moves each cursor to the end, so further typing
     * appends.
     */
    public void setAngle(String d2,String f2,String m2) {
		d.setText(d2);
		f.setText(f2);
		m.setText(m2);
		d.setSelection(d.getText().toString().length());
		f.setSelection(f.getText().toString().length());
		m.setSelection(m.getText().toString().length());
	}
    
    public void setAngle(double du,double fen,double miao,String...n) {
        // If any part is NaN, all three fields show the error text instead of a partial angle.
        if (Double.isNaN(du) || Double.isNaN(fen) || Double.isNaN(miao)) {
			setAngle("NaN错误", "NaN错误", "NaN错误");
		}else {
			double angle = FaiMath.angle3to1(du, fen, miao);
			setAngle(angle,n);
		}
		
	}
    
    public void setAngle(Angle angle,String...n) {
    	    // Decimal places are 5 for input types and 2 for display types 1 and 3. A first vararg
    	    // overrides both and must parse as an int, or parseInt throws NumberFormatException.
    	    int a = 5;
    	    if (type == 1 || type == 3) {//显示类型
				a = 2;
			}
      	if (n.length > 0) {
			a = Integer.parseInt(n[0]);
		}
      	if (Double.isNaN(angle.angle)) {
			setAngle("NaN错误", "NaN错误", "NaN错误");
		}else {
			setAngle(angle.getdustring(a),angle.getfenstring(a),angle.getmiaostring(a,0));
		}
	}

    public void setAngle(double angle,String...n) {
    	if (Double.isNaN(angle)) {
			setAngle("NaN错误", "NaN错误", "NaN错误");
		}else {
			setAngle(new Angle(angle),n);
		}
	}
    
    public double getAngle() {
        // Reads the three texts as typed and joins them with the String overload of angle3to1.
        double a = FaiMath.angle3to1(d.getText().toString(), f.getText().toString(), m.getText().toString());
        return new Angle(a).angle;
	}
    
    public double getM() {
        // Returns the seconds only; an empty or non-numeric field gives 0 because the parse
        // exception is swallowed.
        double a = 0;
		try {
			a = Double.parseDouble(m.getText().toString());
		} catch (Exception e) {
		}
        return a;
	}
     
    public void setType(int t) {
		this.type = t;
		// Each field is first reset to enabled and focusable, so switching from a display type
		// back to an input type restores editing.
		d.setEnabled(true);
		d.setFocusable(true);
		d.setFocusableInTouchMode(true);
		f.setEnabled(true);
		f.setFocusable(true);
		f.setFocusableInTouchMode(true);
		m.setEnabled(true);
		m.setFocusable(true);
		m.setFocusableInTouchMode(true);
        // Degrees and minutes accept signed integers; seconds also accept a decimal point.
        if (type == 0) {               //输入
        	d.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
        	f.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
        	m.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if(type == 1){                  //显示
        	// Display types lock all three fields against editing and focus, and allow multi-line
        	// text.
        	d.setEnabled(false);
        	f.setEnabled(false);
        	m.setEnabled(false);
        	d.setFocusable(false);
        	f.setFocusable(false);
        	m.setFocusable(false);
            d.setSingleLine(false);
        	f.setSingleLine(false);
        	m.setSingleLine(false);
		}else if(type == 2){
        	d.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
        	f.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
        	m.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        	d.setBackgroundResource(R.drawable.selector_et_5);
        	f.setBackgroundResource(R.drawable.selector_et_5);
        	m.setBackgroundResource(R.drawable.selector_et_5);
		}else if(type == 3){//显示
        	d.setBackgroundResource(R.drawable.selector_et_7);
        	m.setBackgroundResource(R.drawable.selector_et_7);
        	f.setBackgroundResource(R.drawable.selector_et_7);
        	d.setEnabled(false);
        	f.setEnabled(false);
        	m.setEnabled(false);
        	d.setFocusable(false);
        	f.setFocusable(false);
        	m.setFocusable(false);
            d.setSingleLine(false);
        	f.setSingleLine(false);
        	m.setSingleLine(false);
		}
	}

    private class EditorAction implements TextView.OnEditorActionListener{
        EditText e;
		public EditorAction(EditText e) {
			this.e = e;
		}
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Identity comparison picks the next field; returning true reports the action
                    // as handled.
                    if (e == d) {
						f.requestFocus();
					}
                    if (e == f) {
						m.requestFocus();
					}
			return true;
		}
    	
    }
    /**
     * True when any single field is empty, so a partly filled angle counts as empty.
     */
    public Boolean getisEmpty() {
    	return  d.getText().toString().equals("") || f.getText().toString().equals("")
    			|| m.getText().toString().equals("");
	}
    
    public Boolean getNoNumber() {
    	return  EditTextUtil.getNoNumber(d) || EditTextUtil.getNoNumber(f)
    			|| EditTextUtil.getNoNumber(m);
	}
    public void setEmpty() {
		d.setText("");
		f.setText("");
		m.setText("");
	}
}
