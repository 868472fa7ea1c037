/*
 * Computes the same arc centre, segment area and arc length as the spacing-based variant, but
 * zhengsuan places a typed number of points that split the arc from A to B into equal angles.
 * yuanxing must run first because zhengsuan reads the centre and angles it stores in fields; the
 * button runs them in that order. Each edit to an input reruns yuanxing when the five required
 * values exist, or blanks the outputs, and then empties the point list.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.utils.ListViewUtil;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.util.FaiMath;
import com.nortetia.java.util.SanJiaoXingUtils;
import com.nortetia.yhzb.R;
import com.nortetia.yhzbzd.adapter.SPLFadapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按点数平分圆弧计算圆弧上的点
 *
 */
public class SLPFFragment extends Fragment {


    /**
     * one_8 holds the point count; A and B are in one_1 to one_4, the radius is in one_5, and
     * one_6, one_7, one_9 and one_10 show the results.
     */
    private OneEditView one_1,one_2,one_3,one_4,one_6,one_7,one_5,one_8,one_9,one_10;
    private double x1,x2,x3,y1,y2,y3;
    private double degreeAB;
    private double degreeCA, degreeCB, degreeABC;
    private double distanceAB;
    private double distanceCA,distanceCB;
    private double r;
    private int dian;
    Button jsButton;
    double dtemp;
    private ListView listView;
    private SPLFadapter fadapter;
    /**
     * Replaced together with fadapter in zhengsuan so the watcher's clear and notify reach the
     * list on screen.
     */
    private ArrayList<HashMap<String, Object>> lists=new ArrayList<HashMap<String, Object>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.yhzb_fragment_slpf, container, false);
        init(view);
        return view;
    }

    private void init(View view2) {
        one_1 = (OneEditView) view2.findViewById(R.id.one_1);
        one_2 = (OneEditView) view2.findViewById(R.id.one_2);
        one_3 = (OneEditView) view2.findViewById(R.id.one_3);
        one_4 = (OneEditView) view2.findViewById(R.id.one_4);
        one_6 = (OneEditView) view2.findViewById(R.id.one_6);
        one_7 = (OneEditView) view2.findViewById(R.id.one_7);

        one_5 = (OneEditView) view2.findViewById(R.id.one_5);
        one_8 = (OneEditView) view2.findViewById(R.id.one_8);
        listView=(ListView) view2.findViewById(R.id.lv_slpf_list);

        one_9 = (OneEditView) view2.findViewById(R.id.one_9);
        one_10 = (OneEditView) view2.findViewById(R.id.one_10);

        one_1.et.setOnEditorActionListener(new EditorAction(one_1.et, one_2.et));
        one_2.et.setOnEditorActionListener(new EditorAction(one_2.et, one_3.et));
        one_3.et.setOnEditorActionListener(new EditorAction(one_3.et, one_4.et));
        one_1.et.addTextChangedListener(new CustomTextWatcher(one_1.et));
        one_2.et.addTextChangedListener(new CustomTextWatcher(one_2.et));
        one_3.et.addTextChangedListener(new CustomTextWatcher(one_3.et));
        one_4.et.addTextChangedListener(new CustomTextWatcher(one_4.et));
        one_5.et.addTextChangedListener(new CustomTextWatcher(one_5.et));

        one_8.et.addTextChangedListener(new CustomTextWatcher(one_8.et));

        jsButton=(Button) view2.findViewById(R.id.btn_1);
        jsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {

                if(one_1.getNoNumber()||one_2.getNoNumber()||one_3.getNoNumber()||one_4.getNoNumber()||one_5.getNoNumber()){
                    ContextUtils.showToast(getActivity(), "有参数为空，请继续输入");
                    return;
                }
                yuanxing();
                zhengsuan();

            }
        });
        fadapter=new SPLFadapter(getActivity(), lists);
        listView.setAdapter(fadapter);
    }
    private void yuanxing(){
        x1=one_1.getET();
        y1=one_2.getET();
        x2=one_3.getET();
        y2=one_4.getET();
        r=one_5.getET();
        degreeAB=FaiMath.distBearing(x1, y1, x2, y2).r;
        distanceAB=FaiMath.distBearing(x1, y1, x2, y2).x;
        // C is r from A and projects onto the midpoint of AB, giving angle acos((distanceAB/2)/r)
        // from AB. With distanceAB=2 and r=2 this adds 60° to degreeAB; a chord longer than 2r
        // yields NaN.
        degreeABC=degreeAB+Math.toDegrees(Math.acos((distanceAB/2)/r));


        // Uses cos for x and sin for y, matching how zhengsuan places points around C.
        x3=x1+ r*Math.cos(Math.toRadians(degreeABC));
        y3=y1+ r*Math.sin(Math.toRadians(degreeABC));

        one_6.setET(x3);
        one_7.setET(y3);

        degreeCA= FaiMath.distBearing(x3,y3,x1,y1).r;
        distanceCA=FaiMath.distBearing(x3,y3,x1,y1).x;
        degreeCB= FaiMath.distBearing(x3,y3,x2,y2).r;
        distanceCB=FaiMath.distBearing(x3,y3,x2,y2).x;

        // This is the central angle in degrees, from the bearing of CA on to that of CB.
        double b=(degreeCB-degreeCA+360)%360;


        // Sector πr²·b/360 less the getArea_abc value for sides CB, CA and AB; this is the segment
        // area when b is under 180.
        one_9.setET(Math.PI*(Math.pow(r, 2))*b/360-SanJiaoXingUtils.getArea_abc(distanceCB, distanceCA, distanceAB));
        // Arc length as 2r·asin(chord/2r): a chord of 2 and radius 2 give about 2.094.
        one_10.setET(2*r*Math.asin(Math.sqrt((Math.pow(x1-x2, 2))+Math.pow( y1-y2, 2))/(2*r)));
    }

    private void zhengsuan() {
        // Casting first means an entry such as 0.5 truncates to 0 and is rejected, while 3.7 is
        // taken as 3 points.
        if ((int) one_8.getET()<=0){
            ContextUtils.showToast(getActivity(), "弧线平分点数请输入大于0的整数");
            return;
        }
        dian = (int) one_8.getET();
        double jiaoDu = degreeCA;
        double b = (degreeCB - jiaoDu + 360) % 360;
        // Dividing by dian+1 leaves both ends out: b=90 and dian=2 give 30°, so points sit at
        // degreeCA+30 and +60, a third and two thirds of the way to B.
        double jiaoDuPiancha = b/(dian+1);
        lists=new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < dian; i++) {
            jiaoDu+=jiaoDuPiancha;
            double xxx = x3 + r * Math.cos(Math.toRadians(jiaoDu));
            double yyy = y3 + r * Math.sin(Math.toRadians(jiaoDu));
            HashMap<String, Object> map=new HashMap<String, Object>();
            // Each row's number is its 0-based index.
            map.put("unm", i);
            map.put("xitme", xxx);
            map.put("yitme", yyy);
            lists.add(map);
        }

        fadapter=new SPLFadapter(getActivity(), lists);
        listView.setAdapter(fadapter);
        ListViewUtil.setListViewHeightBasedOnChildren(listView);
    }

    private class EditorAction implements TextView.OnEditorActionListener {

        EditText mEditText;
        EditText nextEditText;

        public EditorAction(EditText mEditText, EditText nextEditText) {
            super();
            this.mEditText = mEditText;
            this.nextEditText = nextEditText;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Consumes every editor action by moving focus to the next field.
            nextEditText.requestFocus();
            return true;
        }
    }
    private class CustomTextWatcher implements TextWatcher {

        /** 当先进入的编辑框 **/
        EditText editText;

        public CustomTextWatcher(EditText mText) {
            this.editText = mText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Blanks the derived outputs while any of the five geometry inputs is empty.
            if(one_1.getNoNumber()||one_2.getNoNumber()||one_3.getNoNumber()||one_4.getNoNumber()||one_5.getNoNumber()){
                one_6.setET("");
                one_7.setET("");
                one_9.setET("");
                one_10.setET("");
            }else{
                yuanxing();
            }
            // Drops the point list on every edit, the count included, until the button is pressed
            // again.
            lists.clear();
            fadapter.notifyDataSetChanged();
        }

    }
}
