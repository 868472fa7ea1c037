/*
 * Forward coordinate calculation screen: from a start point (X, Y), a bearing and a horizontal
 * distance, it computes the end point, logs each new result to a SQLite table and re-exports the
 * whole table to an .xls file on storage. The bearing is entered either as decimal degrees in one
 * field or as degrees/minutes/seconds in a three-part field. flag2 records which of the two is
 * active, and the radio buttons, editor-action chaining, text watchers and setResultText all
 * branch on it. Editing an input of the active mode blanks the end-point fields until the next
 * calculation. The menu and buttons open the history, batch, cloud storage and diagram screens.
 */
package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.utils.ShareUtil;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.faiyuncunchu.YunCunChuMainActivity;
import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.nortetia.jianzhuceliang.excel.JXLUtil;
import com.nortetia.jianzhuceliang.excel.KeypointAcquisitionBean;
import com.nortetia.jianzhuceliang.item.Item;
import com.nortetia.jianzhuceliang.view.PrincipleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PositiveCountActivity extends BaseActivity{
	/**
	 * Column widths passed with the header row when inData creates the export workbook.
	 */
	public final static	int[] COLWIDTH_ARR ={5,15,30} ;
	/**
	 * Bean property keys for each exported column, in the same order as the headers that follow
	 * the leading 序号 entry of FIELD_ARR1, which therefore has one more element than this array.
	 */
	public final static String[] FIELD_ARR = { "bh", "qdx", "qdy","zdx","zdy","fwj","jl" };
	public final static String[] FIELD_ARR1 = {"序号","编号：", "起点：X", "起点：Y", "终点：X","终点：Y", "方位角：", "距离"};
	private OneEditView one_1,one_2,one_3,one_4,one_5,one_7;
	private AngleEditView ang_6;
	private RadioButton rb4,rb5;
	private Button btn_count,btn_about,btn_info;
	/**
	 * Side length of the square diagram dialog: the smaller of the main activity's static WIDTH
	 * and HIGHT, read once when this activity instance is constructed.
	 */
	final int Rectangle = JzclMainActivity.WIDTH>JzclMainActivity.HIGHT?JzclMainActivity.HIGHT:JzclMainActivity.WIDTH;
	PrincipleView mPrinView=null;
	File file;
	
	List<Item> mData = new ArrayList<Item>();
	String 		FELL;
	/**
	 * Bearing input mode: 1 means the decimal field one_5 is active, 2 means the
	 * degree/minute/second field ang_6; it starts at 1.
	 */
	private int flag2=1;
	/**
	 * Creates the directory and any missing ancestors, recursing on the parent first so that each
	 * mkdir call has an existing parent.
	 */
	public static void makeDir(File  file){                 
        if(!file .getParentFile().exists())
            makeDir(file .getParentFile());                 
        file .mkdir();         
        }
	
	/**
	 * Returns the external storage root when it is mounted, otherwise a path built from "/data",
	 * the data directory and MyDB.packageNames(); the export folder is placed under whichever path
	 * is returned.
	 */
	public static String getSDPath(){ 
		  File sdDir = null; 
		  String dataDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + MyDB.packageNames();
		 
		  boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
		  if   (sdCardExist)   
		  {                               
			  sdDir= Environment.getExternalStorageDirectory();  
			  dataDir = sdDir.getAbsolutePath();
		  }   
		  return dataDir;
	} 
	
	
	@Override
	protected void initView() {
		TitleBarUtil.setHomeTitle(this, "坐标正算");
		setmOnMenuCallback(new String[]{ "售后与服务", "正反算历史", "正反算批量计算", "示例云储存"}, new FaiApi.OnMenuCallback() {
			
			@Override
			public void menuAdd(int index) {
				if(index==1){
					FaiApi.getInstance(PositiveCountActivity.this).startShouhouActivity();
				}
				if(index==2){
					Intent intent = new Intent(PositiveCountActivity.this,PNHistoryActivity.class);
					startActivity(intent);
				}
				if(index==3){
					Intent intent = new Intent(PositiveCountActivity.this,BatchActivity.class);
					intent.putExtra("style", 1);
					startActivity(intent);
				}
				else if(index==4){
		      		String account= PreferencesUtils.getString(PositiveCountActivity.this, Constants.account);
		      		String password=PreferencesUtils.getString(PositiveCountActivity.this, Constants.password);
		      		String AppPackage=ContextUtils.getPackageName(PositiveCountActivity.this);
		      		Log.e("xxxxxxxxxxxxxxx"+account+AppPackage);
		      		
		      		Intent intent = new Intent(PositiveCountActivity.this,YunCunChuMainActivity.class);
					intent.putExtra("AppPackage", AppPackage);
					intent.putExtra("Email",account);
					intent.putExtra("Password",password);
					startActivity(intent);
		      		
		      	}
			}
		});
	}
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_positive_count;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		one_1 = (OneEditView) findViewById(R.id.one_1);
		one_2 = (OneEditView) findViewById(R.id.one_2);
		one_3 = (OneEditView) findViewById(R.id.one_3);
		one_4 = (OneEditView) findViewById(R.id.one_4);
		one_5 = (OneEditView) findViewById(R.id.one_5);
		ang_6 = (AngleEditView) findViewById(R.id.ang_6);
		one_7 = (OneEditView) findViewById(R.id.one_7);

		
		
		// Tapping a point label calls FzDB.Czxy with that point's X and Y fields; the bearing
		// label below does the same with whichever bearing field matches flag2.
		one_1.name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FzDB.Czxy(PositiveCountActivity.this, one_1.et, one_2.et);
			}
		});
		one_3.name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FzDB.Czxy(PositiveCountActivity.this, one_3.et, one_4.et);
				
			}
		});
		TextView tv_fwj = (TextView) findViewById(R.id.tv_fwj);
		tv_fwj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag2==1)
					FzDB.Czfwjd(PositiveCountActivity.this, one_5.et);
				else
					FzDB.Czfwjdfm(PositiveCountActivity.this, ang_6.d, ang_6.f, ang_6.m);
			}
		});
		// The keyboard action on X moves focus to Y, and on Y to the active bearing field; the
		// rb4/rb5 handlers rebind that second link when the mode changes.
		this.one_1.et.setOnEditorActionListener(new EditorAction(this.one_1.et,this.one_2.et));
		this.one_2.et.setOnEditorActionListener(new EditorAction(this.one_2.et,this.one_5.et));
		
		
		// Only the input fields get watchers; one_3 and one_4 hold results, so writing into them
		// clears nothing.
		this.one_1.et.addTextChangedListener(new CustomTextWatcher(one_1.et));
		this.one_2.et.addTextChangedListener(new CustomTextWatcher(one_2.et));
		this.one_5.et.addTextChangedListener(new CustomTextWatcher(one_5.et));
		this.ang_6.d.addTextChangedListener(new CustomTextWatcher(ang_6.d));
		this.ang_6.f.addTextChangedListener(new CustomTextWatcher(ang_6.f));
		this.ang_6.m.addTextChangedListener(new CustomTextWatcher(ang_6.m));
		this.one_7.et.addTextChangedListener(new CustomTextWatcher(one_7.et));

		btn_count 	= (Button) findViewById(R.id.btn2);
		btn_about 	= (Button) findViewById(R.id.btn1);
		btn_info	= (Button) findViewById(R.id.btn3);
		
		rb4 = (RadioButton) findViewById(R.id.rb4);
		rb5 = (RadioButton) findViewById(R.id.rb5);
		rb4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches to decimal-degree entry and swaps the types of the two bearing views;
				// rb5 below does the reverse.
				flag2=1;
				rb4.setChecked(true);
				one_5.setType(0);
				ang_6.setType(1);
				one_2.et.setOnEditorActionListener(new EditorAction(one_2.et,one_5.et));
			}
		});
		rb5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flag2=2;
				rb5.setChecked(true);
				one_5.setType(1);
				ang_6.setType(0);
				one_2.et.setOnEditorActionListener(new EditorAction(one_2.et,ang_6.d));
			}
		});
		btn_count.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calculates, stores and exports, then hides the soft keyboard.
				setResultText();
				InputMethodUtils.closeInput(PositiveCountActivity.this);
			}
		});
		btn_about.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recomputes first so the diagram gets the current end point, then shows it in a
				// square dialog Rectangle pixels wide and high.
				setResultText();
				mPrinView = new PrincipleView(PositiveCountActivity.this);
				mPrinView.initView(one_1.getET(),one_2.getET(),one_3.getET(),one_4.getET(),one_5.getET(),one_7.getET(),Rectangle);
				if(mPrinView!=null){
					Dialog dialog = new Dialog(PositiveCountActivity.this,R.style.principleDialog	);
					dialog.setContentView(mPrinView);
					Window window = dialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width =Rectangle;
					lp.height = Rectangle;
					window.setAttributes(lp);
					dialog.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					});
					
					dialog.show();
				}else{
					Toast.makeText(PositiveCountActivity.this,"有参数为空，请继续输入",Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
		btn_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  Intent intent   =   new  Intent();  
				  Bundle bundle = new Bundle();
				  // Passes the export workbook's full path to the history screen in a Bundle
				  // stored under the extra "FELL", with the path under the key "POSITION".
				  file = new File(getSDPath()+"/1建筑测量pro");            
					FELL=file.toString()+ "/建筑测量pro正算、反算历史记录.xls";
				  bundle.putString("POSITION", FELL);
                  intent.putExtra("FELL", bundle);
                  intent.setClass(PositiveCountActivity.this,PNHistoryActivity.class);
                  startActivity(intent);		
			}
		});
		
	}
	/**
	 * Computes the end point as X = X0 + D·cos(α) and Y = Y0 + D·sin(α), with α in degrees.
	 * Example: X0=100, Y0=200, α=90, D=50 gives X≈100 and Y=250. The row is inserted with style 0
	 * only if no row from the same day has the same six values, and the workbook is rewritten only
	 * then.
	 */
	private void setResultText() {
		
		double x0 = one_1.getET();
		double y0 = one_2.getET();
		double hd = one_7.getET();
		double fwj = 0;
		// The active bearing is copied into the inactive field so that both fields show the same
		// angle.
		if(flag2==1){
			fwj =  one_5.getET();
			ang_6.setAngle(fwj, 2+"");
		}else{
			fwj = ang_6.getAngle();
			one_5.setET(fwj, "10");
		}
		
		double x = x0+Math.cos(Math.toRadians(fwj))*hd;
		double y = y0+Math.sin(Math.toRadians(fwj))*hd;
		
		this.one_3.setET(x);
		this.one_4.setET(y);
		// The end point and the bearing are read back from the fields rather than taken from x, y
		// and fwj, so the row holds what the fields show.
		Item mItem = new Item();
		mItem.input1 = one_1.getET();
		mItem.input2 = one_2.getET();
		mItem.input3 = one_3.getET();
		mItem.input4 = one_4.getET();
		mItem.input5 = one_5.getET();
		mItem.input6 = one_7.getET();
		mItem.style = (byte) 0;
		
		 // Day-only timestamp. The stored i_time begins with the same pattern, so the LIKE match
		 // finds rows saved earlier on the same day.
		 String time =new SimpleDateFormat("yyyy年MM月dd日")
	        .format(System.currentTimeMillis());//获取当前时间
	        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(MyDB.getDB_PATH()+"seack_data"), null);
	        Cursor c = db.query("seach", null, "i_time like '%"+time+"%' and i_1='"+mItem.input1+"' and i_2='"+mItem.input2+"' and i_3='"+mItem.input3+"' and i_4='"+mItem.input4+"' and i_5='"+mItem.input5+"' and i_6='"+mItem.input6+"'",
	        		null, null, null, null);
	        // Zero matches means this combination of values is new today.
	        if(c.getCount()==0){
	            ContentValues values = new ContentValues();
	            values.put("i_1", mItem.input1);
	            values.put("i_2", mItem.input2);
	            values.put("i_3", mItem.input3);
	            values.put("i_4", mItem.input4);
	            values.put("i_5", mItem.input5);
	            values.put("i_6", mItem.input6);
	            
	            values.put("style", mItem.style);
	            String currentTime =new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒")
	            .format(System.currentTimeMillis());//获取当前时间
	            values.put("i_time", currentTime) ;
	            MyDB.insert("seach", values);
	           
	            // Rewrites the whole workbook from the table after each new row.
	            inData();
	        }
	        c.close();
	        db.close();
	}
	
	 /**
	  * Recreates the export folder and the workbook with its headers, reloads every row of "seach"
	  * newest first, and writes one bean per row. Style 0 rows are labelled 正算 and all others 反算,
	  * each followed by its time. The bearing column holds the decimal value followed by its
	  * degree/minute/second form in brackets.
	  */
	 public  void inData(){
         file = new File(getSDPath()+"/1建筑测量pro");    
         makeDir(file);
         JXLUtil.initExcel(file.toString()+ "/建筑测量pro正算、反算历史记录.xls", FIELD_ARR1, COLWIDTH_ARR);
         FELL=file.toString()+ "/建筑测量pro正算、反算历史记录.xls";
       	String sql = "select * from seach order by id desc";
		Cursor c = MyDB.query(sql);
		Item mItem;
		 // rows are reloaded in full, so drop those from an earlier export
		 mData.clear();
		 while (c.moveToNext()) {
			 mItem = new Item();
			 mItem.id=c.getInt(c.getColumnIndex("id"));
			 mItem.input1 = c.getDouble(c.getColumnIndex("i_1"));
			 mItem.input2 = c.getDouble(c.getColumnIndex("i_2"));
			 mItem.input3 = c.getDouble(c.getColumnIndex("i_3"));
			 mItem.input4 = c.getDouble(c.getColumnIndex("i_4"));
			 mItem.input5 = c.getDouble(c.getColumnIndex("i_5"));
			 mItem.input6 = c.getDouble(c.getColumnIndex("i_6"));
			 mItem.style = (byte) c.getInt(c.getColumnIndex("style"));
			 mItem.time = c.getString(c.getColumnIndex("i_time"));
			 mData.add(mItem);
		 }
		 c.close();
	     List<KeypointAcquisitionBean> beanData = new ArrayList<KeypointAcquisitionBean>();
	     for (Item it : mData) {
				KeypointAcquisitionBean bean = new KeypointAcquisitionBean();
				if (it.style == 0) {
					bean.setBh("正算："+it.time);
				} else {
					bean.setBh("反算："+it.time);
				}
				bean.setQdx(it.input1+"");
				bean.setQdy(it.input2+"");
				bean.setZdx(it.input3+"");
				bean.setZdy(it.input4+"");
				bean.setFwj(it.input5+"("+new Angle(it.input5).toStringdfm("2")+")");
				bean.setJl(it.input6+"");
				beanData.add(bean);
			}
	    	 JXLUtil.writeObjListToExcel(beanData, getSDPath()+"/1建筑测量pro/"+"建筑测量pro"+"正算、反算历史记录.xls", FIELD_ARR,this);
	  
	 
	 }
	
	/**
	 * Any editor action on the field moves focus to the next field; returning true consumes the
	 * action, so the keyboard's default handling does not run.
	 */
	private class EditorAction implements OnEditorActionListener{

		EditText mEditText;
		EditText nextEditText;
		public EditorAction(EditText mEt,EditText nEt) {
			this.mEditText = mEt;
			this.nextEditText = nEt;
		}
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			nextEditText.requestFocus();
			return true;
		}
		
	}
	
	private class CustomTextWatcher implements TextWatcher{
		EditText editText ;
		public CustomTextWatcher(EditText editText) {
			this.editText = editText;
		}
		@Override
		public void afterTextChanged(Editable s) {
			 // Blanks the end point when an input of the active mode changes. Changes to the
			 // inactive bearing field, such as the copy setResultText writes there, leave the end
			 // point as it is.
			 if (flag2 == 1 && (editText == one_1.et || editText == one_2.et || editText == one_5.et || editText == one_7.et)) {
				
				 one_3.setET("");
				 one_4.setET("");
				 
			 }else if (flag2 == 2 && (editText == one_1.et || editText == one_2.et || editText == ang_6.d || editText == ang_6.f || editText == ang_6.m || editText == one_7.et)) {
				
				 one_3.setET("");
				 one_4.setET("");
				 
			 }
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}		
	
	@Override
	public void onResume() {
		super.onResume();
		// Free builds run the share check and show FaiApi's dialog with argument 2 each time the
		// screen resumes.
		if(FaiApi.isFree()) {
		  Activity act =this;
		  ShareUtil.checkHasShared(act);
		  FaiApi.getInstance(act).startJiaqunshiyongDialog(2);
		}
	}
}
