/*
 * Computes an arc layout point: from points A and B and a radius it places a centre point r away
 * from A, projects a third point onto the circle around that centre, and shows how far to move
 * forward or back to reach it. It then gives the bearing and distance from a station point to the
 * projected point. Every watched input reruns the whole calculation through the same watcher, and
 * intermediate values are kept in fields of the fragment.
 */
package com.nortetia.yhzbzd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.util.FaiMath;
import com.nortetia.yhzb.R;

/**
 *
 * 弧形坐标定位
 */
public class HXZDFragment extends Fragment {

	private OneEditView one_1,one_2,one_3,one_4,one_5,
			one_6,one_7,one_8,one_9,one_10,one_11,one_13;
	private AngleEditView ang_12;
	private TextView xsTextView;
	private double degreeAB,degreeABC,degreeAC,x,y,x1,x2,x3,x4,y1,y2,y3,y4,r,distanceAB,distanceAC,distanceDCC;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yhzb_fragment_hxzd, container,
				false);
		init(view);
		return view;
	}

	
	private void init(View v){
		one_1 = (OneEditView) v.findViewById(R.id.one_1);
		one_2 = (OneEditView) v.findViewById(R.id.one_2);
		one_3 = (OneEditView) v.findViewById(R.id.one_3);
		one_4 = (OneEditView) v.findViewById(R.id.one_4);
		one_5 = (OneEditView) v.findViewById(R.id.one_5);
		
		one_6 = (OneEditView) v.findViewById(R.id.one_6);
		one_7 = (OneEditView) v.findViewById(R.id.one_7);
		xsTextView = (TextView) v.findViewById(R.id.tv_xs_hxzd);
		
		
		one_8 = (OneEditView) v.findViewById(R.id.one_8);
		one_9 = (OneEditView) v.findViewById(R.id.one_9);
		one_10 = (OneEditView) v.findViewById(R.id.one_10);
		one_11 = (OneEditView) v.findViewById(R.id.one_11);
		ang_12 = (AngleEditView) v.findViewById(R.id.ang_12);
		one_13 = (OneEditView) v.findViewById(R.id.one_13);
		
		
		// The editor action moves focus from the A and B fields on to the third point, skipping
		// the radius field one_5; returning true marks the action as handled.
		one_1.et.setOnEditorActionListener(new EditorAction(one_1.et, one_2.et));
		one_2.et.setOnEditorActionListener(new EditorAction(one_2.et, one_3.et));
		one_3.et.setOnEditorActionListener(new EditorAction(one_3.et, one_4.et));
		one_4.et.setOnEditorActionListener(new EditorAction(one_4.et, one_6.et));
		one_6.et.setOnEditorActionListener(new EditorAction(one_6.et, one_7.et));
		
		one_1.et.addTextChangedListener(new CustomTextWatcher(one_1.et));
		one_2.et.addTextChangedListener(new CustomTextWatcher(one_2.et));
		one_3.et.addTextChangedListener(new CustomTextWatcher(one_3.et));
		one_4.et.addTextChangedListener(new CustomTextWatcher(one_4.et));
		one_5.et.addTextChangedListener(new CustomTextWatcher(one_5.et));
		one_6.et.addTextChangedListener(new CustomTextWatcher(one_6.et));
		one_7.et.addTextChangedListener(new CustomTextWatcher(one_7.et));
		// The result fields one_8 and one_9 get no watcher, so writing them below does not start
		// another recalculation.
		one_10.et.addTextChangedListener(new CustomTextWatcher(one_10.et));
		one_11.et.addTextChangedListener(new CustomTextWatcher(one_11.et));
	}
	
	
	private class EditorAction implements TextView.OnEditorActionListener{
		
		EditText mEditText, nextEditText;
		public EditorAction(EditText mEditText, EditText nextEditText) {
	        this.mEditText = mEditText;
	        this.nextEditText = nextEditText;
	    }
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			nextEditText.requestFocus();
			return true;
		}
	}
	
	/*
	 * 输入变化后重新计算放样坐标、方位角和距离
	 */
	private class CustomTextWatcher implements TextWatcher {
		EditText editText;

		public CustomTextWatcher(EditText mEditText) {
			editText = mEditText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whenever any point or radius field reports no number, the projected point is
			// cleared.
			if(one_1.getNoNumber()||one_2.getNoNumber()||one_3.getNoNumber()||
					one_4.getNoNumber()||one_6.getNoNumber()||one_7.getNoNumber()||
					one_5.getNoNumber()){
				one_8.setET("");
				one_9.setET("");
			}else{
				x1 = one_1.getET();
				y1 = one_2.getET();
				x2 = one_3.getET();
				y2 = one_4.getET();
				x4 = one_6.getET();
				y4 = one_7.getET();
				r=one_5.getET();
				
				degreeAB = FaiMath.distBearing(x1, y1, x2, y2).r;
				distanceAB = FaiMath.distBearing(x1, y1, x2, y2).x;
				// C lies r from A, turned off the A-to-B bearing by the base angle of a triangle
				// with sides r, r and AB; when distBearing's bearing follows the cos-for-x,
				// sin-for-y use below, C is also r from B. Example: AB = 6, r = 5 gives acos(0.6)
				// ≈ 53.13°. If AB exceeds 2r, or r is 0, acos returns NaN, which carries into
				// every result.
				degreeABC = degreeAB + Math.toDegrees(Math.acos(distanceAB/2/r)) ;
				x3 = x1 + r * Math.cos(degreeABC * Math.PI / 180);
				y3 = y1 + r * Math.sin(degreeABC * Math.PI / 180);
				degreeAC = FaiMath.distBearing(x3, y3, x4, y4).r;
				distanceAC = FaiMath.distBearing(x3, y3, x4, y4).x;
				distanceDCC=distanceAC;
				// The result lies r from the centre on the bearing toward the third point, i.e.
				// that point projected onto the arc.
				x = x3 + r * Math.cos(degreeAC * Math.PI / 180);
				y = y3 + r * Math.sin(degreeAC * Math.PI / 180);
				one_8.setET(x);
				one_9.setET(y);
				
				// With r = 5 and the third point 3 from the centre, the label reads "前进2.0"; when
				// the two are equal neither branch runs and the label keeps its previous text.
				if(r>distanceDCC){
					xsTextView.setText("前进"+(r-distanceDCC));
				}else if (r<distanceDCC) {
					xsTextView.setText("后退"+(distanceDCC-r));
				}
			}
			
			// This block runs after the first in every case, so it reads the projected point just
			// written, or finds it empty and clears the station results.
			if(one_10.getNoNumber()||one_11.getNoNumber()||one_8.getNoNumber()
					||one_9.getNoNumber()){
				ang_12.setAngle("", "",  "");
				one_13.setET("");
			}else {
				ang_12.setAngle(FaiMath.distBearing(one_10.getET(), one_11.getET(), one_8.getET(), one_9.getET()).r);
				one_13.setET(FaiMath.distBearing(one_10.getET(), one_11.getET(), one_8.getET(), one_9.getET()).x);
			}
			
		}
	}

	
	
	
}
