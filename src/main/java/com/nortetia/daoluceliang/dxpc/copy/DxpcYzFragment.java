/*
 * Android fragment where the user picks one of five input layouts (types 0 to 4) and enters the
 * coordinates of points A to D. For each pair A→B, B→C and C→D it shows a direction angle and a
 * horizontal distance worked out from the coordinates. Its state lives in the shared
 * DxpcMainActivity.xm_data: initViews restores the selected type, the coordinates in inC and the
 * count num from it. pd checks that the fields the current type shows are filled in, and onPause
 * calls bcsql to write the fields back. bcsql sets the field end to 0 when anything differs from
 * what was stored, then hands end to DxpcMainActivity.bcsql.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.DmXYEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.util.FaiMath;
import com.nortetia.jianzhuceliang.App;
import com.nortetia.jianzhuceliang.R;

import java.util.ArrayList;
import java.util.List;

public class DxpcYzFragment extends Fragment {
	/**
	 * Container that the type spinner empties and refills. The editor views below are built in
	 * code once and moved in and out of it, so their text survives a change of type.
	 */
	LinearLayout layout_dt;
	DmXYEditView et_a,et_b,et_c,et_d;
	AngleEditView et_abfwj,et_bcfwj,et_cdfwj;
	OneEditView et_abpj,et_cdpj,et_bcpj;
	EditText et_wzdgs;
	Button btn_1;
	Spinner spinner_type,spinner_cs_type;
	
	/**
	 * Stays 0 until the test-data spinner fires its first selection callback, which is then
	 * swallowed so no preset is applied on startup.
	 */
	int cs_type=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must exist before initViews looks them up, and initViews must run before the
		// fragment is shown, because it also restores the saved values.
		View view = inflater.inflate(R.layout.copy_dxpc_activity_yz, container, false);
		initViews(view);
		initData();
		return view;
	}

	
	/**
	 * Builds the coordinate editors in code, wires the type spinner and the text watchers, then
	 * restores saved input. The editors have to exist before spinner_type's listener can add them
	 * to layout_dt.
	 */
	private void initViews(View v) {
		spinner_cs_type=(Spinner) v.findViewById(R.id.spinner_cs_type);
		
		// Only added to the layout for type 1. It copies A's coordinates into C and B's into D, so
		// the C/D pair can reuse the A/B values.
		btn_1=new Button(getActivity());
		btn_1.setText("重复使用AB点坐标");
		btn_1.setTextAppearance(getActivity(), com.nortetia.yhzb.R.style.button_1);
		btn_1.setBackgroundResource(com.nortetia.yhzb.R.drawable.selector_btn_1);
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_c.setXY(et_a.getXY());
				et_d.setXY(et_b.getXY());
			}
		});
		
		// Each DmXYEditView exposes EditText fields x and y, which get text watchers further down.
		et_a=new DmXYEditView(getActivity(), null);
		et_a.setName("A点点名");
		et_a.setTVXY("x_A(m)", "y_A(m)");
		et_b=new DmXYEditView(getActivity(), null);
		et_b.setName("B点点名");
		et_b.setTVXY("x_B(m)", "y_B(m)");
		et_abfwj=new AngleEditView(getActivity(), null);
		et_abfwj.setName("A→B方位角");
		et_abfwj.setType(1);
		et_abpj=new OneEditView(getActivity(), null);
		et_abpj.setName("A→B平距(m)");
		et_abpj.setType(1);

		et_bcfwj=new AngleEditView(getActivity(), null);
		et_bcfwj.setName("B→C方位角");
		et_bcfwj.setType(1);
		et_bcpj=new OneEditView(getActivity(), null);
		et_bcpj.setName("B→C平距(m)");
		et_bcpj.setType(1);
		
		et_c=new DmXYEditView(getActivity(), null);
		et_c.setName("C点点名");
		et_c.setTVXY("x_C(m)", "y_C(m)");
		et_d=new DmXYEditView(getActivity(), null);
		et_d.setName("D点点名");
		et_d.setTVXY("x_D(m)", "y_D(m)");
		et_cdfwj=new AngleEditView(getActivity(), null);
		et_cdfwj.setName("C→D方位角");
		et_cdfwj.setType(1);
		et_cdpj=new OneEditView(getActivity(), null);
		et_cdpj.setName("C→D平距(m)");
		et_cdpj.setType(1);
		
		et_wzdgs=(EditText) v.findViewById(R.id.et_wzdgs);
		
		layout_dt=(LinearLayout) v.findViewById(R.id.layout_dt);
		spinner_type=(Spinner) v.findViewById(R.id.spinner_type);
		String[] struct_type_names=getResources().getStringArray(R.array.dxpc_type_names);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), com.nortetia.yhzb.R.layout.spinner_no,struct_type_names);
		adapter.setDropDownViewResource(com.nortetia.yhzb.R.layout.spinner_list);
		spinner_type.setAdapter(adapter);
		spinner_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0,View arg1, int type, long arg3) {
				// A new type invalidates stored results, so end is set to 0. Re-selecting the type
				// already stored in xm_data leaves end as it is.
				if(DxpcMainActivity.xm_data.type!=type){
					end=0;
					DxpcMainActivity.xm_data.type=type;
				}
				// All children are removed first because a View can have only one parent.
				// Re-adding et_a while it is still attached would throw IllegalStateException.
				if(layout_dt!=null){
					layout_dt.removeAllViews();
					// Types 0 and 4 show the same A/B fields. Type 1 adds the copy button and C/D,
					// type 2 adds C only, and type 3 shows B/C with the B→C angle and distance.
					if(type==0){
						layout_dt.addView(et_a);
						layout_dt.addView(et_b);
						layout_dt.addView(et_abfwj);
						layout_dt.addView(et_abpj);
					}else if(type==1){
						layout_dt.addView(et_a);
						layout_dt.addView(et_b);
						layout_dt.addView(et_abfwj);
						layout_dt.addView(et_abpj);
						
						layout_dt.addView(btn_1,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						layout_dt.addView(et_c);
						layout_dt.addView(et_d);
						layout_dt.addView(et_cdfwj);
						layout_dt.addView(et_cdpj);
					}else if(type==2){
						layout_dt.addView(et_a);
						layout_dt.addView(et_b);
						layout_dt.addView(et_abfwj);
						layout_dt.addView(et_abpj);
						
						layout_dt.addView(et_c);
					}else if(type==3){
						layout_dt.addView(et_b);
						layout_dt.addView(et_c);
						layout_dt.addView(et_bcfwj);
						layout_dt.addView(et_bcpj);
					}else if(type==4){
						layout_dt.addView(et_a);
						layout_dt.addView(et_b);
						layout_dt.addView(et_abfwj);
						layout_dt.addView(et_abpj);
					}
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Only the x/y coordinate fields get watchers, so editing any coordinate refreshes all
		// three derived angle/distance pairs.
		et_a.x.addTextChangedListener(new ZhutextWatcher(et_a.x));
		et_a.y.addTextChangedListener(new ZhutextWatcher(et_a.y));
		et_b.x.addTextChangedListener(new ZhutextWatcher(et_b.x));
		et_b.y.addTextChangedListener(new ZhutextWatcher(et_b.y));
		et_c.x.addTextChangedListener(new ZhutextWatcher(et_c.x));
		et_c.y.addTextChangedListener(new ZhutextWatcher(et_c.y));
		et_d.x.addTextChangedListener(new ZhutextWatcher(et_d.x));
		et_d.y.addTextChangedListener(new ZhutextWatcher(et_d.y));
		
		// A stored count of 0 is shown as an empty field rather than "0".
		et_wzdgs.setText(DxpcMainActivity.xm_data.num==0?"":DxpcMainActivity.xm_data.num+"");
		spinner_type.setSelection(DxpcMainActivity.xm_data.type);
		
		// Per type, this list follows the same order that bcsql uses when it writes inC, so inC
		// index i goes back into the same editor. For example, with type 3, inC[0] fills B and
		// inC[1] fills C.
		List<DmXYEditView> list=new ArrayList<DmXYEditView>();
		if(DxpcMainActivity.xm_data.type==0){
			list.add(et_a);
			list.add(et_b);
		}else if(DxpcMainActivity.xm_data.type==1){
			list.add(et_a);
			list.add(et_b);
			list.add(et_c);
			list.add(et_d);
		}else if(DxpcMainActivity.xm_data.type==2){
			list.add(et_a);
			list.add(et_b);
			list.add(et_c);
		}else if(DxpcMainActivity.xm_data.type==3){
			list.add(et_b);
			list.add(et_c);
		}else if(DxpcMainActivity.xm_data.type==4){
			list.add(et_a);
			list.add(et_b);
		}
		// The loop is bounded by both sizes. If inC is shorter, the remaining editors stay empty;
		// if it is longer, the extra entries are ignored.
		for(int i=0;i<DxpcMainActivity.xm_data.inC.size()&&i<list.size();i++){
			list.get(i).setXY(DxpcMainActivity.xm_data.inC.get(i));
		}
		
		cssj();
	}
	
	/**
	 * Runs only when App.cs is set. It shows a second spinner with six presets, each of which
	 * fills in a complete example input.
	 */
	public void cssj(){
		if(App.cs){
			spinner_cs_type.setVisibility(View.VISIBLE);
			String[] items = new String[6];
			for(int i=0;i<items.length;i++){
				items[i]="测试数据——"+(i+1);
			}
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), com.nortetia.yhzb.R.layout.spinner_no,items);
			adapter.setDropDownViewResource(com.nortetia.yhzb.R.layout.spinner_list);
			spinner_cs_type.setAdapter(adapter);
			spinner_cs_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// the first callback comes from the initial selection and is skipped
					if(cs_type==0){
						cs_type=1;
						return;
					}
					// Each preset first selects a type and then fills in its points and unknown
					// count. For example, position 1 selects type 2, sets A, B and C, and enters
					// 13.
					if((position+1)==1){
						spinner_type.setSelection(0);
						et_a.setXY(53651.854,51455.909);
						et_b.setXY(53743.136,50780.149);
						et_wzdgs.setText("4");
					}else if((position+1)==2){
						spinner_type.setSelection(2);
						et_a.setXY(2856972.477,470550.285);
						et_b.setXY(2856728.665,470052.101);
						et_c.setXY(2857392.006,463277.595);
						et_wzdgs.setText("13");
					}else if((position+1)==3){
						spinner_type.setSelection(1);
						et_a.setXY(4930116.714,433444.402);
						et_b.setXY(4930950.763,433499.157);
						et_c.setXY(4941064.485,431342.155);
						et_d.setXY(4941714.179,431491.938);
						et_wzdgs.setText("16");
					}else if((position+1)==4){
						spinner_type.setSelection(3);
						et_b.setXY(3205757.954,501366.744);
						et_c.setXY(3205623.464,501544.819);
						et_wzdgs.setText("8");
					}else if((position+1)==5){
						spinner_type.setSelection(4);
						et_a.setXY(3205663.412,501282.387);
						et_b.setXY(3205577.436,501211.106);
						et_wzdgs.setText("4");
					}else if((position+1)==6){
						spinner_type.setSelection(1);
						et_a.setXY(3117647.8256,108816.8813);
						et_b.setXY(3117939.5515,108309.9326);
						et_c.setXY(3117964.700,112815.388);
						et_d.setXY(3117865.181,112929.338);
						et_wzdgs.setText("8");
					}
				}
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}
	
	/**
	 * Change flag. -1 means no change was detected since the last save; 0 means the type, count or
	 * coordinates changed. bcsql passes it on and then resets it to -1.
	 */
	int end=-1;
	/**
	 * Attached to every coordinate field. On any edit it recomputes the angle and distance for the
	 * A→B, C→D and B→C pairs from the current coordinates.
	 */
	public class ZhutextWatcher implements TextWatcher {
		private EditText mEditText;
		public ZhutextWatcher(EditText e) {
			mEditText = e;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			FaiMath.getDouble(mEditText.getText().toString());
			
			// Each pair is handled on its own, whether or not it is currently shown. If either
			// endpoint has no number, both derived fields of that pair are blanked instead of
			// being computed.
			if(et_a.getNoNumber()||et_b.getNoNumber()){
				et_abfwj.setAngle("", "", "");
				et_abpj.setET("");
			}else{
				et_abfwj.setAngle(FaiMath.getAngle(et_a.getXY(),et_b.getXY()));
				et_abpj.setET(FaiMath.dist(et_a.getXY(),et_b.getXY()));
			}
			if(et_c.getNoNumber()||et_d.getNoNumber()){
				et_cdfwj.setAngle("", "", "");
				et_cdpj.setET("");
			}else{
				et_cdfwj.setAngle(FaiMath.getAngle(et_c.getXY(),et_d.getXY()));
				et_cdpj.setET(FaiMath.dist(et_c.getXY(),et_d.getXY()));
			}
			if(et_b.getNoNumber()||et_c.getNoNumber()){
				et_bcfwj.setAngle("", "", "");
				et_bcpj.setET("");
			}else{
				et_bcfwj.setAngle(FaiMath.getAngle(et_b.getXY(),et_c.getXY()));
				et_bcpj.setET(FaiMath.dist(et_b.getXY(),et_c.getXY()));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/**
	 * Returns true only when every point the current type uses has coordinates and the unknown
	 * count is filled in. Checking stops at the first gap, with a dialog naming the empty points.
	 */
	public boolean pd(){
		if(DxpcMainActivity.xm_data.type==0||DxpcMainActivity.xm_data.type==4){
			if(et_a.getNoNumber()||et_b.getNoNumber()){
				ContextUtils.showDialog(getActivity(), "A、B点有参数为空", null);
				return false;
			}
		}else if(DxpcMainActivity.xm_data.type==1){
			if(et_a.getNoNumber()||et_b.getNoNumber()){
				ContextUtils.showDialog(getActivity(), "A、B点有参数为空", null);
				return false;
			}
			if(et_c.getNoNumber()||et_d.getNoNumber()){
				ContextUtils.showDialog(getActivity(), "C、D点有参数为空", null);
				return false;
			}
		}else if(DxpcMainActivity.xm_data.type==2){
			if(et_a.getNoNumber()||et_b.getNoNumber()){
				ContextUtils.showDialog(getActivity(), "A、B点有参数为空", null);
				return false;
			}
			if(et_c.getNoNumber()){
				ContextUtils.showDialog(getActivity(), "C点有参数为空", null);
				return false;
			}
		}else if(DxpcMainActivity.xm_data.type==3){
			if(et_b.getNoNumber()||et_c.getNoNumber()){
				ContextUtils.showDialog(getActivity(), "B、C点有参数为空", null);
				return false;
			}
		}
		// This check runs for every type, after the point checks.
		if(EditTextUtil.getNoNumber(et_wzdgs)){
			ContextUtils.showDialog(getActivity(), "未知点个数为空", null);
			return false;
		}
		return true;
	}
	
	/**
	 * Compares the fields with xm_data, sets end to 0 on any difference, stores the current
	 * values, then calls DxpcMainActivity.bcsql.
	 */
	public void bcsql(){
		// num is an int and the parsed text is a double. The cast below drops any fractional part:
		// text "8" against a stored 4 sets end=0 and num=8.
		if(DxpcMainActivity.xm_data.num!=FaiMath.getDouble(et_wzdgs.getText().toString())){
			end=0;
			DxpcMainActivity.xm_data.num=(int) FaiMath.getDouble(et_wzdgs.getText().toString());
		}
		if(DxpcMainActivity.xm_data.type==0||DxpcMainActivity.xm_data.type==4){
			// Only the entries already in inC are compared, index by index, with the editors in
			// storage order. An empty inC detects no coordinate change, and any x or y that
			// differs exactly sets end to 0.
			for(int i=0;i<DxpcMainActivity.xm_data.inC.size();i++){
				if(i==0){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_a.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_a.getXY().y)
						end=0;
				}
				if(i==1){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_b.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_b.getXY().y)
						end=0;
				}
			}
			// inC is rebuilt from scratch in the order initViews reads it back (A, B for types 0
			// and 4).
			DxpcMainActivity.xm_data.inC.clear();
			DxpcMainActivity.xm_data.inC.add(et_a.getXY());
			DxpcMainActivity.xm_data.inC.add(et_b.getXY());
		}else if(DxpcMainActivity.xm_data.type==1){
			for(int i=0;i<DxpcMainActivity.xm_data.inC.size();i++){
				if(i==0){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_a.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_a.getXY().y)
						end=0;
				}
				if(i==1){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_b.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_b.getXY().y)
						end=0;
				}
				if(i==2){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_c.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_c.getXY().y)
						end=0;
				}
				if(i==3){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_d.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_d.getXY().y)
						end=0;
				}
			}
			// Type 1 stores four points in the order A, B, C, D.
			DxpcMainActivity.xm_data.inC.clear();
			DxpcMainActivity.xm_data.inC.add(et_a.getXY());
			DxpcMainActivity.xm_data.inC.add(et_b.getXY());
			DxpcMainActivity.xm_data.inC.add(et_c.getXY());
			DxpcMainActivity.xm_data.inC.add(et_d.getXY());
		}else if(DxpcMainActivity.xm_data.type==2){
			for(int i=0;i<DxpcMainActivity.xm_data.inC.size();i++){
				if(i==0){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_a.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_a.getXY().y)
						end=0;
				}
				if(i==1){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_b.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_b.getXY().y)
						end=0;
				}
				if(i==2){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_c.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_c.getXY().y)
						end=0;
				}
			}
			DxpcMainActivity.xm_data.inC.clear();
			DxpcMainActivity.xm_data.inC.add(et_a.getXY());
			DxpcMainActivity.xm_data.inC.add(et_b.getXY());
			DxpcMainActivity.xm_data.inC.add(et_c.getXY());
		}else if(DxpcMainActivity.xm_data.type==3){
			for(int i=0;i<DxpcMainActivity.xm_data.inC.size();i++){
				if(i==0){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_b.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_b.getXY().y)
						end=0;
				}
				if(i==1){
					if(DxpcMainActivity.xm_data.inC.get(i).x!=et_c.getXY().x||
							DxpcMainActivity.xm_data.inC.get(i).y!=et_c.getXY().y)
						end=0;
				}
			}
			// Type 3 stores B first, so inC[0] holds B, not A.
			DxpcMainActivity.xm_data.inC.clear();
			DxpcMainActivity.xm_data.inC.add(et_b.getXY());
			DxpcMainActivity.xm_data.inC.add(et_c.getXY());
		}
		
		// wc is overwritten only when a change was detected. Otherwise it keeps its previous
		// value.
		if(end!=-1){
			DxpcMainActivity.xm_data.wc=end;
		}
		// Called on every save, even when end is -1. Resetting end afterwards means the next save
		// reports only later changes.
		DxpcMainActivity.bcsql(end,getActivity());
		end=-1;
	}
	
	@Override
	public void onPause() {
		// Saves before super.onPause, so leaving the screen always writes the current input to
		// xm_data.
		bcsql();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	private void initData() {
	}
}
