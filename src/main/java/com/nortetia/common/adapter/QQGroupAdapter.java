/*
 * Lists TencentGroup entries, showing each group's name and its getYzm value, with a button that
 * asks FaiApi to join the group by its key. QQGroupListActivity supplies the context. The list
 * arrives through setList, which AsyncTaskRequestQQGroup calls once its fetch ends.
 */
package com.nortetia.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.activity.QQGroupListActivity;
import com.nortetia.common.bean.TencentGroup;

import java.util.ArrayList;

public class QQGroupAdapter extends BaseAdapter {
	private ArrayList<TencentGroup> list;
	private QQGroupListActivity ctx;

	public QQGroupAdapter(QQGroupListActivity ctx) {
		this.ctx = ctx;
	}

	public void setList(ArrayList<TencentGroup> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		final TencentGroup tg = list.get(position);
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate( R.layout.fai_list_item_qq_group, null);
			holder = new ViewHolder();
			holder.qqname = (TextView) view.findViewById(R.id.qq_name);
			holder.addgroup = (Button) view.findViewById(R.id.add);
			holder.sort_no = (TextView) view.findViewById(R.id.sort);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.sort_no.setText(tg.getYzm());
		// Concatenating with "" turns a null name into the text "null" rather than failing.
		holder.qqname.setText("" + tg.getName());
		// The listener is rebound on each bind, so a recycled row joins the group now shown in it.
		holder.addgroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaiApi.getInstance(ctx).joinQQGroup(tg.getKey());
			}
		});
		return view;
	}

	static class ViewHolder {
		TextView qqname;
		/**
		 * Holds the Button from the layout; Button is a TextView, so the wider field type still
		 * fits.
		 */
		TextView addgroup;
		TextView sort_no;
	}

}
