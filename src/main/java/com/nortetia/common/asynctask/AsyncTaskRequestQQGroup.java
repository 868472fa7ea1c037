/*
 * Fetches the group list with Client.getQQGroup off the main thread and passes it to
 * QQGroupAdapter, showing a waiting dialog until it returns.
 */
package com.nortetia.common.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.adapter.QQGroupAdapter;
import com.nortetia.common.bean.TencentGroup;
import com.nortetia.common.utils.DialogManager;

import java.util.ArrayList;

public class AsyncTaskRequestQQGroup extends AsyncTask<Void, Void, ArrayList<TencentGroup>> {
	protected Context	ctx;
	private QQGroupAdapter adapter;

    /**
     * The adapter must not be null, because onPostExecute calls it without a check.
     */
    public AsyncTaskRequestQQGroup( Context _ctx,QQGroupAdapter _adapter) {
    	ctx = _ctx;
    	adapter=_adapter;
    }

    @Override
    protected void onPreExecute() {
        DialogManager.showProgressDialog( ctx, ctx.getString( R.string.dialog_waiting));
        super.onPreExecute();
    }

    @Override
    protected ArrayList<TencentGroup> doInBackground(Void... arg0) {
		return Client.getQQGroup();
    }

    @Override
    protected void onPostExecute(ArrayList<TencentGroup> list) {
        DialogManager.dismissProgressDialog();
        // This runs before the null check, so a failed fetch returning null still clears the
        // adapter, whose getCount treats null as empty.
        adapter.setList(list);
        if (list==null) {
            return;	
        }
        super.onPostExecute( list);
    }
}
