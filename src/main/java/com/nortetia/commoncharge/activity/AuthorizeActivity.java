/*
 * Activates the app for an account by binding it to a phone number and an SMS code. The user first
 * asks for a code (AsyncAuthorizeSms) and then submits it (AsyncAuthorise); both start from
 * onClick, which first checks the phone number and the device info. A success is accepted only if
 * the MD5 of the account name plus the returned authorize time equals the returned message. In
 * that case the phone, both times and the authorize flag are stored in preferences, the home
 * screen starts, and this screen and PayOrderActivity close. The device IMEI and MAC are shown and
 * can be copied.
 */
package com.nortetia.commoncharge.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.android.util.TimerCountView;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.asynctask.AsyncTaskRequestBase;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.commoncharge.R;
import com.nortetia.java.util.MD5Util;

import java.util.Date;
import java.util.Iterator;

public class AuthorizeActivity extends BaseActivity implements OnClickListener {

	/**
	 * et_1 shows the device IMEI and MAC, verify holds the SMS code, and cellphone holds the
	 * number to bind.
	 */
	private EditText et_1,verify, cellphone;
	private Button auth;
	private Button getSms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 带入手机号时锁定输入并开始倒计时
		String phone = getIntent().getStringExtra(Constants.cellphone);
		// A phone passed in the intent locks the field and starts the 60-second countdown at once;
		// cellphone and getSms must already be bound at this point.
		if (phone != null && !phone.equals("")) {
			cellphone.setEnabled(false);
			cellphone.setText(phone);
			new TimerCountView(getSms, 60 * 1000, 1000).start();
		} else {
			cellphone.setEnabled(true);
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.pay_activity_authorize;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the device text on each resume, so it shows the current readings.
		et_1.setText("IMEI:"+ContextUtils.getImei(this)+"\nMAC:"+ContextUtils.getMacFromWifi(this));
	};
	
	@Override
	protected void initView() {
		setFaiTitleBar(ContextUtils.getApplicationName(this) + "V"
				+ ContextUtils.getVersionName(this) + "激活");
		et_1 = (EditText) findViewById(R.id.et_1);
		et_1.setText("IMEI:"+ContextUtils.getImei(this)+"\nMAC:"+ContextUtils.getMacFromWifi(this));
		verify = (EditText) findViewById(R.id.verifyNo);
		cellphone = (EditText) findViewById(R.id.cell_phone);
		// Prefills the last stored phone, or empty if there is none, and puts the cursor at its
		// end.
		cellphone.setText(PreferencesUtils.getString(this,
				Constants.cellphone, ""));
		cellphone.setSelection(cellphone.getText().toString().length());
		auth = (Button) findViewById(R.id.ok);
		getSms = (Button) findViewById(R.id.get_verify);
		auth.setOnClickListener(this);
		getSms.setOnClickListener(this);

		// Hides the pay tip for accounts marked as paid.
		if (PreferencesUtils.getBoolean(this, Constants.payed)) {
			// 已付费则隐藏付费提示
			this.findViewById(R.id.paytip).setVisibility(View.INVISIBLE);
		}
		
		((Button)findViewById(R.id.btn_fz)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(ContextUtils.copytext(AuthorizeActivity.this, "IMEI:"+ContextUtils.getImei(AuthorizeActivity.this)+"\nMAC:"+ContextUtils.getMacFromWifi(AuthorizeActivity.this))){
					
					ContextUtils.showToast(AuthorizeActivity.this, "复制成功");
				}else{
					ContextUtils.showToast(AuthorizeActivity.this, "复制失败");
				}
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		// Checks shared by both buttons: the number needs at least 11 characters, and IMEI and MAC
		// must not both come back as the text "null".
		if (cellphone.getText().toString().length() < 11) {
			// 弹出对话框
			ContextUtils.showDialog(this, "请输入正确的手机号码！", null);
			return;
		}
		if(ContextUtils.getImei(this).equals("null")&&ContextUtils.getMacFromWifi(this).equals("null")){
			ContextUtils.showDialog(this, "设备信息不正确,请检查本应用 【获取设备信息权限】 是否被禁用", null);
			return;
		}
		if (v.getId() == R.id.ok) {
			// Only the length is checked, so any code of 6 or more characters is sent.
			if (verify.getText().toString().length() < 6) {
				// 弹出对话框
				ContextUtils.showDialog(this, "请输入6位验证码!", null);
				return;
			}
			new AsyncAuthorise(this).execute();
		} else if (v.getId() == R.id.get_verify) {
			InputMethodUtils.closeInput(AuthorizeActivity.this);
			new AsyncAuthorizeSms(this).execute();
		}
	}

	/** 申请授权 */
	class AsyncAuthorise extends AsyncTaskRequestBase {
		public AsyncAuthorise(Context ctx) {
			super(ctx);
		}

		@Override
		protected ResponeData doInBackground(Void... params) {
			// Sends the stored account ("!" if none), the phone, the code and the current time in
			// milliseconds.
			return Client.Authorize(ctx, PreferencesUtils.getString(ctx,
					Constants.account, "!"), cellphone.getText().toString(),
					verify.getText().toString(), (new Date()).getTime());
		}

		@Override
		protected void onPostExecute(ResponeData result) {
			super.onPostExecute(result);
			if (result == null) {
				ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
				return;
			}
			// Status -5 means unpaid, -7 a wrong code, and 0 success; any other status shows its
			// code.
			if (result.getStatus() == -5) {
				ContextUtils.showDialog(ctx, "此账号未付费！", null);
			} else if (result.getStatus() == -7) {
				ContextUtils.showDialog(ctx, "验证码错误！", null);
			} else if (result.getStatus() == 0) {
				// 授权码验证
				String temp = String.format("%s%s", PreferencesUtils
						.getString(ctx, Constants.account, "error!"), result
						.getAuthorizeTime());
				// Example: account "abc" and authorize time 1000 are hashed as "abc1000", with
				// "error!" used as the account when none is saved. Results are stored only if that
				// MD5 equals the message.
				if (MD5Util.MD5(temp).equals(result.getMessage())) {
					ContextUtils.showToast(ctx, "授权成功");
					// All values are saved before the home screen starts and this screen and
					// PayOrderActivity close.
					PreferencesUtils.putString(ctx, Constants.cellphone,
							cellphone.getText().toString());
					PreferencesUtils.putLong(ctx, Constants.authTime,
							result.getAuthorizeTime());
					PreferencesUtils.putLong(ctx, Constants.expireTime,
							result.getExpiredTime());
					PreferencesUtils.putBoolean(ctx, Constants.authorize, true);

					FaiApi.getInstance(AuthorizeActivity.this)
							.startHomeActivity(0);
					AuthorizeActivity.this.finish();
					PayOrderActivity.close();

				} else {
					ContextUtils.showDialog(ctx, "授权匹配失败！", null);
					return;
				}
			} else {
				ContextUtils.showDialog(ctx,
						"激活失败！错误码：" + result.getStatus(), null);
				return;
			}

		}
	}

	/** 获取短信验证码 */
	class AsyncAuthorizeSms extends AsyncTaskRequestBase {
		public AsyncAuthorizeSms(Context ctx) {
			super(ctx);
		}

		@Override
		protected ResponeData doInBackground(Void... params) {
			return Client.getAuthorizeSms(ctx, PreferencesUtils.getString(ctx,
					Constants.account, ""), cellphone.getText().toString());
		}

		@Override
		protected void onPostExecute(ResponeData result) {
			super.onPostExecute(result);
			if (result == null) {
				ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
				return;
			}
			// Only status 0 starts the countdown on the code button, 60 000 ms long with a tick
			// every 1 000 ms; every other status shows a dialog instead.
			if (result.getStatus() == 0) {
			
					// 开始60s倒计时
					new TimerCountView(getSms, 60 * 1000, 1000).start();
					ContextUtils.showDialog(ctx, "验证码已发送，请注意查收短信",null);
				} else if(result.getStatus() == -1){
					ContextUtils.showDialog(ctx, "用户名或密码错误！请核对软件名称，邮箱，手机号码是否正确", null);
					return;
				}else if(result.getStatus() == -5){
					ContextUtils.showDialog(ctx, "付费app的软件名称，邮箱，手机号码必须正确。"
							+ "换手机后，下载安装最新版，联系客服解绑后，新手机登录后，重新激活即可打开。", null);
					return;
				}else if(result.getStatus() == -6){
					ContextUtils.showDialog(ctx, "使用时间已到期，请重新购买！请核对软件名称，邮箱，手机号码是否正确", null);
					return;
				}else if(result.getStatus() == -8){
					ContextUtils.showDialog(ctx, "服务器发送验证码失败！请核对软件名称，邮箱，手机号码是否正确", null);
					return;
				}else if(result.getStatus() == -9){
					ContextUtils.showDialog(ctx, "此账号没购买任何应用！如果没有购买，请购买！如果购买了，请检查登陆的账号是否是购买应用的账号！！！", null);
					return;
				}else if(result.getStatus() == -10){
					// For -10, lists the app names from result.list, one per line, that the
					// account did buy.
					String temp = "";
					Iterator iterator = result.list.iterator();
					while (iterator.hasNext()) {
						temp = temp + (String) iterator.next() + "\n";
					}
					ContextUtils.showDialog(ctx, "此账号没购买本应用！要使用请购买本应用！\n\n此账号已经购买了以下应用：\n"+temp+"请在上述购买的应用登陆激活！！！\n请在上述购买的应用登陆激活！！！\n请在上述购买的应用登陆激活！！！", null);
					return;
				}else if(result.getStatus() == -11){
					// -11 and -12 show the phone or device info bound to the account, so the user
					// knows which to use.
					ContextUtils.showDialog(ctx, "此账号购买了此应用，但手机号不正确！\n账号绑定的手机号为"+result.phone+"\n请用绑定手机号激活", null);
					return;
				}
				else if(result.getStatus() == -12){
					ContextUtils.showDialog(ctx, "此账号购买了此应用，但设备信息不正确！账号绑定的设备信息为"+result.imei+"\n请在绑定设备登陆激活", null);
					return;
				}
				else{
					ContextUtils.showDialog(ctx, "验证码获取失败!错误码："+result.getStatus(), null);
					return;
				}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 菜单返回
		switch (item.getItemId()) {
		// The home (up) arrow just finishes the screen.
		case android.R.id.home:
			this.finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
