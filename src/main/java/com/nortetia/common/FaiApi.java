package com.nortetia.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.EditTextUtil;
import com.nortetia.android.util.Log;
import com.nortetia.common.activity.GPSPingChua;
import com.nortetia.common.activity.LoginActivity;
import com.nortetia.common.activity.MessageContentActivity;
import com.nortetia.common.activity.PerosnalDialog;
import com.nortetia.common.activity.WebDialog;
import com.nortetia.common.asynctask.AsyncCheckAuthAvailableTime;
import com.nortetia.common.asynctask.AsyncTaskRequestBase;
import com.nortetia.common.bean.JiFenData;
import com.nortetia.common.bean.MsgDataBean;
import com.nortetia.common.bean.NewBean;
import com.nortetia.common.bean.NewsReqDataBean;
import com.nortetia.common.bean.ResPoneClient;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.bean.ResponeNews;
import com.nortetia.common.db.CommonDB;
import com.nortetia.common.gcgf.service.BlacklistBean;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.utils.TimerTongji;
import com.nortetia.java.util.TimeUtils;
import com.zalvevik.util.Bitmapsf;
import com.umeng.fb.FeedbackAgent;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class FaiApi {

	/**
	 * Static and replaced on every getInstance call, so every method uses whichever context was
	 * passed most recently. Methods that call finish() or getWindowManager() cast it to Activity
	 * and fail with a ClassCastException if it is an application or service context.
	 */
	private static Context ctx = null;
	private static FaiApi mFaiApi = null;
	private FaiApi() {
	}

	/**
	 * Creates the single instance lazily but always overwrites ctx first. The instance fields
	 * (cached results, the trial dialog, the blacklist adapter) therefore carry over from screen
	 * to screen while the context changes with each call.
	 */
	public static FaiApi getInstance(Context context) {
		ctx = context;
		if (mFaiApi == null) {
			mFaiApi = new FaiApi();
		}
		return mFaiApi;
	}

	/** 是否是一个免费软件 */
	public static boolean isFree() {
		// Decides by whether the pay activity class can be loaded: if it exists the build is paid,
		// and if loading throws the build is treated as free. The answer is worked out again on
		// every call and is never cached.
		boolean isFree = false;
		try {
			Class.forName("com.nortetia.commoncharge.activity.PayActivity");
			Log.i("Is not a free  app!");
			isFree = false;
		} catch (Exception e) {
			// Any exception from Class.forName, not only ClassNotFoundException, lands here and
			// marks the app as free.
			isFree = true;
			Log.i("Is a free  app!" + isFree);
		}
		return isFree;
	}

	/** 启动登录页面 */
	public void startLoginActivity() {
		startActivity("login", new Intent());
	}

	// 判断是否登陆
	public boolean checkLogin() {
		// The stored loginFirst flag alone counts as logged in. With no network the user only sees
		// a dialog and false is returned, without a redirect. With a network, a toast is shown and
		// the login screen opens.
		if (PreferencesUtils.getBoolean(ctx, Constants.loginFirst)) {
			return true;
		} else if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return false;
		}

		ContextUtils.showToast(ctx, "未登录，请先登录！");
		AgainLoginActivity();
		return false;
	}

	/**
	 * Clears the login flag before opening LoginActivity, so every later checkLogin call fails
	 * until the login flow sets the flag again. The extra type=1 is passed to LoginActivity
	 * unchanged.
	 */
	public void AgainLoginActivity() {
		PreferencesUtils.putBoolean(ctx, Constants.loginFirst, false);
		Intent intent = new Intent(ctx, LoginActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("type", 1);
		intent.putExtras(extras);
		ctx.startActivity(intent);
	}

	public void RLYuntongxun() {
		// Returns silently here when checkLogin has already shown its own message or redirect.
		if (!getInstance(ctx).checkLogin()) {
			return;
		}
		Intent intent = new Intent();
		// setClassName with a Context resolves the class inside this app's own package, so the
		// named class must be declared there.
		intent.setClassName(ctx, "com.yuntongxun.ecdemo.ECApplication");
		ctx.startActivity(intent);
	}

	/** 启动注册页面 */
	public void startRegisterActivity() {
		startActivity("register", new Intent());
	}

	/** 启动购买vip页面 */
	public void startPayOrderActivity() {
		startActivity("payOrder", new Intent());
	}
	/** 启动临时默认支付对话框 */
	public void startDialogShowActivity() {
		startActivity("dialogshow", new Intent());
	}

	/**
	 * 启动一个Activity
	 * @param path 寻址地址
	 * @param intent
	 */
	private void startActivity(String path, Intent intent) {
		Uri uri = Uri.parse("fai://" + ctx.getApplicationInfo().packageName).buildUpon().appendPath(path).build();
		Log.i("uri=%s", uri.toString());
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		ctx.startActivity(intent);
	}

	/** 启动充值页面 */
	public void startPayActivity() {
		startActivity("pay", new Intent());
	}

	/** 启动授权页面 */
	public void startAuthorizeActivity(int type) {
		Intent intent = new Intent();
		// Only type 1 carries the stored cellphone as an extra; any other value opens the
		// authorize screen without it.
		if (type == 1) {
			intent.putExtra(Constants.cellphone, PreferencesUtils.getString(ctx, Constants.cellphone));
		}
		startActivity("authorize", intent);
	}

	/** 登录后跳转处理 */
	public void loginJump(int type_homepage) {
		// Free builds go straight to the home page. Paid builds that are authorized first start a
		// background authorization check. Paid builds that are not authorized go to the VIP
		// purchase screen. In all three cases the calling Activity is finished, so ctx must be
		// that Activity.
		if (isFree()) {
			startHomeActivity(type_homepage);
		} else if (PreferencesUtils.getBoolean(ctx, Constants.authorize)) {
			checkAuthorizeTimeOut();
			startHomeActivity(type_homepage);
		} else {
			// 跳转到购买vip页面
			startPayOrderActivity();
		}
		((Activity) ctx).finish();
	}

	/** 检测授权是否可用 */
	public void checkAuthorizeTimeOut() {
		// A missing stored time reads as 0 here (the same default the value would carry if never
		// written), which makes the elapsed-time test below pass.
		long lastTime = PreferencesUtils.getLong(ctx, Constants.lastCheckTime);
		Log.i("上次检测时间==%s", TimeUtils.getStringDate(lastTime));
		Date now = new Date();
		// Runs the async check when more than 5000 ms have passed since the stored time. For
		// example, a stored time of t and a current time of t+6000 start a check, while t+3000
		// skips it. This method only reads lastCheckTime and never writes it.
		if (now.getTime() - lastTime > 5000) {
			Log.i("定期检测授权可用!");
			new AsyncCheckAuthAvailableTime(ctx).execute();
		} else {
			Log.i("跳过定期检测授权可用!");
		}
	}

	/** 登录后跳转处理 */
	public void startHomeActivity(int type_homepage) {
		// Only 0 opens the home page; any other value does nothing here, although loginJump still
		// finishes the calling Activity.
		if (type_homepage == 0) {
			// 跳转到主页
			startActivity("homepage", new Intent());
		}
	}

	/** 启动qq群列表页面 */
	public void startQQGroupListActivity() {
		startActivity("qqGroupList", new Intent());
	}

	/** 启动消息页面 */
	public void startMessageListActivity() {
		startActivity("msgList", new Intent());
	}
	
	/** 启动应用列表页面 */
	public void startAppListActivity() {
		startActivity("applist", new Intent());
	}


	/** 启动关于页面 */
	public void startAboutActivity() {
		startActivity("about", new Intent());
	}

	/** 启动个人中心页面 */
	public void startPersonalActivity() {
		startPersonalCenter();
	}
	
	
	/** 启动GPS对话框 */
	public void startGPSActivity(){
		GPSPingChua.startDialogGPS(ctx);
	}
	
	/** 意见反馈 */
	public void startFeedbackActivity() {
		FeedbackAgent agent = new FeedbackAgent(ctx);
		// Syncs the feedback library's conversation before opening its feedback screen, so replies
		// held on the server can appear there.
		agent.sync();
		agent.startFeedbackActivity();
	}

	/** 启动论坛查看 */
	public void startForumActivity() {
		Intent intent = new Intent();
		// Opens the address with ACTION_VIEW, so it goes to whatever app handles http links,
		// usually a browser. This method has no catch for an ActivityNotFoundException.
		intent.setAction(Intent.ACTION_VIEW);
		Uri url = Uri.parse("http://forum.example/forum.php");
		intent.setData(url);
		ctx.startActivity(intent);
	}

	/** 启动论坛查看 */
	public void startTiebaActivity() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri url = Uri.parse("http://tieba.baidu.com/f?ie=utf-8&kw=%E6%B3%95%E7%88%B1%E5%B7%A5%E7%A8%8B%E8%BD%AF%E4%BB%B6&fr=search");
		intent.setData(url);
		ctx.startActivity(intent);
	}

	/** 售后与服务 */
	public void startShouhouActivity() {
		// Builds the after-sales dialog. Its back button only closes it, while the buy button
		// opens the pay screen through the same singleton and then closes the dialog.
		final Dialog shouhouDialog = new Dialog(ctx, R.style.dialogback);
		View leximu = LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_shouhou, null);
		TextView title = (TextView) leximu.findViewById(R.id.title_text);
		title.setText("售后与服务");
		Button btngb = (Button) leximu.findViewById(R.id.btn_back);
		btngb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shouhouDialog.dismiss();
			}
		});

		Button goto_buy = (Button) leximu.findViewById(R.id.goto_buy);
		goto_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FaiApi.getInstance(ctx).startPayActivity();
				shouhouDialog.dismiss();

			}
		});

		Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		// The content width is 90% of the display width, truncated to int: 1080 px gives 972 px.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (display.getWidth() * 0.9), LayoutParams.MATCH_PARENT);
		shouhouDialog.setContentView(leximu, params);

		shouhouDialog.show();
	}

	/** 新闻弹出对话框 */
	public void startNewDialog() {
		// 获取当前时间的年月日，格式为yyMMdd
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
		// A yyMMdd day stamp: the dialog appears at most once per calendar day, and the stamp is
		// compared with the "date" saved in the "newdialog" preferences.
		final String date3 = dateFormat.format(System.currentTimeMillis());
		final SharedPreferences pref = ctx.getSharedPreferences("newdialog", Context.MODE_APPEND);
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			Log.i("新闻弹出!没有网络!");
			return;
		}
		// The date is written only when a dialog is actually shown. A day on which the newest item
		// had already been seen therefore keeps fetching on each call until a new item appears.
		if (!pref.getString("date", "").equals(date3)) {
			// nr (command 4) returns the item whose id and image buffer drive the dialog. nr2
			// (command 2, pages 0 to 1000) returns the list, used only to look up that item's
			// title and date when it is clicked.
			final NewsReqDataBean nr = new NewsReqDataBean();
			nr.setReqCmd(4);
			nr.setMagic(1180789111);

			final NewsReqDataBean nr2 = new NewsReqDataBean();
			nr2.setMagic(1180789111);
			nr2.setReqCmd(2);
			nr2.setStartPage(0);
			nr2.setEndPage(1000);
			final Handler mHandler = new Handler();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Both shared fields are cleared first, so a failure leaves them null. The
					// list is fetched before the single item in the same try, so if the list call
					// throws, the item is never fetched and the dialog is not shown.
					result = null;
					result2 = null;
					try {
						// 先查看新闻列表
						result2 = Client.fecthNews(nr2);

						// 读取最新的一条新闻
						result = Client.fecthNews(nr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The Handler was made on the calling thread, normally the UI thread, so the
					// dialog and its views are built there rather than on the worker thread.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (result == null) {
								Log.i("新闻弹出!服务器错误!");
								return;
							}
							// 查看最新一条新闻是否已经查看过
							if (pref.getString("id", "").equals(result.getNewId() + "")) {
								Log.i("新闻弹出!已弹!");
								return;
							}
							// Both keys are saved before the dialog is shown, so closing the
							// dialog or leaving the screen still counts as having seen it.
							pref.edit().putString("date", date3).commit();
							pref.edit().putString("id", result.getNewId() + "").commit();

							final Dialog ggDialog = new Dialog(ctx, R.style.dialog);

							View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_guanggao, null);
							TextView title = (TextView) gcView.findViewById(R.id.title_text);
							title.setText("新闻与通告");
							Button btngb = (Button) gcView.findViewById(R.id.btn_gb);
							btngb.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									ggDialog.dismiss();
								}
							});
							Display defaultDisplay2 = ((Activity) ctx).getWindowManager().getDefaultDisplay();
							ImageView iv = (ImageView) gcView.findViewById(R.id.iv);

							// 设置新闻图片
							Bitmap bga = null;
							try {
								// If reading or decoding the server buffer throws, for example on
								// a null buffer, the bundled news_moren drawable is used instead.
								bga = BitmapFactory.decodeByteArray(result.getBuffer(), 0, result.getBuffer().length);
							} catch (Exception e) {
								bga = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.news_moren);
							}
							Bitmapsf bitmapsf = new Bitmapsf(ctx, (int) (defaultDisplay2.getWidth() * 0.9), 0, iv, bga, -1, false, false);
							Bitmap b = bitmapsf.getBitmap();
							// The image click opens the full message with its id. The list from
							// nr2 is scanned for the same id to add the date and title; if the
							// list is null or has no match, only the id is sent, and if ids repeat
							// the last match wins.
							iv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ctx, MessageContentActivity.class);
									intent.putExtra("msg_id", result.getNewId());
									if (result2 != null) {
										// 在新闻列表中找到这条新闻的时间
										ArrayList<NewBean> newBean = result2.getNewBean();
										for (int j = 0; j < newBean.size(); j++) {
											NewBean newBean2 = newBean.get(j);
											if (newBean2.getNewId() == result.getNewId()) {
												intent.putExtra("msg_time", newBean2.getDate());
												intent.putExtra("msg_title", newBean2.getTitle());
											}
										}
									}
									ctx.startActivity(intent);
									ggDialog.dismiss();
								}
							});
							Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (display.getWidth() * 0.9), LayoutParams.MATCH_PARENT);
							ggDialog.setContentView(gcView, params);
							// Not cancelable, so Back does not close it; only the close button or
							// the image click dismisses it.
							ggDialog.setCancelable(false);
							ggDialog.show();
						}
					});
				}
			}).start();
		}
	}

	/** 广告弹出对话框 */
	public void startGuangGaoDialog() {
		// 获取当前时间的年月日，格式为yyMMdd
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
		// Same once-per-day scheme as the news dialog, but kept in its own "guanggaodialog"
		// preferences so the two dialogs are tracked separately.
		final String date3 = dateFormat.format(System.currentTimeMillis());
		final SharedPreferences ggpref = ctx.getSharedPreferences("guanggaodialog", Context.MODE_APPEND);
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			Log.i("广告弹出!没有网络!");
			return;
		}
		if (!ggpref.getString("date", "").equals(date3)) {
			final NewsReqDataBean nr = new NewsReqDataBean();
			// Command 1 fetches the current ad, whose id, image buffer and target URL are used
			// below.
			nr.setReqCmd(1);
			nr.setMagic(1180789111);
			final Handler mHandler = new Handler();
			new Thread(new Runnable() {

				@Override
				public void run() {
					result3 = null;
					try {
						result3 = Client.Guanggao(nr);
					} catch (Exception e) {
						e.printStackTrace();
					}

					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (result3 == null) {
								Log.i("广告弹出!服务器错误!");
								return;
							}
							// 查看最新一条广告是否已经弹出过
							if (ggpref.getString("id", "").equals(result3.getAdId() + "")) {
								Log.i("广告弹出!已弹!");
								return;
							}
							ggpref.edit().putString("date", date3).commit();
							ggpref.edit().putString("id", result3.getAdId() + "").commit();

							final Dialog ggDialog = new Dialog(ctx, R.style.dialog);

							View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_guanggao, null);
							RelativeLayout tittle_relat = (RelativeLayout) gcView.findViewById(R.id.titlebar);
							// The title bar is hidden, so the ad dialog shows only the image and
							// the close button.
							tittle_relat.setVisibility(View.GONE);
							Button btngb = (Button) gcView.findViewById(R.id.btn_gb);
							btngb.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									ggDialog.dismiss();
								}
							});
							Display defaultDisplay = ((Activity) ctx).getWindowManager().getDefaultDisplay();
							ImageView iv = (ImageView) gcView.findViewById(R.id.iv);
							// 设置广告图片
							Bitmap bga = null;
							try {
								bga = BitmapFactory.decodeByteArray(result3.getBuffer(), 0, result3.getBuffer().length);
							} catch (Exception e) {
								bga = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.news_moren);
							}
							Bitmapsf bitmapsf = new Bitmapsf(ctx, (int) (defaultDisplay.getWidth() * 0.9), 0, iv, bga, -1, false, false);

							Bitmap b = bitmapsf.getBitmap();

							iv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The click is reported with command 2 and the ad id on a
									// separate thread whose result and errors are ignored. The
									// target URL then opens at once without waiting for that
									// report.
									final NewsReqDataBean gg = new NewsReqDataBean();
									gg.setReqCmd(2);
									gg.setAdId(result3.getAdId());
									gg.setMagic(1180789111);
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												Client.Guanggao(gg);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).start();

									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									// Opens the ad's URL with ACTION_VIEW, so the server decides
									// where the user is sent.
									Uri url = Uri.parse(result3.getUrl());
									intent.setData(url);
									ctx.startActivity(intent);
									ggDialog.dismiss();
								}
							});

							Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
							LayoutParams params = new LayoutParams((int) (display.getWidth() * 0.9), LayoutParams.MATCH_PARENT);
							ggDialog.setContentView(gcView, params);
							ggDialog.setCancelable(false);
							ggDialog.show();
						}
					});
				}
			}).start();
		}
	}

	/** 积分对话框 */
	public void startJiFenDialog() {
		// The network is checked before the login, so an offline user gets the "no network" dialog
		// and is not sent to the login page.
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		if (!getInstance(ctx).checkLogin()) {
			return;
		}
		// proDialog_jf is shared with startYXDialog and startPersonalCenter; whichever of them
		// opened last is the one that gets dismissed.
		proDialog_jf = ProgressDialog.show(ctx, "提示", "正在打开积分。。。");
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both strings start empty on each run. The callback below treats an empty string
				// as a failed fetch.
				result_jf = null;
				Monthstring = "";
				Yearstring = "";

				Calendar ca = Calendar.getInstance();
				int year = ca.get(Calendar.YEAR);// 获取年份
				int month = ca.get(Calendar.MONTH) + 1;// 获取月份

				try {
					// i counts months from the first month of syear, and the upper bound is the
					// current month's index. In March 2016 the bound is (2016-2015)*12+3 = 15, so
					// i runs from 1 to 15 and sends one request per month; the number of requests
					// grows with each month that passes.
					for (int i = smonth; i <= (year - syear) * 12 + month; i++) {
						// Turns the index into a year and month. i=12 gives 2015 + 11/12 = 2015,
						// and 12%12==0 is mapped to month 12. i=13 gives 2015 + 12/12 = 2016,
						// month 1.
						result_jf = Client.Jifen(ctx, 2, syear + ((i - 1) / 12), (i % 12 == 0) ? 12 : i % 12);
						Monthstring += (syear + ((i - 1) / 12)) + "年" + ((i % 12 == 0) ? 12 : i % 12) + "月，已获得 " + result_jf.getMonthScore() + " 积分\n";
					}
					// Mode 1 with zero year and month fetches the overall total, and it runs only
					// after every month has succeeded.
					result_jf = Client.Jifen(ctx, 1, 0, 0);
					// Non-breaking spaces inside <u> pad the underline around the number; the
					// string is rendered with Html.fromHtml below.
					Yearstring = "总积分：<u>" + "&nbsp;&nbsp;&nbsp;&nbsp;" + result_jf.getScore() + "&nbsp;&nbsp;&nbsp;&nbsp;</u>";
				} catch (Exception e) {
					e.printStackTrace();
				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						proDialog_jf.dismiss();
						// An exception at any point leaves Yearstring empty, because the total is
						// fetched last, so any failure, even one after some months have loaded,
						// shows the error dialog rather than partial data.
						if (Monthstring.equals("") || Yearstring.equals("")) {
							ContextUtils.showDialog(ctx, "积分弹出!服务器错误!", null);
							return;
						}
						Log.i("startJiFenDialog!\n" + Monthstring + "\n" + Yearstring);
						final Dialog ggDialog = new Dialog(ctx, R.style.dialogback);

						View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_jifen, null);
						RelativeLayout tittle_relat = (RelativeLayout) gcView.findViewById(R.id.titlebar);
						Button btngb = (Button) gcView.findViewById(R.id.btn_gb);
						btngb.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ggDialog.dismiss();
							}
						});
						Button btn_sm = (Button) gcView.findViewById(R.id.btn_sm);
						btn_sm.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ContextUtils.showDialog(ctx, "　　软件积分规则说明：\n1、软件打开后，增加1分。\n2、一个注册邮箱，属于同一用户。\n3、积分会自动持续累计。", null);
							}
						});
						TextView tv_month = (TextView) gcView.findViewById(R.id.tv_month);
						TextView tv_year = (TextView) gcView.findViewById(R.id.tv_year);
						tv_month.setText(Monthstring);
						tv_year.setText(Html.fromHtml(Yearstring));

						ggDialog.setContentView(gcView);
						ggDialog.setCancelable(false);

						Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

						Window dialogWindow = ggDialog.getWindow();
						android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
						// Both sizes are 80% of the display: a 1920x1080 display gives a 1536x864
						// window.
						p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
						p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
						dialogWindow.setAttributes(p);
						ggDialog.show();
					}
				});
			}
		}).start();
	}

	/** 工程黑名单对话框 */
	public void startHeimingdangDialog() {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		if (!getInstance(ctx).checkLogin()) {
			return;
		}
		proDialog = ProgressDialog.show(ctx, "提示", "正在打开工程黑名单。。。");
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				result_blacklistBean = null;
				// The paging state is reset each time the dialog opens, so scrolling starts again
				// from the second batch and the "all loaded" flag is cleared.
				page = 1;
				jzwc = 0;
				try {
					BlacklistBean bb = new BlacklistBean();
					// Command 10001 lists entries. Here the first value is 0 and the second is 20;
					// later page loads keep the second at 20 and move the first by 20 for each
					// page already loaded.
					bb.setCmd(10001);
					bb.setStartPage(0);
					bb.setEndPage(20);
					result_blacklistBean = Client.Heimingdan(ctx, bb);
				} catch (Exception e) {
					e.printStackTrace();
				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						proDialog.dismiss();
						if (result_blacklistBean == null) {
							ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
							return;
						}
						// Only status 0 counts as success; any other value shows the failure
						// dialog and no list.
						if (result_blacklistBean.getStatus() != 0) {
							ContextUtils.showDialog(ctx, "获取黑名单失败!", null);
							return;
						}

						final Dialog ggDialog = new Dialog(ctx, R.style.dialogWindowBack);

						View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_heimingdan, null);
						TextView title = (TextView) gcView.findViewById(R.id.title_text);
						title.setText("工程黑名单");
						Button btngb = (Button) gcView.findViewById(R.id.btn_back);
						btngb.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ggDialog.dismiss();
							}
						});
						Button btn_jb = (Button) gcView.findViewById(R.id.btn_jb);
						btn_jb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 上传黑名单
								final Dialog jbDialog = new Dialog(ctx, R.style.dialogback);
								View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_heimingdan_jb, null);
								Button btngb = (Button) gcView.findViewById(R.id.btn_back);
								btngb.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										jbDialog.dismiss();
									}
								});
								final EditText et_xm = (EditText) gcView.findViewById(R.id.et_xm);
								final EditText et_jgzz = (EditText) gcView.findViewById(R.id.et_jgzz);
								final EditText et_lxfs = (EditText) gcView.findViewById(R.id.et_lxfs);
								final EditText et_jhyy = (EditText) gcView.findViewById(R.id.et_jhyy);
								final EditText et_sjxq = (EditText) gcView.findViewById(R.id.et_sjxq);

								Spinner spinner_gclb = (Spinner) gcView.findViewById(R.id.spinner_gclb);
								/* 将可选内容与ArrayAdapter连接起来 */
								ArrayAdapter<String> arrdapter_gclb = new ArrayAdapter<String>(ctx, R.layout.spinner_no, hmdgclb);
								/* 设置下拉列表的风格 */
								arrdapter_gclb.setDropDownViewResource(R.layout.spinner_list);
								/* 将adapter 添加到spinner中 */
								spinner_gclb.setAdapter(arrdapter_gclb);
								/* 添加Spinner事件监听 */
								spinner_gclb.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										// Spinner positions start at 0 but the stored category
										// starts at 1: picking "铁路", position 2, gives gclb 3.
										// NormalModeAdapter later subtracts 1 to index hmdgclb.
										gclb = position + 1;
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});

								Spinner spinner_xyd = (Spinner) gcView.findViewById(R.id.spinner_xyd);
								ArrayAdapter<String> arrdapter_xyd = new ArrayAdapter<String>(ctx, R.layout.spinner_no, hmdsjjb);
								/* 设置下拉列表的风格 */
								arrdapter_xyd.setDropDownViewResource(R.layout.spinner_list);
								/* 将adapter 添加到spinner中 */
								spinner_xyd.setAdapter(arrdapter_xyd);
								/* 添加Spinner事件监听 */
								spinner_xyd.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										// Same 1-based mapping for the severity, so the three
										// hmdsjjb choices become levels 1 to 3.
										sjjb = position + 1;
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});

								Button btn_sc = (Button) gcView.findViewById(R.id.btn_sc);
								btn_sc.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (!ContextUtils.isNetworkAvailable(ctx)) {
											ContextUtils.showDialog(ctx, "没有网络!", null);
											return;
										}
										// An empty phone passes this test and is caught by the
										// empty-field check below. A non-empty one must be exactly
										// 11 characters, so "1234567890" is rejected here.
										if (et_lxfs.getText().toString().length() > 0 && et_lxfs.getText().toString().length() != 11) {
											ContextUtils.showDialog(ctx, "联系方式请输入11位数!", null);
											return;
										}
										// All five text fields are required; the two spinners
										// always have a value because gclb and sjjb are fields
										// that start at 1.
										if (EditTextUtil.getisEmpty(et_xm) || EditTextUtil.getisEmpty(et_jgzz) || EditTextUtil.getisEmpty(et_lxfs) || EditTextUtil.getisEmpty(et_jhyy)
												|| EditTextUtil.getisEmpty(et_sjxq)) {
											ContextUtils.showDialog(ctx, "请输入所有信息!", null);
											return;
										}
										// Reuses the proDialog field that the list's paging loader
										// also writes and dismisses.
										proDialog = ProgressDialog.show(ctx, "提示", "正在上传。。。");
										final Handler mHandler = new Handler();
										new Thread(new Runnable() {

											@Override
											public void run() {
												result_blacklistBean = null;
												try {
													BlacklistBean xz_bb = new BlacklistBean();
													// Command 10002 submits the report; the values are
													// read from the form on the worker thread when the
													// request is built.
													xz_bb.setCmd(10002);
													xz_bb.setClassify(gclb);
													xz_bb.setName(et_xm.getText().toString());
													xz_bb.setAddress(et_jgzz.getText().toString());
													xz_bb.setCellPhone(et_lxfs.getText().toString());
													xz_bb.setReason(et_jhyy.getText().toString());
													xz_bb.setDescription(et_sjxq.getText().toString());
													xz_bb.setLevel(sjjb);
													result_blacklistBean = Client.Heimingdan(ctx, xz_bb);
												} catch (Exception e) {
													e.printStackTrace();
												}

												mHandler.post(new Runnable() {

													@Override
													public void run() {
														proDialog.dismiss();
														if (result_blacklistBean == null) {
															ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
															return;
														}
														if (result_blacklistBean.getStatus() != 0) {
															ContextUtils.showDialog(ctx, "上传失败！", null);
															return;
														}
														// After a successful upload the new entry is added
														// on the device from the same form values instead of
														// being fetched again, and initData2 appends it at
														// the end of the list.
														ResPoneClient xz_result_blacklistBean = new ResPoneClient(1L);
														ArrayList<BlacklistBean> bblist = new ArrayList<BlacklistBean>();
														BlacklistBean xz_bb = new BlacklistBean();
														xz_bb.setClassify(gclb);
														xz_bb.setName(et_xm.getText().toString());
														xz_bb.setAddress(et_jgzz.getText().toString());
														xz_bb.setCellPhone(et_lxfs.getText().toString());
														xz_bb.setReason(et_jhyy.getText().toString());
														xz_bb.setDescription(et_sjxq.getText().toString());
														xz_bb.setLevel(sjjb);
														bblist.add(xz_bb);
														xz_result_blacklistBean.setBlacklist(bblist);
														normalModeAdapter.initData2(xz_result_blacklistBean);
														normalModeAdapter.notifyDataSetChanged();
														ContextUtils.showDialog(ctx, "上传成功！", null);
														jbDialog.dismiss();
													}
												});
											}
										}).start();
									}
								});

								jbDialog.setContentView(gcView);
								jbDialog.setCancelable(false);
								Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
								Window dialogWindow = jbDialog.getWindow();
								android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
								p.height = LayoutParams.WRAP_CONTENT;
								p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
								dialogWindow.setAttributes(p);
								jbDialog.show();
							}
						});

						ListView lv = (ListView) gcView.findViewById(R.id.list_hmd);
						// Kept in a field so that the upload callback and the paging loader can
						// append to the same adapter the list shows.
						normalModeAdapter = new NormalModeAdapter(ctx); // 创建适配器
						normalModeAdapter.initData(result_blacklistBean);
						lv.setAdapter(normalModeAdapter);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								normalModeAdapter.onClick(position);
							}
						});

						// The placeholder is added to the list's parent and set as the empty view,
						// so it shows only while the adapter has no rows, for example when the
						// first page came back empty.
						TextView tv = new TextView(ctx);
						tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						((ViewGroup) lv.getParent()).addView(tv);
						tv.setGravity(Gravity.CENTER);
						tv.setText("黑名单为空，请举报");
						tv.setTextColor(Color.RED);
						tv.setTextSize(18);
						lv.setEmptyView(tv);
						lv.setOnScrollListener(new OnScrollListener() {
							public void onScrollStateChanged(AbsListView view, int scrollState) {
								// 0 is SCROLL_STATE_IDLE. A load starts only when scrolling stops
								// with the last row visible, and is skipped once jzwc marks
								// everything as loaded.
								if (scrollState == 0) {
									if (view.getLastVisiblePosition() == view.getCount() - 1) {
										if (jzwc != 0) {
											return;
										}
										if (!ContextUtils.isNetworkAvailable(ctx)) {
											ContextUtils.showDialog(ctx, "没有网络!", null);
											return;
										}
										proDialog = ProgressDialog.show(ctx, "提示", "正在加载。。。");
										final Handler mHandler = new Handler();
										new Thread(new Runnable() {

											@Override
											public void run() {
												result_blacklistBean = null;
												try {
													BlacklistBean xz_bb = new BlacklistBean();
													xz_bb.setCmd(10001);
													// After the first page, page is 1, so this asks from
													// 20; each non-empty result then raises page, giving
													// 40, 60 and so on.
													xz_bb.setStartPage(page * 20);
													xz_bb.setEndPage(20);
													result_blacklistBean = Client.Heimingdan(ctx, xz_bb);
												} catch (Exception e) {
													e.printStackTrace();
												}

												mHandler.post(new Runnable() {

													@Override
													public void run() {
														// A null bean or a null list counts as a failure and
														// changes nothing, so the same page is tried again
														// on the next idle scroll that reaches the end.
														if (result_blacklistBean == null || result_blacklistBean.getBlacklist() == null) {
															ContextUtils.showDialog(ctx, "加载失败", null);
															proDialog.dismiss();
															return;
														}
														// An empty page sets jzwc to 1, which stops every
														// later scroll load until the dialog is opened again
														// and the flag is reset.
														if (result_blacklistBean.getBlacklist().size() == 0) {
															jzwc = 1;
															ContextUtils.showDialog(ctx, "数据全部加载完成，没有更多数据！", null);
															proDialog.dismiss();
															return;
														}
														page = page + 1;
														normalModeAdapter.initData2(result_blacklistBean);
														normalModeAdapter.notifyDataSetChanged();
														// The new rows are already in the list; the progress
														// dialog stays for another 2 seconds before it is
														// dismissed.
														new Handler().postDelayed(new Runnable() {
															public void run() {
																proDialog.dismiss();
															}
														}, 2000);
													}
												});
											}
										}).start();
									}
								}
							}

							public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							}
						});

						ggDialog.setContentView(gcView);
						ggDialog.setCancelable(false);
						Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

						Window dialogWindow = ggDialog.getWindow();
						android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
						// The blacklist dialog fills the whole display width and matches the
						// parent height, unlike the 80% report form.
						p.height = LayoutParams.MATCH_PARENT;
						p.width = d.getWidth();
						dialogWindow.setAttributes(p);
						ggDialog.show();
					}
				});
			}
		}).start();
	}

	/** 加群使用对话框 */
	public void startJiaqunshiyongDialog(int type) {
		// Takes the time from the Date header of a remote web page, opened on the calling thread.
		// URLConnection.getDate returns 0 when the header is missing, and any exception also
		// leaves 0, so both cases fall back to the device clock below.
		nowDate = 0;
		final SharedPreferences pref = ctx.getSharedPreferences("jqsy", Context.MODE_APPEND);
		try {
			String webUrl = "http://www.bjtime.cn/";

			URL url;
			url = new URL(webUrl);
			URLConnection uc = url.openConnection();
			uc.connect();
			long date2 = uc.getDate();
			Date date = new Date(date2);
			nowDate = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (nowDate == 0) {
			Date date = new Date(System.currentTimeMillis());
			nowDate = date.getTime();
		}

		System.out.println("加群试用:当前时间" + TimeUtils.getStringDate(nowDate) + "上次检查时间" + TimeUtils.getStringDate(pref.getLong("date", 0)));
		// Skips the dialog after a recorded pass while the time is from 48 h before to 96 h after
		// the stored time. Stored at T, a call at T+3 days is skipped, while one at T+5 days or at
		// T-3 days shows the dialog again.
		if (pref.getString("success", "").equals("0") && nowDate >= pref.getLong("date", 0) - 1000 * 60 * 60 * 48 && nowDate < pref.getLong("date", 0) + 1000 * 60 * 60 * 24 * 4) {
			return;
		}

		// The dialog is held in a field so that a repeated call closes the previous one instead of
		// stacking a second copy.
		if (jqsyDialog != null) {
			jqsyDialog.dismiss();
		}
		jqsyDialog = new Dialog(ctx, R.style.dialogback);
		View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_jqsy, null);
		Button btngb = (Button) gcView.findViewById(R.id.btn_gb);
		btngb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the trial dialog does not let the user in: it clears the login flag and
				// reopens the login screen.
				jqsyDialog.dismiss();
				AgainLoginActivity();
			}
		});
		Button btn_yjjq = (Button) gcView.findViewById(R.id.btn_yjjq);
		btn_yjjq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the server answers, qq is still null unless a previous call set it; the
				// button is bound again below once a result arrives.
				if (qq != null) {
					FaiApi.getInstance(ctx).joinQQGroup(result_jqsy[1]);
				} else {
					ContextUtils.showDialog(ctx, "请连接网络!重新打开获取QQ群号", null);
				}
			}
		});
		jqsyDialog.setContentView(gcView);
		jqsyDialog.setCancelable(false);

		Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

		Window dialogWindow = jqsyDialog.getWindow();
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = LayoutParams.WRAP_CONTENT;
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(p);
		// The dialog is shown before the network check, so offline users still see it with its
		// layout's default text and only get an extra "no network" message.
		jqsyDialog.show();

		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}

		final Handler mHandler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				result_jqsy = null;
				try {
					result_jqsy = Client.Jiaqunshiyong(ctx);
				} catch (Exception e) {
					e.printStackTrace();
				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (result_jqsy == null) {
							ContextUtils.showDialog(ctx, "服务器错误!", null);
							return;
						}
						// A first element of "0" means this account passes: the dialog closes and
						// the time and success flag are saved, which the window test above uses to
						// skip later calls.
						if (result_jqsy[0].equals("0")) {
							jqsyDialog.dismiss();
							pref.edit().putLong("date", nowDate).commit();
							pref.edit().putString("success", "0").commit();
							return;
						}
						// The number shown is element 2, and it is taken only when there are more
						// than 3 elements, while the join button passes element 1 to joinQQGroup.
						if (result_jqsy.length > 3) {
							qq = result_jqsy[2];
						}
						Button btn_yjjq = (Button) gcView.findViewById(R.id.btn_yjjq);
						btn_yjjq.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (qq != null) {
									FaiApi.getInstance(ctx).joinQQGroup(result_jqsy[1]);
								} else {
									ContextUtils.showDialog(ctx, "请连接网络!重新打开获取QQ群号", null);
								}
							}
						});
						TextView textview = (TextView) gcView.findViewById(R.id.tv_text);
						textview.setText(Html.fromHtml("&nbsp;&nbsp;本软件现为试用版，需要申请加入QQ群&nbsp;<font  color=\"#c53336\">" + qq + "</font>&nbsp;，加群后，把登录账号的邮箱发到群内,就能使用了。"));
						// Type 5 replaces the text with a variant that has the same group number
						// and instructions.
						if (type == 5) {
							textview.setText(Html.fromHtml("&nbsp;&nbsp;本软件为土木建筑学生使用，需要申请加入QQ群&nbsp;<font  color=\"#c53336\">" + qq + "</font>&nbsp;，加群后，把登录账号的邮箱发到群内,就能使用了。"));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Singleton fields, so both the group number and the open dialog last across calls and
	 * contexts.
	 */
	String qq = null;
	Dialog jqsyDialog = null;

	/** 获取qq群号 */
	public void getQQqun(final String qqid) {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		// Stored in a field so the posted callback can dismiss it after the worker thread returns.
		proDialog_QQqun = ProgressDialog.show(ctx, "提示", "正在获取QQ群");
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				result_QQqun = null;
				try {
					result_QQqun = Client.QQYiJian(ctx, qqid);
				} catch (Exception e) {
					e.printStackTrace();
				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						proDialog_QQqun.dismiss();
						// A reply is used only when it has at least 3 elements, and only its first
						// element is passed on as the group key.
						if (result_QQqun == null || result_QQqun.length < 3) {
							ContextUtils.showDialog(ctx, "服务器错误!", null);
							return;
						}
						FaiApi.getInstance(ctx).joinQQGroup(result_QQqun[0]);
					}
				});
			}
		}).start();
	}

	/** 修改密码 */
	public void startXiugaimimaDialog() {
		if (!getInstance(ctx).checkLogin()) {
			return;
		}
		final Dialog xgmmDialog = new Dialog(ctx, R.style.dialogback);
		View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_xiugaimima, null);
		final EditText yanmima = (EditText) gcView.findViewById(R.id.yanmima);
		final EditText xinmima = (EditText) gcView.findViewById(R.id.xinmima);
		final EditText re_mima = (EditText) gcView.findViewById(R.id.re_mima);
		Button btngb = (Button) gcView.findViewById(R.id.btn_back);
		btngb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				xgmmDialog.dismiss();
			}
		});
		Button btn_1 = (Button) gcView.findViewById(R.id.btn_1);
		btn_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ContextUtils.isNetworkAvailable(ctx)) {
					ContextUtils.showDialog(ctx, "没有网络!", null);
					return;
				}
				// EditText.length() is the text length, so a new password must be 6 to 16
				// characters; the old password is checked only by the server.
				if (xinmima.length() < 6 || xinmima.length() > 16) {
					ContextUtils.showDialog(ctx, "新密码错误！ 密码长度应为6-16位！", null);
					return;
				}
				if (!xinmima.getText().toString().equals(re_mima.getText().toString())) {
					ContextUtils.showDialog(ctx, "您两次新密码输入不一致！", null);
					return;
				}
				final ProgressDialog pro = ProgressDialog.show(ctx, "提示", "正在修改密码。。。");
				final Handler mHandler = new Handler();
				new Thread(new Runnable() {

					@Override
					public void run() {
						result_xgmm = null;
						try {
							result_xgmm = Client.Xiugaimima(ctx, yanmima.getText().toString(), xinmima.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								pro.dismiss();
								if (result_xgmm == null) {
									ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
									return;
								}
								// Any non-zero status is shown as a wrong old password.
								if (result_xgmm.getStatus() != 0) {
									ContextUtils.showDialog(ctx, "修改失败!原密码不正确", null);
									return;
								}

								// On success the login flag and the stored password are cleared,
								// and confirming the dialog opens the login screen, so the user
								// must sign in with the new password.
								PreferencesUtils.putBoolean(ctx, Constants.loginFirst, false);
								PreferencesUtils.putString(ctx, Constants.password, "");
								ContextUtils.showDialog(ctx, "修改成功!请重新登录", new OnClickListener() {
									@Override
									public void onClick(View v) {
										AgainLoginActivity();
									}
								});
								xgmmDialog.dismiss();
							}
						});
					}
				}).start();
			}
		});
		xgmmDialog.setContentView(gcView);
		xgmmDialog.setCancelable(false);
		Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		Window dialogWindow = xgmmDialog.getWindow();
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = LayoutParams.WRAP_CONTENT;
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
		xgmmDialog.show();

		// This check runs after the dialog is already shown, so offline users get the form plus a
		// "no network" notice; the submit button checks again.
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
	}

	/** 授权码对话框 */
	public void startShouquanmaDialog() {
		final Dialog sqmDialog = new Dialog(ctx, R.style.dialogback);
		View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_shouquanma, null);
		TextView title = (TextView) gcView.findViewById(R.id.title_text);
		title.setText("授权码");
		Button btngb = (Button) gcView.findViewById(R.id.btn_back);
		btngb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sqmDialog.dismiss();
			}
		});
		Button btn_menu = (Button) gcView.findViewById(R.id.btn_menu);
		btn_menu.setVisibility(View.INVISIBLE);
		final EditText et_phone = (EditText) gcView.findViewById(R.id.et_phone);
		final EditText et_ma = (EditText) gcView.findViewById(R.id.et_ma);
		Button btn_1 = (Button) gcView.findViewById(R.id.btn_1);
		btn_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ContextUtils.isNetworkAvailable(ctx)) {
					ContextUtils.showDialog(ctx, "没有网络!", null);
					return;
				}
				// Only the minimum length is checked: 11 or more characters pass, so a longer
				// entry is sent to the server unchanged.
				if (et_phone.getText().toString().length() < 11) {
					ContextUtils.showDialog(ctx, "请输入正确的手机号码！", null);
					return;
				}
				if (et_ma.getText().toString().length() < 1) {
					ContextUtils.showDialog(ctx, "请输入授权码！", null);
					return;
				}
				final ProgressDialog pro = ProgressDialog.show(ctx, "提示", "正在授权。。。");
				final Handler mHandler = new Handler();
				new Thread(new Runnable() {

					@Override
					public void run() {
						result_sqm = null;
						try {
							result_sqm = Client.Shouquanma(ctx, et_phone.getText().toString(), et_ma.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								pro.dismiss();
								if (result_sqm == null) {
									ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
									return;
								}
								if (result_sqm.getStatus() != 0) {
									ContextUtils.showDialog(ctx, "激活失败!授权码无效", null);
									return;
								}

								ContextUtils.showDialog(ctx, "", null);
								sqmDialog.dismiss();

								// success
								PreferencesUtils.putString(ctx, Constants.cellphone, et_phone.getText().toString());
								PreferencesUtils.putBoolean(ctx, Constants.payed, true);
								ContextUtils.showDialog(ctx, "恭喜！授权成功!请在激活页面输验证码激活", new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Only when not yet authorized: the SMS request and the
										// authorize screen both start, and the screen receives the
										// cellphone because type is 1.
										if (!PreferencesUtils.getBoolean(ctx, Constants.authorize)) {
											new AsyncAuthorizeSms(ctx).execute();
											FaiApi.getInstance(ctx).startAuthorizeActivity(1);
										}
									}
								});
							}
						});
					}
				}).start();
			}
		});

		sqmDialog.setContentView(gcView);
		sqmDialog.setCancelable(false);
		Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

		Window dialogWindow = sqmDialog.getWindow();
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = LayoutParams.MATCH_PARENT;
		p.width = LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(p);
		sqmDialog.show();

		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
	}

	/** 一键加群 */
	public boolean joinQQGroup(String key) {
		// The key is appended to the encoded query without further encoding. If no installed app
		// handles the scheme, startActivity throws and the method returns false after a toast.
		Intent intent = new Intent();
		intent.setData(Uri.parse(
				"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key
				));
		try {
			ctx.startActivity(intent);
			return true;
		} catch (Exception e) {
			ContextUtils.showToast(ctx, "未安装QQ,请先下载QQ！");
			return false;
		}
	}

	/** 返回键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is always consumed: it opens an exit confirmation whose confirm button ends
		// the usage timer and finishes the Activity. Other keys return false so the caller can
		// handle them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ContextUtils.showTsDialog(ctx, "提醒", "退出程序", "取消", "确定", null, new OnClickListener() {

				@Override
				public void onClick(View v) {
					TimerTongji.end(ctx);
					((Activity) ctx).finish();
				}
			});
			return true;
		}

		return false;
	}

	// 判断当前版本是否有未读信息,添加数字图标
	public void isMessage(final TextView title, final OnClickListener mOnClickListener) {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			return;
		}
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// Ten badge images at indexes 0 to 9.
					int[] drawables = { R.drawable.fai_weidu_1, R.drawable.fai_weidu_2, R.drawable.fai_weidu_3, R.drawable.fai_weidu_4, R.drawable.fai_weidu_5, R.drawable.fai_weidu_6,
							R.drawable.fai_weidu_7, R.drawable.fai_weidu_8, R.drawable.fai_weidu_9, R.drawable.fai_weidu_10, };
					// arg1 is server count minus local count minus 1, so 1 unread gives index 0
					// (fai_weidu_1). Counts at or above 10 are clamped to index 9: 15 on the
					// server and 3 stored give 11, shown as the tenth image.
					int tag = msg.arg1;
					if (tag >= drawables.length - 1) {
						tag = drawables.length - 1;
					}
					Drawable drawable = ctx.getResources().getDrawable(drawables[tag]);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					title.setCompoundDrawables(null, null, drawable, null);// 画在右边
					title.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A supplied listener takes over the click completely. Without one,
							// the click opens the message list and removes the badge and the click
							// handler, so the badge shows again only on a later isMessage call.
							if (mOnClickListener != null) {
								mOnClickListener.onClick(v);
							} else {
								if (!ContextUtils.isNetworkAvailable(ctx)) {
									ContextUtils.showDialog(ctx, "没有网络!", null);
									return;
								}
								FaiApi.getInstance(ctx).startMessageListActivity();
								title.setCompoundDrawables(null, null, null, null);
								title.setOnClickListener(null);
							}
						}
					});
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				final NewsReqDataBean nr = new NewsReqDataBean();
				nr.setMagic(1180789111);
				nr.setReqCmd(2);
				nr.setStartPage(0);
				nr.setEndPage(1000);
				ResponeNews fetched = null;
				try {
					fetched = Client.fecthNews(nr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each call keeps its own result: overlapping calls (one per menu item view) must
				// not reset each other's.
				final ResponeNews responeNews = fetched;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (responeNews != null) {
							// Opens the local database on the UI thread and queries the whole
							// table only to count its rows; the cursor and database are closed
							// before returning.
							SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(CommonDB.getFile(ctx), null);
							Cursor c = db.query("messagels", null, null, null, null, null, "id");
							// No message is sent when the local count is equal or higher, so the
							// title keeps whatever badge or listener it already had.
							if (c.getCount() < responeNews.getNewBean().size()) {
								Message message = new Message();
								message.arg1 = (responeNews.getNewBean().size() - c.getCount() -1);
								message.what = 1;
								mHandler.sendMessage(message);
							}
							c.close();
							db.close();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Shared result holders: each is set to null right before its request and read in the posted
	 * callback, so two overlapping calls of the same dialog write to the same field.
	 */
	String[] result_jqsy = null;
	ProgressDialog proDialog_QQqun;
	String[] result_QQqun = null;
	ResponeData result_xgmm = null;
	ResponeData result_sqm = null;
	ResponeNews result;
	ResponeNews result2;
	ResponeNews result3;
	ResponeData result_yx;
	ResponeNews result_new;
	ProgressDialog proDialog_jf;
	JiFenData result_jf;
	ResponeData result_myinviteCode;// 我的邀请码实体类
	ResponeData result_inviteCode;// 好友邀请码实体类
	Random random = new Random();
	private ResponeData result_AppFunction;

	/**
	 * Requests the authorization SMS with the account and cellphone stored in preferences, both
	 * read with an empty-string default.
	 */
	class AsyncAuthorizeSms extends AsyncTaskRequestBase {

		public AsyncAuthorizeSms(Context context) {
			super(context);
		}

		@Override
		protected ResponeData doInBackground(Void... params) {
			return Client.getAuthorizeSms(ctx, PreferencesUtils.getString(ctx, Constants.account, ""),
					PreferencesUtils.getString(ctx, Constants.cellphone, ""));
		}

		@Override
		protected void onPostExecute(ResponeData result) {
			super.onPostExecute(result);
			// Null means the request failed; -5 and -1 get their own messages, and any other
			// status, 0 included, shows nothing.
			if (result == null) {
				ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
				return;
			}
			if (result.getStatus() == -5) {
				ContextUtils.showDialog(ctx, "此账号未付费！", null);
			} else if (result.getStatus() == -1) {
				ContextUtils.showDialog(ctx, "用户名或密码错误！", null);
			}
		}
	}

	/**
	 * Start of the points history: year 2015, month index 1, which the loop in startJiFenDialog
	 * counts forward from.
	 */
	int syear = 2015;
	int smonth = 1;
	String Monthstring = "";
	String Yearstring = "";

	/**
	 * Fetches the message items and the news list in one worker run and opens a dialog with two
	 * lists. Both results must be present, and the message result must also have status 0.
	 */
	public void startYXDialog() {

		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		if (!getInstance(ctx).checkLogin()) {
			return;
		}
		proDialog_jf = ProgressDialog.show(ctx, "提示", "正在打开。。。");

		final Handler mHandler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {

				final NewsReqDataBean nr = new NewsReqDataBean();
				nr.setMagic(1180789111);
				nr.setReqCmd(2);
				nr.setStartPage(0);
				nr.setEndPage(1000);
				result_yx = null;
				result_new = null;
				try {
					result_yx = Client.getMsgData(ctx);
					result_new = Client.fecthNews(nr);

				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						proDialog_jf.dismiss();
						if (result_yx == null) {
							ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
							return;
						}
						if (result_yx.getStatus() != 0) {
							ContextUtils.showDialog(ctx, "获取数据失败!", null);
							return;
						}
						if (result_new == null) {
							ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
							return;
						}

						final Dialog ggDialog = new Dialog(ctx, R.style.dialogback);

						View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_yx, null);

						Button btngb = (Button) gcView.findViewById(R.id.btn_gb);
						btngb.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ggDialog.dismiss();
							}
						});

						ListView lv2 = (ListView) gcView.findViewById(R.id.dialogyx_list);
						ListView lv3 = (ListView) gcView.findViewById(R.id.text_dialogyx_list);

						ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < result_yx.msgList.size(); i++) {
							MsgDataBean msgDataBean = result_yx.msgList.get(i);
							random = new Random();
							// Each row's number is random, from 8000 to 9999 (nextInt(2000) gives
							// 0 to 1999), made again every time the dialog is built.
							String tag = Integer.toString(random.nextInt(2000) + 8000);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("name", msgDataBean.getMsgName());
							map.put("tagL", tag);
							map.put("imgIco", R.drawable.browser);
							listItems.add(map);
						}
						SimpleAdapter listItemAdapter = new SimpleAdapter(ctx, listItems, R.layout.fai_dialog_yx_list_itme,// ListItme的XML实现
								new String[] { "name", "tagL", "imgIco" }, new int[] { R.id.tv_yx_dialog_name, R.id.tv_yx_dialog_number, R.id.im_dialog_img });

						ArrayList<HashMap<String, Object>> listItems2 = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < result_new.getNewBean().size(); i++) {
							NewBean newBean = result_new.getNewBean().get(i);
							random = new Random();
							String tag2 = Integer.toString(random.nextInt(2000) + 8000);
							HashMap<String, Object> map2 = new HashMap<String, Object>();
							map2.put("Title", newBean.getTitle());
							map2.put("tag", tag2);
							map2.put("imgIco", R.drawable.radio);
							listItems2.add(map2);
						}

						lv3.setAdapter(new SimpleAdapter(ctx, listItems2, R.layout.fai_dialog_yx_list_itme,// ListItme的XML实现
								new String[] { "Title", "tag", "imgIco" }, new int[] { R.id.tv_yx_dialog_name, R.id.tv_yx_dialog_number, R.id.im_dialog_img }));
						// Every news row opens the same message list screen; the clicked position
						// is not used.
						lv3.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								FaiApi.getInstance(ctx).startMessageListActivity();
							}
						});
						lv2.setAdapter(listItemAdapter);
						lv2.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								// A message row opens a web dialog with the name and URL at the
								// same position, so this list and the adapter rows must stay in
								// the same order.
								String msgUrl = result_yx.msgList.get(position).getMsgUrl();
								WebDialog.startDialog(ctx, result_yx.msgList.get(position).getMsgName(), msgUrl);

							}
						});

						ggDialog.setContentView(gcView);
						ggDialog.setCancelable(false);
						Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

						Window dialogWindow = ggDialog.getWindow();
						android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
						p.height = LayoutParams.WRAP_CONTENT;
						p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
						dialogWindow.setAttributes(p);
						ggDialog.show();

						final Display mDisplay = ((Activity) ctx).getWindowManager().getDefaultDisplay();// 获取屏幕
						final ListView v = lv2;
						// After the first layout the listener removes itself, so this runs once,
						// and it caps the message list at 40% of the display height: a 1920 px
						// display gives a 768 px cap.
						lv2.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								v.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 移除监听器
								if (v.getHeight() > mDisplay.getHeight() * 0.4) {
									ViewGroup.LayoutParams lp = v.getLayoutParams();
									lp.height = (int) (mDisplay.getHeight() * 0.4);
									lp.width = LayoutParams.MATCH_PARENT;
									v.setLayoutParams(lp);
								}
							}
						});
					}
				});
			}
		}).start();
	}

	Bundle bundle;
	Intent intent;
	/**
	 * Set by startJiaqunshiyongDialog and read again in its callback when saving the pass time.
	 */
	long nowDate;
	/**
	 * Shared by the blacklist first load, the upload and the paging loader; each replaces it with
	 * its own progress dialog.
	 */
	ProgressDialog proDialog;
	NormalModeAdapter normalModeAdapter;

	/**
	 * Fetches two invitation codes, 10001 for the user's own and 10003 for the friend's, and opens
	 * the personal dialog only when both calls return a result with status 0.
	 */
	public void startPersonalCenter() {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		if (!getInstance(ctx).checkLogin()) {
			return;
		}
		proDialog_jf = ProgressDialog.show(ctx, "提示", "正在打开。。。");
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				result_myinviteCode = null;
				result_inviteCode = null;
				try {
					// Both calls share one try, so if the first throws, the second is not made and
					// the friend's result stays null.
					result_myinviteCode = Client.RequestInviteCode(ctx, 10001);
					result_inviteCode = Client.RequestInviteCode(ctx, 10003);

				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						proDialog_jf.dismiss();
						if (result_myinviteCode == null) {
							ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
							return;
						}
						if (result_myinviteCode.getStatus() != 0) {
							ContextUtils.showDialog(ctx, "获取我的邀请码失败!", null);
							return;
						}
						if (result_inviteCode == null) {
							ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
							return;
						}
						if (result_inviteCode.getStatus() != 0) {
							ContextUtils.showDialog(ctx, "获取好友邀请码失败!!", null);
							return;
						}
						bundle = new Bundle();
						intent = new Intent();
						String result_inviteCodesmyInviationCode = result_myinviteCode.getInvitation().toString();
						String result_inviteCodesFriendInviationCode = result_inviteCode.getInvitation();
						PerosnalDialog.startDialog(ctx, result_inviteCodesmyInviationCode, result_inviteCodesFriendInviationCode);
					}
				});
			}
		}).start();
	};

	/** 获取软件功能控制并保存 */
	public void startAppFunction() {
		// Skips the request when the stored flag is already set or there is no network; a failed
		// or non-zero reply is dropped without any message.
		if (PreferencesUtils.getBoolean(ctx, Constants.isGetAppFunctionControlBean) || !ContextUtils.isNetworkAvailable(ctx)) {
			return;
		}
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				result_AppFunction = null;
				try {
					result_AppFunction = Client.RequestFunctionControl(ctx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result_AppFunction == null) {
							return;
						}
						if (result_AppFunction.getStatus() != 0) {
							return;
						}
						// Only a non-empty list is passed to Constants.saveFunction.
						if (result_AppFunction.appFunctionList != null && result_AppFunction.appFunctionList.size() != 0) {
							Constants.saveFunction(ctx, result_AppFunction.appFunctionList);
						}
					}
				});
			}
		}).start();
	}

	// 工程黑名单列表适配器
	class NormalModeAdapter extends BaseAdapter {
		private Context mContext = null;
		private LayoutInflater mInflater;
		private ArrayList<String> ProjectNameList;
		ArrayList<HashMap<String, Object>> listItem;

		public NormalModeAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);

		}

		/**
		 * Always starts a new list, so getCount works even when the result is null or empty; a
		 * non-empty result is then appended.
		 */
		public void initData(ResPoneClient result) {
			listItem = new ArrayList<HashMap<String, Object>>();
			if (result != null)
				if (result.getBlacklist().size() > 0) {
					initData2(result);
				}
		}

		public void initData2(ResPoneClient result) {
			ArrayList<BlacklistBean> b = result.getBlacklist();
			for (int i = 0; i < b.size(); i++) {
				BlacklistBean bb = b.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();

				map.put("xm", bb.getName());
				// Level and category are 1-based indexes into the two arrays: level 3 gives "非常差"
				// and category 1 gives "房屋建筑".
				map.put("xyd", hmdsjjb[bb.getLevel() - 1]);
				map.put("jg", bb.getAddress());
				map.put("lb", hmdgclb[bb.getClassify() - 1]);
				String phone = bb.getCellPhone();
				// 隐藏手机号中间四位
				if (phone.length() > 8) {
					// The length expression always works out to 3, so the first three characters
					// are kept, "****" replaces the next four and the rest follows: "12345678901"
					// becomes "123****8901". Numbers of 8 characters or fewer are shown unchanged.
					phone = phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7);
				}
				map.put("dh", phone);
				map.put("yy", bb.getReason());
				map.put("sjsq", bb.getDescription());
				listItem.add(map);
			}
		}

		@Override
		public int getCount() {
			return listItem.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map; getView reads listItem directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the list supplies one, so every text view is set again for
			// each row.
			View view = ((convertView == null) ? mInflater.inflate(R.layout.fai_dialog_heimingdan_list, null) : convertView);
			TextView xm = (TextView) view.findViewById(R.id.tv_xm);
			TextView xyd = (TextView) view.findViewById(R.id.tv_xyd);
			TextView jg = (TextView) view.findViewById(R.id.tv_jg);
			TextView lb = (TextView) view.findViewById(R.id.tv_lb);
			TextView dh = (TextView) view.findViewById(R.id.tv_dh);
			TextView yy = (TextView) view.findViewById(R.id.tv_yy);
			xm.setText(listItem.get(position).get("xm").toString());
			xyd.setText(listItem.get(position).get("xyd").toString());
			jg.setText(listItem.get(position).get("jg").toString());
			lb.setText(listItem.get(position).get("lb").toString());
			dh.setText(listItem.get(position).get("dh").toString());
			yy.setText(listItem.get(position).get("yy").toString());
			return view;
		}

		/**
		 * Opens the report layout as a detail view for the tapped row: the fields are filled from
		 * the stored map, each spinner holds a single value and the upload button is hidden. The
		 * phone shown is the masked one.
		 */
		public void onClick(final int position) {
			final Dialog jbDialog = new Dialog(ctx, R.style.dialogback);
			View gcView = (View) LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_heimingdan_jb, null);
			Button btngb = (Button) gcView.findViewById(R.id.btn_back);
			btngb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					jbDialog.dismiss();
				}
			});
			EditText xm = (EditText) gcView.findViewById(R.id.et_xm);
			EditText jgzz = (EditText) gcView.findViewById(R.id.et_jgzz);
			EditText lxfs = (EditText) gcView.findViewById(R.id.et_lxfs);
			EditText jhyy = (EditText) gcView.findViewById(R.id.et_jhyy);
			EditText sjxq = (EditText) gcView.findViewById(R.id.et_sjxq);
			xm.setText(listItem.get(position).get("xm").toString());
			jgzz.setText(listItem.get(position).get("jg").toString());
			lxfs.setText(listItem.get(position).get("dh").toString());
			jhyy.setText(listItem.get(position).get("yy").toString());
			sjxq.setText(listItem.get(position).get("sjsq").toString());

			Spinner spinner_gclb = (Spinner) gcView.findViewById(R.id.spinner_gclb);
			ArrayAdapter<String> arrdapter_gclb = new ArrayAdapter<String>(ctx, R.layout.spinner_no, new String[] { listItem.get(position).get("lb").toString() });
			/* 设置下拉列表的风格 */
			arrdapter_gclb.setDropDownViewResource(R.layout.spinner_list);
			/* 将adapter 添加到spinner中 */
			spinner_gclb.setAdapter(arrdapter_gclb);

			Spinner spinner_xyd = (Spinner) gcView.findViewById(R.id.spinner_xyd);
			ArrayAdapter<String> arrdapter_xyd = new ArrayAdapter<String>(ctx, R.layout.spinner_no, new String[] { listItem.get(position).get("xyd").toString() });
			/* 设置下拉列表的风格 */
			arrdapter_xyd.setDropDownViewResource(R.layout.spinner_list);
			/* 将adapter 添加到spinner中 */
			spinner_xyd.setAdapter(arrdapter_xyd);

			Button btn_sc = (Button) gcView.findViewById(R.id.btn_sc);
			btn_sc.setVisibility(View.GONE);

			jbDialog.setContentView(gcView);
			jbDialog.setCancelable(false);
			Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			Window dialogWindow = jbDialog.getWindow();
			android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			p.height = LayoutParams.WRAP_CONTENT;
			p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
			dialogWindow.setAttributes(p);
			jbDialog.show();
		}

	}

	public interface OnMenuCallback {
		public void menuAdd(int pos);

	}

	/**
	 * Fourteen project categories, used both as the report spinner's choices and, at classify-1,
	 * as the list row's label.
	 */
	String hmdgclb[] = { "房屋建筑", "公路", "铁路", "民航机场", "港口与航道", "水利水电", "电力", "矿山", "冶炼", "石油化工", "市政公用", "通讯与广电", "机电安装", "装饰装修" };
	/**
	 * Three severity labels, matched in the same way by level-1.
	 */
	String hmdsjjb[] = { "较差", "很差", "非常差" };
	/**
	 * page counts the batches of 20 already loaded; jzwc becomes 1 once an empty page shows
	 * nothing more is left.
	 */
	int page = 1;
	int gclb = 1;
	int sjjb = 1;
	int jzwc = 0;
	/**
	 * Shared by the first load, the upload and the paging loader; each sets it to null before its
	 * request and reads it in its own callback.
	 */
	ResPoneClient result_blacklistBean = null;

}
