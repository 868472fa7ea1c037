/*
 * Application subclass whose startup only runs the platform default.
 */
package com.nortetia.okhttp;

import android.app.Application;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
