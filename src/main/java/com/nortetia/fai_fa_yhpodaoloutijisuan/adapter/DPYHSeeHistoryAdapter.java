/*
 * Binds a list of YHDateBean records to list rows, one record per row. Each row fills eight
 * TextViews with labelled values: record number, centre point, H point, three radii, two slopes,
 * H1 and H2, angle and A point. A ViewHolder kept in the row view's tag holds the TextView
 * lookups, so they run only when a row is first inflated. Every other call only refills the text.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortetia.fai_fa_yhpodaoloutijisuan.R;
import com.nortetia.fai_fa_yhpodaoloutijisuan.bean.YHDateBean;

import java.util.List;

public class DPYHSeeHistoryAdapter extends BaseAdapter {
	Context context;
	private List<YHDateBean> listBeans = null;
	private LayoutInflater inflater;
	boolean Tag=false;

	
	public DPYHSeeHistoryAdapter(Context context,List<YHDateBean> listBeans) {
		
		this.context= context;
		this.listBeans = listBeans;
		this.inflater = LayoutInflater.from(this.context);
	
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView requests no rows from it.
		return listBeans != null ? listBeans.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return  listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A reused view that has no holder tag is inflated anew rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.yhpd_itme_dpyhseehistory_list, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView)convertView.findViewById(R.id.itme_list_data);
			holder.txtxy=(TextView) convertView.findViewById(R.id.itme_list_yx);
			holder.txthx1y1=(TextView) convertView.findViewById(R.id.itme_list_h);
			holder.txtr1r2r3=(TextView) convertView.findViewById(R.id.itme_list_r);
			holder.txtxp=(TextView) convertView.findViewById(R.id.itme_list_p);
			holder.txth1h2=(TextView) convertView.findViewById(R.id.itme_list_hh);
			holder.txtxaya=(TextView) convertView.findViewById(R.id.itme_list_a); //A点坐标
			holder.jj=(TextView) convertView.findViewById(R.id.itme_list_jj); //夹角
			convertView.setTag(holder);
			
		}  else {
			holder = (ViewHolder) convertView.getTag();
		}
               
		holder.txtTitle.setText("编号:"+listBeans.get(position).getData());
		// Each coordinate pair prints as "(x,y)" after its label. For example, getRoundX() 3 and
		// getRoundY() 4 give "圆心坐标O:(3,4)".
		holder.txtxy.setText("圆心坐标O:("+listBeans.get(position).getRoundX()+","+listBeans.get(position).getRoundY()+")");
		holder.txthx1y1.setText("H点坐标:("+listBeans.get(position).getH1X()+","+listBeans.get(position).getH1Y()+")");
		holder.txtr1r2r3.setText("半径(R1,R2,R3):("+listBeans.get(position).getR1()+","+listBeans.get(position).getR2()+","+listBeans.get(position).getR3()+")");
		// Both slopes share one TextView with no separator between them. For example, getHP() 2
		// and getZP() 5 give "横坡:2纵坡:5", and the H1/H2 text on the next line is built the same
		// way.
		holder.txtxp.setText("横坡:"+listBeans.get(position).getHP()+"纵坡:"+listBeans.get(position).getZP());
		holder.txth1h2.setText("H1:"+listBeans.get(position).getH1()+"H2:"+listBeans.get(position).getH2());
		holder.jj.setText("夹角:"+listBeans.get(position).getJJ());
		holder.txtxaya.setText("A点坐标:("+listBeans.get(position).getAX()+","+listBeans.get(position).getAY()+")");
		
		
		
		
		
		
		
		return convertView;
	}

	public class ViewHolder {
		TextView txtTitle;
		TextView txtxy;
		TextView txthx1y1;
		TextView txtr1r2r3;
		TextView txtxp;
		TextView txth1h2;
		TextView txtxaya;
		TextView jj;
	}


	
}
