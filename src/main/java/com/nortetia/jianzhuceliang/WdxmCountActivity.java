/*
 * Shows the rows of the wdxmlsjl table (id, x, y and the mark flag bj) as a paged list and lets
 * the user import, edit, delete, add, mark and copy them. listsql is the single loader: with its
 * flag set it resets the list, the footer, the adapter and the total count MaxNum, and otherwise
 * it appends the query's rows. The scroll listener appends 50-row pages and drops the footer once
 * the loaded count equals MaxNum. Tapping a row's operation area opens one shared PopupWindow, and
 * its actions find their row as choose plus the first visible position, so that sum only holds
 * while the visible range has not moved; any scroll closes the popup. Imports come back through
 * onActivityResult and, like adds, reset the list to its first page.
 */
package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.zalvevik.afilechooser.FileChooserActivity;
import com.zalvevik.afilechooser.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WdxmCountActivity extends BaseActivity {
	/**
	 * Ties the file chooser started from tv_daoru to its result; onActivityResult ignores results
	 * that carry any other request code.
	 */
	private static final int REQUEST_CODE = 6384;
	// 页面控件
	ListView listView;
	ListAdapter listAdapter;

	ArrayList<HashMap<String, Object>> listitems;
	/**
	 * The smaller of JzclMainActivity.WIDTH and HIGHT, fixed when the activity instance is
	 * created.
	 */
	final int Rectangle = JzclMainActivity.WIDTH > JzclMainActivity.HIGHT ? JzclMainActivity.HIGHT
			: JzclMainActivity.WIDTH;

	/**
	 * The one operation popup, with null meaning none is shown. Every path that closes it also
	 * sets it back to null, which is how the row click handler tells opening apart from moving or
	 * closing.
	 */
	PopupWindow pop = null;
	/**
	 * Child index of the tapped row among the list's visible children, not a position in
	 * listitems; adding getFirstVisiblePosition() gives the data index. It starts at -1 and only
	 * has meaning after a row has been tapped.
	 */
	int choose = -1;
	private View mFooterView; // 底部加载视图
	private TextView footer_hint_textview;
	private ProgressBar footer_progressbar;
	private Handler handler = new Handler();
	/**
	 * Total row count captured at each reset, or -1000 when no end check is pending. Since
	 * listitems.size() is never negative, the sentinel keeps onScroll from ever matching it.
	 */
	private int MaxNum = -1000;
	/**
	 * Page the list is reset to, 50 rows a page in descending id order. Later pages start after the
	 * rows already loaded.
	 */
	private int offset=0;

	@Override
	protected void initView() {
		TitleBarUtil.setHomeTitle(this, "我的项目");
		// Menu callback indexes 1 and 2 open the after-sales screen through FaiApi and the
		// explanation dialog with key 9.
		setmOnMenuCallback(new String[] { "售后与服务", "我的项目说明" },
				new FaiApi.OnMenuCallback() {
					@Override
					public void menuAdd(int index) {
						if (index == 1) {
							FaiApi.getInstance(WdxmCountActivity.this)
									.startShouhouActivity();
						}
						if (index == 2) {
							new ShuomingDialog(WdxmCountActivity.this,
									R.style.dialog, 9).show();
						}
					}
				});

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv_daoru = (TextView) findViewById(R.id.tv_daoru);
		tv_daoru.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//选择文件
				   //注：第一个参数为扩展名，第二个参数为分割字符串
    			Intent intent = new Intent();
    			Bundle bundle = new Bundle();
            	bundle.putString("format", ".txt/.xls");//支持的文件格式
    			bundle.putString("split", "/");
    			intent.setClass(WdxmCountActivity.this, FileChooserActivity.class);
    			intent.putExtras(bundle);
    			startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		listView = (ListView) findViewById(R.id.listview);
		// The footer is inflated before the first listsql call, which attaches it. listsql(...,
		// true) removes it before adding it, so repeated resets never stack two footers.
		mFooterView = getLayoutInflater().inflate(
				R.layout.jzcl_wdxm_list_footer, null);
		footer_hint_textview = (TextView) mFooterView
				.findViewById(R.id.footer_hint_textview);
		footer_progressbar = (ProgressBar) mFooterView
				.findViewById(R.id.footer_progressbar);
		// 生成列表
		listitems = new ArrayList<HashMap<String, Object>>();
		// First page: offset is 0 here, so this reads the 50 highest ids; the true flag also
		// counts the table, sets MaxNum and builds the adapter.
		String sql="select * from wdxmlsjl order by id desc limit 50 offset "+offset*50;
		listsql(sql, true);
		// 监听页面滑动状态
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑动则消失弹出窗口
				if (pop != null) {
					// xz runs before the popup is dropped, while choose still names the same
					// visible child; once the list has scrolled, that index would point at a
					// different row.
					xz(false);// 更改背景颜色
					pop.dismiss();
					pop = null;
				}
				// 滑动到结尾且停止滑动状态
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// getCount includes the footer while it is attached, so this fires when the
					// footer comes into view. After the footer has been removed the last data row
					// triggers it instead, and the load then finds no further rows.
					footer_progressbar.setVisibility(View.VISIBLE);
					footer_hint_textview.setVisibility(View.GONE);
					// The next page loads after a 2000 ms delay so the footer progress bar stays
					// visible meanwhile. The rows loaded when the delayed load runs give its offset.
					handler.postDelayed(new Runnable() {// 添加数据操作

						@Override
						public void run() {
							// 更新操作
							String sql = "select * from wdxmlsjl order by id desc limit 50 offset "
									+ listitems.size();
							// The false flag appends without clearing and keeps the existing
							// adapter, so the notify call below is what refreshes the list.
							listsql(sql, false);// 查询结果
							// 通知listView更新数据
							listAdapter.notifyDataSetChanged();
							// 更新布局
							footer_hint_textview.setVisibility(View.VISIBLE);
							footer_progressbar.setVisibility(View.GONE);
						}
					}, 2000);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loaded rows are counted, so the footer does not affect the match.
				// For example, 120 rows in the table match once all 120 are loaded. Resetting MaxNum
				// afterwards makes the footer removal and toast happen once per reset.
				if (listitems.size() == MaxNum) {
					listView.removeFooterView(mFooterView);
					Toast.makeText(WdxmCountActivity.this, "数据全部加载完成，没有更多数据！",Toast.LENGTH_LONG).show();
					MaxNum=-1000;
				}
			}
		});
	}
	/**
	 * Runs sql and turns each row into a map holding id as an Integer and x, y and bj as strings.
	 * With b true it first clears listitems, re-attaches the footer and counts the whole table
	 * into MaxNum; for an empty table it inserts one row with blank x and y and bj 0 and sets
	 * MaxNum to 1. It then builds a new ListAdapter over listitems. With b false it only appends,
	 * and the caller must notify the adapter.
	 */
	public void listsql(String sql, Boolean b) {
		if (b) {
			listitems.clear();
			listView.removeFooterView(mFooterView);
			listView.addFooterView(mFooterView);
			Cursor cursor = MyDB.query("select * from wdxmlsjl order by id desc");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					MaxNum = cursor.getCount();
				} else {
					ContentValues values = new ContentValues();
					values.put("x", "");
					values.put("y", "");
					values.put("bj", 0);
					if (MyDB.insert("wdxmlsjl", values)) {
						// If the blank insert fails, MaxNum keeps its previous value.
						MaxNum = 1;
					}
				}
			}
			cursor.close();
		}
		Cursor cursor=MyDB.query(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// bj is stored as a string such as "0", while the mark action later puts Integer
				// values; every reader goes through toString and Integer.parseInt, so both forms
				// work.
				map.put("id", cursor.getInt(cursor.getColumnIndex("id")));
				map.put("x", cursor.getString(cursor.getColumnIndex("x")));
				map.put("y", cursor.getString(cursor.getColumnIndex("y")));
				map.put("bj", cursor.getString(cursor.getColumnIndex("bj")));
				listitems.add(map);
			}
			if (b) {
				// A fresh adapter is made on each reset, and the scroll and popup handlers all go
				// through listAdapter, so it has to be reassigned here.
				listAdapter = new ListAdapter(this, listitems);
				listView.setAdapter(listAdapter);
			}
		}
		cursor.close();
	}
	/**
	 * Reads the chosen .txt or .xls file into one string through ReadFileUtil and imports one
	 * point per line. On each line the first number found becomes x and the second becomes y; any
	 * later numbers on that line are ignored. For example, "3512.4, 982.75" gives x 3512.4 and y
	 * 982.75, while "P3 3512.4 982.75" gives x 3 and y 3512.4, because digits inside a label count
	 * as a number too.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				//得到文件路径
				Uri uri = data.getData();
				String Msg = "导入失败";
				try {
					String path = "";
					File file = FileUtils.getFile(uri);
					if (file.getAbsolutePath().endsWith(".txt")) {
						path = ReadFileUtil.ReadTxtFile(file.getAbsolutePath());
					} else if (file.getAbsolutePath().endsWith(".xls")) {
						path = ReadFileUtil.readExcelFile(file.getAbsolutePath());
					}
					// Matches signed decimal numbers with an optional fraction, an optional
					// exponent and an optional trailing d or D.
					Pattern p = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE]([-+]?([012]?\\d{1,2}|30[0-7])|-3([01]?[4-9]|[012]?[0-3])))?[dD]?");
					// A carriage return left at the end of a line does no harm, since only the
					// number matches are used.
					String[] paths=path.split("\n");
					// Msg changes from failure to empty once the file has been read and split, and
					// to success when a pair is inserted; any exception while reading or parsing
					// sets it back to failure. A file with neither extension leaves path empty, so
					// the result is empty.
					Msg="导入为空";
					for (int i = 0; i < paths.length; i++) {
						String liname = "";
						Matcher m = p.matcher(paths[i]);
						while (m.find()) {
							// The first match on a line is kept as x, the second is paired with it
							// and inserted, and break then ends the search, so each line adds at
							// most one row.
							if (liname.equals("")) {
								liname = m.group();
							} else if (liname.equals("")) {
								continue;
							} else {
								String huming = m.group();
								
								ContentValues values = new ContentValues();
								values.put("x", liname);
								values.put("y", huming);
								values.put("bj", 0);
								MyDB.insert("wdxmlsjl", values);
								
								Msg = "导入成功";
								break;
							}
						}
					}
				} catch (Exception e) {
					Msg = "导入失败";
				}
				// Only a successful import resets the list to page one and recounts MaxNum; the
				// toast shows Msg in every case.
				if (Msg.equals("导入成功")) {
					offset = 0;
					String sql = "select * from wdxmlsjl order by id desc limit 50 offset "+ offset * 50;
					listsql(sql, true);// 查询结果
				}
				Toast.makeText(WdxmCountActivity.this, Msg, Toast.LENGTH_LONG)
						.show();
			}
		}		
	}
	// listView中点击按键弹出对话框
	public class ListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater listContainer; // 视图容器
		/**
		 * The same list object as the activity's listitems, handed in by listsql, so changes made
		 * through either name are seen here after notifyDataSetChanged.
		 */
		ArrayList<HashMap<String, Object>> listitems;

		public ListAdapter(Context context,
				ArrayList<HashMap<String, Object>> listitems) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
			this.listitems = listitems;
		}

		public int getCount() {
			return listitems.size();
		}

		/**
		 * Returns the position itself rather than the row map; row data is always read from
		 * listitems directly.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled row views keep the text, icon and colors of whatever row used them before,
			// so each of these is rewritten below.
			if (convertView == null) {
				convertView = listContainer.inflate(
						R.layout.jzcl_wdxm_list_item, null);
			}
			TextView tv_bh = (TextView) convertView.findViewById(R.id.tv_bh);
			EditText et_x = (EditText) convertView.findViewById(R.id.et_x);
			EditText et_y = (EditText) convertView.findViewById(R.id.et_y);

			// 填写数据
			// 补零方法
			String bh = String.valueOf(listitems.get(position).get("id")
					.toString());
			// Pads the id to four digits by prefixing the zeros for its length: id 7 gives "0007"
			// and 123 gives "0123". Ids longer than four digits keep only their last four, so
			// 12345 shows as "2345".
			String[] s = { "0000", "000", "00", "0" };
			if (bh.length() < 4) {
				bh = s[bh.length()] + bh;
			}
			tv_bh.setText("点"
					+ (bh.length() > 4 ? bh.substring(bh.length() - 4,
							bh.length()) : bh));

			et_x.setText(listitems.get(position).get("x").toString());
			et_y.setText(listitems.get(position).get("y").toString());
			View view = convertView.findViewById(R.id.view_line);
			// Every third row (positions 2, 5, 8 and so on) gets a black separator; the others get
			// a light gray one.
			if ((position + 1) % 3 == 0) {
				view.setBackgroundColor(Color.BLACK);
			} else {
				view.setBackgroundColor(0xFFD5D5D5);
			}
			LinearLayout lin_item = (LinearLayout) convertView
					.findViewById(R.id.lin_item);
			// Marked rows (bj not 0) get the same pink that the mark action and xz(false) use.
			if (Integer.parseInt(listitems.get(position).get("bj").toString()) == 0) {
				lin_item.setBackgroundColor(Color.WHITE);
			} else {
				lin_item.setBackgroundColor(0xFFFFE1FF);
			}
			ImageView iv_cz = (ImageView) convertView
					.findViewById(R.id.iv_cz);
			// Resets to the closed icon, because a recycled view may still show the selected icon
			// set by xz(true).
			iv_cz.setImageDrawable(getResources().getDrawable(
					R.drawable.jianzhu_wdxm_daoshanjiao));
			// 点击操作
			final LinearLayout lin_cz = (LinearLayout) convertView
					.findViewById(R.id.lin_cz);
			// Three cases: with no popup open, one opens for this row; with a popup on another
			// row, it moves here; with a popup on this row, it closes.
			lin_cz.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (pop == null) {
						// choose keeps the visible child index so that xz can reach the row view
						// through getChildAt.
						choose = position - listView.getFirstVisiblePosition();
						xz(true);// 更改背景颜色

						final View popupView = LayoutInflater.from(
								WdxmCountActivity.this).inflate(
								R.layout.jzcl_wdxm_popup, null);
						// 窗口宽度与操作按钮相同，高度自适应
						pop = new PopupWindow(popupView, lin_cz.getWidth(),
								LayoutParams.WRAP_CONTENT);

						// Rows past position 10 that lie within five of the last visible position
						// get the popup placed five row heights above the button instead of below
						// it. For example, with last visible position 20, positions 15 to 20 open
						// upward.
						if (position > 10
								&& listView.getLastVisiblePosition()
										- 5 <= position) {
							int location[] = new int[2];
							lin_cz.getLocationOnScreen(location);
							pop.showAtLocation(lin_cz, Gravity.NO_GRAVITY,
									location[0], location[1]
											- lin_cz.getHeight()
											* 5);
						} else {
							pop.showAsDropDown(lin_cz);
						}

						// 点击修改画出修改界面
						final TextView tv_xg = (TextView) popupView
								.findViewById(R.id.tv_xg);
						// Edit opens a dialog showing the padded id, and the code puts no current
						// values into its fields. On confirm, x and y are written to the database
						// first and copied into the row map only if the update succeeds.
						tv_xg.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 修改对话框
								final Dialog fxDialog = new Dialog(
										WdxmCountActivity.this,
										R.style.dialog);

								LayoutInflater inflater = LayoutInflater
										.from(WdxmCountActivity.this);
								// 引入窗口配置文件
								final View dialogView = inflater.inflate(
										R.layout.jzcl_wdxm_dialog_xg, null);

								TextView tv_bh = (TextView) dialogView
										.findViewById(R.id.tv_bh);
								// 补零方法
								String bh = String.valueOf(listitems
										.get(choose
												+ listView
														.getFirstVisiblePosition())
										.get("id").toString());
								String[] s = { "0000", "000", "00", "0" };
								if (bh.length() < 4) {
									bh = s[bh.length()] + bh;
								}
								tv_bh.setText("点"
										+ (bh.length() > 4 ? bh.substring(
												bh.length() - 4, bh.length())
												: bh));

								final EditText et_x = (EditText) dialogView
										.findViewById(R.id.et_x);
								final EditText et_y = (EditText) dialogView
										.findViewById(R.id.et_y);

								// Tapping the id label passes both edit fields to FzDB.Czxy.
								tv_bh.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										FzDB.Czxy(WdxmCountActivity.this,et_x, et_y);
									}
								});
								Button btn_qx = (Button) dialogView
										.findViewById(R.id.btn_qx);
								btn_qx.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										fxDialog.dismiss();
									}
								});

								Button btn_qd = (Button) dialogView
										.findViewById(R.id.btn_qd);
								btn_qd.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										
										// Only empty text and a lone "-" are rejected; any other
										// text is stored as typed.
										if (et_x.getText().toString().equals("")||et_x.getText().toString().equals("-")||et_y.getText().toString().equals("")||et_y.getText().toString().equals("-")) {
											Toast.makeText(WdxmCountActivity.this,"请正确填写x、y", Toast.LENGTH_SHORT).show();
											return;
										}
										// 修改数据库
										String sql_xg = listitems
												.get(choose
														+ listView
																.getFirstVisiblePosition())
												.get("id").toString();
										//修改
										String[] whereArgs = {sql_xg};
										ContentValues values = new ContentValues();
										values.put("x", et_x.getText().toString());
										values.put("y", et_y.getText().toString());
										// Updates by id with a bound argument. The list index is
										// worked out again from choose and the current first
										// visible position each time it is needed.
										if (MyDB.update("wdxmlsjl",values, "id=?", whereArgs)) {

											// 修改listItems
											HashMap<String, Object> map = listitems
													.get(choose
															+ listView
																	.getFirstVisiblePosition());
											map.put("x", et_x.getText()
													.toString());
											map.put("y", et_y.getText()
													.toString());
											// map is the object already held in the list, so set
											// only puts the same reference back.
											listitems.set(
													choose
															+ listView
																	.getFirstVisiblePosition(),
													map);
											listAdapter.notifyDataSetChanged();
											Toast.makeText(
													WdxmCountActivity.this,
													"["
															+ "点"
															+ listitems
																	.get(choose
																			+ listView
																					.getFirstVisiblePosition())
																	.get("id")
																	.toString()
															+ "]" + "修改成功",
													Toast.LENGTH_SHORT).show();
											;
											fxDialog.dismiss();
										} else {
											Toast.makeText(
													WdxmCountActivity.this,
													"["
															+ "点"
															+ listitems
																	.get(choose
																			+ listView
																					.getFirstVisiblePosition())
																	.get("id")
																	.toString()
															+ "]" + "修改失败",
													Toast.LENGTH_SHORT).show();
										}
									}

								});

								// 对话框宽度为屏幕宽度的90%
								WindowManager manager = getWindowManager();
								Display display = manager.getDefaultDisplay();
								fxDialog.setContentView(dialogView,
										new LayoutParams(
							(int) (display.getWidth() * 0.9),
										LayoutParams.FILL_PARENT));
								// Not cancelable, so the back key and taps outside do nothing;
								// only the cancel and confirm buttons close the dialog.
								fxDialog.setCancelable(false);
								fxDialog.show();

								// The popup closes as soon as the dialog opens, while choose still
								// points at the tapped row, so xz clears that row's highlight.
								xz(false);// 更改背景颜色
								pop.dismiss();
								pop = null;
							}

						});

						// 点击删除画出删除界面
						final TextView tv_sc = (TextView) popupView
								.findViewById(R.id.tv_sc);
						// Delete reuses the edit layout with a new title and a confirmation
						// question in the id label, and it blanks the x and y labels and hides
						// their inputs.
						tv_sc.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 删除对话框
								final Dialog fxDialog = new Dialog(
										WdxmCountActivity.this,
										R.style.dialog);

								LayoutInflater inflater = LayoutInflater
										.from(WdxmCountActivity.this);
								// 引入窗口配置文件
								final View dialogView = inflater.inflate(
										R.layout.jzcl_wdxm_dialog_xg, null);
								// 标题
								TextView tv_tit = (TextView) dialogView
										.findViewById(R.id.tv_tit);
								tv_tit
										.setText("        删除        ");

								TextView tv_bh = (TextView) dialogView
										.findViewById(R.id.tv_bh);
								tv_bh
										.setText("确定删除"
												+ "["
												+ "点"
												+ listitems
														.get(choose
																+ listView
																		.getFirstVisiblePosition())
														.get("id").toString()
												+ "]" + "？");
								tv_bh.setTextSize(22);
								TextView tv_x = (TextView) dialogView
										.findViewById(R.id.tv_x);
								tv_x.setText("");
								TextView tv_y = (TextView) dialogView
										.findViewById(R.id.tv_y);
								tv_y.setText("");
								EditText et_x = (EditText) dialogView
										.findViewById(R.id.et_x);
								et_x.setVisibility(View.GONE);
								EditText et_y = (EditText) dialogView
										.findViewById(R.id.et_y);
								et_y.setVisibility(View.GONE);

								Button btn_qx = (Button) dialogView
										.findViewById(R.id.btn_qx);
								btn_qx.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										fxDialog.dismiss();
									}
								});

								Button btn_qd = (Button) dialogView
										.findViewById(R.id.btn_qd);
								btn_qd.setText("确定");
								btn_qd.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										// The dialog closes before the delete runs, whether or not
										// the delete succeeds.
										fxDialog.dismiss();
										// 修改数据库
										String sql_xg = listitems
												.get(choose
														+ listView
																.getFirstVisiblePosition())
												.get("id").toString();
										if (MyDB.delete("wdxmlsjl", "id=?",new String[]{sql_xg})) {
											// The toast reads the id before the row is removed
											// from listitems; after removal the same index would
											// name the next row.
											Toast
													.makeText(
															WdxmCountActivity.this,
															"删除"
																	+ "["
																	+ "点"
																	+ listitems
																			.get(choose
																					+ listView
																							.getFirstVisiblePosition())
																			.get(
																					"id")
																			.toString()
																	+ "]" + "成功",
															Toast.LENGTH_SHORT)
													.show();
											
											// Keeps MaxNum equal to the table's row count so the
											// end-of-data check still fires when the loaded count
											// reaches it; for example, 120 rows with one deleted
											// gives 119.
											MaxNum = MaxNum - 1;
											listitems
													.remove(choose
															+ listView
																	.getFirstVisiblePosition());
											listAdapter
													.notifyDataSetChanged();
											// Once the last loaded row is gone, the list is
											// rebuilt from page one, which recounts MaxNum and
											// inserts a blank row if the table is now empty.
											if (listitems.isEmpty()) {
												offset = 0;
												String sql2 = "select * from wdxmlsjl order by id desc limit 50 offset "
														+ offset * 50;
												listsql(sql2, true);// 查询结果
											}
										} else {
											Toast
													.makeText(
															WdxmCountActivity.this,
															"删除"
																	+ "["
																	+ "点"
																	+ listitems
																			.get(choose
																					+ listView
																							.getFirstVisiblePosition())
																			.get(
																					"id")
																			.toString()
																	+ "]" + "失败",
															Toast.LENGTH_SHORT)
													.show();
										}
									}
								});

								// 对话框宽度为屏幕宽度的90%
								WindowManager manager = getWindowManager();
								Display display = manager.getDefaultDisplay();
								fxDialog.setContentView(dialogView,
										new LayoutParams(
							(int) (display.getWidth() * 0.9),
										LayoutParams.FILL_PARENT));
								fxDialog.setCancelable(false);
								fxDialog.show();

								xz(false);// 更改背景颜色
								pop.dismiss();
								pop = null;
							}
						});

						// 点击增加
						final TextView tv_zj = (TextView) popupView
								.findViewById(R.id.tv_zj);
						tv_zj.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 增加对话框
								final Dialog fxDialog = new Dialog(
										WdxmCountActivity.this,
										R.style.dialog);

								LayoutInflater inflater = LayoutInflater
										.from(WdxmCountActivity.this);
								// 引入窗口配置文件
								final View dialogView = inflater.inflate(
										R.layout.jzcl_wdxm_dialog_xg, null);
								TextView tv_tit = (TextView) dialogView
										.findViewById(R.id.tv_tit);
								tv_tit
										.setText("        增加        ");
								final EditText et_x = (EditText) dialogView
										.findViewById(R.id.et_x);
								final EditText et_y = (EditText) dialogView
										.findViewById(R.id.et_y);
								Button btn_qx = (Button) dialogView
										.findViewById(R.id.btn_qx);
								btn_qx.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										fxDialog.dismiss();
									}
								});

								Button btn_qd = (Button) dialogView
										.findViewById(R.id.btn_qd);
								btn_qd.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										// 修改数据库
										if (et_x
												.getText()
												.toString()
												.equals("")||et_x
												.getText()
												.toString()
												.equals("-")||et_y
												.getText()
												.toString()
												.equals("")||et_y
												.getText()
												.toString()
												.equals("-")) {
											Toast.makeText(
													WdxmCountActivity.this,
													"请正确填写x、y",
													Toast.LENGTH_SHORT).show();
											return;
										}
										ContentValues values = new ContentValues();
										values.put("x", et_x.getText().toString());
										values.put("y", et_y.getText().toString());
										// New rows always start unmarked.
										values.put("bj", 0);
										// On success the list is reset rather than appended to,
										// which reloads page one and recounts MaxNum after the
										// insert.
										if (MyDB.insert("wdxmlsjl",values)) {
											// 实时更新列表
											offset = 0;
											String sql2 = "select * from wdxmlsjl order by id desc limit 50 offset "
													+ offset * 50;
											listsql(sql2, true);// 查询结果
											Toast.makeText(
													WdxmCountActivity.this,
													"增加成功",
													Toast.LENGTH_SHORT).show();
											fxDialog.dismiss();
										} else {
											Toast.makeText(
													WdxmCountActivity.this,
													"增加失败",
													Toast.LENGTH_SHORT).show();
										}
									}
								});

								// 对话框宽度为屏幕宽度的90%
								WindowManager manager = getWindowManager();
								Display display = manager.getDefaultDisplay();
								fxDialog.setContentView(dialogView,
										new LayoutParams(
							(int) (display.getWidth() * 0.9),
										LayoutParams.FILL_PARENT));
								fxDialog.setCancelable(false);
								fxDialog.show();

								xz(false);// 更改背景颜色
								pop.dismiss();
								pop = null;
							}
						});

						// 点击标记
						final TextView tv_bj = (TextView) popupView
								.findViewById(R.id.tv_bj);
						// Toggles bj between 0 and 1 in the database and then in the map. The row
						// view is recolored directly through getChildAt(choose), which needs the
						// row to still be the choose-th visible child, and the xz(false) call at
						// the end repaints it from the new bj value.
						tv_bj.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 修改数据库	
								LinearLayout lin_item = (LinearLayout) listView
									.getChildAt(choose).findViewById(
											R.id.lin_item);
								String[] whereArgs = {listitems
										.get(choose
												+ listView
														.getFirstVisiblePosition())
										.get("id").toString()};
								ContentValues values = new ContentValues();
								HashMap<String, Object> map = listitems
												.get(choose
														+ listView
																.getFirstVisiblePosition());
								if (Integer
										.parseInt(listitems
												.get(choose
														+ listView
																.getFirstVisiblePosition())
												.get("bj").toString()) == 0) {
									values.put("bj", 1);
									
									if (MyDB.update("wdxmlsjl",values, "id=?", whereArgs)) {

										// 修改listItems
										map.put("bj", 1);
										listitems
												.set(
														choose
																+ listView
																		.getFirstVisiblePosition(),
														map);

										listAdapter.notifyDataSetChanged();

										// 变颜色
										lin_item
												.setBackgroundColor(0xFFFFE1FF);
										
										Toast
												.makeText(
														WdxmCountActivity.this,
														"["
																+ "点"
																+ listitems
																		.get(choose
																				+ listView
																						.getFirstVisiblePosition())
																		.get(
																				"id")
																		.toString()
																+ "]" + "标记成功",
														Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast
												.makeText(
														WdxmCountActivity.this,
														"["
																+ "点"
																+ listitems
																		.get(choose
																				+ listView
																						.getFirstVisiblePosition())
																		.get(
																				"id")
																		.toString()
																+ "]" + "标记失败",
														Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									values.put("bj", 0);
									if (MyDB.update("wdxmlsjl",values, "id=?", whereArgs)) {

										// 修改bj
										map.put("bj", 0);
										listitems
												.set(
														choose
																+ listView
																		.getFirstVisiblePosition(),
														map);

										listAdapter.notifyDataSetChanged();

										// 变颜色
										lin_item.setBackgroundColor(Color.WHITE);
										Toast
												.makeText(
														WdxmCountActivity.this,
														"取消"
																+ "["
																+ "点"
																+ listitems
																		.get(choose
																				+ listView
																						.getFirstVisiblePosition())
																		.get(
																				"id")
																		.toString()
																+ "]" + "标记成功",
														Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast
												.makeText(
														WdxmCountActivity.this,
														"取消"
																+ "["
																+ "点"
																+ listitems
																		.get(choose
																				+ listView
																						.getFirstVisiblePosition())
																		.get(
																				"id")
																		.toString()
																+ "]" + "标记失败",
														Toast.LENGTH_SHORT)
												.show();
									}
								}

								xz(false);// 更改背景颜色
								pop.dismiss();
								pop = null;
							}
						});

						// 点击复制坐标
						final TextView tv_fz = (TextView) popupView
								.findViewById(R.id.tv_fz);
						// Copy wraps the row's x and y in new, unattached EditTexts only so they
						// can be passed to FzDB.Fzxy; context here is the adapter's field.
						tv_fz.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								EditText et_x=new EditText(context);
								et_x.setText(""+listitems.get(choose
										+ listView
												.getFirstVisiblePosition())
										.get("x").toString());
								EditText et_y=new EditText(context);
								et_y.setText(""+listitems.get(choose
										+ listView
												.getFirstVisiblePosition())
										.get("y").toString());
								
								FzDB.Fzxy(WdxmCountActivity.this,et_x, et_y);
								
								xz(false);// 更改背景颜色
								pop.dismiss();
								pop = null;
							}
						});

					} else if (choose != position - listView.getFirstVisiblePosition()) {
						xz(false);// 更改背景颜色
						choose = position - listView.getFirstVisiblePosition();

						pop.dismiss();

						if (position > 6
								&& listView.getLastVisiblePosition()
										- 5 <= position) {
							int location[] = new int[2];
							lin_cz.getLocationOnScreen(location);
							pop.showAtLocation(lin_cz, Gravity.NO_GRAVITY,
									location[0], location[1]
											- lin_cz.getHeight()
											* 5);
						} else {
							pop.showAsDropDown(lin_cz);
						}

						xz(true);// 更改背景颜色
					} else {
						// Tapping the same row again closes the popup and clears its highlight.
						xz(false);// 更改背景颜色
						pop.dismiss();
						pop = null;
					}
				}
			});

			// 防止重合存在pop
			if (pop != null) {
				// Every getView call closes any open popup and clears pop, without calling xz.
				pop.dismiss();
				pop = null;
			}

			return convertView;
		}
	}

	/**
	 * With b true, shows the selected icon and a yellow background on the visible child at choose.
	 * With b false, shows the closed icon and white or pink according to bj. choose must be a
	 * valid child index, and when clearing, choose plus the first visible position must also be a
	 * valid listitems index.
	 */
	public void xz(Boolean b) {
		View view_xz = listView.getChildAt(choose);
		LinearLayout lin_item = (LinearLayout) view_xz
				.findViewById(R.id.lin_item);
		// 选中时更换操作图标并高亮背景
		ImageView iv_cz = (ImageView) view_xz
				.findViewById(R.id.iv_cz);
		if (b) {
			iv_cz.setImageDrawable(getResources().getDrawable(
					R.drawable.jianzhu_wdxm_xiesanjiao));
			lin_item.setBackgroundColor(Color.YELLOW);
		} else {

			iv_cz.setImageDrawable(getResources().getDrawable(
					R.drawable.jianzhu_wdxm_daoshanjiao));
			if (Integer
					.parseInt(listitems.get(choose + listView.getFirstVisiblePosition()).get("bj")
							.toString()) == 0) {
				lin_item.setBackgroundColor(Color.WHITE);
			} else {
				lin_item.setBackgroundColor(0xFFFFE1FF);
			}
			
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_wdxm_count;
	}
	public void onResume() {
		super.onResume();
		// Passes the same key 9 that the menu's explanation dialog uses.
		ShuomingDialog.checksm(this, 9);
	}

	public void onPause() {
		super.onPause();
	}
}
