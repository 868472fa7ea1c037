/*
 * Keeps two text fields of one list row in step for an angle. An edit in either field is parsed
 * into the row's Angle, and the other field is rewritten from it. The matching data bean is
 * flagged as changed, and the subclass hook cz runs last.
 */
package com.nortetia.jiaodujisuan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.util.FaiMath;
import com.nortetia.jiaodujisuan.beans.JdjsDataBean;
import com.zalvevik.util.DoubleUtil;

import java.util.List;

public abstract class CustomTextWatcher implements TextWatcher {
    int pos;
    Angle item;
    EditText et;
    NormalModeAdapter.ViewHolder myViews;
    List<JdjsDataBean> listData;

    public CustomTextWatcher(int pos, Angle item, EditText et, NormalModeAdapter.ViewHolder myViews,List<JdjsDataBean> listData) {
        this.pos = pos;
        this.item = item;
        this.et = et;
        this.myViews = myViews;
        this.listData = listData;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only while this watcher's position matches the holder's id and its field has focus.
        // Because of the focus check, the setText on the unfocused partner field does not echo
        // back into another conversion.
        if (myViews.id == pos && et.isFocused()) {
            if (et == myViews.et_1) {
                item.set(myViews.et_1.getText().toString().trim());
                myViews.et_2.setText(DoubleUtil.killling(DoubleUtil.round(item.angle,9,4)));
                myViews.et_2.setSelection(myViews.et_2.getText().toString().length());
                // change=1 marks the bean for the next bcsql pass, which writes flagged beans to
                // the database.
                listData.get(pos).change=1;
            } else if (et == myViews.et_2) {
                item.set(FaiMath.getDouble(myViews.et_2.getText().toString().trim()));
                myViews.et_1.setText("" + item.toStringdfm("5"));
                listData.get(pos).change=1;
            }
            cz();
        }
    }

    public abstract void cz();

}
