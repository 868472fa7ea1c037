/*
 * Computes, from two typed points A and B and a radius, the centre C of an arc through them, the
 * segment area and an arc length, then lists points along the arc at a typed spacing. yuanxing
 * stores C and the angles and distances in fields, and zhengsuan reads them, so yuanxing must run
 * first; the button runs them in that order. Text watchers rerun yuanxing on each edit when the
 * five required values are present, otherwise blank the outputs, and always empty the point list.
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按弧线上间距计算圆弧上的点
 *
 */
public class JLPFFragment extends Fragment {


    /**
     * one_1 to one_4 hold A and B, one_5 the radius and one_8 the spacing; one_6 and one_7 show
     * the centre, one_9 the area and one_10 the arc length.
     */
    private OneEditView one_1,one_2,one_3,one_4,one_6,one_7,one_5,one_8,one_9,one_10;
    private double x1,x2,x3,y1,y2,y3;
    private double degreeAB;
    private double degreeCA,degreeCB,degreeABC;
    private double distanceAB;
    private double distanceCA,distanceCB;
    private double r;
    private double zhengsuanjiao;
    // Define the number format.
    NumberFormat mFormatter = new DecimalFormat("#0.0000000000");
    NumberFormat mThreematter = new DecimalFormat("#0.0000000000");
    NumberFormat mThreematter3 = new DecimalFormat("#0.000");
    Button jsButton;
    double dtemp;
    private ListView listView;
    private SPLFadapter fadapter;
    /**
     * zhengsuan replaces this list and fadapter together, so the watcher's clear and notify act on
     * the list the ListView shows.
     */
    private ArrayList<HashMap<String, Object>> lists=new ArrayList<HashMap<String, Object>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.yhzb_fragment_jlpf, container, false);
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
        one_9 = (OneEditView) view2.findViewById(R.id.one_9);
        one_10 = (OneEditView) view2.findViewById(R.id.one_10);

        listView=(ListView) view2.findViewById(R.id.lv_jlpf_list);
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
        // C is r from A and projects onto the midpoint of AB, so the angle from AB to AC is
        // acos((distanceAB/2)/r). With distanceAB=2 and r=2 this is acos(0.5)=60°, added to
        // degreeAB. A chord longer than 2r makes the acos argument exceed 1, giving NaN in every
        // output.
        degreeABC=degreeAB+Math.toDegrees(Math.acos((distanceAB/2)/r));


        // Uses cos for x and sin for y, the same pairing zhengsuan uses to place points around C.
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

        // Sector area πr²·b/360 minus the getArea_abc value for the sides of triangle CAB; for b
        // under 180 this is the area between chord AB and the arc.
        double pingfangmi=Math.PI*(Math.pow(r, 2))*b/360-SanJiaoXingUtils.getArea_abc(distanceCB, distanceCA, distanceAB);
        one_9.setET(pingfangmi);
        // Half the chord over r is the sine of half the central angle, so a chord of 2 and r=2
        // give 2·2·asin(0.5)≈2.094.
        double re=2*r*Math.asin(Math.sqrt((Math.pow(x1-x2, 2))+Math.pow( y1-y2, 2))/(2*r));
        one_10.setET(re);
    }
    private void zhengsuan() {

        double b = (degreeCB - degreeCA + 360) % 360;
        // Arc length for angle b; r=10 and b=90 give about 15.708.
        double jichang = 2 * Math.PI * r * (b / 360);
        // This message does not stop the run; qiuhe then comes out 0 and the list stays empty.
        if (one_8.getET() > jichang) {
            ContextUtils.showToast(getActivity(), "间距" + one_8.getET() + "大于弧长" + jichang + ", 间距请输入小于弧长的数");
        }
        if (one_8.getET()<=0){
            ContextUtils.showToast(getActivity(), "弧线上间距请输入大于0的数");
            return;
        }
        // Whole spacings that fit on the arc, truncated; the leftover past the last point is
        // dropped.
        int qiuhe = (int) (jichang / one_8.getET());

        // Degrees per spacing: a spacing of 5 on the 15.708 arc of 90° gives about 28.65°, so the
        // points fall at degreeCA plus 28.65, 57.30 and 85.94.
        zhengsuanjiao = one_8.getET() / jichang * b;
        double last=degreeCA;
        lists=new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < qiuhe; i++) {
            last+=zhengsuanjiao;
            double xxx = x3 + r * Math.cos(Math.toRadians(last));
            double yyy = y3 + r * Math.sin(Math.toRadians(last));
            HashMap<String, Object> map=new HashMap<String, Object>();
            // Every row stores the same total count qiuhe, not its own index.
            map.put("unm", qiuhe);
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
            // Moves focus to the paired next field and returns true, consuming the action whatever
            // actionId it carries.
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

            if(one_1.getNoNumber()||one_2.getNoNumber()||one_3.getNoNumber()||one_4.getNoNumber()||one_5.getNoNumber()){
                one_6.setET("");
                one_7.setET("");
                one_9.setET("");
                one_10.setET("");
            }else{
                yuanxing();
            }
            // Runs on every edit, the spacing included, so listed points never outlast the inputs
            // they came from.
            lists.clear();
            fadapter.notifyDataSetChanged();
        }

    }
}
