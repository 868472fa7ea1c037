/*
 * Fetches one news item's body through Client.fecthNews and hands it to
 * MessageContentActivity.setContent, showing a waiting dialog in the meantime.
 */
package com.nortetia.common.asynctask;

import android.os.AsyncTask;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.activity.MessageContentActivity;
import com.nortetia.common.bean.NewsReqDataBean;
import com.nortetia.common.bean.ResponeNews;
import com.nortetia.common.utils.DialogManager;

public class AsyncTaskRequestNewContent extends AsyncTask<NewsReqDataBean, Void, ResponeNews> {
	protected MessageContentActivity ctx;

    public AsyncTaskRequestNewContent(MessageContentActivity _ctx) {
        ctx = _ctx;
    }

    @Override
    protected void onPreExecute() {
        DialogManager.showProgressDialog( ctx, ctx.getString( R.string.dialog_waiting));
        super.onPreExecute();
    }

    @Override
    protected ResponeNews doInBackground(NewsReqDataBean... arg0) {
        // Only the first request bean is used, so execute must be called with at least one.
        return Client.fecthNews(arg0[0]);
    }

    @Override
    protected void onPostExecute(ResponeNews result) {
        DialogManager.dismissProgressDialog();
        // On a null response the dialog is still closed first, and the activity's content is left
        // unchanged.
        if (result==null) {
            return;	
        }
        // The raw bytes are decoded with the platform's default charset.
        ctx.setContent(new String(result.getBuffer()));
        super.onPostExecute(result);
    }
}
