/*
 * Batch coordinate calculator for one mode chosen by the launching intent: forward, where a start
 * point, an azimuth in degrees and a distance give the end point, or inverse, where two points
 * give azimuth and distance. Each row is a horizontal layout of six numeric fields: four inputs,
 * typed or imported from a text file, and two read-only results. Computing a row fills its results
 * and saves it to the history table unless an identical record already exists for today. After
 * each save, a spreadsheet of the whole history is rewritten on external storage. Inputs and
 * results are rounded to three decimals.
 */
package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.nortetia.jianzhuceliang.excel.JXLUtil;
import com.nortetia.jianzhuceliang.excel.KeypointAcquisitionBean;
import com.nortetia.jianzhuceliang.item.Item;
import com.zalvevik.afilechooser.FileChooserActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BatchActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Matches the file chooser's result in onActivityResult to the request made from the import
	 * text.
	 */
	private static final int REQUEST_CODE = 6384;
	
	/**
	 * Column widths handed to JXLUtil.initExcel together with the FIELD_ARR1 headers.
	 */
	public static final int[] COLWIDTH_ARR = { 	5, 15, 30 };
	
	/**
	 * Bean property names passed to JXLUtil.writeObjListToExcel; they match the setters called in
	 * inData.
	 */
	public static final String[] FIELD_ARR = {"bh", "qdx", "qdy", "zdx", "zdy", "fwj", "jl"};
	
	/**
	 * Spreadsheet header row; it has one more entry than FIELD_ARR, a leading sequence-number
	 * column.
	 */
	public static final String[] FIELD_ARR1 = {"序号", "编号：", "起点：X", "起点：Y", "终点：X", "终点：Y", "方位角：", "距离"};
	
	File file; 

	/**
	 * 1 means forward and 2 means inverse, read from the intent extra "style"; -1 means none was
	 * given.
	 */
	int mStyle = -1;
	
	TextView mToBatch = null;
	
	Button mAddBatch= null, mStartBatch = null;
	
	LinearLayout mInputLayout = null;
	
	/**
	 * Rows in creation order; putData reads this list rather than the layout, so a row counts
	 * before its posted add reaches the screen.
	 */
	List<LinearLayout> mInputViewList = new ArrayList<LinearLayout>();
	
    MyDB mDB = null;

	Handler mHand = new Handler();
	/**
	 * Rebuilt from the whole history table on each export in inData.
	 */
	List<Item> mData = new ArrayList<Item>();
	
	/**
	 * Rounds to three decimals; US symbols keep a dot as the decimal point, so Double.parseDouble
	 * can read the output in any locale.
	 */
	NumberFormat formatter = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US)); 
	 
	/**
	 * Creates missing parents first by recursion, then the directory itself.
	 */
	public static void makeDir(File dir) {
		if (!dir.getParentFile().exists()) {
		makeDir(dir.getParentFile());
		}
		dir.mkdir();
		} 

		/**
		* 获取SD卡根目录，没有SD卡时返回应用数据目录
		*
		* @return 目录路径
		*/
	public static String getSDPath(){ 
			// Fallback path: "/data", then the data directory, then MyDB.packageNames(); a data
			// directory of /data gives /data/data/ followed by that value.
			String db_path ="/data"+ Environment.getDataDirectory().getAbsolutePath()+
					"/"+MyDB.packageNames();
			File sdDir = null; 
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);    //判断sd卡是否存在 
			if(sdCardExist)   
			{                               
			sdDir = Environment.getExternalStorageDirectory();//获取根目录 
			return sdDir.getAbsolutePath(); 
			}
			return db_path;
			}

	@Override  
	protected void onCreate(Bundle onSaveInstanceState) {
		super.onCreate(onSaveInstanceState);
		setContentView(R.layout.jzcl_layout_batch);
		PushAgent.getInstance(this).onAppStart(); 
		TitleBarUtil.setFaiTitleBar(this, "批量计算", 0, 0);
		
		mStyle = getIntent().getIntExtra("style", -1);
		// Without a mode, the hints and formulas are undefined, so the screen closes at once.
		if(mStyle==-1){
			finish();
			return;
		}
		mDB = MyDB.getDB(this); 
		initView();
		// Starts with one empty row to type into.
		addEditView(null);
	}

	private void initView() {
		mToBatch = (TextView) findViewById(R.id.to_batch_text);
		mToBatch.setOnClickListener(this);

		mInputLayout = (LinearLayout) findViewById(R.id.add_content);
		mAddBatch = (Button) findViewById(R.id.addBatch);
		mStartBatch = (Button) findViewById(R.id.startBatch);
		mAddBatch.setOnClickListener(this);
		mStartBatch.setOnClickListener(this);
	}
	 
	/**
	 * 添加一组输入框
	 * @param values 
	 */
	private void addEditView(double[] values){
		if(mInputLayout==null){
			return ;
		}
		final LinearLayout child = new LinearLayout(this);
		child.setOrientation(LinearLayout.HORIZONTAL); 
		for (int i = 0; i < 6; i++) {
			EditText editText = getEditText(i);
			// Fields 4 and 5 hold results, so they take no typing.
			if(i == 4 || i==5){
				editText.setKeyListener(null);
				editText.setEnabled(false);
			}
			// Imported values fill only the four input fields.
			if(values!=null&&i<4){
				editText.setText(values[i]+"");
			}
			child.addView(editText);
		}
		// The view is attached on a later pass of the main loop. It is queued after any pending
		// removal from cleanLayoutView, so a clear followed by adds keeps the new rows.
		mHand.post(new Runnable() {
			
			@Override
			public void run() {
				mInputLayout.addView(child, new LinearLayout.LayoutParams(-1, -1));
				
			}
		});
		mInputViewList.add(child);
	}
	
	
	/**
	 * Empties the row list now; the views go on the next loop pass.
	 */
	private void cleanLayoutView() {
		mInputViewList.clear();
		mHand.post(new Runnable() {
			
			@Override
			public void run() {
				if(mInputLayout!=null){
					mInputLayout.removeAllViews();
				}
			}
		});
		
	}

	private EditText getEditText(int index){
		EditText editText = new EditText(this);
		editText.setBackgroundResource(R.drawable.selector_et);
		editText.setSingleLine();
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Allows at most 15 characters per field.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		
		editText.setHint(getHintText(index));
		editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1F));
		return editText;
	}
	
	/**
	 * Hints follow each mode's column order. Forward takes start X, Y, azimuth and distance and
	 * shows end X, Y; inverse takes both points and shows azimuth and distance. Any other mode
	 * gives empty hints.
	 */
	private String getHintText(int index){
		if(mStyle == 1){
			switch (index) {
			case 0:
				return "起点X";
			case 1:
				return "起点Y";
			case 2:
				return "方位角";
			case 3:
				return "距离";
			case 4:
				return "终点X";
			case 5:
				return "终点Y";
			default:
				break;
			}
		}else if(mStyle == 2){
			switch (index) {
			case 0:
				return "起点X";
			case 1:
				return "起点Y";
			case 2:
				return "终点X";
			case 3:
				return "终点Y";
			case 4:
				return "方位角";
			case 5:
				return "距离";
			default:
				break;
			}
		}
		return "";
	}
	
	private void startCalculation(boolean isFile) {
			putData();
	}
	
	private void putData() {
		for(LinearLayout layout : mInputViewList){
			// Only rows built by addEditView, which adds six fields each, are read.
			if(layout.getChildCount()!=6){
				continue;
			}
			String v1 = ((EditText)layout.getChildAt(0)).getText().toString();
			String v2 = ((EditText)layout.getChildAt(1)).getText().toString();
			String v3 = ((EditText)layout.getChildAt(2)).getText().toString();
			String v4 = ((EditText)layout.getChildAt(3)).getText().toString();
			// A row is computed only when all four inputs are non-empty. Text such as a lone "-"
			// passes this check and is read as 0.
			if(isNotNull(v1)&&isNotNull(v2)&&isNotNull(v3)&&isNotNull(v4)){
				Item item = new Item();
				// stored as the single screens store them: 0 forward, 1 inverse
				item.style = (byte) (mStyle == 1 ? 0 : 1);
				// Inputs are rounded to three decimals before computing and saving; unparseable
				// text becomes 0.
				item.input1 = getFormatDouble(v1);
				item.input2 = getFormatDouble(v2);
				String[] res;
				if(mStyle == 1){// 正算
					item.input5 = getFormatDouble(v3);
					item.input6 = getFormatDouble(v4);
					res = positiveCalculation(item.input1, item.input2, item.input5, item.input6); 
					// Results come back as strings for the fields and are parsed again for
					// storage.
					item.input3 = Double.parseDouble(res[0]);
					item.input4 = Double.parseDouble(res[1]);
				}else{// 反算
					item.input3 = getFormatDouble(v3);
					item.input4 = getFormatDouble(v4);
					res = negativeCalculation(item.input1, item.input2, item.input3, item.input4); 
					item.input5 = Double.parseDouble(res[0]);
					item.input6 = Double.parseDouble(res[1]);
				}
				((EditText)layout.getChildAt(4)).setText(res[0]);
				((EditText)layout.getChildAt(5)).setText(res[1]);
				
				
				String rq;
				// Date part only, so the LIKE below matches any record saved earlier today, since
				// i_time starts with the same date text.
				rq = new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis());
				// The duplicate check opens its own handle on the history file and closes it after
				// this row; the insert goes through MyDB.
				SQLiteDatabase _db = SQLiteDatabase.openOrCreateDatabase(new File(MyDB.getDB_PATH() + "seack_data"), null);
				Cursor _cursor;
				// 当天已有相同记录时不再写入
				_cursor = _db.query("seach", null, "i_time like '%" + rq + "%' and i_1='" + item.input1 + "' and i_2='" + item.input2 + "' and i_3='" + item.input3 + "' and i_4='" + item.input4 + "' and i_5='" + item.input5 + "' and i_6='" + item.input6 + "'", null, null, null, null);
				if (_cursor.getCount() == 0) {
				ContentValues values = new ContentValues();
				values.put("i_1", item.input1);
				values.put("i_2", item.input2);
				values.put("i_3", item.input3);
				values.put("i_4", item.input4);
				values.put("i_5", item.input5);
				values.put("i_6", item.input6);
				values.put("style", item.style);
				values.put("i_time", new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(System.currentTimeMillis()));
				MyDB.insert("seach", values);
				// Each new record triggers a full rewrite of the spreadsheet.
				inData();
				}
				_cursor.close();
				_db.close();
			}
			
		}
	} 
	/**
	 * Recreates the spreadsheet with headers and widths, loads every history record newest first,
	 * and writes one bean per record.
	 */
	public void inData() {
		file = new File(getSDPath() + "/1建筑测量pro");
		makeDir(file);
			JXLUtil.initExcel(file.toString() + "/建筑测量pro正算、反算历史记录.xls", FIELD_ARR1, COLWIDTH_ARR);
			Cursor _cursor = MyDB.query("select * from seach order by id desc");
			mData = new ArrayList<Item>();
			while(_cursor.moveToNext()){
				Item _item = new Item();
				
				_item.id = _cursor.getInt(_cursor.getColumnIndex("id")); 
		 
				_item.input1 = _cursor.getDouble(_cursor.getColumnIndex("i_1"));
				_item.input2 = _cursor.getDouble(_cursor.getColumnIndex("i_2"));
		 
				_item.input3 = _cursor.getDouble(_cursor.getColumnIndex("i_3"));
				_item.input4 = _cursor.getDouble(_cursor.getColumnIndex("i_4"));
				_item.input5 = _cursor.getDouble(_cursor.getColumnIndex("i_5"));
				_item.input6 = _cursor.getDouble(_cursor.getColumnIndex("i_6")); 

				_item.style = (byte) _cursor.getInt(_cursor.getColumnIndex("style"));
				_item.time = _cursor.getString(_cursor.getColumnIndex("i_time"));

				mData.add(_item);
				
			}
			_cursor.close();
			List<KeypointAcquisitionBean> list= new ArrayList<KeypointAcquisitionBean>();
			for(Item item:mData){
				KeypointAcquisitionBean kab = new KeypointAcquisitionBean();
				// Style 0 is labelled forward and any other value inverse, followed by the saved
				// time.
				if (item.style == 0) {
					kab.setBh("正算：" + item.time);
				} else {
					kab.setBh("反算：" + item.time);
				}
				kab.setQdx(item.input1 + "");
				kab.setQdy(item.input2 + "");
				kab.setZdx(item.input3 + "");
				kab.setZdy(item.input4 + "");
				// Azimuth is written as its decimal value plus the Angle text form in parentheses.
				kab.setFwj(item.input5+"(" + new Angle(item.input5).toStringdfm("2") + ")");
				kab.setJl(item.input6 + "");
				list.add(kab);
			} 
			JXLUtil.writeObjListToExcel(list, getSDPath() + "/1建筑测量pro/建筑测量pro正算、反算历史记录.xls", FIELD_ARR, this);
	} 
	private boolean isNotNull(String value){
		if(value!=null&&!value.equals("")){
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the chooser started here is handled; a null intent is
		// ignored.
		if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
			if(data==null){
				return ;
			}
			// The returned URI's path is used directly as a file path.
			readDataFromFile(data.getData().getPath());
		}
	}
	
	private void readDataFromFile(String filePath){
		File file;
		// Any failure while reading or parsing, including a missing file, shows a format hint.
		try {
			file = new File(filePath);
			ansyData(file);
			mHand.post(new Runnable() {
				
				@Override
				public void run() {
					// Imported rows are already computed, so adding and recalculating stop
					// responding to clicks.
					mAddBatch.setClickable(false);
					mStartBatch.setClickable(false);
				}
				});
		} catch (Exception e) {
			e.printStackTrace();
			mHand.post(new Runnable() {
			
				@Override
				public void run() {
					Toast.makeText(BatchActivity.this, "文件解析失败，请检查文件格式，\n每行四个数据，数据使用空格隔开", Toast.LENGTH_SHORT).show();
					
				}
			});
		}
	}

	private void ansyData(File file) throws Exception{
		if(!file.exists()){
			throw new Exception();
		}
		cleanLayoutView();
		String temp = ReadFileUtil.ReadTxtFile(file.getAbsolutePath());
		// Matches a signed decimal number with an optional exponent and an optional trailing d or
		// D.
		Pattern p = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE]([-+]?([012]?\\d{1,2}|30[0-7])|-3([01]?[4-9]|[012]?[0-3])))?[dD]?"); // 匹配
		// Example: the line "100 200 45 10 7" adds a row of 100, 200, 45 and 10; lines with fewer
		// than four numbers add no row.
		String[] val = temp.split("\n");
		for(int j =0 ;j<val.length;j++){
			Matcher m = p.matcher(val[j]);
			String a = "",b="",c="",d="";
			// 每行取前四个数字
			while(m.find()){
				if(a.equals("")){
					a = m.group();
				}else if(b.equals("")){
					b = m.group();
				}else if(c.equals("")){
					c = m.group();
				}else if(d.equals("")){
					d = m.group();
					addEditView(new double[]{getFormatDouble(a),getFormatDouble(b),getFormatDouble(c),getFormatDouble(d)});
					break;
				}
			}
		}
		// Computes every imported row at once.
		startCalculation(true);
	}
	
	private boolean isTooLengthOrError(String[] value){
		for(String s:value){
			if(s.length()>15){
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBatch:
			startCalculation(false);
			break;
		case R.id.addBatch:
			addEditView(null);
			break;
		case R.id.to_batch_text:
			// Opens the file chooser with extras "format" = ".txt" and "split" = "/"; the picked
			// file returns in onActivityResult.
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("format", ".txt");
			bundle.putString("split", "/");
			intent.setClass(this,FileChooserActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		default:
			break;
		}
		
		
	}
		//double转dou
	private double getFormatDouble(double d){
		return Double.parseDouble(formatter.format(d));
	 }
	//string转dou
	private double getFormatDouble(String val){
		// Null, empty or unparseable text yields 0.
		if(val != null && !"".equals(val)){
			try {
				double d = Double.parseDouble(val);
				return Double.parseDouble(formatter.format(d));
			} catch (NumberFormatException e) {
				return 0d;
			}
		}
		return 0d;
	 }
	// 正算
	private String[] positiveCalculation(double x1, double y1, double a, double b){
		String[] res = {"",""};
	    double x2, y2;
	    a = a * Math.PI / 180;// 角度转弧度
	    // X lies along azimuth 0 and Y along 90. Example: start (0, 0), azimuth 90, distance 10:
	    // cos gives about 6e-17, which rounds away, so the end is (0.0, 10.0).
	    x2 = x1 + b * Math.cos(a);//终点x
	    y2 = y1 + b * Math.sin(a);//终点y
	    x2 =  getFormatDouble(x2);
	    y2 = getFormatDouble(y2);
	    res[0] = String.valueOf(x2);
	    res[1] = String.valueOf(y2);
	    return  res;
	    }
	//反算
	private String[] negativeCalculation(double x1,double y1,double x2,double y2){
		String[] res = {"",""};
	    double a;
	    double b;
	    // 方位角
	    if (x2 > x1 && y2 > y1) {
	    a = Math.atan(Math.abs(y2 - y1) / Math.abs(x2 - x1));// 0-90
	    } else if (x2 > x1 && y2 < y1) {
	    a = 2 * Math.PI
	    - Math.atan(Math.abs(y2 - y1) / Math.abs(x2 - x1));// 270-360
	    } else if (x2 < x1 && y2 > y1) {
	    a = Math.PI
	    - Math.atan(Math.abs(y2 - y1) / Math.abs(x2 - x1));// 90-180
	    } else if (x2 < x1 && y2 < y1) {
	    a = Math.PI
	    + Math.atan(Math.abs(y2 - y1) / Math.abs(x2 - x1));// 180-270
	    } else if (x2 == x1 && y2 > y1) {
	    a = Math.PI / 2;// 90
	    } else if (x2 == x1 && y2 < y1) {
	    a = Math.PI * 3 / 2;// 270
	    } else if (x2 < x1 && y2 == y1) {
	    a = Math.PI;// 180
	    } else {
	    // Reached for identical points or a target straight along +X; both give azimuth 0.
	    a = 0;// 0
	    }
	    // In the example, 2.2143 rad is 126.8699 degrees, rounded to 126.87, and the distance is
	    // 5.0.
	    a = 180 * a / Math.PI;// 转回角度
	    b = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));// 边长
	    a =   getFormatDouble(a);
	    b = getFormatDouble(b);
	    res[0] = String.valueOf(a);
	    res[1] = String.valueOf(b);
		return res;
	    }
	

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	} 
	
}
