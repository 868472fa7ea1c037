/*
 * Starts a manual update check through the Umeng update agent and handles each result status
 * itself instead of letting the SDK show its own prompt. forceUpdate first turns off the automatic
 * popup, then installs a listener that turns the status into an update dialog, a toast or a
 * confirmation prompt, and only then starts the check, so the result reaches that listener.
 */
package com.nortetia.umeng;

import android.content.Context;
import android.view.View;

import com.nortetia.android.util.ContextUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UmengUtil {

	/**
	* 功能描述：//手动强制执行更新
	* 
	* updatestatus = 0,//有更新
	* updatestatus = 1,//已经是最新版本
	* updatestatus = 2,//没有wifi连接
	* updatestatus = 3,//超时
	 */
	public static void forceUpdate(final Context ctx) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(ctx, updateInfo);
					break;
				case 1: // has no update
					ContextUtils.showToast(ctx, "没有更新，已经是最新版本V" + ContextUtils.getVersionName(ctx));
					break;
				case 2: // none wifi
					ContextUtils.showTsDialog(ctx, "警告", "没有WIFI网络，将消耗流量， 是否更新", "取消更新", "确定更新", null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UmengUpdateAgent.showUpdateDialog(ctx, updateInfo);
						}
					});
					break;
				case 3: // time out
					ContextUtils.showToast(ctx, "检查更新超时，请检查网络");
					break;
				}
			}
		});
		UmengUpdateAgent.forceUpdate(ctx);
	}
}
