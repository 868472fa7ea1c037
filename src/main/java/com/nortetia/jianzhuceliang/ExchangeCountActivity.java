/*
 * Converts a point between two plane coordinate systems: four inputs hold two coordinate pairs,
 * and the azimuth is typed either as one field or as degree/minute/second parts. The count button
 * hands these to JzclZbzhXY and shows the returned point. Every listener reads two flags: flag1 is
 * the direction chosen with btn_A or btn_B, and flag2 is the azimuth format chosen with rb4 or
 * rb5. Text watchers on the inputs and the direction buttons clear the result fields, so a result
 * is not left on screen after its inputs or direction change.
 */
package com.nortetia.jianzhuceliang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.common.FaiApi;
import com.nortetia.common.FaiApi.OnMenuCallback;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.bean.Point;
import com.nortetia.jianzhuceliang.bean.JzclZbzhXY;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.service.ResMathCloud;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ExchangeCountActivity extends BaseActivity {
	/**
	 * one_1 to one_4 feed x1, y1, x2 and y2 of the conversion, one_5 and ang_6 are the two forms
	 * of the azimuth, and one_7 and one_8 receive the resulting x and y.
	 */
	private OneEditView one_1, one_2, one_3, one_4, one_5;
	private AngleEditView ang_6;
	private OneEditView one_7, one_8;
	private TextView tv_p;
	private Button btn_count, btn_A, btn_B;
	private ImageView iv;
	private RadioButton rb4, rb5;

	ResMathCloud result = null;
	NumberFormat mThreematter = new DecimalFormat("#0.000");// 保留3位数 小数点 后数字
	private int flag1 = 1, flag2 = 1; // flag1：转换方向；flag2：方位角输入格式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		one_1 = (OneEditView) findViewById(R.id.one_1);
		one_2 = (OneEditView) findViewById(R.id.one_2);
		one_3 = (OneEditView) findViewById(R.id.one_3);
		one_4 = (OneEditView) findViewById(R.id.one_4);
		one_5 = (OneEditView) findViewById(R.id.one_5);
		ang_6 = (AngleEditView) findViewById(R.id.ang_6);
		one_7 = (OneEditView) findViewById(R.id.one_7);
		one_8 = (OneEditView) findViewById(R.id.one_8);

		// The keyboard action in one field moves focus to the next. one_4 gets its link only when
		// a format radio button is clicked, because its next field depends on flag2.
		one_1.et.setOnEditorActionListener(new EditorAction(one_1.et, one_2.et));
		one_2.et.setOnEditorActionListener(new EditorAction(one_2.et, one_3.et));
		one_3.et.setOnEditorActionListener(new EditorAction(one_3.et, one_4.et));

		one_1.et.addTextChangedListener(new CustomTextWatcher(one_1.et));
		one_2.et.addTextChangedListener(new CustomTextWatcher(one_2.et));
		one_3.et.addTextChangedListener(new CustomTextWatcher(one_3.et));
		one_4.et.addTextChangedListener(new CustomTextWatcher(one_4.et));
		one_5.et.addTextChangedListener(new CustomTextWatcher(one_5.et));

		ang_6.d.addTextChangedListener(new CustomTextWatcher(ang_6.d));
		ang_6.f.addTextChangedListener(new CustomTextWatcher(ang_6.f));
		ang_6.m.addTextChangedListener(new CustomTextWatcher(ang_6.m));

		// Tapping a pair's label passes both of its fields to FzDB.Czxy; the pairs are (one_1,
		// one_2), (one_3, one_4) and the output (one_7, one_8).
		one_1.name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FzDB.Czxy(ExchangeCountActivity.this, one_1.et, one_2.et);
			}
		});

		one_3.name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FzDB.Czxy(ExchangeCountActivity.this, one_3.et, one_4.et);
			}
		});

		one_7.name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FzDB.Czxy(ExchangeCountActivity.this, one_7.et, one_8.et);
			}
		});

		TextView tv_fwj = (TextView) findViewById(R.id.tv_fwj);
		tv_fwj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The azimuth label passes whichever azimuth input is active: the single field
				// when flag2 is 1, the three parts otherwise.
				if (flag2 == 1)
					FzDB.Czfwjd(ExchangeCountActivity.this, one_5.et);
				else
					FzDB.Czfwjdfm(ExchangeCountActivity.this, ang_6.d, ang_6.f,
							ang_6.m);
			}
		});

		iv = (ImageView) findViewById(R.id.iv);
		tv_p = (TextView) findViewById(R.id.tv_p);
		btn_A = (Button) findViewById(R.id.btn_1);
		btn_B = (Button) findViewById(R.id.btn_2);

		btn_count = (Button) findViewById(R.id.btn_3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		rb5 = (RadioButton) findViewById(R.id.rb5);
		rb4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Single-field format: the types of the two azimuth views are swapped, and one_4's
				// next field becomes one_5 instead of ang_6.d.
				flag2 = 1;
				rb4.setChecked(true);
				one_5.setType(0);
				ang_6.setType(1);
				one_4.et.setOnEditorActionListener(new EditorAction(one_4.et,
						one_5.et));
			}
		});
		rb5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag2 = 2;
				rb5.setChecked(true);
				one_5.setType(1);
				ang_6.setType(0);
				one_4.et.setOnEditorActionListener(new EditorAction(one_4.et,
						ang_6.d));
			}
		});

		btn_count.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JzclZbzhXY jzclZbzhXY = new JzclZbzhXY();

				jzclZbzhXY.x1 = one_1.getET();
				jzclZbzhXY.y1 = one_2.getET();
				jzclZbzhXY.x2 = one_3.getET();
				jzclZbzhXY.y2 = one_4.getET();
				// The azimuth is read from the active input and written into the other one, so
				// both forms show the same angle after a calculation. For example, with flag2 at 2
				// the d/f/m parts are read by getAngle and copied into one_5.
				if (flag2 == 1) {
					jzclZbzhXY.Degree = one_5.getET();
					ang_6.setAngle(jzclZbzhXY.Degree, "2");
				} else {
					jzclZbzhXY.Degree = ang_6.getAngle();
					one_5.setET(jzclZbzhXY.Degree, "10");
				}

				// Direction is taken at calculation time. Switching direction with btn_A or btn_B
				// afterwards clears the shown result.
				jzclZbzhXY.flag1 = flag1;
				// getResultZbzhXY converts using the flag1 copied in just above. Its x and y go to
				// one_7 and one_8, and the soft keyboard is closed last.
				Point p = jzclZbzhXY.getResultZbzhXY();
				one_7.setET(p.x);
				one_8.setET(p.y);
				
				InputMethodUtils.closeInput(ExchangeCountActivity.this);
			}
		});

		btn_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Results are cleared only when the direction actually changes, so pressing the
				// button that is already active keeps them. Direction 1 labels the second input
				// pair as primed (xp', yp') and the outputs as unprimed, and the heading names the
				// geodetic system for the result.
				if (flag1 != 1) {
					one_7.setET("");
					one_8.setET("");
				}
				flag1 = 1;
				tv_p.setText("P点在大地坐标系的坐标");
				one_3.setName("          xp':");
				one_4.setName("yp':");
				one_7.setName("xp=");
				one_8.setName("yp=");
				btn_A.setTextColor(Color.RED);
				btn_B.setTextColor(Color.BLACK);
				iv.setImageResource(R.drawable.jianzhu_zbzh_1);
			}
		});

		btn_B.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Direction 2 mirrors direction 1: the inputs are unprimed, the outputs primed,
				// and the heading names the building system.
				if (flag1 != 2) {
					one_7.setET("");
					one_8.setET("");
				}
				flag1 = 2;
				tv_p.setText("P点在建筑坐标系的坐标");
				one_3.setName("          xp:");
				one_4.setName("yp:");
				one_7.setName("xp'=");
				one_8.setName("yp'=");
				btn_A.setTextColor(Color.BLACK);
				btn_B.setTextColor(Color.RED);
				iv.setImageResource(R.drawable.jianzhu_zbzh_2);
			}
		});
	}

	@Override
	protected void initView() {
		TitleBarUtil.setHomeTitle(this, "坐标转换");

		String[] textArray = { "售后与服务", "坐标转换说明" };
		setmOnMenuCallback(textArray, new OnMenuCallback() {

			@Override
			public void menuAdd(int num) {
				// Only menu numbers 1 and 2 act. Number 1 opens the after-sales screen through
				// FaiApi, and number 2 opens ShuomingActivity with the extra "no" set to 0.
				if (num == 1)
					FaiApi.getInstance(ExchangeCountActivity.this)
							.startShouhouActivity();
				if (num == 2) {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putInt("no", 0);
					intent.setClass(ExchangeCountActivity.this,
							ShuomingActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_exchange_count;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private class EditorAction implements OnEditorActionListener {

		EditText mEditText;
		EditText nextEditText;

		public EditorAction(EditText mEditText, EditText nextEditText) {
			this.mEditText = mEditText;
			this.nextEditText = nextEditText;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			nextEditText.requestFocus();
			return true;
		}
	}

	/**
	 * Each watcher keeps the field it is attached to, so one shared afterTextChanged can tell
	 * which input changed.
	 */
	private class CustomTextWatcher implements TextWatcher {

		EditText editText;

		public CustomTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only edits to fields of the active azimuth format clear the result: with flag2 at 1
			// the ang_6 parts are not checked, and with flag2 at 2 one_5 is not. one_7 and one_8
			// have no watcher, so writing the result never clears itself.
			if (flag2 == 1
					&& (editText == one_1.et || editText == one_2.et
					|| editText == one_3.et || editText == one_4.et || editText == one_5.et)) {
				one_7.setET("");
				one_8.setET("");
			} else if (flag2 == 2
					&& (editText == one_1.et
					|| editText == one_2.et
					|| editText == one_3.et
					|| editText == one_4.et
					|| editText == ang_6.d
					|| editText == ang_6.f
					|| editText == ang_6.m)) {
				one_7.setET("");
				one_8.setET("");
			}
		}
	}
}
