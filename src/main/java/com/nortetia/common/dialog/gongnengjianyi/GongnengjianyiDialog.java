/*
 * Shows a full-screen feedback form once the network and login checks pass, and lets the user
 * submit it repeatedly. On submit, the first two fields must be non-empty. The three field texts
 * are then sent by Client.Gongnengjianyi on a background thread. A Handler carries the outcome
 * back to the UI thread, where a message is shown and the last two fields are cleared on success.
 * One shared instance serves every caller, and getInstance must be given an Activity context
 * before startDialog runs, because the dialog sizing casts it.
 */
package com.nortetia.common.dialog.gongnengjianyi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.EditTextUtil;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.bean.ResponeData;

/**
 * 功能建议
 */
public class GongnengjianyiDialog {
	
	/**
	 * Overwritten by every getInstance call, so all dialogs and messages use the most recently
	 * supplied context.
	 */
	private static Context ctx ;
	
	private static GongnengjianyiDialog gnjyDialog ;
	
	/**
	 * The instance is created only once, but the stored context is replaced on every call.
	 */
	public static GongnengjianyiDialog getInstance(Context ctx) {
		GongnengjianyiDialog.ctx = ctx ;
		if(gnjyDialog == null){
			gnjyDialog = new GongnengjianyiDialog() ;
		}
		return gnjyDialog ;
	}
	
	/**
	 * A new Dialog is built on each call; if checkLogin returns false it returns without showing
	 * anything.
	 */
	public void startDialog() {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		
		if (!FaiApi.getInstance(ctx).checkLogin()) {
			return;
		}
		
		final Dialog ggDialog = new Dialog(ctx, R.style.dialogWindowBack);
		// 加载dialog布局
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.fai_dialog_gongnengjianyi, null);
		
		TextView txtTitle = (TextView)view.findViewById(R.id.title_text);
		txtTitle.setText("功能建议");
		// 返回按钮
		Button btnBack = (Button)view.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ggDialog.dismiss();
			}
		});
		Button btn_Left = (Button)view.findViewById(R.id.btn_menu) ;
		btn_Left.setVisibility(View.INVISIBLE) ;
		
		final EditText et_1 = (EditText)view.findViewById(R.id.et_1) ;
		final EditText et_2 = (EditText)view.findViewById(R.id.et_2) ;
		final EditText et_3 = (EditText)view.findViewById(R.id.et_3) ;
		// Prefilling the app name means the user usually only has to type the question to pass
		// validation.
		et_1.setText(R.string.app_name) ;
		
		Button btn = (Button)view.findViewById(R.id.btn_1) ;
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ContextUtils.isNetworkAvailable(ctx)) {
					ContextUtils.showDialog(ctx, "没有网络!", null);
					return;
				}
				
				// The third field is optional and may be sent empty.
				if (EditTextUtil.getisEmpty(et_1)||EditTextUtil.getisEmpty(et_2)) {
					ContextUtils.showDialog(ctx, "请输入应用名称和问题!", null);
					return;
				}
				proDialog = ProgressDialog.show(ctx, "提示", "正在提交。。。");
				// The Handler is created on the click (UI) thread, so the posted runnable can
				// safely touch views and dialogs.
				final Handler mHandler = new Handler();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A null value afterwards covers both a thrown exception and a null return
						// from the client; it is kept in a field so the posted runnable can read
						// it.
						responeData = null;
						try {
							FeedbackDataBean bean = new FeedbackDataBean();
							bean.setFeedbackName(et_1.getText().toString());
							bean.setFeedbackQuestion(et_2.getText().toString());
							bean.setFeedbackSolution(et_3.getText().toString());
							responeData = Client.Gongnengjianyi(ctx,bean);
						} catch (Exception e) {
							e.printStackTrace();
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								proDialog.dismiss();
								if (responeData == null) { // 通讯异常
									ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
									return;
								}

								// Only status 0 counts as success.
								if (responeData.getStatus() != 0) { // 请求失败
									ContextUtils.showDialog(ctx, "提交失败!", null);
									return;
								}
								// 提交成功
								ContextUtils.showDialog(ctx, "提交成功！", null);
								// 清空ET
								et_2.setText("");
								// et_1 is left as is, so the app name carries over to the next
								// submission.
								et_3 .setText("");
							}
						});
					}
				}).start();
			}
		}) ;
		
		ggDialog.setContentView(view);
		// Not cancelable, so the system back key does not close it; only btn_back dismisses it.
		ggDialog.setCancelable(false);
		Display display = ((Activity) ctx).getWindowManager()
				.getDefaultDisplay();

		WindowManager.LayoutParams params = ggDialog.getWindow()
				.getAttributes();
		// The attributes object is changed in place before show(): full height, and width equal to
		// the display width in pixels.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = display.getWidth(); // dialog宽度为屏幕宽度
		ggDialog.show();
	}
	
	ProgressDialog proDialog ;
	ResponeData responeData ;
	
}
