/*
 * Wraps a password-reset step in the usual request pattern. onPreExecute cancels with a notice
 * when there is no network and otherwise shows a waiting dialog, which onPostExecute closes.
 * doInBackground returns null, so onPostExecute receives no ResetPasswordRequest.
 */
package com.nortetia.common.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.R;
import com.nortetia.common.bean.ResetPasswordRequest;
import com.nortetia.common.utils.DialogManager;

public class AsyncTaskResetPassword extends AsyncTask<Void, Void, ResetPasswordRequest>
{
	protected Context			ctx;
	
    public AsyncTaskResetPassword( Context _ctx)
    {
    	ctx = _ctx;
    }

    @Override
    protected void onPreExecute()
    {
		if( !ContextUtils.isNetworkAvailable( ctx))
		{
			// Cancelling before the background step means onPostExecute is skipped, and the
			// progress dialog was never opened.
			cancel( true);
			ContextUtils.showDialog( ctx, "网络不可用!", null);
			return;
		}

		Log.e( "onPreExecute");
        DialogManager.showProgressDialog( ctx, ctx.getString( R.string.dialog_waiting));
        
        super.onPreExecute();
    }

    @Override
    protected ResetPasswordRequest doInBackground( Void... arg0)
    {
    	return null;
    }

    @Override
    protected void onPostExecute( ResetPasswordRequest result)
    {
        DialogManager.dismissProgressDialog();
        
        super.onPostExecute(result);
    }
}
