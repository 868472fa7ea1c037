/*
 * Opens a full-screen, non-cancelable dialog that loads a given URL in a WebView, with a title, a
 * back button that dismisses it and a menu button. The menu offers reload and open-in-browser
 * actions through a MenuUtil callback, and both act on the WebView's current URL. Link clicks load
 * inside the same WebView, and a progress bar follows page loading until it reaches 100. The
 * Context passed in must be an Activity, because it is cast to one.
 */
package com.nortetia.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.utils.MenuUtil;

public class WebDialog {

	
	public static void startDialog(final Context ctx,String title,final String url){
		final Dialog ggDialog = new Dialog(ctx,R.style.dialogback);
		View view = LayoutInflater.from(ctx).inflate(R.layout.fai_dialog_web, null);
		final WebView webview = (WebView) view.findViewById(R.id.web_1);
		final MenuUtil menuutil = new MenuUtil();
		menuutil.setmOnMenuCallback(new String[]{
				"刷新",
				"用浏览器打开"},new FaiApi.OnMenuCallback(){

					@Override
					public void menuAdd(int index) {
						// Index 1 reloads the current URL and index 2 opens it with a view intent.
						// Any other index does nothing.
						if(index==1){
							webview.loadUrl(webview.getUrl());
						}else if(index==2){
							// Any exception from parsing the URL or starting the intent, such as
							// no app able to handle it, shows "链接不正确" instead of escaping.
							try{
								Intent intent = new Intent();
						        intent.setAction("android.intent.action.VIEW");
						        Uri contentUrl = Uri.parse(webview.getUrl());
						        intent.setData(contentUrl);
						        ctx.startActivity(intent);
							}catch(Exception e){
								ContextUtils.showDialog(ctx, "链接不正确", null);
							}
						}
					}});
		((TextView)view.findViewById(R.id.title_text)).setText(title);
		((Button)view.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ggDialog.dismiss();
			}});
		((Button)view.findViewById(R.id.btn_menu)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The style is set before every showMenu call. menuDialog is read right after that
				// call, so it must exist by then.
				menuutil.styleDialog = R.style.dialogback;
				menuutil.showMenu(ctx, -1);
				menuutil.menuDialog.getWindow().setGravity(Gravity.CENTER);
			}});
		webview.getSettings().setJavaScriptEnabled(true);
		final ProgressBar pro_1 = (ProgressBar) view.findViewById(R.id.pro_1);
		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true);
		set.setSupportZoom(true);
		set.setBuiltInZoomControls(true);
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside the
				// dialog instead of passing the link on to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// 证书无效时中止加载
				handler.cancel();
			}

		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// For example, progress 40 shows the bar at 40, and 100 hides it until the next
				// load reports a lower value.
				if(newProgress==100){
					pro_1.setVisibility(View.GONE);
				}
				else{
					pro_1.setVisibility(View.VISIBLE);
					pro_1.setProgress(newProgress);
				}
			}
		});
		ggDialog.setContentView(view);
		// The back key does not close the dialog; only btn_back dismisses it.
		ggDialog.setCancelable(false);
		//获取当前显示设备
		((Activity)ctx).getWindowManager().getDefaultDisplay();
		Window dialogWindow = ggDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		// Both dimensions are set to MATCH_PARENT and applied before show, so the dialog fills the
		// window.
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		ggDialog.show();
	}
	
}
