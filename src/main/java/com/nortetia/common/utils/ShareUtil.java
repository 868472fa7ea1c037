package com.nortetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.controller.UMSocialService;

/** Sharing the app and the invitation code as text, through the system share chooser. */
public class ShareUtil {
	/** The share SDK's service; CommonActivity hands sign-on results to it. */
	public static final UMSocialService mController = new UMSocialService();
	public static final String hasShared = "hasShared";
	static final String URL = "http://www.appsite.example/";

	/** Shares the app. */
	public static void openSharetwo(Context ctx) {
		share(ctx, "推荐一个好用的软件「" + ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())
				+ "」，下载地址：" + URL);
	}

	/** Shares the user's invitation code. */
	public static void openShareYaoQingMa(Context ctx, String code) {
		share(ctx, "注册「" + ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())
				+ "」时填写我的邀请码 " + code + "，下载地址：" + URL);
	}

	/** Whether the user has shared the app from this device. */
	public static boolean checkHasShared(Activity act) {
		return PreferencesUtils.getBoolean(act, hasShared);
	}

	private static void share(Context ctx, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, "分享到");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(chooser);
		PreferencesUtils.putBoolean(ctx, hasShared, true);
	}
}
