package com.nortetia.jianzhuceliang;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.activity.LoginActivity;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.daoluceliang.dxpc.copy.DxpcNewActivity;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.nortetia.shuizhungaocheng.SzgcCountActivity;

/**
 * 建筑测量 main screen: the launcher and the homepage route. Each module opens as a screen of its
 * own with its own title bar, whose menu button shows that module's menu.
 */
public class JzclMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Display size in px. The module screens read them when they are built (the side of their
	 * square diagrams), so they are set before anything else.
	 */
	public static int WIDTH, HIGHT;

	/** The module entries and the screens they open. */
	private static final int[] ENTRIES = {R.id.btn_zs, R.id.btn_fs, R.id.btn_zbzh, R.id.btn_sjhs,
			R.id.btn_zbjj, R.id.btn_zxzb, R.id.btn_wdxm, R.id.btn_szgc, R.id.btn_dxpc};
	private static final Class<?>[] SCREENS = {PositiveCountActivity.class,
			NegativeCountActivity.class, ExchangeCountActivity.class, SanjiaoCountActivity.class,
			ZuobiaojianjiaoCountActivity.class, ZxzbCountActivity.class, WdxmCountActivity.class,
			SzgcCountActivity.class, DxpcNewActivity.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WIDTH = dm.widthPixels;
		HIGHT = dm.heightPixels;
		super.onCreate(savedInstanceState);
		// The paid edition opens only with a licence: without one the user signs in, and
		// FaiApi.loginJump leads on to the paywall. A stored licence gets loginJump's expiry check.
		if (!FaiApi.isFree()) {
			if (!PreferencesUtils.getBoolean(this, Constants.authorize)) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				return;
			}
			FaiApi.getInstance(this).checkAuthorizeTimeOut();
		}
		MyDB.getDB(this);
		FzDB.getDB(this);
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_main;
	}

	@Override
	protected void initView() {
		String title = getString(R.string.app_name);
		try {
			title += "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TitleBarUtil.setHomeTitle(this, 4, title, 0, 0, null, null, null);
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ENTRIES.length; i++) {
			if (ENTRIES[i] == v.getId()) {
				Intent intent = new Intent(this, SCREENS[i]);
				if (ENTRIES[i] == R.id.btn_szgc) {
					// tztype 1: the levelling screen shows its own title, back and menu
					intent.putExtra("tztype", 1);
				}
				// 导线平差 gets no classtype, so its project list keeps its own title bar
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back asks before leaving the program
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return FaiApi.getInstance(this).onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
