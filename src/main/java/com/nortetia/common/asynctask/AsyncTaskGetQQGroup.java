/*
 * Shows a waiting dialog around a background step that returns no QQGroupKey. With no network,
 * onPreExecute cancels the task and shows a notice instead, so onPostExecute, which only closes
 * the progress dialog, does not run.
 */
package com.nortetia.common.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.R;
import com.nortetia.common.bean.QQGroupKey;
import com.nortetia.common.utils.DialogManager;

public class AsyncTaskGetQQGroup extends AsyncTask<Void, Void, QQGroupKey> {
	protected Context	ctx;

	public AsyncTaskGetQQGroup( Context _ctx) {
		ctx = _ctx;

	}
	
	@Override
	protected void onPreExecute() {
		if (!ContextUtils.isNetworkAvailable( ctx)) {
			cancel( true);
			ContextUtils.showDialog( ctx, "网络不可用!", null);
			return;
		}

		Log.e( "onPreExecute");
		DialogManager.showProgressDialog( ctx, ctx.getString( R.string.dialog_waiting));
		
		super.onPreExecute();
	}

	@Override
	protected QQGroupKey doInBackground(Void... arg0) {
			return null;
	}

	@Override
	protected void onPostExecute(QQGroupKey list) {
		DialogManager.dismissProgressDialog();
		super.onPostExecute( list);
	}
}
