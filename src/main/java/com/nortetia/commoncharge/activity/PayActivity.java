/*
 * Purchase screen where a radio group picks a plan of 1, 2 or 3 years. Each pick starts an
 * AsyncPayAmount for that length, and the pay button opens PayConfirm with the chosen years.
 * initData requests the price for the default 1-year plan once at start. updatePamount puts the
 * text from Client.getpayjiage into the amount field.
 */
package com.nortetia.commoncharge.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortetia.common.Client;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.commoncharge.R;
import com.nortetia.commoncharge.task.AsyncPayAmount;

/**
 * 购买：选择套餐，由AsyncPayAmount获取金额，确认后进入PayConfirm
 */
public class PayActivity extends BaseActivity {

	private TextView tvAmount;
	/** 套餐：购买年数 */
	private int yer = 1;

	@Override
	protected int setContentViewResId() {
		return R.layout.pay_activity_pay;
	}

	@Override
	protected void initView() {
		setFaiTitleBar(getString(R.string.app_name) + "购买");
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		((RadioGroup) findViewById(R.id.rg_taocan)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than rb_yer3 or rb_yer2 counts as one year, including -1 when the
				// group's check is cleared.
				yer = checkedId == R.id.rb_yer3 ? 3 : (checkedId == R.id.rb_yer2 ? 2 : 1);
				new AsyncPayAmount(PayActivity.this, yer).execute();
			}
		});
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayActivity.this, PayConfirm.class);
				// The years travel as a string extra, "1" to "3", not as an int.
				intent.putExtra("yer", String.valueOf(yer));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		new AsyncPayAmount(this, yer).execute();
	}

	/** 显示AsyncPayAmount取得的金额 */
	public void updatePamount() {
		// This touches a TextView, so it has to run on the UI thread.
		tvAmount.setText(Client.getpayjiage());
	}
}
