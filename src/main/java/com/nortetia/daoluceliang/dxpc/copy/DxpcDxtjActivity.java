/*
 * Shows the closure summary of one calculation job. It rebuilds the job from the JSON in the
 * launching intent, writes the figures of the result object that type selects into the summary
 * views and hides the views that kind has no figure for. The button passes the same name, id and
 * re-serialized job on to DxpcDxwzdActivity, so both screens read the same results.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.CoorXYTextView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.daoluceliang.dxpc.beans.copy.DxpclsBean;
import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.R;
import com.google.gson.Gson;

public class DxpcDxtjActivity extends BaseActivity {
	String xm_name;
	int xm_id;
	DxpclsBean xm_bean;
	OneEditView layout_dxqc;
	OneEditView layout_pjbc;
	OneEditView layout_jdbhc;
	// 坐标闭合差
	CoorXYTextView layout_zbbhc;
	OneEditView layout_qcbhc;
	OneEditView layout_qcxdbhc;
	OneEditView layout_cdcs;
	AngleEditView layout_xzcs;

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry extras with "name", "id" and "beans"; without extras bb is null
		// and the next lines throw.
		Bundle bb = getIntent().getExtras();
		xm_name = bb.getString("name");
		xm_id = bb.getInt("id");
		// Gson builds a new bean from the text, so this screen works on its own copy and nothing
		// done here reaches the caller's object.
		xm_bean = new Gson().fromJson(bb.getString("beans"), DxpclsBean.class);

		layout_dxqc = (OneEditView) findViewById(R.id.layout_dxqc);
		layout_pjbc = (OneEditView) findViewById(R.id.layout_pjbc);
		layout_jdbhc = (OneEditView) findViewById(R.id.layout_jdbhc);
		layout_zbbhc = (CoorXYTextView) findViewById(R.id.layout_zbbhc);
		layout_qcbhc = (OneEditView) findViewById(R.id.layout_qcbhc);
		layout_qcxdbhc = (OneEditView) findViewById(R.id.layout_qcxdbhc);
		layout_cdcs = (OneEditView) findViewById(R.id.layout_cdcs);
		layout_xzcs = (AngleEditView) findViewById(R.id.layout_xzcs);

		// Types 0 and 1 fill the same six views from closed or connect and hide the two views used
		// only by types 2 and 3.
		if (xm_bean.type == 0) {
			layout_dxqc.setET(xm_bean.closed.mdist);
			layout_pjbc.setET(xm_bean.closed.avg_side);
			// The prefix "0° 0′ " is removed from the formatted angle, so a misclosure with zero
			// degrees and minutes shows only its remaining part; other values stay unchanged.
			layout_jdbhc.setET(new Angle(xm_bean.closed.ang_close)
					.toStringdfm("4").replace("0° 0′ ", ""));
			layout_zbbhc.setXY(xm_bean.closed.f);
			layout_qcbhc.setET(xm_bean.closed.fside);
			// The int cast drops the fraction of close_k, e.g. 12345.8 is shown as "1/12345".
			layout_qcxdbhc.setET("1/" + (int) xm_bean.closed.close_k);

			layout_cdcs.setVisibility(View.GONE);
			layout_xzcs.setVisibility(View.GONE);
		} else if (xm_bean.type == 1) {
			layout_dxqc.setET(xm_bean.connect.mdist);
			layout_pjbc.setET(xm_bean.connect.avg_side);
			layout_jdbhc.setET(new Angle(xm_bean.connect.ang_close)
					.toStringdfm("4").replace("0° 0′ ", ""));
			layout_zbbhc.setXY(xm_bean.connect.f);
			layout_qcbhc.setET(xm_bean.connect.fside);
			layout_qcxdbhc.setET("1/" + (int) xm_bean.connect.close_k);

			layout_cdcs.setVisibility(View.GONE);
			layout_xzcs.setVisibility(View.GONE);
		} else if (xm_bean.type == 2) {
			layout_dxqc.setET(xm_bean.oneDirection.mdist);
			layout_pjbc.setET(xm_bean.oneDirection.avg_side);
			// Type 2 has no angle closure, so that view is hidden, and it fills the k and sita
			// views that the first two types hide.
			layout_jdbhc.setVisibility(View.GONE);
			layout_zbbhc.setXY(xm_bean.oneDirection.f);
			layout_qcbhc.setET(xm_bean.oneDirection.fside);
			layout_qcxdbhc.setET("1/" + xm_bean.oneDirection.close_k);

			layout_cdcs.setET(xm_bean.oneDirection.k, "12");
			layout_xzcs.setAngle(xm_bean.oneDirection.sita);
		} else if (xm_bean.type == 3) {
			layout_dxqc.setET(xm_bean.doubleDirection.mdist);
			layout_pjbc.setET(xm_bean.doubleDirection.avg_side);
			layout_jdbhc.setVisibility(View.GONE);
			// Type 3 also hides the coordinate closure view, leaving length, average side, side
			// closure and ratio plus k and sita.
			layout_zbbhc.setVisibility(View.GONE);
			layout_qcbhc.setET(xm_bean.doubleDirection.fside);
			layout_qcxdbhc.setET("1/" + (int) xm_bean.doubleDirection.close_k);

			layout_cdcs.setET(xm_bean.doubleDirection.k, "12");
			layout_xzcs.setAngle(xm_bean.doubleDirection.sita);
		} else if (xm_bean.type == 4) {
			// Type 4 shows only the length and average side; every other summary view is hidden.
			layout_dxqc.setET(xm_bean.open.mdist);
			layout_pjbc.setET(xm_bean.open.avg_side);
			layout_jdbhc.setVisibility(View.GONE);
			layout_zbbhc.setVisibility(View.GONE);
			layout_qcbhc.setVisibility(View.GONE);
			layout_qcxdbhc.setVisibility(View.GONE);
			layout_cdcs.setVisibility(View.GONE);
			layout_xzcs.setVisibility(View.GONE);
		}

		// The title is the type's name from dxpc_type_names followed by the job name in brackets;
		// type indexes that array directly, so it must be below the array's length.
		TitleBarUtil.setFaiTitleBar(
				this,
				getResources().getStringArray(R.array.dxpc_type_names)[xm_bean.type]
						+ "[" + xm_name + "]", 0, 0);
		Button btn_wc = (Button) findViewById(R.id.btn_wc);
		// 设置按钮事件处理
		btn_wc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DxpcDxtjActivity.this,
						DxpcDxwzdActivity.class);
				Bundle bb = new Bundle();
				bb.putInt("id", xm_id);
				// The bean is serialized again so the next screen receives the same inputs and
				// computed results.
				bb.putString("beans", new Gson().toJson(xm_bean));
				bb.putString("name", xm_name);
				intent.putExtras(bb);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void initData() {

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.copy_dxpc_activity_dxtj;
	}

}
