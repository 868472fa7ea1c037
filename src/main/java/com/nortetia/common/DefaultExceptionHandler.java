package com.nortetia.common;

import android.content.Context;

import com.nortetia.android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before this one
 * (which ends the process as usual). It never exits itself. Installed again, it keeps the first
 * previous handler, so a crash is logged once.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Context ctx;
	private final Thread.UncaughtExceptionHandler previous;

	public DefaultExceptionHandler(Context ctx) {
		this.ctx = ctx;
		Thread.UncaughtExceptionHandler p = Thread.getDefaultUncaughtExceptionHandler();
		this.previous = p instanceof DefaultExceptionHandler ? ((DefaultExceptionHandler) p).previous : p;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			Log.e("崩溃: " + ctx.getPackageName() + " on " + thread.getName(), ex);
		} catch (Throwable ignored) {
			// logging must not hide the crash
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		} else { // as the JVM does when no handler is set
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			ex.printStackTrace();
		}
	}
}
