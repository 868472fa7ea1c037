/*
 * Lists the computed points of one calculation job. It rebuilds the job from the intent's JSON,
 * takes the outCoor list of the result object that type selects, and adds one DmXYTextView row per
 * point to Layout_wzdsj. Each type skips a different number of entries at the start and end of its
 * list. If the layout has no Layout_wzdsj, no rows are added but the title is still set.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.common.views.DmXYTextView;
import com.nortetia.daoluceliang.dxpc.beans.copy.DxpclsBean;
import com.nortetia.java.bean.Point;
import com.nortetia.jianzhuceliang.R;
import com.google.gson.Gson;

public class DxpcDxwzdActivity extends BaseActivity {
	String xm_name;
	int xm_id;
	DxpclsBean xm_bean;

	LinearLayout Layout_wzdsj;

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires extras with "name", "id" and "beans", the same keys DxpcDxtjActivity sends.
		Bundle bb = getIntent().getExtras();
		xm_name = bb.getString("name");
		xm_id = bb.getInt("id");
		xm_bean = new Gson().fromJson(bb.getString("beans"), DxpclsBean.class);

		Layout_wzdsj = (LinearLayout) findViewById(R.id.Layout_wzdsj);
		if (xm_bean.type == 0) {
			if (Layout_wzdsj != null) {
				// 未知点从下标2开始
				for (int i = 2; i < xm_bean.closed.outCoor.size() - 2; i++) {
					Point p = xm_bean.closed.outCoor.get(i);
					DmXYTextView tv = new DmXYTextView(this, null);
					// The child count is read before addView, so one number n serves the name and
					// both axis labels; the first row gets "x1(m)" and "y1(m)", and rows already
					// in the layout shift the numbering up.
					tv.setName(Layout_wzdsj.getChildCount() + 1 + "号未知点点名");
					tv.setTVXY("x" + (Layout_wzdsj.getChildCount() + 1) + "(m)",
							"y" + (Layout_wzdsj.getChildCount() + 1) + "(m)");
					tv.setXY(p);
					Layout_wzdsj.addView(tv);
				}
			}
		} else if (xm_bean.type == 1) {
			if (Layout_wzdsj != null) {
				// 未知点从下标2开始
				for (int i = 2; i < xm_bean.connect.outCoor.size() - 2; i++) {
					Point p = xm_bean.connect.outCoor.get(i);
					DmXYTextView tv = new DmXYTextView(this, null);
					tv.setName(Layout_wzdsj.getChildCount() + 1 + "号未知点点名");
					tv.setTVXY("x" + (Layout_wzdsj.getChildCount() + 1) + "(m)",
							"y" + (Layout_wzdsj.getChildCount() + 1) + "(m)");
					tv.setXY(p);
					Layout_wzdsj.addView(tv);
				}
			}
		} else if (xm_bean.type == 2) {
			if (Layout_wzdsj != null) {
				// 未知点从下标2开始
				for (int i = 2; i < xm_bean.oneDirection.outCoor.size() - 1; i++) {
					Point p = xm_bean.oneDirection.outCoor.get(i);
					DmXYTextView tv = new DmXYTextView(this, null);
					tv.setName(Layout_wzdsj.getChildCount() + 1 + "号未知点点名");
					tv.setTVXY("x" + (Layout_wzdsj.getChildCount() + 1) + "(m)",
							"y" + (Layout_wzdsj.getChildCount() + 1) + "(m)");
					tv.setXY(p);
					Layout_wzdsj.addView(tv);
				}
			}
		} else if (xm_bean.type == 3) {
			if (Layout_wzdsj != null) {
				// 未知点从下标1开始
				for (int i = 1; i < xm_bean.doubleDirection.outCoor.size() - 1; i++) {
					Point p = xm_bean.doubleDirection.outCoor.get(i);
					DmXYTextView tv = new DmXYTextView(this, null);
					tv.setName(Layout_wzdsj.getChildCount() + 1 + "号未知点点名");
					tv.setTVXY("x" + (Layout_wzdsj.getChildCount() + 1) + "(m)",
							"y" + (Layout_wzdsj.getChildCount() + 1) + "(m)");
					tv.setXY(p);
					Layout_wzdsj.addView(tv);
				}
			}
		} else if (xm_bean.type == 4) {
			if (Layout_wzdsj != null) {
				// 未知点从下标2开始
				for (int i = 2; i < xm_bean.open.outCoor.size(); i++) {
					Point p = xm_bean.open.outCoor.get(i);
					DmXYTextView tv = new DmXYTextView(this, null);
					tv.setName(Layout_wzdsj.getChildCount() + 1 + "号未知点点名");
					tv.setTVXY("x" + (Layout_wzdsj.getChildCount() + 1) + "(m)",
							"y" + (Layout_wzdsj.getChildCount() + 1) + "(m)");
					tv.setXY(p);
					Layout_wzdsj.addView(tv);
				}
			}
		}

		TitleBarUtil.setFaiTitleBar(
				this,
				getResources().getStringArray(R.array.dxpc_type_names)[xm_bean.type]
						+ "[" + xm_name + "]", 0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.copy_dxpc_activity_dxwzd;
	}

}
