/*
 * Inverse coordinate calculation screen: the user types a start point X/Y and an end point X/Y,
 * and the count button derives the azimuth (shown once as a decimal and once as
 * degrees-minutes-seconds) and the distance through FaiMath.distBearing. Each calculation is saved
 * as a row in the "seach" table unless the same inputs and results were already saved on the same
 * day. A new row makes inData rebuild the whole history workbook from that table. Editing any
 * input clears the results. The remaining buttons draw the calculation in a square dialog or open
 * PNHistoryActivity with the workbook path.
 */
package com.nortetia.jianzhuceliang;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;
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

/**
 * 反算主界面类
 */
public class NegativeCountActivity extends BaseActivity {

	/*
	 * 导出记录列的宽度
	 */
	public static final int[] COLWIDTH_ARR = { 5, 15, 30 };
	/*
	 * 导出记录对应的字段名
	 */
	public static final String[] FIELD_ARR = { "bh", "qdx", "qdy", "zdx", "zdy", "fwj", "jl"};
	/*
	 * 导出记录表格的列头
	 */
	public static final String[] FIELD_ARR1 = { "序号", "编号：", "起点：X", "起点：Y", "终点：X", "终点：Y", "方位角：", "距离"};

	/**
	 * Side of the square principle dialog: the smaller of the two screen dimensions, e.g. 1080
	 * when WIDTH is 1080 and HIGHT is 1920. It is read once, when the activity is constructed.
	 */
	final int Rectangle = JzclMainActivity.WIDTH > JzclMainActivity.HIGHT ? JzclMainActivity.HIGHT : JzclMainActivity.WIDTH; // 小值

	PrincipleView mPrinView = null;
	List<Item> mData = new ArrayList<Item>();
	/**
	 * one_1..one_4 hold start X, start Y, end X and end Y. one_5 and ang_6 show the azimuth and
	 * one_7 the distance; inData exports these under the "方位角" and "距离" headers.
	 */
	private OneEditView one_1, one_2, one_3, one_4,one_5,one_7;
	private AngleEditView ang_6;
	private Button btn_about;
	private Button btn_info;
	private Button btn_count;

	File file;
	String FELL;
	@Override
	protected void initView() {
		TitleBarUtil.setHomeTitle(this, "坐标反算");
		// Only Position values 1, 2 and 3 lead anywhere, matched in the order of the three labels;
		// any other value does nothing.
		setmOnMenuCallback(new String[] { "售后与服务", "正反算历史","正反算批量计算" }, new FaiApi.OnMenuCallback() {
			@Override
			public void menuAdd(int Position) {
				if (Position == 1) {
					FaiApi.getInstance(NegativeCountActivity.this).startShouhouActivity();
				}

				if (Position == 2) {

					startActivity(new Intent(NegativeCountActivity.this,
							PNHistoryActivity.class));
				}
				if (Position == 3) {

					Intent it=new Intent(NegativeCountActivity.this,
							BatchActivity.class);
					it.putExtra("style", 2);
					startActivity(it);
				}
			}
		});
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_negative_count;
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
		btn_count = (Button) findViewById(R.id.btn2);
		btn_about = (Button) findViewById(R.id.btn1);
		btn_info = (Button) findViewById(R.id.btn3);


		// The keyboard action moves focus through the chain one_1 → one_2 → one_3 → one_4; one_4
		// gets no listener, so its action keeps the default behaviour.
		one_1.et.setOnEditorActionListener(new EditorAction(one_1.et, one_2.et));
		one_2.et.setOnEditorActionListener(new EditorAction(one_2.et, one_3.et));
		one_3.et.setOnEditorActionListener(new EditorAction(one_3.et, one_4.et));
		
		// Only the four input fields are watched, so setResultText writing into one_5, ang_6 and
		// one_7 does not clear what it just wrote.
		one_1.et.addTextChangedListener(new CustomTextWatcher(one_1.et));
		one_2.et.addTextChangedListener(new CustomTextWatcher(one_2.et));
		one_3.et.addTextChangedListener(new CustomTextWatcher(one_3.et));
		one_4.et.addTextChangedListener(new CustomTextWatcher(one_4.et));
		
		// Tapping a field's label passes its edit texts to FzDB, so the X/Y pair or the azimuth
		// can be filled from there.
		one_1.name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FzDB.Czxy(NegativeCountActivity.this, one_1.et, one_2.et);
			}
		});
		one_3.name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FzDB.Czxy(NegativeCountActivity.this, one_3.et, one_4.et);
			}
		});
		
		one_5.name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FzDB.Czfwjd(NegativeCountActivity.this, one_5.et);
			}
		});
		ang_6.name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FzDB.Czfwjdfm(NegativeCountActivity.this, ang_6.d,ang_6.f,ang_6.m);
			}
		});

		btn_count.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calculates, saves and exports first, then hides the keyboard.
				setResultText();
				InputMethodUtils.closeInput(NegativeCountActivity.this);
			}
		});
		btn_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 原理
				setResultText();
				// setResultText runs before this so the view is built from freshly computed
				// azimuth and distance, not from empty or stale result fields.
				mPrinView = new PrincipleView(NegativeCountActivity.this);
				mPrinView.initView(one_1.getET(), one_2.getET(), one_3.getET(),
						one_4.getET(), one_5.getET(),one_7.getET(), Rectangle);
				if (mPrinView != null) {
					Dialog d = new Dialog(NegativeCountActivity.this,
							R.style.principleDialog);
					d.setContentView(mPrinView);
					// Forces the dialog window to a Rectangle × Rectangle square so the drawing
					// fits the short side of the screen.
					WindowManager.LayoutParams layoutParams = d.getWindow().getAttributes();
					layoutParams.width = Rectangle;
					layoutParams.height = Rectangle;
					d.getWindow().setAttributes(layoutParams);
					d.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface arg0) {
						}
					});
					d.show();
				} else {
					Toast.makeText(
							NegativeCountActivity.this,
							"有参数为空，请继续输入",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				Bundle data=new Bundle();
				Bundle data1=new Bundle();
				// Same folder and file name that inData writes. PNHistoryActivity reads the path
				// from the "FELL" bundle under the key "POSITION".
				file = new File(getSDPath() + "/" + "1建筑测量pro");
				FELL = file.toString() + "/" + "建筑测量pro正算、反算历史记录" + ".xls";
				
				data1.putString("POSITION", FELL);
				it.putExtra("FELL", data1);
				it.setClass(NegativeCountActivity.this, PNHistoryActivity.class);
				startActivity(it);
			}
		});
	}
	/**
	 * 获得SD卡路径
	 * 
	 * @return
	 */
	public static String getSDPath() {
		// Falls back to "/data" + data directory + "/" + package name, e.g. "/data/data/<package>"
		// when the data directory is "/data". It returns the external storage root instead
		// whenever that storage reports MEDIA_MOUNTED.
		String sdDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + MyDB.packageNames(); // SD卡不可用时使用app内部路径
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
		}
		return sdDir;
	}


	/**
	 * 创建文件夹
	 * 
	 * @param dir 文件夹路径
	 */
	public static void makeDir(File dir) {
		// Recurses up until it reaches an ancestor that exists, then creates each missing level
		// top-down on the way back. The mkdir result is ignored, so an existing or uncreatable
		// directory passes silently.
		if (!dir.getParentFile().exists()) {
			makeDir(dir.getParentFile());
		}
		dir.mkdir();
	}
	private void setResultText() {
		
		// The four inputs are read in the order start X, start Y, end X, end Y. The returned Point
		// carries the azimuth in r and the distance in x.
		Point po = FaiMath.distBearing(one_1.getET(), one_2.getET(), one_3.getET(), one_4.getET());
		
		one_5.setET(po.r, "10");
		ang_6.setAngle(po.r,"2");
		one_7.setET(po.x);
		
		// Built after the result fields are written, so input5 and input6 capture the
		// just-computed azimuth and distance.
		Item mItem = new Item();
		mItem.input1 = one_1.getET();
		mItem.input2 = one_2.getET();
		mItem.input3 = one_3.getET();
		mItem.input4 = one_4.getET();
		mItem.input5 = one_5.getET();
		mItem.input6 = one_7.getET();
		// style 1 marks an inverse calculation; inData and the history search label style 0 "正算"
		// and every other value "反算".
		mItem.style=1;
		
		// Day-only string. The stored i_time uses a longer pattern that starts with this same day
		// text, so the LIKE '%day%' match limits the duplicate check to rows saved today.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		String time = format.format(System.currentTimeMillis());
		// Emptied here because inData appends every table row to mData; without it each export
		// would repeat earlier rows.
		mData.clear();
		File file = new File(MyDB.getDB_PATH()+"seack_data");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The query matches today's rows whose six values all equal the current ones. Repeating an
		// identical calculation on the same day therefore adds no row and skips the workbook
		// rewrite.
		Cursor c = db.query("seach",null,"i_time like '%"+time+"%' and i_1='"+mItem.input1+"' and i_2='"+mItem.input2+"' and i_3='"+mItem.input3+"' and i_4='"+mItem.input4+"' and i_5='"+mItem.input5+"' and i_6='"+mItem.input6+"'",null,null,null,null);
		
		if (c.getCount() == 0) {
			ContentValues cv = new ContentValues();
			cv.put("i_1", mItem.input1);
			cv.put("i_2", mItem.input2);
			cv.put("i_3", mItem.input3);
			cv.put("i_4", mItem.input4);
			cv.put("i_5", mItem.input5);
			cv.put("i_6", mItem.input6);
			cv.put("style", mItem.style);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
			
			cv.put("i_time", sdf.format(System.currentTimeMillis()));
			MyDB.insert("seach", cv);

			// The workbook is regenerated only after a new row is inserted.
			inData();
		}
		c.close();
		db.close();
	}

	public void inData() {
		file = new File(PositiveCountActivity.getSDPath() + "/" + "1建筑测量pro");
		makeDir(file);
		// Re-creates the workbook with its header row and column widths before the rows are
		// written.
		JXLUtil.initExcel(file.toString() + "/" + "建筑测量pro正算、反算历史记录" + ".xls",FIELD_ARR1, COLWIDTH_ARR);
		// Reads every row, newest id first, so the sheet lists the latest calculation at the top.
		Cursor cursor = MyDB.query("select * from seach order by id desc");
		
		while (cursor.moveToNext()) {
					Item item = new Item();
					item.id = cursor.getInt(cursor.getColumnIndex("id"));
					item.input1 = cursor.getDouble(cursor.getColumnIndex("i_1"));
					item.input2 = cursor.getDouble(cursor.getColumnIndex("i_2"));
					item.input3 = cursor.getDouble(cursor.getColumnIndex("i_3"));
					item.input4 = cursor.getDouble(cursor.getColumnIndex("i_4"));
					item.input5 = cursor.getDouble(cursor.getColumnIndex("i_5"));
					item.input6 = cursor.getDouble(cursor.getColumnIndex("i_6"));
					item.style = (byte) cursor.getInt(cursor.getColumnIndex("style"));
					item.time = cursor.getString(cursor.getColumnIndex("i_time"));
					mData.add(item);
				}
		cursor.close();
		List<KeypointAcquisitionBean> listObj = new ArrayList<KeypointAcquisitionBean>();
		for (Item item : mData) {
			KeypointAcquisitionBean kb = new KeypointAcquisitionBean();
			if (item.style == 0) {
				kb.setBh("正算："+item.time);
			}else{
				kb.setBh("反算："+item.time);
			}
			kb.setQdx("" + item.input1);
			kb.setQdy("" + item.input2);
			kb.setZdx("" + item.input3);
			kb.setZdy("" + item.input4);
			// Azimuth cell holds the decimal value followed by its degrees-minutes-seconds form in
			// parentheses.
			kb.setFwj( item.input5+"("+ new Angle(item.input5).toStringdfm("2")+")");
			kb.setJl("" + item.input6);
			listObj.add(kb);
		}
		// Writes the beans to the same file initialised above, with FIELD_ARR naming the bean
		// properties in column order.
		JXLUtil.writeObjListToExcel(listObj,
				PositiveCountActivity.getSDPath() + "/" + "1建筑测量pro" + "/"
						+ "建筑测量pro正算、反算历史记录" + ".xls",
						FIELD_ARR, NegativeCountActivity.this);

	}
	private boolean isEditNotNull(EditText et) {
		String str = et.getText().toString();
		if (str == null || "".equals(str))
			return false;
		return true;
	}

	private class EditorAction implements EditText.OnEditorActionListener {
		EditText nextEditText, mEditText;
		public EditorAction(EditText editText, EditText next) {
			mEditText = editText;
			nextEditText = next;
		}
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, whatever actionId is, moves focus to the next field.
				// Returning true consumes the event.
				nextEditText.requestFocus();
			return true;
		}
	}
	private class CustomTextWatcher implements TextWatcher{
		EditText editText;
		public CustomTextWatcher(EditText editText){
			this.editText = editText;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any change to an input blanks all three result fields, so shown results never belong
			// to older inputs.
			one_5.setET("");
			ang_6.setAngle("","","");
			one_7.setET("");
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
