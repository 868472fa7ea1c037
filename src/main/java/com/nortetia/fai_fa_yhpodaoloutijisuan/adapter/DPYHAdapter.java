/*
 * Binds a list of HashMaps to list rows, one map per row. Each row shows a 1-based number, three
 * groups of x, y and h values read from fixed keys, and a button that shows or hides a
 * LinearLayout inside the row. Row views are reused through a ViewHolder kept in the view's tag,
 * so the view lookups run only when a row is first inflated.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.fai_fa_yhpodaoloutijisuan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DPYHAdapter extends BaseAdapter {
	Context context;
	private ArrayList<HashMap<String, Object>> ListMapR2 =null;
	private LayoutInflater inflater;
	boolean Tag=false;

	
	public DPYHAdapter(Context context,ArrayList<HashMap<String, Object>>ListMapR2) {
		
		this.context= context;
		this.ListMapR2 = ListMapR2;
		this.inflater = LayoutInflater.from(this.context);
	
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView requests no rows from it.
		return ListMapR2 != null ? ListMapR2.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return  ListMapR2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A recycled view that has no holder tag is treated like a missing one and replaced by a
		// freshly inflated row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.yhpd_find_list_itme_yhpd, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView)convertView.findViewById(R.id.et_itme_num);
			holder.txtx=(TextView) convertView.findViewById(R.id.et_itme_x);
			holder.txty=(TextView) convertView.findViewById(R.id.et_itme_y);
			holder.txth=(TextView) convertView.findViewById(R.id.et_itme_hh);
			holder.txty1=(TextView) convertView.findViewById(R.id.et_itme_y1);
			holder.txtx1=(TextView) convertView.findViewById(R.id.et_itme_x1);
			holder.txth1=(TextView) convertView.findViewById(R.id.et_itme_h1);
			holder.txty3=(TextView) convertView.findViewById(R.id.et_itme_y11);
			holder.txtx3=(TextView) convertView.findViewById(R.id.et_itme_x11);
			holder.txth3=(TextView) convertView.findViewById(R.id.et_itme_h11);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.ll_list_itme);
			holder.button=(Button) convertView.findViewById(R.id.textView361);
			convertView.setTag(holder);
		}  else {
			holder = (ViewHolder) convertView.getTag();
		}
               
		// Rows are numbered from 1, so position 0 shows "1、".
		holder.txtTitle.setText((position+1)+"、");
		// The R2 values are cast to CharSequence, so entries under "jgr2x", "jgr2y" and "hr2" must
		// be strings or other CharSequences. Any other type throws ClassCastException here.
		holder.txtx.setText((CharSequence) ListMapR2.get(position).get("jgr2x"));holder.txty.setText((CharSequence) ListMapR2.get(position).get("jgr2y"));
		holder.txth.setText((CharSequence) ListMapR2.get(position).get("hr2"));
		// R1 and R3 values become text by concatenation instead, so any type works. For example, a
		// Double 2.5 shows "2.5", and a missing key shows "null".
		holder.txtx1.setText(ListMapR2.get(position).get("jgr1x")+"");holder.txty1.setText(ListMapR2.get(position).get("jgr1y")+"");
		holder.txth1.setText(ListMapR2.get(position).get("hr1")+"");
		holder.txtx3.setText(ListMapR2.get(position).get("jgr3x")+"");holder.txty3.setText(ListMapR2.get(position).get("jgr3y")+"");
		holder.txth3.setText(ListMapR2.get(position).get("hr3")+"");
		
		
		
		// Each row's button toggles that row's own layout.
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 // Acts on the holder captured when getView last bound this row. A layout that is
				 // GONE or INVISIBLE becomes VISIBLE, and a VISIBLE one becomes GONE. Tag is a
				 // single adapter field, so it reflects only the latest press in any row.
				 if(holder.layout.getVisibility()!=View.VISIBLE){
				holder.layout.setVisibility(View.VISIBLE);
                Tag=true;
				}
				else{
				holder.layout.setVisibility(View.GONE);
				Tag=false;
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches one row view's child views so a reused row can be refilled without searching the
	 * layout again.
	 */
	public class ViewHolder {
		TextView txtTitle;
		LinearLayout layout;
		TextView txtx;
		TextView txty;
		TextView txth;
		TextView txtx1;
		TextView txty1;
		TextView txth1;
		TextView txtx3;
		TextView txty3;
		TextView txth3;
		Button button;
	}


	
}
