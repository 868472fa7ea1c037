/*
 * Shows a full-screen personal-center dialog on Android, with all widgets and form values kept in
 * static fields. StartCenter checks login, inflates the layout, binds and wires the widgets
 * through initView and attaches the two date pickers. It then shows the dialog and calls chaxun,
 * which loads registration and license data plus the saved profile on a worker thread and posts
 * the results back through a Handler. Picking a date writes into one of the two shared Calendars,
 * and upDateDate or upDateDate2 derives the strings and the age or years of service from it. The
 * submit button copies the validated fields into statics and sends them on a worker thread.
 */
package com.nortetia.common.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.bean.AuthorizeList;
import com.nortetia.common.bean.ReqPersonalCenterBean;
import com.nortetia.common.bean.ResultBean;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.java.util.TimeUtils;
import com.nortetia.umeng.UmengUtil;
import com.zalvevik.util.DoubleUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Views and values live in static fields, so each successful StartCenter call rebinds them to the
 * newest dialog and earlier dialogs lose their references.
 */
public class PerosnalCenterDialog {

	/**
	 * The dialog currently shown; the back button dismisses it.
	 */
	static Dialog ggDialog;
	/**
	 * The submit result, cleared before each request so that a thrown exception shows as a
	 * communication failure.
	 */
	public static ResultBean responeData;
	/**
	 * The registration and license query result, set by chaxun.
	 */
	public static ResultBean resultBean;
	private static TextView t_Registrationtime;
	private static TextView t_Thenumber;
	private static TextView e_Email;
	private static TextView e_Mobilephone;
	private static EditText e_Thename;
	private static ImageButton btn_Gender;
	private static TextView t_age;
	private static TextView t_LengthService;
	private static EditText e_projectname;
	private static EditText e_namecompany;
	private static EditText e_Whatlearnprofessional;
	private static EditText e_jobs;
	private static EditText e_Qualificationcertificate;
	private static Button btn_TiJao;
	/**
	 * The saved profile loaded by chaxun; it stays null if either request in chaxun throws.
	 */
	public static ReqPersonalCenterBean centerBean;
	private static TextView t_Dateofbirth;
	private static TextView t_Workingtime;
	private static Button btn_jcgx;
	

	// 出生日期
	public static Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	// 工作时间
	public static Calendar dateAndTime2 = Calendar.getInstance(Locale.CHINA);
	private static TextView tv_bb;
	private static TextView tv_yymc;
	private static Button but_yanzhen;
	/**
	 * Shared by the query and the submit flows; each posted callback dismisses whichever dialog
	 * this field holds at that moment.
	 */
	static ProgressDialog progressDialog;
	static int DATE_DIALOG_ID = 0;

	public static void StartCenter(final Context ctx) {
		// When the user is not logged in, nothing is built or shown.
		if (!FaiApi.getInstance(ctx).checkLogin()) {
			return;
		}
		ggDialog = new Dialog(ctx, R.style.dialogback);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		final View v = inflater.inflate(
				R.layout.fai_dialog_perosnalcenterdialog, null);
		// This must run before the listeners below, because initView assigns t_Dateofbirth and
		// t_Workingtime.
		initView(v, ctx);

		((Button) v.findViewById(R.id.btn_back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ggDialog.dismiss();
					}
				});
		((TextView) v.findViewById(R.id.title_text)).setText("个人中心");

		// 出生日期
		final DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker arg0, int anyear, int anmonth,

			int anday) {
				// DatePicker months are zero-based like Calendar.MONTH, so the values pass through
				// unchanged.
				dateAndTime.set(Calendar.YEAR, anyear);
				dateAndTime.set(Calendar.MONTH, anmonth);
				dateAndTime.set(Calendar.DAY_OF_MONTH, anday);
				// Reformats the birth date and recomputes the age shown next to it.
				upDateDate();

			}
		};

		// 入职时间
		final DatePickerDialog.OnDateSetListener b = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker arg0, int anyear, int anmonth,

			int anday) {
				dateAndTime2.set(Calendar.YEAR, anyear);
				dateAndTime2.set(Calendar.MONTH, anmonth);
				dateAndTime2.set(Calendar.DAY_OF_MONTH, anday);
				// Recomputes workingTime and the years of service from the new start date.
				upDateDate2();
			}
		};

		// 出生日期
		t_Dateofbirth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picker opens at the Calendar's current value: today at first, or the loaded
				// profile date after chaxun succeeds.
				new DatePickerDialog(ctx, d, dateAndTime.get(Calendar.YEAR),

				dateAndTime.get(Calendar.MONTH),

				dateAndTime.get(Calendar.DAY_OF_MONTH)).show();

			}

		});
		// 入职 时间
		t_Workingtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new DatePickerDialog(ctx, b, dateAndTime2.get(Calendar.YEAR),

				dateAndTime2.get(Calendar.MONTH),

				dateAndTime2.get(Calendar.DAY_OF_MONTH)).show();

			}

		});

		ggDialog.setContentView(v);
		// The back key cannot close the dialog; only btn_back dismisses it.
		ggDialog.setCancelable(false);

		// ctx must be an Activity, or this cast throws ClassCastException.
		WindowManager m = ((Activity) ctx).getWindowManager();
		m.getDefaultDisplay();
		WindowManager.LayoutParams p = ggDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// MATCH_PARENT in both dimensions makes the dialog fill the screen.
		p.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度铺满
		p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度铺满
		ggDialog.getWindow().setAttributes(p);
		ggDialog.show();
		// Runs after show(), so the query's progress dialog appears on top of this one.
		chaxun(ctx);

	}

	/*
	 * 
	 * 初始化 布局控件
	 */
	private static void initView(View v, final Context ctx) {
		/* 注册时间 */
		t_Registrationtime = (TextView) v.findViewById(R.id.tv_Registrationtime);
		/* 剩余时间转年月日 小时 */
		t_Thenumber = (TextView) v.findViewById(R.id.tv_Registrationtime_data);
		/* 登录账号 */
		e_Email = (TextView) v.findViewById(R.id.et_email);
		/* 手机号 */
		e_Mobilephone = (TextView) v.findViewById(R.id.et_Mobilephone);
		/* 姓名 */
		e_Thename = (EditText) v.findViewById(R.id.et_Thename);
		/* 性别 */
		btn_Gender = (ImageButton) v.findViewById(R.id.btn_pGender);
		t_Dateofbirth = (TextView) v.findViewById(R.id.tv_Dateofbirth);

		/* 年龄 */
		t_age = (TextView) v.findViewById(R.id.tv_age);
		/* 工作时间 */
		t_Workingtime = (TextView) v.findViewById(R.id.tv_Workingtime);
		t_LengthService = (TextView) v.findViewById(R.id.tv_pLengthService);
		/* 在什么项目工作过 */
		e_projectname = (EditText) v.findViewById(R.id.et_projectname);
		/* 什么公司 */
		e_namecompany = (EditText) v.findViewById(R.id.et_namecompany);
		/* 学习专业 */
		e_Whatlearnprofessional = (EditText) v
				.findViewById(R.id.et_Whatlearnprofessional);
		/* 担任何种职务 */
		e_jobs = (EditText) v.findViewById(R.id.et_jobs);
		/* 最高执业资格 */
		e_Qualificationcertificate = (EditText) v
				.findViewById(R.id.et_Qualificationcertificate);
		/* 提交 */
		btn_TiJao = (Button) v.findViewById(R.id.btn_pTiJiao);

		but_yanzhen = (Button) v.findViewById(R.id.but_duanxin_yanzhen);

		tv_yymc = (TextView) v.findViewById(R.id.tv_yymc);
		tv_bb = (TextView) v.findViewById(R.id.tv_bb);
		btn_jcgx = (Button) v.findViewById(R.id.btn_jcgx);
		
		// The about area shows the app name and, below it, "versionName(versionCode)" with the
		// channel on its own line; for example "1.2(5)" followed by the channel.
		tv_yymc.setText(ContextUtils.getApplicationName(ctx));
		// This stays empty when the metadata lookup throws, so the version text then has no
		// channel line; 128 is PackageManager.GET_META_DATA.
		String channel = "";
		try {
			channel = "\n"
					+ ctx.getPackageManager()
							.getActivityInfo(((Activity) ctx).getComponentName(), 128)
							.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
			Log.e("", e2);
		} catch (Exception e4) {
			Log.e("", e4);
		}
		tv_bb.setText(ContextUtils.getVersionName(ctx)+"("+ContextUtils.getVersionCode(ctx)+")"+channel);


		btn_jcgx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengUtil.forceUpdate(ctx);
			}
		});
		
		
		// The stored account is shown as the login and is sent again as email on submit; the
		// cellphone value is only displayed.
		String zhuceshoujih = PreferencesUtils.getString(ctx,
				Constants.account);
		String zhuceshouji = PreferencesUtils.getString(ctx,
				Constants.cellphone);
		/* 登录账号 */
		e_Email.setText(zhuceshoujih);

		/* 手机号 */
		e_Mobilephone.setText(zhuceshouji);

		btn_Gender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles between the two gender values and the matching drawable; the value lives
				// in a static field, so it carries over until a loaded profile overwrites it.
				if (gender.equals("男")) {
					btn_Gender.setBackgroundResource(R.drawable.nv);
					gender = "女";
				} else {
					btn_Gender.setBackgroundResource(R.drawable.nan);
					gender = "男";
				}

			}

		});
		btn_TiJao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All six text fields must be non-blank after trimming. The date and
				// service-length statics are not checked and are sent as they stand, null if never
				// set.
				if (!e_Thename.getText().toString().trim().equals("")
						&& !e_projectname.getText().toString().trim()
								.equals("")
						&& !e_namecompany.getText().toString().trim()
								.equals("")
						&& !e_Whatlearnprofessional.getText().toString()
								.trim().equals("")
						&& !e_jobs.getText().toString().trim().equals("")
						&& !e_Qualificationcertificate.getText().toString()
								.trim().equals("")) {
					// 登录邮箱

					email = PreferencesUtils.getString(ctx, Constants.account);

					// 手机号
					mobilePhone = e_Mobilephone.getText().toString().trim();

					// 名字
					Name = e_Thename.getText().toString().trim();

					// 在什么项目工作过
					projectName = e_projectname.getText().toString().trim();

					// 什么公司
					nameCompany = e_namecompany.getText().toString().trim();

					// 学习专业
					whatLearnProfessional = e_Whatlearnprofessional.getText()
							.toString().trim();

					// 担任何种职务
					jobs = e_jobs.getText().toString().trim();

					// 最高执业资格
					qualificationCertificate = e_Qualificationcertificate
							.getText().toString().trim();

					progressDialog = ProgressDialog.show(ctx, "提醒",
							"正在提交。。。");
					// The click runs on the main thread, so this Handler posts the result back
					// there, where the views may be touched.
					final Handler mHandler = new Handler();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Cleared first so that a stale success from an earlier submit can't
							// be shown.
							responeData = null;
							try {
								responeData = Client.getPerosnalCenter(ctx,
										email, Name, gender, dateBirth,
										workingTime, lengthService,
										projectName, nameCompany, jobs,
										qualificationCertificate,
										whatLearnProfessional);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									if (responeData == null) {
										ContextUtils.showDialog(ctx, "与服务器通讯失败",
												null);
										return;
									}
									// "000000" is the success status; any other status is appended
									// to the failure message.
									if (responeData.Status.equals("000000")) {
										ContextUtils.showDialog(ctx, "修改提交成功",
												null);

									} else {

										ContextUtils.showDialog(ctx, "修改提交失败，"
												+ responeData.Status, null);
									}
								}
							});
						}
					}).start();
				} else {
					ContextUtils.showToast(ctx,
							"请填写正确,不能为空");
				}
			}
		});
	}

	/**
	 * A yyyy-MM-dd string written by upDateDate.
	 */
	public static String dateBirth;// 出生日期
	/**
	 * Starts as "男"; it changes through the toggle button and when a profile loads.
	 */
	public static String gender = "男";// 性别
	public static String workingTime;// 工作时间
	public static String Name;// 姓名
	public static String mobilePhone;// 手机号
	public static String email;// 登录邮箱
	// 在什么项目工作过
	public static String projectName;
	// 学习专业
	public static String whatLearnProfessional;
	// 什么公司
	public static String nameCompany;
	// 担任何种职务
	public static String jobs;

	// 最高执业资格
	public static String qualificationCertificate;

	/**
	 * The years-of-service text written by upDateDate2, with up to two decimals.
	 */
	public static String lengthService;// 年限

	public static String theNumber;

	// 将时间显示在textview
	private static void upDateDate() {
		// Stores the birth date as yyyy-MM-dd in dateBirth and displays it, then shows the age
		// from TimeUtils.getAgeByBirthday, e.g. "30岁".
		int nianling = 0;
		dateBirth = TimeUtils.getStringDate("yyyy-MM-dd",
				dateAndTime.getTime());
		t_Dateofbirth.setText(TimeUtils.getStringDate("yyyy-MM-dd",
				dateAndTime.getTime()));
		nianling = TimeUtils.getAgeByBirthday(dateAndTime.getTime());
		t_age.setText(nianling + "岁");

	}

	/**
	 * Computes years of service as the months from dateAndTime2 to now, divided by 12 and rounded
	 * to two places; e.g. 25 months gives 2.0833, rounded to 2.08. DoubleUtil.killling then
	 * produces the text shown with "年".
	 */
	private static void upDateDate2() {
		workingTime = TimeUtils.getStringDate("yyyy-MM-dd",
				dateAndTime2.getTime());
		t_Workingtime.setText(workingTime);
		// This local shadows the static birth Calendar and holds the current time.
		Calendar dateAndTime = Calendar.getInstance();

		int yue = TimeUtils.getMonthDays(dateAndTime2, dateAndTime);
		double nian = ((double) yue) / 12;
		// 保留两位小数，四舍五入
		nian = DoubleUtil.round(nian, 2, 4);
		lengthService = DoubleUtil.killling(nian);
		t_LengthService.setText(lengthService + "年");

	}

	/**
	 * Both requests run in one try block, so if the first throws, the profile is never fetched and
	 * both results stay null. The retry buttons call this method again, which re-runs both
	 * requests.
	 */
	static void chaxun(final Context ctx) {
		progressDialog = ProgressDialog.show(ctx, "提醒","正在查询个人数据。。。");
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Cleared so that a retry never shows data from an earlier attempt.
				resultBean = null;
				centerBean = null;
				try {
					resultBean = Client.getSjtypeGet(ctx);
					centerBean = Client.getcenterBeanGet(ctx,PreferencesUtils.getString(ctx, Constants.account));
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (resultBean == null) {
							// A failed license query only shows in this text view; there is no
							// retry for this part.
							t_Thenumber.setText("与服务器通讯失败");
						} else {
							if (resultBean.Status.equals("000000")) {
								t_Registrationtime.setText(TimeUtils.getStringDate(resultBean.user.getRegisterTime()));
								AuthorizeList authorizeList = resultBean.authorizeList;
								// Without an authorization list, the text depends on
								// FaiApi.isFree(): permanent free use or not purchased.
								if (authorizeList == null) {
									if (FaiApi.isFree()) {
										t_Thenumber.setText("免费版永久使用");
									} else {
										t_Thenumber.setText("未付费购买");
									}

								} else {

									if (authorizeList != null) {
										long endTime = authorizeList
												.getExpiredTime();
										long nowTime = TimeUtils.getTime();
										// Seconds remaining = (expiry ms − now ms) / 1000; e.g.
										// 90,000,000 ms left gives 90000 s for getStringTotalTime.
										// Past the expiry this is negative.
										long shengyumiao = (endTime - nowTime) / 1000;
										t_Thenumber.setText(TimeUtils
												.getStringTotalTime(shengyumiao));
									}
								}

							}
						}
						// A missing profile offers a retry that reloads everything, including the
						// license data.
						if (centerBean == null) {
							ContextUtils.showTsDialog(ctx, "提醒", "个人资料获取失败,请检查网络", "取消",
									"重新获取", null, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											chaxun(ctx);
										}
									});
							return;
						}
						if (centerBean.getStatus().equals("000000")) {
							// Success without a UserCenter leaves the form empty and the submit
							// label unchanged.
							if (centerBean.UserCenter == null) {
								return;
							}
							// 姓名
							e_Thename.setText(centerBean.getUserCenter()
									.getName());
							// 性别
							if (centerBean.getUserCenter().getGender()
									.equals("男")) {
								btn_Gender.setBackgroundResource(R.drawable.nan);
								gender = "男";
							} else {
								btn_Gender.setBackgroundResource(R.drawable.nv);
								gender = "女";
							}

							// 从几几年到现在
							t_LengthService.setText(centerBean.getUserCenter()
									.getLengthService());
							// 在什么项目工作过
							e_projectname.setText(centerBean.getUserCenter()
									.getProjectName());
							// 什么公司
							e_namecompany.setText(centerBean.getUserCenter()
									.getCompany());
							// 学习专业
							e_Whatlearnprofessional.setText(centerBean
									.getUserCenter().getSpecialty());
							// 担任何种职务
							e_jobs.setText(centerBean.getUserCenter().getJob());
							// 最高执业资格
							e_Qualificationcertificate.setText(centerBean
									.getUserCenter().getCertificate());
							// Once a saved profile exists, the submit button is relabelled as an
							// edit.
							btn_TiJao.setText("修改");

							// 出生日期
							t_Dateofbirth.setText(centerBean.getUserCenter()
									.getBirth());// 工作时间
							t_Workingtime.setText(centerBean.getUserCenter()
									.getWorkingTime());

							// The stored dates are parsed back into the shared Calendars, so the
							// pickers open at them.
							dateAndTime.setTimeInMillis(TimeUtils
									.StringDateToLong("yyyy-MM-dd", centerBean
											.getUserCenter().getBirth()));
							dateAndTime2.setTimeInMillis(TimeUtils
									.StringDateToLong("yyyy-MM-dd", centerBean
											.getUserCenter().getWorkingTime()));
							// 给日期赋值
							upDateDate();
							// The two update calls refill dateBirth, workingTime, the age and
							// lengthService from the Calendars, replacing the service text set
							// from the server above.
							upDateDate2();

						} else {
							ContextUtils.showTsDialog(ctx, "提醒", "个人资料获取失败,错误码："
									+ centerBean.getStatus(), "取消", "重新获取", null,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											chaxun(ctx);
										}
									});
						}
					}
				});
			}
		}).start();
	}
}
