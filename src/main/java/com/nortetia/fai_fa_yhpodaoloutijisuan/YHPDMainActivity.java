/*
 * Hosts three fragment pages in a YHPDNoScollViewPager: a DPYHFragment, an SPCDFragment and a
 * second DPYHFragment. It also sets a fixed title and wires the header buttons, and the back
 * button finishes the activity. onCreate first calls itin to look up views and attach listeners,
 * then initFragment to fill mFragments, then initAdapter. initAdapter needs both the pager found
 * by itin and the filled list, so this order must be kept.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.fai_fa_yhpodaoloutijisuan.fragment.DPYHFragment;
import com.nortetia.fai_fa_yhpodaoloutijisuan.fragment.SPCDFragment;
import com.nortetia.fai_fa_yhpodaoloutijisuan.ui.YHPDNoScollViewPager;

import java.util.ArrayList;
import java.util.List;

public class YHPDMainActivity extends FragmentActivity implements View.OnClickListener{

	private YHPDNoScollViewPager nmpMain;
	/**
	 * This list is owned by the activity and read by the pager adapter by index, so page order
	 * follows the order of the add calls in initFragment.
	 */
	private List<Fragment> mFragments=new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	private RadioGroup rgMenu;
	private Button slButton;
	private Button bakButton;
	private Button jlButton;
	private Button zdButton;
	private TextView textView;
	private ImageView imageView;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
      //去掉程序标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yhpd_mainactivity);
		itin();
		initFragment();
		initAdapter();
	}
	/**
	 * 初始化mAdapter
	 */
	private void initAdapter(){
		 // FragmentPagerAdapter calls getItem only when a page's fragment is not already held by
		 // the fragment manager. Each list entry therefore serves as the page at its own index.
		 mAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return mFragments.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		nmpMain.setAdapter(mAdapter);
		// Keeps one page on each side of the visible page alive. With three pages, showing the
		// middle one keeps both neighbours loaded.
		nmpMain.setOffscreenPageLimit(1);
	}
	/**
	 * 生成多个Fragment
	 */
	private void initFragment(){
		DPYHFragment oneFragment =new DPYHFragment();
		SPCDFragment twoFragment=new SPCDFragment();
		// A separate instance is created for the third page because one fragment object cannot be
		// placed in two pages.
		DPYHFragment threeFragment =new DPYHFragment();
		mFragments.add(oneFragment);
		mFragments.add(twoFragment);
		mFragments.add(threeFragment);
	}
	private void itin(){
		this.slButton=(Button) findViewById(R.id.btn_yhpd_slpf);
		this.jlButton=(Button) findViewById(R.id.btn_yhpd_jlpf);
		this.zdButton=(Button) findViewById(R.id.btn_yhpd_hxzd);
		this.bakButton=(Button) findViewById(R.id.btn_back);
		this.nmpMain=(YHPDNoScollViewPager) findViewById(R.id.yhpd_main);
		this.textView=(TextView) findViewById(R.id.title_text);
		this.imageView =(ImageView) findViewById(R.id.imageView1);
	    
	    this.textView.setText("圆弧坡道楼梯计算");
	    this.slButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nmpMain.setCurrentItem(0,false);
			}
		});
	   this.slButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Toast.makeText(getApplication(), "敬请期待...", 0).show();		
		}
	});
	    this.jlButton.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View view) {
			Toast.makeText(getApplication(), "敬请期待...", 0).show();	
			
		}
	});
	    
	    this.bakButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			finish();
		}
	});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
