/*
 * Shows one of two instruction pages, picked by the int extra "no" as an index into the parallel
 * titles and images arrays. It also reports app start to Umeng push and page resume/pause to Umeng
 * analytics.
 */
package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nortetia.common.utils.TitleBarUtil;
import com.zalvevik.util.Bitmapsf;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShuomingActivity extends  Activity{
	String[] titles;
	int[] images;
	int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jzcl_shuoming);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		// The index must be 0 or 1 to fit the two-element arrays below.
		index = bundle.getInt("no");
		titles = new String[]{"坐标转换说明","坐标检校说明"};
		images = new int[]{R.drawable.jianzhu_sm_zbzh,R.drawable.jianzhu_sm_zbjj};
		
		TitleBarUtil.setFaiTitleBar(this,titles[index] , 0, 0);
		ImageView iv_sm = (ImageView)findViewById(R.id.iv_sm);
		
		Bitmapsf bsf = new Bitmapsf(this, 0, 0, iv_sm, null, images[index], false,true);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so that Umeng can time the page session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
}
