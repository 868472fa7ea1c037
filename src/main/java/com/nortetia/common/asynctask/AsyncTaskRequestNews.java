/*
 * Fetches the news list through Client.fecthNews and loads its NewBean list into the given
 * MessageListAdapter, showing a waiting dialog in the meantime.
 */
package com.nortetia.common.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.adapter.MessageListAdapter;
import com.nortetia.common.bean.NewsReqDataBean;
import com.nortetia.common.bean.ResponeNews;
import com.nortetia.common.utils.DialogManager;

public class AsyncTaskRequestNews extends AsyncTask<NewsReqDataBean, Void, ResponeNews> {
	protected Context ctx;
	private MessageListAdapter adapter;
	/**
	 * Static and shared by every instance, it holds the last response, null included, so the last
	 * fetch outlives the task and can be read without a reference to it.
	 */
	public static ResponeNews result;
    public AsyncTaskRequestNews(Context _ctx,MessageListAdapter _adapter) {
        ctx = _ctx;
        adapter=_adapter;
    }

    @Override
    protected void onPreExecute() {
        DialogManager.showProgressDialog( ctx, ctx.getString( R.string.dialog_waiting));
        super.onPreExecute();
    }

    @Override
    protected ResponeNews doInBackground(NewsReqDataBean... arg0) {
        return Client.fecthNews(arg0[0]);
    }

    @Override
    protected void onPostExecute(ResponeNews rs) {
    	result=rs;
        DialogManager.dismissProgressDialog();
        if (rs==null) {
            return;	
        }
        // A null adapter is allowed; the response is then only kept in result.
        if(adapter!=null)
        adapter.setList(rs.getNewBean());
        super.onPostExecute(rs);
    }
}
