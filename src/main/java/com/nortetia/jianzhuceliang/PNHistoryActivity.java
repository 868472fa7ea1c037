/*
 * Lists every row of the "seach" table, newest first, for both forward and inverse calculations.
 * mCopy holds the full set, while mData is the adapter's list and is refilled in place by the
 * search button. The search button matches the typed text as a substring of each row's label,
 * coordinates, azimuth or distance. Tapping any row opens the history workbook at FILE. A long
 * press on the search field offers to empty the table.
 */
package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.util.FileUtil;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.adapter.AutoAdapter;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.nortetia.jianzhuceliang.item.Item;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PNHistoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnLongClickListener {

	ListView mList = null;
	AutoCompleteTextView mAutoEdit = null;
	List<Item> mData = new ArrayList<Item>();
	List<Item> mCopy = new ArrayList<Item>();
	AutoAdapter mAdapter = null;
	Button mStart = null;
	TextView lj;
	Bundle data;
	Intent it;
	String FILE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jzcl_pn_history);
		it=new Intent();
		data=new Bundle();
		it=this.getIntent();
		data=it.getBundleExtra("FELL");
		// From the menus no path is passed; it is the workbook the calculation screens write.
		FILE=data != null ? data.getString("POSITION") : PositiveCountActivity.getSDPath()+"/1建筑测量pro/建筑测量pro正算、反算历史记录.xls";
		
		//友盟
		PushAgent mPush = PushAgent.getInstance(this);
		mPush.onAppStart();
		
		
		TitleBarUtil.setFaiTitleBar(this, "查看历史", 0, 0);
		lj=(TextView) findViewById(R.id.lj);
		// Shows where the workbook lives, using the same folder and file name the calculation
		// screens write.
		lj.setText(" 历史记录储存位置("+PositiveCountActivity.getSDPath()+"或SD卡根目录下)：   /1建筑测量pro/建筑测量pro正算、反算历史记录.xls");
		lj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		// initView must run first because initAutoCompleteTextView attaches the adapter to mList.
		initView();
		initAutoCompleteTextView();
	}

	private void initView() {
		mList = (ListView) findViewById(R.id.seach_result);
		mList.setOnItemClickListener(this);

		mAutoEdit = (AutoCompleteTextView) findViewById(R.id.auto_edit);
		mAutoEdit.setOnLongClickListener(this);
		mStart = (Button) findViewById(R.id.start_seach);
		mStart.setOnClickListener(this);
	}

	private void initAutoCompleteTextView() {
		Cursor c = MyDB.query("select * from seach order by id desc");
		while (c.moveToNext()) {
			Item item = new Item();
			item.id = c.getInt(c.getColumnIndex("id"));
			item.input1 = c.getDouble(c.getColumnIndex("i_1"));
			item.input2 = c.getDouble(c.getColumnIndex("i_2"));
			item.input3 = c.getDouble(c.getColumnIndex("i_3"));
			item.input4 = c.getDouble(c.getColumnIndex("i_4"));
			item.input5 = c.getDouble(c.getColumnIndex("i_5"));
			item.input6 = c.getDouble(c.getColumnIndex("i_6"));
			item.style = (byte) c.getInt(c.getColumnIndex("style"));
			item.time = c.getString(c.getColumnIndex("i_time"));
			mData.add(item);
		}
		c.close();
		// Full snapshot kept so every search filters from all rows, not from the previous result.
		mCopy.addAll(mData);
		// The adapter shares the mData list object, so clearing and refilling mData changes what
		// the list shows.
		mAdapter = new AutoAdapter(PNHistoryActivity.this, mData);
		mList.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		// Only the search button is registered for clicks. An empty query matches every row, since
		// any string contains "", which restores the full list.
		List<Item> list = new ArrayList<Item>();
		String s = mAutoEdit.getText().toString();
		for (Item mitem : mCopy) {
			String d="";
			String a="";
			String b="";
			String c="";
			String f="";
			String g="";
			String h="";
			// Builds the same texts inData puts in the workbook, e.g. query "反算" keeps every row
			// whose style is not 0.
			if(mitem.style==0){
				d = "正算："+mitem.time;	
			}else{
				d = "反算："+mitem.time;
			}
				a = "" + mitem.input1;
				b = "" + mitem.input2;
				c = "" + mitem.input3;
				f = "" + mitem.input4;
				Angle ang = new Angle(mitem.input5);
				g = mitem.input5+"("+ ang.toStringdfm("2")+")";
				h = "" + mitem.input6;
			if (d.contains(s) || a.contains(s) || b.contains(s) || c.contains(s)|| f.contains(s) || g.contains(s) || h.contains(s)) {
				list.add(mitem);
			}
		}
		mData.clear();
		mData.addAll(list);
		mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row opens the same workbook; position and id are not used.
		FileUtil.openFile(PNHistoryActivity.this, new File(""+FILE));
	}
	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(PNHistoryActivity.this).setMessage("清除").setPositiveButton("清除历史记录", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The in-memory lists are emptied only when MyDB.clear reports success, so a
				// failed clear leaves the list unchanged.
				if (MyDB.clear("seach")) {
					mData.clear();
					mCopy.clear();
					mAdapter.notifyDataSetInvalidated();
					Toast.makeText(PNHistoryActivity.this, "数据清除成功", Toast.LENGTH_SHORT).show();
				}
			}
		}).show();
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking is paired here with onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
