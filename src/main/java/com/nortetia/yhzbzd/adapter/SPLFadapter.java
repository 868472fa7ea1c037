/*
 * Adapts a list of maps to rows of two number fields, the first labelled with its 1-based index
 * and X, filled from the Double values under "xitme" and "yitme". Each row keeps its two fields in
 * a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.nortetia.yhzbzd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nortetia.common.views.OneEditView;
import com.nortetia.yhzb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SPLFadapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> ListMap;
	Context context;
	LayoutInflater inflater;


	public SPLFadapter(Context context, ArrayList<HashMap<String, Object>> ListMap) {
		this.context = context;
		this.ListMap = ListMap;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return ListMap != null ? ListMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ListMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// A recycled view without a tag cannot supply a holder, so it is inflated anew.
		if (view == null || view.getTag() == null) {
			view = inflater.inflate(R.layout.yhzb_find_list_itme, null);
			holder = new ViewHolder();

			holder.one_1 = (OneEditView) view.findViewById(R.id.one_1);
			holder.one_2 = (OneEditView) view.findViewById(R.id.one_2);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Addition runs left to right before concatenation, so position 0 gives the label "1、X=".
		holder.one_1.setName(position + 1 + "、X=");
		holder.one_1.setET(((Double) ListMap.get(position).get("xitme")).doubleValue());
		holder.one_2.setET(((Double) ListMap.get(position).get("yitme")).doubleValue());
		return view;
	}

	public class ViewHolder {
		OneEditView one_1, one_2;
	}
}
