/*
 * Base for requests that return ResponeData: onPreExecute checks the network and then shows a
 * waiting dialog, and onPostExecute dismisses it. Subclasses supply doInBackground, which returns
 * null here.
 */
package com.nortetia.common.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.R;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.DialogManager;

public class AsyncTaskRequestBase extends AsyncTask<Void, Void, ResponeData> {
	protected Context	ctx;
	
    public AsyncTaskRequestBase( Context _ctx) {
    	ctx = _ctx;
    	
    	
    }

    @Override
    protected void onPreExecute() {
		if (!ContextUtils.isNetworkAvailable( ctx)) {
			// Cancelling here makes AsyncTask skip onPostExecute, so the progress dialog is
			// neither shown nor left open.
			cancel( true);
			ContextUtils.showDialog( ctx, "网络不可用!", null);
			return;
		}
    	
        Log.e( "onPreExecute");
        DialogManager.showProgressDialog( ctx, ctx.getString( R.string.dialog_waiting));
        
        super.onPreExecute();
    }

    @Override
    protected ResponeData doInBackground(Void... arg0) {
        	return null;
    }

    @Override
    protected void onPostExecute(ResponeData result) {
        DialogManager.dismissProgressDialog();
        super.onPostExecute(result);
    }
}
