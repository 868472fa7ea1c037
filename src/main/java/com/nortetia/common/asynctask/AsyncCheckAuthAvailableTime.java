/*
 * Checks whether the paid authorisation has expired, preferring the server's clock and falling
 * back to stored preferences when the request fails. doInBackground asks Client for the server
 * time for the saved account, and onPostExecute passes the result to updateUserData. That method
 * records the check time, warns from thirty days before expiry onward and clears the authorize and
 * payed flags once expiry has passed. onPreExecute is overridden as empty, so neither a network
 * check nor a progress dialog comes first.
 */
package com.nortetia.common.asynctask;

import android.content.Context;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.Client;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.java.util.TimeUtils;

import java.util.Date;

public class AsyncCheckAuthAvailableTime extends AsyncTaskRequestBase {

	public AsyncCheckAuthAvailableTime(Context ctx) {
		super(ctx);
	}

	/**
	 * 更新授权时间
	 *
	 * @param result
	 */
	public void updateUserData(ResponeData result) {
		boolean cannotNetwork;
		long currTime, authorizeTime, expiredTime;
		// A null response is taken as no network, and the stored authorise and expiry times are
		// used against the device clock.
		cannotNetwork = (result == null);
		Log.d("==%s", cannotNetwork ? "本地检测" : "服务器检测");
		if (cannotNetwork) {
			currTime = new Date().getTime();
			authorizeTime = PreferencesUtils.getLong(ctx, Constants.authTime);
			expiredTime = PreferencesUtils.getLong(ctx, Constants.expireTime);
		} else {
			currTime = result.getTime();
			authorizeTime = result.getAuthorizeTime();
			expiredTime = result.getExpiredTime();
		}
		Log.i("当前系统时间==%s", TimeUtils.getStringDate(currTime));

		PreferencesUtils.putLong(ctx, Constants.lastCheckTime, currTime);
		// Seconds past expiry, negative while still valid. Example: an expiry 10 days ahead gives
		// -864000, which is above -2592000 (30 days), so the warning shows with 864000 seconds
		// left. Since the value is not above 0, the flags stay as they are.
		long m_timespan = (currTime - expiredTime) / 1000;
		{ // 过期提醒
			final int oneMonth = 3600 * 24 * 30;
			if (m_timespan > -oneMonth) {
				String msg = "你的付费版快到期了，请尽快购买！" + "剩余使用时间" + "  " + TimeUtils.getStringTotalTime(-m_timespan)
						+ "\n\n续费购买请点击右上角‘十’菜单‘售后与服务’";
				ContextUtils.showToast(ctx, msg);
			}
		}
		boolean authorize = (m_timespan > 0);
		Log.i("授权时间==%s", TimeUtils.getStringDate(authorizeTime));
		Log.i("授权过期时间==%s", TimeUtils.getStringDate(expiredTime));
		if (authorize) {
			Log.e("授权时间检测过期！剩余使用时间=" + TimeUtils.getStringTotalTime(-m_timespan));
			PreferencesUtils.putBoolean(ctx, Constants.authorize, !authorize);
			PreferencesUtils.putBoolean(ctx, Constants.payed, !authorize);
		} else {
			Log.i("授权时间检测ok！剩余使用时间=" + TimeUtils.getStringTotalTime(-m_timespan));
		}
	}

	@Override
	protected ResponeData doInBackground(Void... arg0) {
		return Client.getServerCurrentTime(ctx, PreferencesUtils.getString(ctx, Constants.account));
	}

	@Override
	protected void onPostExecute(ResponeData result) {
		updateUserData(result);
	}

	// 不做网络检测，也不显示进度框
	@Override
	protected void onPreExecute() {
	}

}
