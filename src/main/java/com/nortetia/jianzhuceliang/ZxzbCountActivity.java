/*
 * Computes and shows the coordinates of points C and D from a known point A plus either a second
 * point B or a direction angle. onCreate binds the input fields and wires the rest: lookup labels
 * that fill field pairs through FzDB, radio buttons that switch between B-point input and angle
 * input (decimal degrees or degree/minute/second), and four buttons that swap the reference
 * picture. Every edit of an input field and every mode switch ends in calculateCD, which checks
 * the inputs, fills a JzclZxzbCD, runs getResultZxzbCD and writes the C and D results back into
 * their fields. The mode state lives in flag1, flag2 and rb, and bitmap holds the picture that is
 * recycled on each swap and in onDestroy.
 */
package com.nortetia.jianzhuceliang;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.util.FaiMath;
import com.nortetia.jianzhuceliang.bean.JzclZxzbCD;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.zalvevik.util.Bitmapsf;
import com.zalvevik.util.DoubleUtil;

public class ZxzbCountActivity extends BaseActivity {

	private EditText et_AX, et_AY, et_BX, et_BY, et_C1, et_C2, et_CX, et_CY;
	private EditText et_D1, et_D2, et_DX, et_DY, et_Ddegree, et_degree, et_minute, et_second;
	private Button btn_1, btn_2, btn_3, btn_4, btn_A, btn_B;
	private ImageView iv;

	/**
	 * Holds the smaller of the two JzclMainActivity dimensions, e.g. 1080 from 1080 and 1920.
	 */
	final int Rectangle = JzclMainActivity.WIDTH > JzclMainActivity.HIGHT ? JzclMainActivity.HIGHT : JzclMainActivity.WIDTH;

	/**
	 * Picture currently shown in iv; each swap and onDestroy recycles it before it is dropped.
	 */
	Bitmap bitmap = null;

	/**
	 * flag1 selects the input mode (1 = point B, 2 = angle), flag2 selects the angle format (1 =
	 * decimal degrees in et_Ddegree, 2 = degree/minute/second), and rb records which of rb1/rb2
	 * was last chosen so that tapping the already chosen one opens a lookup instead.
	 */
	int flag1 = 1, flag2 = 1, rb = 1;



	@Override
	protected void initView ()
	{
		TitleBarUtil.setHomeTitle(this, "轴线坐标");
		// The callback checks only index 1, which starts the after-sales screen through FaiApi.
		setmOnMenuCallback(new String[]{"售后与服务"},new FaiApi.OnMenuCallback() {
			@Override
			public void menuAdd(int i) {
				if(i == 1){
					FaiApi.getInstance(ZxzbCountActivity.this).startShouhouActivity();
				}

			}
		});
	}


	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_zxzb_count;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		et_AX = (EditText) findViewById(R.id.et_AX);
		et_AY = (EditText) findViewById(R.id.et_AY);
		et_BX = (EditText) findViewById(R.id.et_BX);
		et_BY = (EditText) findViewById(R.id.et_BY);
		et_C1 = (EditText) findViewById(R.id.et_C1);
		et_C2 = (EditText) findViewById(R.id.et_C2);
		et_CX = (EditText) findViewById(R.id.et_CX);
		et_CY = (EditText) findViewById(R.id.et_CY);
		et_D1 = (EditText) findViewById(R.id.et_D1);
		et_D2 = (EditText) findViewById(R.id.et_D2);
		et_DX = (EditText) findViewById(R.id.et_DX);
		et_DY = (EditText) findViewById(R.id.et_DY);
		et_Ddegree = (EditText) findViewById(R.id.et_Ddegree);
		et_degree = (EditText) findViewById(R.id.et_degree);
		et_minute = (EditText) findViewById(R.id.et_minute);
		et_second = (EditText) findViewById(R.id.et_second);

		// Each label tap lets FzDB fill the two fields passed in; v1 is reused for every label.
		TextView v1 = (TextView) findViewById(R.id.tv_AX);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{

				FzDB.Czxy(ZxzbCountActivity.this, et_AX, et_AY);
			}
		});
		v1 = (TextView) findViewById(R.id.tv_C1);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{

				FzDB.Czxy(ZxzbCountActivity.this, et_C1, et_C2);
			}
		});
		v1 = (TextView) findViewById(R.id.tv_CX);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{

				FzDB.Czxy(ZxzbCountActivity.this, et_CX, et_CY);
			}
		});
		v1 = (TextView) findViewById(R.id.tv_D1);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{

				FzDB.Czxy(ZxzbCountActivity.this, et_D1, et_D2);
			}
		});
		v1 = (TextView) findViewById(R.id.tv_DX);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{

				FzDB.Czxy(ZxzbCountActivity.this, et_DX, et_DY);
			}
		});

		// Only input fields get a watcher; the C and D result fields are written by calculateCD,
		// and a watcher on them would call it again from inside itself.
		et_AX.addTextChangedListener(new CustomTextWatcher(et_AX));
		et_AY.addTextChangedListener(new CustomTextWatcher(et_AY));
		et_BX.addTextChangedListener(new CustomTextWatcher(et_BX));
		et_BY.addTextChangedListener(new CustomTextWatcher(et_BY));
		et_C1.addTextChangedListener(new CustomTextWatcher(et_C1));
		et_C2.addTextChangedListener(new CustomTextWatcher(et_C2));
		et_D1.addTextChangedListener(new CustomTextWatcher(et_D1));
		et_D2.addTextChangedListener(new CustomTextWatcher(et_D2));
		et_Ddegree.addTextChangedListener(new CustomTextWatcher(et_Ddegree));
		et_degree.addTextChangedListener(new CustomTextWatcher(et_degree));
		et_minute.addTextChangedListener(new CustomTextWatcher(et_minute));
		et_second.addTextChangedListener(new CustomTextWatcher(et_second));

		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rg2 = (RadioGroup) findViewById(R.id.rg2);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		rb5 = (RadioButton) findViewById(R.id.rb5);

		// Switches to B-point mode. rb is updated only at the end, so the check below still sees
		// the previous choice: rb starts at 1, so a first tap on rb1 already opens the B lookup,
		// while a tap after rb2 does not.
		rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{
				flag1 = 1;
				if (rb == 1)
				{
					FzDB.Czxy(ZxzbCountActivity.this, et_BX, et_BY);
				}

				rb1.setChecked(true);
				et_BX.setEnabled(true);
				et_BX.setFocusable(true);
				et_BX.setFocusableInTouchMode(true);
				et_BY.setEnabled(true);
				et_BY.setFocusable(true);
				et_BY.setFocusableInTouchMode(true);
				btn_B.setEnabled(true);
				// Angle format choice is hidden in B-point mode, and only the angle fields of the
				// current format are disabled.
				rg2.setVisibility(View.INVISIBLE);
				if (flag2 == 1)
				{
					et_Ddegree.setEnabled(false);
					et_Ddegree.setFocusable(false);
				}
				else
				{
					et_degree.setEnabled(false);
					et_degree.setFocusable(false);
					et_minute.setEnabled(false);
					et_minute.setFocusable(false);
					et_second.setEnabled(false);
					et_second.setFocusable(false);

				}
				calculateCD();
				rb = 1;
			}
		});
		// Switches to angle mode. The angle lookup opens only when rb2 was already the last
		// choice, e.g. rb=1 → tap rb2 enables the fields and sets rb=2 → a second tap opens FzDB
		// for the current format.
		rb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{
				flag1 = 2;

				if (rb == 2)
				{
					if (flag2 == 1)
					{
						FzDB.Czfwjd(ZxzbCountActivity.this, et_Ddegree);
					}
					else
					{
						FzDB.Czfwjdfm(ZxzbCountActivity.this, et_degree, et_minute, et_second);

					}
				}

				rb2.setChecked(true);
				et_BX.setEnabled(false);
				et_BX.setFocusable(false);
				et_BY.setEnabled(false);
				et_BY.setFocusable(false);
				btn_B.setEnabled(false);
				rg2.setVisibility(View.VISIBLE);
				if (flag2 == 1)
				{
					et_Ddegree.setEnabled(true);
					et_Ddegree.setFocusable(true);
					et_Ddegree.setFocusableInTouchMode(true);
				}
				else
				{
					et_degree.setEnabled(true);
					et_degree.setFocusable(true);
					et_degree.setFocusableInTouchMode(true);
					et_minute.setEnabled(true);
					et_minute.setFocusable(true);
					et_minute.setFocusableInTouchMode(true);
					et_second.setEnabled(true);
					et_second.setFocusable(true);
					et_second.setFocusableInTouchMode(true);

				}
				calculateCD();
				rb = 2;
			}
		});
		// Selects decimal-degree input: it enables et_Ddegree, disables the three DMS fields and
		// recomputes. flag1 is left as it is.
		rb4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{
				flag2 = 1;
				rb4.setChecked(true);
				et_Ddegree.setEnabled(true);
				et_Ddegree.setFocusable(true);
				et_Ddegree.setFocusableInTouchMode(true);
				et_degree.setEnabled(false);
				et_degree.setFocusable(false);
				et_minute.setEnabled(false);
				et_minute.setFocusable(false);
				et_second.setEnabled(false);
				et_second.setFocusable(false);
				calculateCD();

			}
		});

		// Selects degree/minute/second input, the mirror of rb4, and recomputes with the new
		// format.
		rb5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{
				flag2 = 2;
				rb5.setChecked(true);
				et_Ddegree.setEnabled(false);
				et_Ddegree.setFocusable(false);
				et_degree.setEnabled(true);
				et_degree.setFocusable(true);
				et_degree.setFocusableInTouchMode(true);
				et_minute.setEnabled(true);
				et_minute.setFocusable(true);
				et_minute.setFocusableInTouchMode(true);
				et_second.setEnabled(true);
				et_second.setFocusable(true);
				et_second.setFocusableInTouchMode(true);
				calculateCD();
			}
		});

		iv = (ImageView) findViewById(R.id.iv);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		btn_3 = (Button) findViewById(R.id.btn_3);
		btn_4 = (Button) findViewById(R.id.btn_4);
		btn_A = (Button) findViewById(R.id.btn_A);
		btn_B = (Button) findViewById(R.id.btn_B);

		btncolor(btn_1);

		// Shows the first picture at start, matching the red highlight just given to btn_1.
		Bitmapsf hlight = new Bitmapsf(ZxzbCountActivity.this, 0, 0, iv, bitmap, R.drawable.jianzhu_zxzb_1, false, false);
		bitmap = hlight.getBitmap();
		// Each picture button highlights itself, recycles the old bitmap and loads its own
		// drawable. bitmap is null by the time it is passed to Bitmapsf, and it is replaced with
		// the new result.
		btn_1.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v)
			{
				btncolor(btn_1);
				if (bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
					bitmap = null;
				}
				Bitmapsf hlight = new Bitmapsf(ZxzbCountActivity.this, 0, 0, iv, bitmap, R.drawable.jianzhu_zxzb_1, false, false);
				bitmap = hlight.getBitmap();
			}
		});
		btn_2.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v)
			{
				btncolor(btn_2);
				if (bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
					bitmap = null;
				}
				Bitmapsf hlight = new Bitmapsf(ZxzbCountActivity.this, 0, 0, iv, bitmap, R.drawable.jianzhu_zxzb_2, false, false);
				bitmap = hlight.getBitmap();
			}
		});
		btn_3.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v)
			{
				btncolor(btn_3);
				if (bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
					bitmap = null;
				}
				Bitmapsf hlight = new Bitmapsf(ZxzbCountActivity.this, 0, 0, iv, bitmap, R.drawable.jianzhu_zxzb_3, false, false);
				bitmap = hlight.getBitmap();
			}
		});
		btn_4.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v)
			{
				btncolor(btn_4);
				if (bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
					bitmap = null;
				}
				Bitmapsf hlight = new Bitmapsf(ZxzbCountActivity.this, 0, 0, iv, bitmap, R.drawable.jianzhu_zxzb_4, false, false);
				bitmap = hlight.getBitmap();
			}
		});
		// Clearing A fires the watchers, so calculateCD runs and blanks all four result fields
		// because A is now empty.
		btn_A.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v)
			{
				et_AX.setText("");
				et_AY.setText("");
			}
		});
		// btn_B is disabled in angle mode, so B can only be cleared while B-point mode is active.
		btn_B.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v)
			{
				et_BX.setText("");
				et_BY.setText("");
			}
		});
	}

	/**
	 * Resets all four picture buttons to black before marking the chosen one red; the reset must
	 * come first because btn is one of the four.
	 */
	public void btncolor (Button btn)
	{
		btn_1.setTextColor(Color.BLACK);
		btn_2.setTextColor(Color.BLACK);
		btn_3.setTextColor(Color.BLACK);
		btn_4.setTextColor(Color.BLACK);
		btn.setTextColor(Color.RED);
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();

		// Frees the last picture when the screen closes.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap = null;
		}

	}

	/**
	 * Recomputes on every text change, whichever field changed.
	 */
	private class CustomTextWatcher implements TextWatcher
	{
		private EditText mEditText;

		public CustomTextWatcher (EditText e)
		{
			mEditText = e;
		}

		public void beforeTextChanged (CharSequence s, int start, int count, int after)
		{

		}

		public void onTextChanged (CharSequence s, int start, int before, int count)
		{
			calculateCD();
		}

		public void afterTextChanged (Editable s)
		{

		}

	}
	/**
	 * Any missing required input clears both results and returns early. The order of checks is A
	 * first in both modes, then B for flag1 == 1, or the angle fields of the current flag2 format
	 * for flag1 == 2.
	 */
	private void calculateCD ()
	{
		JzclZxzbCD cd = new JzclZxzbCD();
		if (EditTextUtil.getNoNumber(et_AX) || EditTextUtil.getNoNumber(et_AY))
		{
			et_CX.setText("");
			et_CY.setText("");
			et_DX.setText("");
			et_DY.setText("");
			return;
		}
		else
		{
			if (flag1 == 1)
			{
				if (EditTextUtil.getNoNumber(et_BX) || EditTextUtil.getNoNumber(et_BY))
				{
					et_CX.setText("");
					et_CY.setText("");
					et_DX.setText("");
					et_DY.setText("");
					return;
				}
			}
			else
			{
				if (flag2 == 1)
				{
					if (EditTextUtil.getNoNumber(et_Ddegree))
					{

						et_CX.setText("");
						et_CY.setText("");
						et_DX.setText("");
						et_DY.setText("");
						return;
					}
					else
						cd.Ddegree = new Angle(FaiMath.getDouble(et_Ddegree.getText().toString()));
				}
				else
				{
					if (EditTextUtil.getNoNumber(et_degree) || EditTextUtil.getNoNumber(et_minute) || EditTextUtil.getNoNumber(et_second))
					{

						et_CX.setText("");
						et_CY.setText("");
						et_DX.setText("");
						et_DY.setText("");
						return;
					}
					else
					{
						// The three DMS parts are merged by FaiMath.angle3to1 into one value
						// before being wrapped in an Angle, so both formats reach cd in the same
						// form.
						cd.Ddegree = new Angle(FaiMath.angle3to1(et_degree.getText().toString(), et_minute.getText().toString(), et_second.getText().toString()));
					}
				}
			}
		}

		// A has been checked to be a number, so parseDouble is used there. B, C1, C2, D1 and D2 go
		// through FaiMath.getDouble because they may be blank at this point: B in angle mode, and
		// the offsets in either mode.
		cd.flag1 = flag1;
		cd.AX = Double.parseDouble(et_AX.getText().toString());
		cd.AY = Double.parseDouble(et_AY.getText().toString());
		cd.BX = FaiMath.getDouble(et_BX.getText().toString());
		cd.BY = FaiMath.getDouble(et_BY.getText().toString());
		cd.C1 = FaiMath.getDouble(et_C1.getText().toString());
		cd.C2 = FaiMath.getDouble(et_C2.getText().toString());
		cd.D1 = FaiMath.getDouble(et_D1.getText().toString());
		cd.D2 = FaiMath.getDouble(et_D2.getText().toString());

		cd.getResultZxzbCD();
		// Each coordinate is rounded to four places with DoubleUtil.round and then passed through
		// DoubleUtil.killling before display.
		et_CX.setText(DoubleUtil.killling(DoubleUtil.round(cd.C.x, 4, 4)));
		et_CY.setText(DoubleUtil.killling(DoubleUtil.round(cd.C.y, 4, 4)));
		et_DX.setText(DoubleUtil.killling(DoubleUtil.round(cd.D.x, 4, 4)));
		et_DY.setText(DoubleUtil.killling(DoubleUtil.round(cd.D.y, 4, 4)));
		// C and D are computed together but checked apart: if C1 or C2 is blank only C is cleared,
		// so D can still show while C is empty.
		if (EditTextUtil.getNoNumber(et_C1) || EditTextUtil.getNoNumber(et_C2))
		{
			et_CX.setText("");
			et_CY.setText("");
		}

		if (EditTextUtil.getNoNumber(et_D1) || EditTextUtil.getNoNumber(et_D2))
		{
			et_DX.setText("");
			et_DY.setText("");
		}

	}


	LinearLayout lin_1, lin_2;

	/**
	 * These radio fields are assigned in onCreate before any of their listeners can run.
	 */
	RadioButton rb1, rb2, rb4, rb5;
	RadioGroup rg2;


	@Override
	public void onResume ()
	{
		super.onResume();
	}


	@Override
	public void onPause ()
	{
		super.onPause();
	}


	@Override
	protected void initData() {

	}
}
