/*
 * Loads a pay amount off the UI thread for the stored account and the given yer, turns it into
 * price text kept in Client, then has the PayActivity refresh.
 */
package com.nortetia.commoncharge.task;

import com.nortetia.common.Client;
import com.nortetia.common.asynctask.AsyncTaskRequestBase;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.commoncharge.activity.PayActivity;

public class AsyncPayAmount extends AsyncTaskRequestBase {

	PayActivity ctx;
	private int yer;

	public AsyncPayAmount(PayActivity ctx, int yer) {
		super(ctx);
		this.ctx = ctx;
		this.yer = yer;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected ResponeData doInBackground(Void... arg0) {
		String account = PreferencesUtils.getString(ctx, Constants.account);
		ResponeData re = Client.getPayAmount(ctx, account, yer);
		return re;
	}

	@Override
	protected void onPostExecute(ResponeData result) {

		super.onPostExecute(result);
		if (result == null) {
			Client.setPayjiage("请选择套餐获取金额");
		} else {
			// Casting before dividing keeps the fraction: 1250 becomes 12.5 and 5 becomes 0.05,
			// while zero or below shows the error text instead.
			if ((double) result.getAmount() / 100 <= 0) {
				Client.setPayjiage("选择的套餐金额(" + (double) result.getAmount() / 100 + ")不正确");
			} else {
				Client.setPayjiage("" + (double) result.getAmount() / 100);
			}
		}
		// Runs on every path, including a null result.
		ctx.updatePamount();
	}
}
