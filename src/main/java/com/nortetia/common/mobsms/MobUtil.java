package com.nortetia.common.mobsms;

import android.content.Context;

import com.nortetia.android.util.Log;
import com.nortetia.common.Client;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS verification codes: send asks the app server's SMS service to text a code to the phone; the
 * server later checks the code the user types (register, bind phone).
 */
public class MobUtil {

	/** Nothing to set up: the SMS service is the app server's. */
	public static void initSDK(Context ctx) {
	}

	/** Requests a code for the phone, off the UI thread. */
	public static void send(Context ctx, final String phone) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", phone);
				Log.i("sms %s: %s", phone, Client.post(Client.HOST + "/sms", map));
			}
		}).start();
	}
}
