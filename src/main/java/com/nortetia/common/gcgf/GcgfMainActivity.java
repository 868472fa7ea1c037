/*
 * Shows the engineering standards catalogue by loading Client.HOST plus "/gcgf" into a WebView;
 * initView does all the work and initData is empty.
 */
package com.nortetia.common.gcgf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.activity.BaseActivity;

/**
 * 工程规范：显示服务器上的规范目录
 */
public class GcgfMainActivity extends BaseActivity {

	@Override
	protected int setContentViewResId() {
		return R.layout.fai_activity_gcgf;
	}

	@Override
	protected void initView() {
		setFaiTitleBar("工程规范");
		WebView web = (WebView) findViewById(R.id.web_gcgf);
		// Setting a plain WebViewClient keeps clicked links inside this WebView rather than
		// passing them to an outside browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(Client.HOST + "/gcgf");
	}

	@Override
	protected void initData() {
	}
}
