package com.nortetia.common.utils;

import android.content.Context;

import com.nortetia.android.util.Log;
import com.nortetia.common.App;
import com.nortetia.java.util.TimeUtils;

import java.util.HashMap;

/** Usage time: start marks when the app is opened, end logs how long it was used (kept in App.map). */
public class TimerTongji {

	public static void start(Context ctx) {
		if (App.map == null) {
			App.map = new HashMap<String, Long>();
		}
		App.map.put(ctx.getPackageName(), TimeUtils.getTime());
	}

	/** Logs the session length and returns it in seconds (0 when start never ran). */
	public static long end(Context ctx) {
		Long start = App.map == null ? null : App.map.remove(ctx.getPackageName());
		long seconds = start == null ? 0 : (TimeUtils.getTime() - start) / 1000;
		Log.i("使用时长 %s", TimeUtils.getStringTotalTime(seconds));
		return seconds;
	}
}
