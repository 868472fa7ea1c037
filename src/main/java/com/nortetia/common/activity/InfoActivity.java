/*
 * Shows a screen with a fixed layout and title-bar heading. It loads no data, and because it is
 * not the login screen, BaseActivity still runs its update check.
 */
package com.nortetia.common.activity;

import android.os.Bundle;

import com.nortetia.common.R;

public class InfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.fai_activity_info;
	}

	@Override
	protected void initView() {
		setFaiTitleBar("关于示例软件");

	}

	@Override
	protected void initData() {
	}
}
