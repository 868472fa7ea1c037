/*
 * Hosts three tab pages in a pager that does not swipe, switched by radio buttons. onCreate runs
 * initViews, initFragment and initAdapter in that order. The pager must be found before the
 * adapter is attached, and the fragment list must be filled first, so the pager sees three pages
 * when it first populates. initFragment builds one RequestData from the launching intent's extras,
 * the device id and a hashed password. It hands that same object to the local-data and network
 * fragments and also exposes it through getData.
 */
package com.nortetia.faiyuncunchu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.fai_fa_ycc.R;
import com.nortetia.faiyuncunchu.bean.RequestData;
import com.nortetia.faiyuncunchu.fragment.LocalDataFragment;
import com.nortetia.faiyuncunchu.fragment.MyNetworkFragment;
import com.nortetia.faiyuncunchu.fragment.SearchFragment;
import com.nortetia.faiyuncunchu.ui.MD5Util;
import com.nortetia.faiyuncunchu.ui.NoScollViewPager;

import java.util.ArrayList;
import java.util.List;

public class YunCunChuMainActivity extends FragmentActivity implements  View.OnClickListener {
	private RadioButton tRadioButton1;
	private RadioButton tRadioButton2;
	private RadioButton tRadioButton3;
	private RadioGroup rgMenu;
	private NoScollViewPager nmpMain;
	private FragmentPagerAdapter mAdapter;

	private List<Fragment> mFragments = new ArrayList<Fragment>();

	private Button bakButton;

	/**
	 * Assigned once in initFragment; getData returns null if it is called before onCreate has run.
	 */
	RequestData data;

	public RequestData getData() {
		return data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ycc_activity_yuncunchu);
		initViews();
		initFragment();
		initAdapter();
		initEvent();

	}

	private void initAdapter() {
		// getItem returns the prebuilt instances from mFragments. The adapter calls it only for a
		// position whose fragment is not yet in the fragment manager.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		};
		nmpMain.setAdapter(mAdapter);
		// Keeps one page on each side of the current one alive, so switching to a neighbouring tab
		// does not rebuild its fragment.
		nmpMain.setOffscreenPageLimit(1);//设置预加载Tab

	}

	private void initFragment() {
		//获取传递过来的参数
		Intent intent=getIntent();
		String email=intent.getStringExtra("Email");
		String password=intent.getStringExtra("Password");
		String appPackage=intent.getStringExtra("AppPackage");
		TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Reading the device id throws SecurityException when the phone-state permission is
		// missing; imei then stays null and is stored as null.
		String imei=null;
		try {
			imei=telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			imei=null;
		}
		// Only the result of MD5Util.MD5 is stored in RequestData; the raw password from the
		// intent is not kept.
		String password2= MD5Util.MD5(password);
		System.out.println("/////////"+email+appPackage+imei);


		data = new RequestData();
		data.setAppPackage(appPackage);
		data.setEmail(email);
		data.setImei(imei);
		data.setPassword(password2);
		// Both fragments receive the same RequestData instance, so a change made through one is
		// visible to the other and to getData.
		LocalDataFragment tDataFragment = new LocalDataFragment(data);
		MyNetworkFragment tMyNetworkFragment=new MyNetworkFragment(data);
		SearchFragment tSearchFragment=new SearchFragment();
		// The order of these adds sets page indices 0, 1 and 2, which the radio button listeners
		// pass to setCurrentItem.
		mFragments.add(tDataFragment);//本地空间
		mFragments.add(tMyNetworkFragment);///我的网盘
		mFragments.add(tSearchFragment);//搜搜
	}


	private void initViews() {
		rgMenu = (RadioGroup) findViewById(R.id.rg_group_yuncunchu);
		nmpMain = (NoScollViewPager) findViewById(R.id.yuncunchu_main);
		tRadioButton1=(RadioButton)findViewById(R.id.rb_yp_locadata);
		tRadioButton2=(RadioButton)findViewById(R.id.rb_yp_Mynetwork);
		tRadioButton3=(RadioButton)findViewById(R.id.rb_yp_search);

		//设置点击事件
		tRadioButton1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				nmpMain.setCurrentItem(0, false);//移除切换值时的过度动画
			}
		});

		tRadioButton2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				nmpMain.setCurrentItem(1, false);//移除切换值时的过度动画
			}
		});

		tRadioButton3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				nmpMain.setCurrentItem(2, false);//移除切换值时的过度动画
			}
		});

		//返回上一Activity
		bakButton=(Button)findViewById(R.id.btn_back);
		bakButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				YunCunChuMainActivity.this.finish();
			}
		});

	}

	private void initEvent() {

	}



	
	public void onClick(View v) {
	}
}
