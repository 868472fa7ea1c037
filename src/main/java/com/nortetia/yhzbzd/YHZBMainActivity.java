/*
 * Hosts three calculation pages in a pager that a row of three buttons switches, and sets up the
 * title bar from an integer "tztype" in the launching intent's extras. onCreate binds views and
 * click listeners first, then fills the fragment list, then attaches the adapter, because the
 * adapter needs both the pager view and the filled list. Mode 0 also runs the Umeng and custom
 * update checks and puts the version name in the title.
 */
package com.nortetia.yhzbzd;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortetia.android.util.CheckUpdata;
import com.nortetia.common.Client;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.yhzb.R;
import com.nortetia.yhzbzd.fragment.HXZDFragment;
import com.nortetia.yhzbzd.fragment.JLPFFragment;
import com.nortetia.yhzbzd.fragment.SLPFFragment;
import com.nortetia.faiyuncunchu.ui.NoScollViewPager;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class YHZBMainActivity extends FragmentActivity {

	private Button slButton, jlButton, zdButton;
	private NoScollViewPager nmpMain;
	private List<Fragment> mFragments = new ArrayList<>();
	private FragmentPagerAdapter mAdapter;
	private RadioGroup rgMenu;

	private TextView textView;
	/**
	 * Launch mode; stays 0 when the intent has no extras, and Bundle.getInt also yields 0 when the
	 * key is absent.
	 */
	int tztype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhzb_activity_main);
		itin();
		initFragment();
		initAdapter();

		// The empty Bundle is replaced at once by getExtras, which can return null, hence the
		// check below.
		Bundle bundle = new Bundle();
		Intent it = getIntent();
		bundle = it.getExtras();
		if (bundle != null) {
			tztype = bundle.getInt("tztype");
		}
		if (tztype == 0) {
			UmengUpdateAgent.update(this);
			Client.setWxAppId_Secret("修改", "修改");
			CheckUpdata check = new CheckUpdata(this, "2021-08-01", "2021-09-01", "http://update-server.example/baiduyun");
			// The custom check is started only if its isRuned flag is not already set.
			if (!check.isRuned) {
				check.execute();
			}
			PackageInfo info;
			try {
				// The version name comes from the package manager; if the lookup fails, the trace
				// is printed and the title bar is left unset.
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
				TitleBarUtil.setHomeTitle(this, 4, getString(R.string.app_name) + "V" + info.versionName, 0, 0, null,
						null, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else if (tztype == 1) {
			TitleBarUtil.setHomeTitle(this, 2, "圆弧坐标放样计算", 0, 0, null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else if (tztype == 2) {
			findViewById(R.id.titlehome).setVisibility(View.GONE);
		}
	}

	private void itin() {

		slButton = (Button) findViewById(R.id.btn_yhzb_slpf);
		jlButton = (Button) findViewById(R.id.btn_yhzb_jlpf);
		zdButton = (Button) findViewById(R.id.btn_yhzb_hxzd);
		nmpMain = (NoScollViewPager) findViewById(R.id.YHZB_main);
		textView = (TextView) findViewById(R.id.title_text);
		textView.setText("圆弧坐标放样计算");
		// Each button jumps to its page without animation, gives itself the jianbao background and
		// resets the other two; pages 0, 1 and 2 follow the order the fragments were added in
		// initFragment.
		slButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nmpMain.setCurrentItem(0, false);
				slButton.setBackgroundResource(R.drawable.jianbao);
				jlButton.setBackgroundResource(R.drawable.selector_et_2_enabled_true);
				zdButton.setBackgroundResource(R.drawable.selector_et_2_enabled_true);
			}
		});

		jlButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nmpMain.setCurrentItem(1, false);
				jlButton.setBackgroundResource(R.drawable.jianbao);
				slButton.setBackgroundResource(R.drawable.selector_et_2_enabled_true);
				zdButton.setBackgroundResource(R.drawable.selector_et_2_enabled_true);
			}
		});

		zdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nmpMain.setCurrentItem(2, false);
				zdButton.setBackgroundResource(R.drawable.jianbao);
				jlButton.setBackgroundResource(R.drawable.selector_et_2_enabled_true);
				slButton.setBackgroundResource(R.drawable.selector_et_2_enabled_true);
			}
		});

	}

	private void initFragment() {
		SLPFFragment slpfFragment = new SLPFFragment();
		JLPFFragment jlpfFragment = new JLPFFragment();
		HXZDFragment hxzdFragment = new HXZDFragment();
		mFragments.add(slpfFragment);
		mFragments.add(jlpfFragment);
		mFragments.add(hxzdFragment);
	}

	private void initAdapter() {

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the instances created once in initFragment rather than building a new
				// fragment per position.
				return mFragments.get(position);
			}
		};

		nmpMain.setAdapter(mAdapter);
		// Keeps one page on each side of the current one alive; with three pages, showing the
		// middle page keeps all three.
		nmpMain.setOffscreenPageLimit(1);

	}
}
