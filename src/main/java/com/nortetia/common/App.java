/*
 * Installs a DefaultExceptionHandler built with this application as every thread's default
 * uncaught-exception handler at startup; the static map starts as null.
 */
package com.nortetia.common;

import android.app.Application;

import java.util.Map;

public class App extends Application {
	public static Map<String, Long> map = null;

	public void onCreate() {
		super.onCreate();
		DefaultExceptionHandler handler = new DefaultExceptionHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

}
