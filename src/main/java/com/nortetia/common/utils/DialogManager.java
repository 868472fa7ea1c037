package com.nortetia.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog shown while a request runs. */
public class DialogManager {
	private static ProgressDialog dialog;

	public static void showProgressDialog(Context ctx, String msg) {
		dismissProgressDialog();
		dialog = new ProgressDialog(ctx);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Closes the dialog; nothing happens when none shows or its window has gone. */
	public static void dismissProgressDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the activity that showed it has already gone
			}
			dialog = null;
		}
	}
}
