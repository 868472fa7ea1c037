/*
 * Backs a list of saved angle calculations and an edit dialog for one entry. initData reads every
 * row of the jdjsls table, highest id first, and turns each row's JSON into a JdjsDataBean held in
 * listData. getView and onClick both look entries up in listData by position. Each list row shows
 * the bean's first angle in two text forms, and CustomTextWatcher instances are handed that Angle,
 * its EditText and the list. onClick opens a dialog that edits both angles and the operator,
 * recomputes js() after each change, and then either passes the list to JdjsMainFragment.bcsql or
 * deletes the row from the database.
 */
package com.nortetia.jiaodujisuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.java.bean.Angle;
import com.nortetia.jiaodujisuan.beans.JdjsDataBean;
import com.nortetia.jiaodujisuan.db.JdjsDB;
import com.google.gson.Gson;
import com.zalvevik.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * listData starts empty, so getCount returns 0 until initData has run; onClick also needs the
 * Context to be an Activity.
 */
class NormalModeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Shared by position between getView, the listeners and onClick. initData assigns a new list,
     * so any CustomTextWatcher built earlier still holds the list it was given, while the
     * anonymous listeners read this field each time they run.
     */
    List<JdjsDataBean> listData = new ArrayList<>();
    private Context mContext=null;
    public NormalModeAdapter(Context ctx) {

        mContext= ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    public void initData(){
        listData=new ArrayList<>();
        // The "id desc" order puts the newest id at position 0, so positions shift whenever a row
        // is added or removed.
        Cursor c =JdjsDB.query(mContext, "jdjsls",null,null,null,null,null,"id desc");
        while(c.moveToNext()){
            // Gson builds the bean from the beans column. id and date are then read from their own
            // columns and overwrite whatever the JSON held.
            JdjsDataBean ITEM =new Gson().fromJson(c.getString(c.getColumnIndex("beans")),JdjsDataBean.class);
            ITEM.id=c.getInt(c.getColumnIndex("id"));
            ITEM.date=c.getLong(c.getColumnIndex("date"));
            listData.add(ITEM);
        }
        c.close();
        // An empty table triggers three JdjsMainFragment.add calls and then a reload, so whatever
        // those calls stored becomes the starting list.
        if(listData.size()==0){
            JdjsMainFragment.add(mContext);
            JdjsMainFragment.add(mContext);
            JdjsMainFragment.add(mContext);
            initData();
        }
    }



    @Override
    public int getCount() {

        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the bean; callers that need the data must index
        // listData directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * et_1 and et_2 are two views of the same angle, and id records the row position. onClick
     * reuses this type for the dialog fields and leaves tv null there.
     */
    class ViewHolder {
        int id ;
        EditText et_1; EditText et_2;TextView tv ;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the view tag, so the views are only looked up once
        // per inflated row.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.jdjs_list_item, null);
            holder.et_1=(EditText)convertView.findViewById(R.id.et_1);
            holder.et_2=(EditText)convertView.findViewById(R.id.et_2);
            holder.tv=(TextView)convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.id=position;
        // Only the final entry shows tv. For example, with 3 entries only position 2 makes it
        // visible, and positions 0 and 1 hide it with GONE so it takes no space.
        if(position==listData.size()-1){
            //最后一行
            holder.tv.setVisibility(View.VISIBLE);
        }else{
            holder.tv.setVisibility(View.GONE);
        }
        // et_1 gets the toStringdfm("5") text form. et_2 gets the decimal value from
        // DoubleUtil.round(angle,9,4) passed through killling.
        holder.et_1.setText(listData.get(position).angle1.toStringdfm("5"));
        holder.et_2.setText(DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle1.angle,9,4)));
        // Puts the caret after the last character so typing continues at the end.
        holder.et_2.setSelection(holder.et_2.getText().toString().length());


        // In list rows cz is empty, so an edit here does not recompute a result; only the dialog
        // watchers below do that.
        CustomTextWatcher ctw1=new CustomTextWatcher(position,listData.get(position).angle1,holder.et_1 ,holder,listData) {

            @Override
            public void cz() {

            }
        };
        CustomTextWatcher ctw2=new CustomTextWatcher(position,listData.get(position).angle1,holder.et_2 ,holder,listData) {

            @Override
            public void cz() {

            }
        };
        holder.et_1.addTextChangedListener(ctw1);
        holder.et_2.addTextChangedListener(ctw2);
        // On blur the field returns to the toStringdfm("5") form. On focus it switches to the
        // todfm(5) form, and a zero angle gives an empty field so the user types from blank.
        holder.et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus){
                    //失去焦点
                    editText.setText(listData.get(position).angle1.toStringdfm("5"));
                }else{
                    //获得焦点
                    editText.setText((listData.get(position).angle1.angle==0.0?"":listData.get(position).angle1.todfm(5)));
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });

        // The decimal text is the same on blur and on focus, except that a zero angle is cleared
        // on focus. The caret moves to the end in both cases.
        holder.et_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus){
                    //失去焦点
                    editText.setText(DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle1.angle,9,4)));
                }else{
                    //获得焦点
                    editText.setText((listData.get(position).angle1.angle==0.0?"":DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle1.angle,9,4))));
                }

                editText.setSelection(editText.getText().toString().length());
            }
        });
        return convertView;
    }

    /**
     * position indexes listData and is captured by every listener below. view is the list row that
     * was clicked.
     */
    public void onClick(final int position, final View view) {
        final Dialog gcDialog= new Dialog(mContext, R.style.dialogback);

        View content = LayoutInflater.from(mContext).inflate(R.layout.jdjs_dialog_jd, null);
        final EditText et_1=(EditText)content.findViewById(R.id.et_1);
        final EditText et_2=(EditText)content.findViewById(R.id.et_2);
        final EditText et_3=(EditText)content.findViewById(R.id.et_3);
        final EditText et_4=(EditText)content.findViewById(R.id.et_4);
        final EditText et_5=(EditText)content.findViewById(R.id.et_5);
        final EditText et_6=(EditText)content.findViewById(R.id.et_6);


        final RadioGroup rg=(RadioGroup)content.findViewById(R.id.rg);
        final RadioButton rb_1=(RadioButton)content.findViewById(R.id.rb_1);
        final RadioButton rb_2=(RadioButton)content.findViewById(R.id.rb_2);
        final RadioButton rb_3=(RadioButton)content.findViewById(R.id.rb_3);
        final RadioButton rb_4=(RadioButton)content.findViewById(R.id.rb_4);
        // The operator is taken from the label of whichever of the four buttons is checked. This
        // means fuhao values must match the radio button texts exactly.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(rb_1.isChecked()){
                    listData.get(position).fuhao=rb_1.getText().toString();
                }else if(rb_2.isChecked()){
                    listData.get(position).fuhao=rb_2.getText().toString();
                }else if(rb_3.isChecked()){
                    listData.get(position).fuhao=rb_3.getText().toString();
                }else if(rb_4.isChecked()){
                    listData.get(position).fuhao=rb_4.getText().toString();
                }
                // Sets change to 1 and recomputes through js(), so the result fields follow each
                // operator switch.
                listData.get(position).change=1;
                Angle result=listData.get(position).js();
                // When js() returns null, et_5 shows the error text and et_6 is cleared instead of
                // showing a number.
                if(result!=null){
                    et_5.setText(result.toStringdfm("5"));
                    et_6.setText(DoubleUtil.killling(DoubleUtil.round(result.angle,9,4)));
                }else {
                    et_5.setText("被除数不能为0");
                    et_6.setText("");
                }
            }
        });

        // Runs after the listener is registered, so when the check state actually changes, the
        // listener fills et_5 and et_6 as the dialog opens. A fuhao matching none of the labels
        // falls back to rb_1.
        if(listData.get(position).fuhao.equals(rb_1.getText().toString())){
            rb_1.setChecked(true);
        }else if(listData.get(position).fuhao.equals(rb_2.getText().toString())){
            rb_2.setChecked(true);
        }else if(listData.get(position).fuhao.equals(rb_3.getText().toString())){
            rb_3.setChecked(true);
        }else if(listData.get(position).fuhao.equals(rb_4.getText().toString())){
            rb_4.setChecked(true);
        }else{
            rb_1.setChecked(true);
        }


        // Reuses ViewHolder for the dialog's first-angle fields, so CustomTextWatcher gets the
        // same shape of holder as in list rows.
        ViewHolder holder1 =new ViewHolder();
        holder1.et_1=(EditText)et_1;
        holder1.et_2=(EditText)et_2;
        holder1.id=position;
        holder1.et_1.setText(""+listData.get(position).angle1.toStringdfm("5"));
        holder1.et_2.setText(DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle1.angle,9,4)));
        holder1.et_2.setSelection(holder1.et_2.getText().toString().length());

        // Unlike the list-row watchers, cz here recomputes js() after an edit and refreshes both
        // result fields.
        CustomTextWatcher ctw1=new CustomTextWatcher(position,listData.get(position).angle1,holder1.et_1 ,holder1,listData) {

            @Override
            public void cz() {
                Angle result=listData.get(position).js();
                if(result!=null){
                    et_5.setText(result.toStringdfm("5"));
                    et_6.setText(DoubleUtil.killling(DoubleUtil.round(result.angle,9,4)));
                }else {
                    et_5.setText("被除数不能为0");
                    et_6.setText("");
                }
                EditText et_1=(EditText)view.findViewById(R.id.et_1);
                EditText et_2=(EditText)view.findViewById(R.id.et_2);
            }
        };
        // The decimal field of the first angle drives the same recomputation as its text field.
        CustomTextWatcher ctw2=new CustomTextWatcher(position,listData.get(position).angle1,holder1.et_2 ,holder1,listData) {

            @Override
            public void cz() {

                Angle result=listData.get(position).js();
                if(result!=null){
                    et_5.setText(result.toStringdfm("5"));
                    et_6.setText(DoubleUtil.killling(DoubleUtil.round(result.angle,9,4)));
                }else {
                    et_5.setText("被除数不能为0");
                    et_6.setText("");
                }
            }
        };
        holder1.et_1.addTextChangedListener(ctw1);//角1
        holder1.et_2.addTextChangedListener(ctw2);


        // Same focus formatting as the list rows, but applied to the dialog's copy of the first
        // angle.
        holder1.et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus){
                    //失去焦点
                    editText.setText(listData.get(position).angle1.toStringdfm("5"));
                }else{
                    //获得焦点
                    editText.setText((listData.get(position).angle1.angle==0.0?"":listData.get(position).angle1.todfm(5)));
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });

        holder1.et_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus){
                    //失去焦点
                    editText.setText(DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle1.angle,9,4)));
                }else{
                    //获得焦点
                    editText.setText((listData.get(position).angle1.angle==0.0?"":DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle1.angle,9,4))));
                }

                editText.setSelection(editText.getText().toString().length());
            }
        });



        // et_3 and et_4 are the two views of the second angle, and they follow the same pattern as
        // holder1.
        ViewHolder holder2 =new ViewHolder();
        holder2.et_1=(EditText)et_3;
        holder2.et_2=(EditText)et_4;
        holder2.id=position;
        holder2.et_1.setText(""+listData.get(position).angle2.toStringdfm("5"));
        holder2.et_2.setText(DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle2.angle,9,4)));
        holder2.et_2.setSelection(holder2.et_2.getText().toString().length());

        // The watchers receive angle2, so edits here change the second operand before js() runs.
        CustomTextWatcher ctw3=new CustomTextWatcher(position,listData.get(position).angle2,holder2.et_1 ,holder2,listData) {
            @Override
            public void cz() {
                Angle result=listData.get(position).js();
                if(result!=null){
                    et_5.setText(result.toStringdfm("5"));
                    et_6.setText(DoubleUtil.killling(DoubleUtil.round(result.angle,9,4)));
                }else {
                    et_5.setText("被除数不能为0");
                    et_6.setText("");
                }
            }
        };
        CustomTextWatcher ctw4=new CustomTextWatcher(position,listData.get(position).angle2,holder2.et_2 ,holder2,listData) {
            @Override
            public void cz() {
                Angle result=listData.get(position).js();
                if(result!=null){
                    et_5.setText(result.toStringdfm("5"));
                    et_6.setText(DoubleUtil.killling(DoubleUtil.round(result.angle,9,4)));
                }else {
                    et_5.setText("被除数不能为0");
                    et_6.setText("");
                }
            }
        };
        holder2.et_1.addTextChangedListener(ctw3);//角2
        holder2.et_2.addTextChangedListener(ctw4);

        // Same blur and focus formatting, read from angle2 instead of angle1.
        holder2.et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus){
                    //失去焦点
                    editText.setText(listData.get(position).angle2.toStringdfm("5"));
                }else{
                    //获得焦点
                    editText.setText((listData.get(position).angle2.angle==0.0?"":listData.get(position).angle2.todfm(5)));
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });

        holder2.et_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus){
                    //失去焦点
                    editText.setText(DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle2.angle,9,4)));
                }else{
                    //获得焦点
                    editText.setText((listData.get(position).angle2.angle==0.0?"":DoubleUtil.killling(DoubleUtil.round(listData.get(position).angle2.angle,9,4))));
                }

                editText.setSelection(editText.getText().toString().length());
            }
        });






        // Save closes the dialog, redraws the list from the edited beans, and passes the whole
        // list to JdjsMainFragment.bcsql.
        Button btn_1=(Button)content.findViewById(R.id.btn_1);
        btn_1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                gcDialog.dismiss();
                notifyDataSetChanged();
                JdjsMainFragment.bcsql(mContext,listData);
            }
        });

        Button btn_2=(Button)content.findViewById(R.id.btn_2);
        btn_2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Deletion only happens after the confirm button of this prompt; cancel has no
                // handler.
                ContextUtils.showTsDialog(mContext,"警告", "确定删除当前记录", "取消", "确定",null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is matched by its id as a string. listData only loses the entry
                        // when the database delete reports success, which keeps the list and the
                        // table in step; on failure, only a toast is shown.
                        if(JdjsDB.delete(mContext,"jdjsls","id like ?",new String[]{String.valueOf(listData.get(position).id)})){
                            gcDialog.dismiss();
                            listData.remove(position);
                            notifyDataSetChanged();
                            ContextUtils.showToast(mContext,"删除成功");
                        }else {
                            ContextUtils.showToast(mContext,"删除失败");
                        }
                    }
                });
            }
        });


        gcDialog.setContentView(content);
        // The cast requires mContext to be an Activity, because the display size comes from its
        // WindowManager.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window dialogWindow = gcDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The dialog width is 90% of the display width; for example, a 1080-pixel display gives
        // (int)(1080 × 0.9) = 972. The height wraps the content.
        p.width=(int) (d.getWidth() * 0.9);
        // Attributes are applied after setContentView and before show, so the first layout already
        // uses this size.
        dialogWindow.setAttributes(p);
        gcDialog.show();
    }

}
