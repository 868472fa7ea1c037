/*
 * Keeps a small local SQLite store of values the user has copied from input fields, and shows the
 * dialogs used to copy them in and paste them back. The store holds three tables: plain x/y pairs,
 * a single direction value in decimal degrees, and the same value split into degrees, minutes and
 * seconds. getDB must run first: it saves the Context that path lookup needs and, on first use,
 * creates the file, checks the version and creates the tables. The static insert/query helpers
 * then use the one shared handle. Each Cz* dialog routes to a Fz* method that saves the current
 * field text, or to a Zt* method that lists saved rows through RecordAdapter and writes the chosen
 * row back into the fields.
 */
package com.nortetia.jianzhuceliang.db;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.jianzhuceliang.R;
import com.nortetia.jianzhuceliang.coorutils.CoordinateUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * @表结构  Table
 * 1、FZxy         x y 数据
 * 2、FZfwjd       方位角度 数据
 * 3、FZfwjdfm     方位 角度 分 秒
 *
 */
public class FzDB {

	/**
	 * File name of the database, placed directly under the folder returned by getDB_PATH.
	 */
	public static final String DATA_NAEM = "fzdb";
	public static final int m_VERSION = 1;
	/**
	 * The one handle shared by every static helper. It stays null if the file could not be made or
	 * the version step threw, and each helper then returns false or null rather than touching the
	 * database.
	 */
	private static SQLiteDatabase sDB;
	/**
	 * The single cached instance; it is built only on the first getDB call.
	 */
	private static FzDB mDB;
	/**
	 * Set by each getDB call, so it holds the Context from the latest call; packageNames and
	 * getDB_PATH read it, so they need getDB to have run at least once.
	 */
	public static Context context;

	public static final String FZxy_NAEM = "fzxy";
	public static final String FZxy_id = "id";
	public static final String FZxy_x = "x";
	public static final String FZxy_y = "y";
	public static final String FZfwjd_NAEM = "fzfwjd";
	public static final String FZfwjd_id = "id";
	public static final String FZfwjd_fwjd = "fwjd";
	public static final String FZfwjdfm_NAEM = "fzfwjdfm";
	public static final String FZfwjdfm_id = "id";
	public static final String FZfwjdfm_fwjd = "fwjd";
	public static final String FZfwjdfm_fwjf = "fwjf";
	public static final String FZfwjdfm_fwjm = "fwjm";


	/**
	 * All columns are VARCHAR, so the text from the fields is stored exactly as typed, and "if not
	 * exists" lets these statements run again on every start without error.
	 */
	private final String FZxyTableSql = "create table if not exists "
			+ FZxy_NAEM + "(" + FZxy_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ FZxy_x + " VARCHAR," + FZxy_y + " VARCHAR);";
	private final String FZfwjdTableSql = "create table if not exists "
			+ FZfwjd_NAEM + "(" + FZfwjd_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ FZfwjd_fwjd + " VARCHAR);";
	private final String FZfwjdfmTableSql = "create table if not exists "
			+ FZfwjdfm_NAEM + "(" + FZfwjdfm_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ FZfwjdfm_fwjd + " VARCHAR," + FZfwjdfm_fwjf + " VARCHAR,"+ FZfwjdfm_fwjm + " VARCHAR);";


	/**
	 * Private, so instances come only through getDB. The handle is opened only after the folder
	 * and file are confirmed; createTable then does the version check before creating tables.
	 */
	private FzDB() {
		boolean b = createFile();
		if (b) {
			sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM), null);
			createTable();
		} else
			CoordinateUtils.LogW(getClass(), "MyDB------- createFile is false");
	}

	/**
	 * The Context is overwritten on every call, even when the cached instance is returned without
	 * building a new one.
	 */
	public static FzDB getDB(Context context) {
		FzDB.context =context;
		if (mDB == null)
			mDB = new FzDB();
		return mDB;
	}

	/**
	 * Recomputed on each call, so the answer follows the current mount state of external storage.
	 */
	public static String getDB_PATH() {
		String rootPath;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String packageNames = FzDB.packageNames();
		// With storage mounted the file lives in a fixed "Faaijzcl" folder under the external
		// storage root.
		if (sdCardExist) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
					File.separator + "Faaijzcl" + File.separator;
		} else {
			// Environment.getDataDirectory gives "/data", so for a package "a.b" the result is
			// "/data/data/a.b/databases/".
			rootPath = "/data" + Environment.getDataDirectory().getAbsolutePath() +
					File.separator + packageNames + File.separator + "databases" + File.separator;
		}
		return rootPath;
	}

	/***
	 * 当前程序包名
	 */
	public static String packageNames(){
		// The Context's package name is the fallback; if the PackageManager lookup throws
		// NameNotFoundException the stack trace is printed and that fallback is returned. The
		// version name and code are read but not returned.
		String packagName = context.getPackageName();
		String versionName = "";
		int versionCode=0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
			packagName =  packageInfo.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
         return packagName;
	}

	/**
	 * Deletes every row of the named table but keeps the table. Returns false when there is no
	 * handle or the SQL throws.
	 */
	public static boolean clear(String name) {
		if (sDB != null) {
			try {
				sDB.execSQL("DELETE FROM " + name);
                return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * SQLiteDatabase.insert returns the new row id or -1 on failure. Ids start at 1, so "greater
	 * than 0" means the row was added.
	 */
	public static boolean insert(String tabledName,ContentValues cv) {
		if (sDB != null) {
			if(sDB.insert(tabledName, null, cv) > 0)
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * True only when at least one row matched the where clause and was changed.
	 */
	public static boolean update(String tabledName,ContentValues cv,String whereClause, String[] whereArgs) {
		if (sDB != null) {
			if (sDB.update(tabledName, cv,whereClause, whereArgs) > 0)
				return true;
			else
				return false;
		}
		return false;
	}

	
	/**
	 * Returns null when there is no handle, so callers that call methods on the cursor depend on
	 * getDB having opened the database. The SQL is run without bound arguments.
	 */
	public static Cursor query(String sql) {

		Cursor cus = null;
		if (sDB != null)
			cus = sDB.rawQuery(sql, new String[] {});
		return cus;
	}
	
	
	/**
	 * True only when at least one row was removed; a where clause matching nothing gives false.
	 */
	public static boolean delete(String tableName,String whereClause, String[] whereArgs) {
		if (sDB != null) {
			if(sDB.delete(tableName, whereClause, whereArgs) > 0)
				return true;
			else
				return false;
		}
		return false;
	}


   /**
    * Offers three choices: copy saves the two fields, paste opens the saved-list dialog, back
    * closes. Each button also dismisses this dialog.
    */
   public static void Czxy(final Context context, final EditText x,final EditText y){
	   final Dialog fxDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.jzcl_dialog_fz, null);
		Button btn_fz =(Button)view.findViewById(R.id.btn_fz);
		btn_fz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fzxy(context,x,y);
				fxDialog.dismiss();
			}
		});
		
		Button btn_zt =(Button)view.findViewById(R.id.btn_zt);
		btn_zt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Ztxy(context,x,y);
				fxDialog.dismiss();
			}
		});
		
		Button btn_back =(Button)view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					fxDialog.dismiss();
			}
		});
		// The context is cast to Activity to read the screen width, so callers must pass an
		// Activity. A 1080-pixel-wide display gives a dialog 972 pixels wide.
		LayoutParams layoutParams = new LayoutParams((int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.MATCH_PARENT);
		fxDialog.setContentView(view, layoutParams);
		fxDialog.show();
}


   /**
    * Both fields must be non-empty; a toast asks for input and nothing is saved. No number check
    * is made, so any text is stored.
    */
   public static void Fzxy(Context context,EditText x, EditText y) {
		
		if (x.getText().toString().equals("") || y.getText().toString().equals("")) {
			Toast.makeText(context, "请输入x，y值后复制", Toast.LENGTH_SHORT).show();
			return;
		}
		
		ContentValues cv = new ContentValues();
		cv.put(FZxy_x, x.getText().toString());
		cv.put(FZxy_y, y.getText().toString());
		
		if (insert(FZxy_NAEM, cv)) 
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		else 
			Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Lists up to the 50 newest saved x/y pairs. Choosing one copies its x and y into the two
	 * fields and closes the dialog.
	 */
	public static void Ztxy(Context context,final EditText x,final EditText y) {
		final Dialog fxDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.jzcl_dialog_fzzt, null);
		  final ArrayList<HashMap<String, Object>> listitems = new ArrayList<HashMap<String, Object>>();  
		  ListView listView=(ListView)view.findViewById(R.id.list_zt);
		 // Ids are AUTOINCREMENT, so ordering by id descending puts the newest copy first, and the
		 // limit keeps at most 50 rows on screen.
		 Cursor cursor = FzDB.query("select * from " + FZxy_NAEM+ " order by " + FZfwjd_id + " desc limit 50");
		 // An empty table still yields one row of zeros, so the list is never empty; picking it
		 // writes "0" into both fields.
		 if (cursor.getCount()==0) {
			 HashMap<String, Object> listItem = new HashMap<String, Object>();
			 listItem.put(FZxy_id, 0);
			 listItem.put(FZxy_x, 0);
			 listItem.put(FZxy_y, 0);
			 listitems.add(listItem);
		   }
	
		 // Column positions follow the create order: 0 is id, 1 is x, 2 is y.
		 while (cursor.moveToNext()) {
			 HashMap<String, Object> listItem = new HashMap<String, Object>();
			 listItem.put(FZxy_id, cursor.getInt(0));
			 listItem.put(FZxy_x, cursor.getString(1));
			 listItem.put(FZxy_y, cursor.getString(2));
			 listitems.add(listItem);
		   }
		 cursor.close(); 
		 // RecordAdapter is an inner class, so an enclosing instance is needed. The cached
		 // instance is used so the shared sDB stays as it is.
		 FzDB fzdb =getDB(context);
		 listView.setAdapter(fzdb.new RecordAdapter(context, listitems));
		 listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View itemView, int position, long id) {
				// The list position indexes listitems directly because the adapter draws one view
				// per map in the same order.
				x.setText(listitems.get(position).get(FZxy_x).toString());
				y.setText(listitems.get(position).get(FZxy_y).toString());
				fxDialog.dismiss();
			}
		});
		  
		 Button btn_back =(Button)view.findViewById(R.id.btn_back);
		 btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					fxDialog.dismiss();
			}
		});
		 LayoutParams layoutParams = new LayoutParams((int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.MATCH_PARENT);
		 fxDialog.setContentView(view, layoutParams);
		 fxDialog.show();
	}


   /**
    * Same three-button dialog as Czxy, but for the single decimal-degree field.
    */
   public static void Czfwjd(final Context context, final EditText x){
	   final Dialog fxDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.jzcl_dialog_fz, null);
		Button btn_fz =(Button)view.findViewById(R.id.btn_fz);
		btn_fz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fzfwjd(context,x);
				fxDialog.dismiss();
			}
		});
		
		Button btn_zt =(Button)view.findViewById(R.id.btn_zt);
		btn_zt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Ztfwjd(context,x);
				fxDialog.dismiss();
			}
		});
		
		Button btn_back =(Button)view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					fxDialog.dismiss();
			}
		});
		LayoutParams layoutParams = new LayoutParams((int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.MATCH_PARENT);
		fxDialog.setContentView(view, layoutParams);
		fxDialog.show();
}


   /**
    * Only the one field is checked for empty text before the value is saved as entered.
    */
   public static void Fzfwjd(Context context,EditText x) {
		
		if (x.getText().toString().equals("") ) {
			Toast.makeText(context, "请输入方位角十进制度值后复制", Toast.LENGTH_SHORT).show();
			return;
		}
		
		ContentValues cv = new ContentValues();
		cv.put(FZfwjd_fwjd, x.getText().toString());
		
		if (insert(FZfwjd_NAEM, cv)) 
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		else 
			Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Same list-and-paste flow as Ztxy for the decimal-degree table; each map holds only id and
	 * fwjd, which RecordAdapter uses to choose the "度" format.
	 */
	public static void Ztfwjd(Context context,final EditText x) {
		final Dialog fxDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.jzcl_dialog_fzzt, null);
		  final ArrayList<HashMap<String, Object>> listitems = new ArrayList<HashMap<String, Object>>();  
		  ListView listView=(ListView)view.findViewById(R.id.list_zt);
		 Cursor cursor = FzDB.query("select * from " + FZfwjd_NAEM
					+ " order by " + FZfwjd_id + " desc limit 50");

		 // The placeholder row shows as "1、   0 度" and pastes "0".
		 if (cursor.getCount()==0) {
			 HashMap<String, Object> listItem = new HashMap<String, Object>();
			 listItem.put(FZfwjd_id, 0);
			 listItem.put(FZfwjd_fwjd, 0);
			 listitems.add(listItem);
		   }

		 while (cursor.moveToNext()) {
			 HashMap<String, Object> listItem = new HashMap<String, Object>();
			 listItem.put(FZfwjd_id, cursor.getInt(0));
			 listItem.put(FZfwjd_fwjd, cursor.getString(1));
			 listitems.add(listItem);
		   }
		 cursor.close(); 
		 FzDB fzdb =getDB(context);
		 listView.setAdapter(fzdb.new RecordAdapter(context, listitems));
		 listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View itemView, int position, long id) {
				x.setText(listitems.get(position).get(FZfwjd_fwjd).toString());
				fxDialog.dismiss();
			}
		});
		  
		 Button btn_back =(Button)view.findViewById(R.id.btn_back);
		 btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					fxDialog.dismiss();
			}
		});
		 LayoutParams layoutParams = new LayoutParams((int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.MATCH_PARENT);
		 fxDialog.setContentView(view, layoutParams);
		 fxDialog.show();
	}


   /**
    * Same three-button dialog for the degree, minute and second fields.
    */
   public static void Czfwjdfm(final Context context, final EditText x,final EditText y,final EditText z){
	   final Dialog fxDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.jzcl_dialog_fz, null);
		Button btn_fz =(Button)view.findViewById(R.id.btn_fz);
		btn_fz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fzfwjdfm(context,x,y,z);
				fxDialog.dismiss();
			}
		});
		
		Button btn_zt =(Button)view.findViewById(R.id.btn_zt);
		btn_zt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Ztfwjdfm(context,x,y,z);
				fxDialog.dismiss();
			}
		});
		
		Button btn_back =(Button)view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					fxDialog.dismiss();
			}
		});
		LayoutParams layoutParams = new LayoutParams((int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.MATCH_PARENT);
		fxDialog.setContentView(view, layoutParams);
		fxDialog.show();
}


   /**
    * All three fields must be non-empty before one row holding the three strings is saved.
    */
   public static void Fzfwjdfm(Context context,EditText x,EditText y,EditText z) {
		
		if (x.getText().toString().equals("") || y.getText().toString().equals("")||z.getText().toString().equals("")) {
			Toast.makeText(context, "请输入方位角度分秒值后复制", Toast.LENGTH_SHORT).show();
			return;
		}
		
		ContentValues cv = new ContentValues();
		cv.put(FZfwjdfm_fwjd, x.getText().toString());
		cv.put(FZfwjdfm_fwjf, y.getText().toString());
		cv.put(FZfwjdfm_fwjm, z.getText().toString());
		
		if (insert(FZfwjdfm_NAEM, cv)) 
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		else 
			Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Same list-and-paste flow for degree/minute/second rows; all three fields are filled from the
	 * chosen row.
	 */
	public static void Ztfwjdfm(Context context,final EditText x,final EditText y,final EditText z) {
		final Dialog fxDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.jzcl_dialog_fzzt, null);
		  final ArrayList<HashMap<String, Object>> listitems = new ArrayList<HashMap<String, Object>>();  
		  ListView listView=(ListView)view.findViewById(R.id.list_zt);
		 Cursor cursor = FzDB.query("select * from " + FZfwjdfm_NAEM
					+ " order by " + FZfwjdfm_id + " desc limit 50");
		 // The zero row fills all three fields with "0" when chosen.
		 if (cursor.getCount()==0) {
			 HashMap<String, Object> listItem = new HashMap<String, Object>();
			 listItem.put(FZfwjdfm_id, 0);
			 listItem.put(FZfwjdfm_fwjd, 0);
			 listItem.put(FZfwjdfm_fwjf, 0);
			 listItem.put(FZfwjdfm_fwjm, 0);
			 listitems.add(listItem);
		   }
       
		 while (cursor.moveToNext()) {
			 HashMap<String, Object> listItem = new HashMap<String, Object>();
			 listItem.put(FZfwjdfm_id, cursor.getInt(0));
			 listItem.put(FZfwjdfm_fwjd, cursor.getString(1));
			 listItem.put(FZfwjdfm_fwjf, cursor.getString(2));
			 listItem.put(FZfwjdfm_fwjm, cursor.getString(3));
			 listitems.add(listItem);
		   }
		 cursor.close(); 
		 FzDB fzdb =getDB(context);
		 listView.setAdapter(fzdb.new RecordAdapter(context, listitems));
		 listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View itemView, int position, long id) {
				x.setText(listitems.get(position).get(FZfwjdfm_fwjd).toString());
				y.setText(listitems.get(position).get(FZfwjdfm_fwjf).toString());
				z.setText(listitems.get(position).get(FZfwjdfm_fwjm).toString());
				fxDialog.dismiss();
			}
		});
		  
		 Button btn_back =(Button)view.findViewById(R.id.btn_back);
		 btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					fxDialog.dismiss();
			}
		});
		 LayoutParams layoutParams = new LayoutParams((int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.MATCH_PARENT);
		 fxDialog.setContentView(view, layoutParams);
		 fxDialog.show();
	}



	/**
	 * The version check runs first because it may replace the file and reopen the handle; the
	 * tables must then be created on the new handle.
	 */
	private void createTable() {
		// A failure in the version step drops the handle, so no tables are made and every helper
		// then returns false or null.
		try { updataDatabase(); } catch (Exception e) { e.printStackTrace(); sDB = null; }
		if (sDB != null) {
			sDB.execSQL(FZxyTableSql);
			sDB.execSQL(FZfwjdTableSql);
			sDB.execSQL(FZfwjdfmTableSql);
		}
	}

	/**
	 * A new database reports version 0, so on first use the check fails against 1 and the empty
	 * file is deleted and remade before the version is set to 1.
	 */
	private void updataDatabase() throws Exception {
		if (sDB != null) {
			int old_version = sDB.getVersion();
			CoordinateUtils.LogD(getClass(), "old version = " + old_version);
			if (old_version != m_VERSION) {// 版本不对，先删除，再新建
				// If deleting or recreating the file fails, only a log line is written and the
				// version is still set on the current handle.
				File file = new File(getDB_PATH() + DATA_NAEM);
				boolean b = file.delete();
				if (b) {
					if (!new File(getDB_PATH()).exists())
						new File(getDB_PATH()).mkdirs();
					boolean b2 = new File(getDB_PATH() + DATA_NAEM).createNewFile();
					if (b2) {
						// The old handle is closed before opening the new file so the static field
						// points only at the fresh database.
						sDB.close();
						sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM),null);
						CoordinateUtils.LogD(getClass(), "updataDatabase successful ");
					} else {
						CoordinateUtils.LogD(getClass(), "updataDatabase faile ");
					}
				} else {
					CoordinateUtils.LogD(getClass(), "updataDatabase faile ");
				}
			}
			// Runs whether or not the version matched, so the stored version is always m_VERSION
			// after a call made with a handle.
			sDB.setVersion(m_VERSION);
			CoordinateUtils.LogD(getClass(), "new version = "+ sDB.getVersion());
		} else
			CoordinateUtils.LogW(getClass(),"updataDatabase------- sDB is null");
	}

	/**
	 * Returns true when the file already exists, so only a failed mkdirs or createNewFile gives
	 * false.
	 */
	private boolean createFile() {
		File f = new File(getDB_PATH());
		if (!f.exists()) {
			boolean b = f.mkdirs();
			if (!b)
				return false;
		}
		File f1 = new File(getDB_PATH() + DATA_NAEM);
		// createNewFile returns false if the file appeared in between, which the constructor also
		// treats as failure.
		if (!f1.exists()) {
			try {
				boolean b = f1.createNewFile();
				return b;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}


	/***
	 * RecordAdapter 数据库记录显示
	 *
	 */
	public class RecordAdapter extends BaseAdapter{
		/**
		 * Inner, not static, so it needs an enclosing FzDB; the Zt* methods get one from getDB.
		 */
		LayoutInflater listContainer;// 视图容器
		ArrayList<HashMap<String, Object>> listitems;// 存放文字
		Context context;

		/**
		 * Holds the caller's list as given, so the list the click listener reads and the list
		 * drawn here are the same.
		 */
		public RecordAdapter(Context context,ArrayList<HashMap<String, Object>> listitems) {
			this.context = context;
			listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
			this.listitems = listitems;
		}

		@Override
		public int getCount() {
			return listitems.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the map; callers use listitems directly.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse their inflated view; only the text is reset below.
			if(convertView==null) {
				convertView = listContainer.inflate(R.layout.jzcl_dialog_fzzt_listitem, null);
			}
			TextView textView = (TextView)convertView.findViewById(R.id.tv);
			// Keys are shared across the three tables ("fwjd" is the same in two of them), so the
			// checks that follow pick the format from which keys a map has. An x/y map gives "1、
			// X:12.5 Y:3.0".
			if (listitems.get(position).get(FZxy_x) != null) {
				textView.setText((position+1)+"、 X:"+listitems.get(position).get(FZxy_x).toString()+" Y:"+listitems.get(position).get(FZxy_y).toString());
			 }
			// A map with fwjd but no minute or second key comes from the decimal-degree table and
			// is shown with "度".
			if (listitems.get(position).get(FZfwjd_fwjd) != null && listitems.get(position).get(FZfwjdfm_fwjf)== null && listitems.get(position).get(FZfwjdfm_fwjm)== null) {
				textView.setText((position+1)+"、   "+listitems.get(position).get(FZfwjd_fwjd).toString()+" 度");
			 }
			// Checked last, so when all three keys exist this text replaces any set above, e.g.
			// "2、   30 度15 分20 秒".
			if (listitems.get(position).get(FZfwjdfm_fwjd) != null && listitems.get(position).get(FZfwjdfm_fwjf) != null && listitems.get(position).get(FZfwjdfm_fwjm) != null) {
				textView.setText((position+1)+"、   "+listitems.get(position).get(FZfwjdfm_fwjd).toString()+" 度"+listitems.get(position).get(FZfwjdfm_fwjf).toString()+" 分"+listitems.get(position).get(FZfwjdfm_fwjm).toString()+" 秒");
			 }

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are the positions, not the database ids.
			return position;
		}

	}
}
