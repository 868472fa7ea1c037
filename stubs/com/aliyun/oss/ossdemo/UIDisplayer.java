// Stand-in for the OSS demo app's UIDisplayer: shows a transfer's progress on a ProgressBar and its outcome as a toast.
package com.aliyun.oss.ossdemo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

/** Called from the transfer threads; every change is posted to the main thread. */
public class UIDisplayer {

	private final Context context;
	private final ProgressBar bar;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UIDisplayer(Context context, ProgressBar bar) {
		this.context = context;
		this.bar = bar;
	}

	/** progress in percent. */
	public void updateProgress(final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				bar.setProgress(progress);
			}
		});
	}

	/** Hides the bar and shows message. */
	public void done(final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				bar.setVisibility(View.GONE);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
