package com.nortetia.common.utils;

import android.content.Context;

import com.nortetia.common.bean.AppFunctionControlBean;

import java.util.ArrayList;

/** Keys of the library's settings (also the extras that carry an account), and the writes that go together. */
public class Constants {
	public static final String account = "account";
	public static final String password = "password";
	public static final String cellphone = "cellphone";
	/** Logged in. */
	public static final String loginFirst = "loginFirst";
	/** Licence activated on this device. */
	public static final String authorize = "authorize";
	/** Bought (or an authorization code redeemed). */
	public static final String payed = "payed";
	public static final String authTime = "authTime";
	public static final String expireTime = "expireTime";
	public static final String lastCheckTime = "lastCheckTime";
	/** The server's feature switches have been fetched. */
	public static final String isGetAppFunctionControlBean = "isGetAppFunctionControlBean";
	/** Feature switches (int, 1 = on): search button, invitation codes. */
	public static final String sousuo = "sousuo";
	public static final String yqm = "yqm";

	/** Stores the signed-in account and marks the user logged in. */
	public static void saveAccount(Context ctx, String account, String password, String phone) {
		PreferencesUtils.putString(ctx, Constants.account, account);
		PreferencesUtils.putString(ctx, Constants.password, password);
		PreferencesUtils.putString(ctx, cellphone, phone == null ? "" : phone);
		PreferencesUtils.putBoolean(ctx, loginFirst, true);
	}

	/** Stores the server's switches for search and invitation codes and marks them fetched. */
	public static void saveFunction(Context ctx, ArrayList<AppFunctionControlBean> list) {
		for (AppFunctionControlBean bean : list) {
			if (sousuo.equals(bean.getName()) || yqm.equals(bean.getName())) {
				PreferencesUtils.putInt(ctx, bean.getName(), bean.getState());
			}
		}
		PreferencesUtils.putBoolean(ctx, isGetAppFunctionControlBean, true);
	}
}
