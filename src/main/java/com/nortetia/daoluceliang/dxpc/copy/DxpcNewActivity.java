/*
 * Lists the rows of the "dxpcls" table as projects and lets the user create, open, import into,
 * export, edit or delete them through dialogs. NormalModeAdapter reads the table into listItem,
 * one map per distinct name, and each tap opens a menu dialog whose choice acts on that row's id,
 * name and Gson-encoded "beans" DxpclsBean. After each insert, update or delete, refreshUI reloads
 * listItem from the database. Excel import is split across calls: the menu stores the row id in
 * xmid and starts FileChooserActivity, and onActivityResult later passes the chosen file and that
 * xmid to DxpcExcel.readExcelFile.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.cad.R;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.daoluceliang.db.copy.DlclDB;
import com.nortetia.daoluceliang.dxpc.beans.copy.DxpcExcel;
import com.nortetia.daoluceliang.dxpc.beans.copy.DxpclsBean;
import com.google.gson.Gson;
import com.zalvevik.afilechooser.FileChooserActivity;
import com.zalvevik.afilechooser.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DxpcNewActivity extends BaseActivity {

	/**
	 * Request code that ties the file chooser's result back to the Excel import branch in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE = 6384; // 导入EXCEL

	private NormalModeAdapter normalModeAdapter;
	private ListView normalModeList;
	/**
	 * Id of the project chosen for Excel import; it stays -1 until the import entry of the menu is
	 * confirmed, and it is read when the chooser returns.
	 */
	int xmid = -1;

	@Override
	protected void initView() {
		// The callback receives index 1 for the single "售后与服务" entry, so it matches case 1 rather
		// than the entry's position 0 in the array.
		this.setmOnMenuCallback(new String[] { "售后与服务" },
				new FaiApi.OnMenuCallback() {
					@Override
					public void menuAdd(int menuIndex) {
						switch (menuIndex) {
						case 1:
							FaiApi.getInstance(DxpcNewActivity.this)
									.startShouhouActivity();
							break;
						}
					}
				});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls DlclDB.getDB before the adapter queries "dxpcls" further down in this method.
		DlclDB.getDB(this);
		
		TitleBarUtil.setHomeTitle(this, 2, "导线平差", 0, 0, null, null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When the caller passes classtype 1, the home title bar is hidden; no extras, or any
			// other value, leaves it shown.
			int classType = bundle.getInt("classtype");
			if (classType == 1) {
				((RelativeLayout) findViewById(R.id.titlehome))
						.setVisibility(View.GONE);
			}
		}
		this.normalModeList = (ListView) this.findViewById(com.nortetia.jianzhuceliang.R.id.normalProjectodeList);
		this.normalModeAdapter = new NormalModeAdapter(this);
		// Loads the rows now so the list is filled on first display; onResume then builds a fresh
		// adapter with the same data.
		this.normalModeAdapter.initData();
		this.normalModeList.setAdapter(this.normalModeAdapter);
		this.normalModeList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				normalModeAdapter.onClick(position);
			}
		});
		
		((Button)findViewById(com.nortetia.jianzhuceliang.R.id.btn_new)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog fxDialog = new Dialog(DxpcNewActivity.this,R.style.dialog);
				View fxView = LayoutInflater.from(DxpcNewActivity.this).inflate(com.nortetia.jianzhuceliang.R.layout.copy_dxpc_dialog_new, null);
				final EditText et_gcmc = (EditText) fxView.findViewById(com.nortetia.yhzb.R.id.et_1);
				final EditText et_2 = (EditText) fxView.findViewById(com.nortetia.yhzb.R.id.et_2);
				final EditText et_3 = (EditText) fxView.findViewById(com.nortetia.yhzb.R.id.et_3);
				final EditText et_4 = (EditText) fxView.findViewById(com.nortetia.jianzhuceliang.R.id.et_4);
				((Button)fxView.findViewById(com.nortetia.jianzhuceliang.R.id.btn2)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						fxDialog.dismiss();
					}
				});
				((Button)fxView.findViewById(com.nortetia.yhzb.R.id.btn1)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the name is required; it is trimmed for this check but stored
						// untrimmed, and the other three fields may be empty.
						if (et_gcmc.getText().toString().trim().equals("")) {
							Toast.makeText(DxpcNewActivity.this, "请输入工程名称！", Toast.LENGTH_SHORT).show();
						} else {
							// Names must be unique, so any existing row with this exact name
							// blocks the insert and keeps the dialog open.
							Cursor cursor = DlclDB.query(DxpcNewActivity.this, "dxpcls", null, "name = ?",
									new String[]{et_gcmc.getText().toString()}, null, null, "id");
							if(cursor.getCount() == 0) {
								// Only xmqc, sgdw and jsr are filled; the bean is stored as JSON
								// in the "beans" column, with every other field at its default.
								DxpclsBean bean = new DxpclsBean();
								bean.xmqc = et_2.getText().toString();
								bean.sgdw = et_3.getText().toString();
								bean.jsr = et_4.getText().toString();
								ContentValues cv = new ContentValues();
								cv.put("name", et_gcmc.getText().toString());
								cv.put("beans", new Gson().toJson(bean,DxpclsBean.class));
								// Formats the current time as text with Chinese unit suffixes and
								// zero-padded fields, e.g. 2024年03月05日 09时07分02秒 for 5 March 2024
								// at 09:07:02.
								cv.put("date", new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(System.currentTimeMillis()));
								// A new project starts with end 0 and type 0; the "open" menu
								// entry later moves a non-zero type into the bean.
								cv.put("end", 0);
								cv.put("type", 0);
								DlclDB.insert(DxpcNewActivity.this, "dxpcls", cv);
								Toast.makeText(DxpcNewActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
								refreshUI();
								fxDialog.dismiss();
							} else {
								Toast.makeText(DxpcNewActivity.this, "工程名称已经存在！", Toast.LENGTH_SHORT).show();
							}
							// Closed on both branches, whether the name was free or already taken.
							cursor.close();
						}
					}
				});
				fxDialog.setContentView(fxView);
				Display mDisplay = getWindowManager().getDefaultDisplay();
				Window mWindow = fxDialog.getWindow();
				WindowManager.LayoutParams lp = mWindow.getAttributes();
				lp.height = LayoutParams.WRAP_CONTENT;
				// Sizes the dialog to 90% of the display width, e.g. 1080 px gives 972 px, with
				// height following the content.
				lp.width = (int) (mDisplay.getWidth() * 0.9);
				mWindow.setAttributes(lp);
				fxDialog.show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on this request code, an OK result (-1) and non-null data; a cancelled chooser
		// does nothing.
		if (REQUEST_CODE == requestCode && resultCode == -1 && data != null) {
			Uri uri = data.getData();
			try {
				File file = FileUtils.getFile(uri);
				String path = file.getAbsolutePath();
				// Imports into the project whose id was stored in xmid when the chooser was
				// started.
				DxpcExcel.readExcelFile(this, path, this.xmid);
			} catch (Exception e) {
				ContextUtils.showDialog(this, "导入失败", null);
			}
		}
	}
	
	public void refreshUI() {
		try {
			// Re-runs the query so the list reflects the latest insert, update or delete before
			// the list view is told to redraw.
			this.normalModeAdapter.initData();
			this.normalModeAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected int setContentViewResId() {
		return com.nortetia.jianzhuceliang.R.layout.copy_dxpc_activity_new;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds a new adapter on each resume, so changes made in other screens such as
		// DxpcMainActivity show when the user returns here.
		this.normalModeAdapter = new NormalModeAdapter(this);
		this.normalModeAdapter.initData();
		this.normalModeList.setAdapter(this.normalModeAdapter);
	}

	/**
	 * Adapter over listItem; each entry is a map of the row's id, name, beans, date, type and end
	 * columns, read by getView and by the action menu in onClick.
	 */
	class NormalModeAdapter extends BaseAdapter {
		private Context mContext = null;
		private LayoutInflater mInflater;

		public NormalModeAdapter(Context context) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(this.mContext);
		}

		/**
		 * Names already added during the current initData pass, used to skip rows that repeat a
		 * name.
		 */
		private ArrayList<String> ProjectNameList;
		ArrayList<HashMap<String, Object>> listItem;

		public void initData() {
			listItem = new ArrayList<HashMap<String, Object>>();
			ProjectNameList = new ArrayList<String>();
			// Orders by id descending, so the newest row comes first and, for a repeated name,
			// only the row with the highest id is kept.
			Cursor cursor = DlclDB.query(DxpcNewActivity.this,
					"dxpcls", null, null, null, null, null,
					"id desc");
			while (cursor.moveToNext()) {
				String projectname = cursor.getString(cursor.getColumnIndex("name"));
				// Example: rows with ids 3 "A", 2 "B" and 1 "A" give two entries, A with id 3 and
				// B with id 2.
				if (ProjectNameList.contains(projectname))
					continue;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id",cursor.getInt(cursor.getColumnIndex("id")));
				map.put("name",cursor.getString(cursor.getColumnIndex("name")));
				map.put("beans",cursor.getString(cursor.getColumnIndex("beans")));
				map.put("date",cursor.getString(cursor.getColumnIndex("date")));
				// type is read as a string here and parsed back to an int when the project is
				// opened.
				map.put("type",cursor.getString(cursor.getColumnIndex("type")));
				map.put("end",cursor.getInt(cursor.getColumnIndex("end")));
				this.listItem.add(map);
				ProjectNameList.add(projectname);
			}
			// An empty table leaves listItem empty, so getCount returns 0, and a long toast asks
			// the user to create a project.
			if (this.listItem.size() == 0)
				Toast.makeText(DxpcNewActivity.this, "当前列表为空，请新建", Toast.LENGTH_LONG).show();
			cursor.close();
		}

		/**
		 * 获取list中条目的个数
		 */
		@Override
		public int getCount() {
			return this.listItem.size();
		}

		/**
		 * 得到一个item对象
		 */
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map; callers use listItem directly.
			return position;
		}

		/**
		 * 获取item对象的view
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = mInflater.inflate(com.nortetia.jianzhuceliang.R.layout.copy_dxpc_layout_new_listview, null);
			TextView idProjectItemTextView = (TextView) convertView.findViewById(com.nortetia.jianzhuceliang.R.id.idProjectItem);
			TextView tv_name = (TextView) convertView.findViewById(com.nortetia.jianzhuceliang.R.id.ListProjectProjectName);
			TextView ListProjectDate = (TextView) convertView.findViewById(com.nortetia.jianzhuceliang.R.id.ListProjectDate);
			// Numbers rows from 1 by list position, not by database id.
			idProjectItemTextView.setText(position + 1 + ".");
			tv_name.setText(listItem.get(position).get("name").toString());
			ListProjectDate.setText(listItem.get(position).get("date").toString());
			return convertView;
		}

		/**
		 * Shows the action dialog for the entry at LocalPosition; every action reads that entry's
		 * id, name or beans from listItem as it was loaded.
		 */
		public void onClick(final int LocalPosition) {
			final Dialog gcDialog = new Dialog(DxpcNewActivity.this,R.style.dialogback);
			View gcView = LayoutInflater.from(DxpcNewActivity.this).inflate(com.nortetia.jianzhuceliang.R.layout.copy_dxpc_dialog_gc, null);
			((TextView)gcView.findViewById(com.nortetia.jianzhuceliang.R.id.tv_ti)).setText("请选择对 [" + listItem.get(LocalPosition).get("name").toString() + "] 的操作：");
			((Button)gcView.findViewById(com.nortetia.jianzhuceliang.R.id.btn_qx)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gcDialog.dismiss();
				}
			});
			ListView list_menu = (ListView) gcView.findViewById(com.nortetia.jianzhuceliang.R.id.list_menu);
			// The switch below matches these labels by index, so reordering this array changes
			// which action each label runs.
			String[] strings = {"输入数据及计算","从Excel文件导入项目数据","导出项目Excel 成果文件","修改项目信息","删除项目"};
			ArrayList<HashMap<String,Object>> menu = new ArrayList<HashMap<String,Object>>();
			for(int i=0;i<strings.length;i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", strings[i]);
				menu.add(map);
			}
			list_menu.setAdapter(new listAdapter(DxpcNewActivity.this,menu));
			list_menu.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					gcDialog.dismiss();
					final Intent intent = new Intent();
					final Bundle bundle = new Bundle();
					switch (position) {
					case 0:
						// DxpcMainActivity receives only the row id and has to load the project
						// itself.
						bundle.putInt("id", Integer.parseInt(listItem.get(LocalPosition).get("id").toString()));
						// Gson rebuilds the bean from the stored JSON; the update below rewrites
						// it with the stored type carried over.
						DxpclsBean huiBean = new Gson().fromJson(listItem.get(LocalPosition).get("beans").toString(),DxpclsBean.class);
						int type = Integer.parseInt(listItem.get(LocalPosition).get("type").toString());
						// a non-zero stored type moves into the bean and the column is reset to 0
						if(type!=0) {
							huiBean.type = type;
							ContentValues values = new ContentValues();
							values.put("type", 0);
							values.put("beans", new Gson().toJson(huiBean,DxpclsBean.class));				
							// The update finishes before the activity starts, so the next screen
							// finds type moved into the JSON.
							DlclDB.update(DxpcNewActivity.this,
									"dxpcls",values,
									"id=?",
									new String[] { "" + Integer.parseInt(listItem.get(LocalPosition).get("id").toString()) });
						}
						
						intent.setClass(DxpcNewActivity.this,DxpcMainActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 1:
						// The first button writes out the import template through
						// DxpcExcel.initExcelMoban, and the second opens the file chooser.
						ContextUtils.showTsDialog(DxpcNewActivity.this, "导入数据"
								, "当前版本导线平差导入模板为“"+DxpcExcel.mobanName+"”文件"
								, "下载模板"
								, "导入数据"
								, new OnClickListener() {
							@Override
							public void onClick(View v) {
								DxpcExcel.initExcelMoban(DxpcNewActivity.this);
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Stored before the chooser starts, because the result arrives
								// later in onActivityResult, which has no access to LocalPosition.
								xmid = Integer.parseInt(listItem.get(LocalPosition).get("id").toString());
								// Passes the file extension and separator as extras to the
								// chooser.
								bundle.putString("format", ".xls");
								bundle.putString("split", "/");
								intent.setClass(DxpcNewActivity.this, FileChooserActivity.class);
								intent.putExtras(bundle);
								startActivityForResult(intent, REQUEST_CODE);
							}
						});
						break;
					case 2:
						DxpclsBean huiBean2 = new Gson().fromJson(listItem.get(LocalPosition).get("beans").toString(),DxpclsBean.class);
						// Export is refused while the bean's wc is 0; the dialog asks the user to
						// run the calculation first.
						if(huiBean2.wc==0) {
							ContextUtils.showDialog(DxpcNewActivity.this, "数据有变动，请先计算再导出", null);
							return;
						}
						// Passes the decoded bean and project name to DxpcExcel.initExcelALL,
						// which writes the result workbook.
						DxpcExcel.initExcelALL(DxpcNewActivity.this,huiBean2,listItem.get(LocalPosition).get("name").toString());
						break;
					case 3:
						// The dialog reuses the creation layout, filled from the stored name and
						// bean so fields left as they are keep their values.
						final DxpclsBean DxpclsBean3 = new Gson().fromJson(listItem.get(LocalPosition).get("beans").toString(),DxpclsBean.class);
						final Dialog fxDialog = new Dialog(DxpcNewActivity.this,R.style.dialog);
						View fxView = LayoutInflater.from(DxpcNewActivity.this).inflate(com.nortetia.jianzhuceliang.R.layout.copy_dxpc_dialog_new, null);
						((TextView)fxView.findViewById(com.nortetia.jianzhuceliang.R.id.tit)).setText("修改项目信息");
						final EditText et_gcmc = (EditText) fxView.findViewById(com.nortetia.yhzb.R.id.et_1);
						final EditText et_2 = (EditText) fxView.findViewById(com.nortetia.yhzb.R.id.et_2);
						final EditText et_3 = (EditText) fxView.findViewById(com.nortetia.yhzb.R.id.et_3);
						final EditText et_4 = (EditText) fxView.findViewById(com.nortetia.jianzhuceliang.R.id.et_4);
						et_gcmc.setText(listItem.get(LocalPosition).get("name").toString());
						et_2.setText(DxpclsBean3.xmqc);
						et_3.setText(DxpclsBean3.sgdw);
						et_4.setText(DxpclsBean3.jsr);
						((Button)fxView.findViewById(com.nortetia.jianzhuceliang.R.id.btn2)).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								fxDialog.dismiss();
							}
						});
						Button fxbtn1 = (Button)fxView.findViewById(com.nortetia.yhzb.R.id.btn1);
						fxbtn1.setText("修改");
						fxbtn1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (et_gcmc.getText().toString().trim().equals("")) {
									Toast.makeText(DxpcNewActivity.this, "请输入工程名称！", Toast.LENGTH_SHORT).show();
								} else {
									// Excludes this row's own id, so saving with an unchanged name
									// is allowed and only another row with the same name blocks
									// it.
									Cursor cursor = DlclDB.query(DxpcNewActivity.this, "dxpcls", null,"name = ? and id != ?",
											new String[]{et_gcmc.getText().toString(),listItem.get(LocalPosition).get("id").toString()}, null, null, "id");
									if(cursor.getCount() == 0) {
										DxpclsBean3.xmqc = et_2.getText().toString();
										DxpclsBean3.sgdw = et_3.getText().toString();
										DxpclsBean3.jsr = et_4.getText().toString();
										ContentValues cv = new ContentValues();
										cv.put("name", et_gcmc.getText().toString());
										// Writes back the whole decoded bean with only xmqc, sgdw
										// and jsr replaced, so fields it already held, such as wc,
										// are kept.
										cv.put("beans", new Gson().toJson(DxpclsBean3,DxpclsBean.class));
										DlclDB.update(DxpcNewActivity.this, "dxpcls", cv,
												"id=?",
												new String[] { listItem.get(LocalPosition).get("id").toString() });
										Toast.makeText(DxpcNewActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
										refreshUI();
										fxDialog.dismiss();
									} else {
										Toast.makeText(DxpcNewActivity.this, "工程名称已经存在！", Toast.LENGTH_SHORT).show();
									}
									cursor.close();
								}
							}
						});
						fxDialog.setContentView(fxView);
						Display mDisplay = getWindowManager().getDefaultDisplay();
						Window mWindow = fxDialog.getWindow();
						WindowManager.LayoutParams lp = mWindow.getAttributes();
						lp.height = LayoutParams.WRAP_CONTENT;
						lp.width = (int) (mDisplay.getWidth() * 0.9);
						mWindow.setAttributes(lp);
						fxDialog.show();
						break;
					case 4:
						ContextUtils.showTsDialog(DxpcNewActivity.this,"警告"
								, "确定删除【"+listItem.get(LocalPosition).get("name").toString() +"】项目？"
								, "取消"
								, "确定"
								, null
								, new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Deletes by name, so every row with this name goes, not
										// only the row with the listed id.
										DlclDB.delete(DxpcNewActivity.this,
												"dxpcls",
												"name = ?",
												new String[] {String.valueOf(listItem.get(LocalPosition).get("name").toString())});
										refreshUI();
									}
								}
						);
						break;
					default:break;
					}
				}
			});
			// The menu dialog is 90% of the display width and fills the parent in height.
			Display d = getWindowManager().getDefaultDisplay();
			gcDialog.setContentView(gcView, new ViewGroup.LayoutParams(
					(int) (d.getWidth() * 0.9), LayoutParams.FILL_PARENT));
			gcDialog.show();
		}
		
		/**
		 * 得到item的id
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

	}
	
	/**
	 * Adapter for the action menu; each map holds only a "name" label, shown in one text view per
	 * row.
	 */
	class listAdapter extends BaseAdapter {
		private Context mContext = null;
		private LayoutInflater mInflater;

		private ArrayList<HashMap<String, Object>> list;
		public listAdapter(Context mContext,
				ArrayList<HashMap<String, Object>> list) {
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(this.mContext);
			this.list = list;
		} 

		/**
		 * 获取list中条目的个数
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * 得到一个item对象
		 */
		@Override
		public Object getItem(int position) {
			// Like the project adapter, returns the position, not the map.
			return position;
		}

		/**
		 * 获取item对象的view
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null)
				convertView = mInflater.inflate( com.nortetia.jianzhuceliang.R.layout.copy_dxpc_dialog_gc_list, null);
			((TextView) convertView.findViewById(com.nortetia.jianzhuceliang.R.id.text1)).setText(list.get(position).get("name").toString());
			return convertView;
		}

		/**
		 * 得到item的id
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
