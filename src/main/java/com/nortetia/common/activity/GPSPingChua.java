/*
 * Builds and shows a full-screen dialog that cannot be cancelled. The dialog and its views are
 * kept in static fields. The back button dismisses it, four buttons only show an
 * under-construction toast, and two buttons swap the background of the image view. When the
 * dialog's view leaves the window, the statics are cleared only if they still belong to that
 * dialog, so a dialog opened later keeps its fields.
 */
package com.nortetia.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nortetia.common.R;
import com.nortetia.common.bean.ResponeData;

public class GPSPingChua {
	private static Button backButton;
	private static Button sButton;
	private static Button smButton;
	private static Button qhButton;
	private static Button dataButton;
	private static Button danButton;
	private static Button fuButton;
	static Dialog ggDialog;
	static ProgressDialog proDialog_jf;

	private static ImageView daImageView;

	static ResponeData result_tjinviteCode;

	/**
	 * Each call replaces the static dialog and views. ctx must be an Activity, because it is cast
	 * to one further down and any other Context throws ClassCastException.
	 */
	public static void startDialogGPS(final Context ctx) {
		ggDialog = new Dialog(ctx, R.style.dialogback);
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.fai_activity_gpspingchua, null);
		backButton = (Button) view.findViewById(R.id.btn_gpspc_back);
		daImageView = (ImageView) view.findViewById(R.id.iv_gpspc_img);
		smButton = (Button) view.findViewById(R.id.btn_gpspc_sm);
		qhButton = (Button) view.findViewById(R.id.btn_gpspc_qh);
		sButton = (Button) view.findViewById(R.id.btn_gpspc_s);
		danButton = (Button) view.findViewById(R.id.btn_gpspc_dan);
		fuButton = (Button) view.findViewById(R.id.btn_gpspc_fu);
		dataButton = (Button) view.findViewById(R.id.btn_gpspc_data);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ggDialog.dismiss();
			}
		});
		smButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ctx, "正在建设中...", Toast.LENGTH_SHORT).show();
			}
		});
		qhButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ctx, "正在建设中...", Toast.LENGTH_SHORT).show();
			}
		});
		sButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ctx, "正在建设中...", Toast.LENGTH_SHORT).show();
			}
		});
		dataButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ctx, "正在建设中...", Toast.LENGTH_SHORT).show();
			}
		});
		danButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				daImageView.setBackgroundResource(R.drawable.gps_aa);
			}
		});
		fuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				daImageView.setBackgroundResource(R.drawable.gps_bb);
			}
		});

		ggDialog.setContentView(view);
		// This dialog is captured here so the detach listener can tell whether a newer call has
		// already replaced ggDialog.
		final Dialog dialog = ggDialog;
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// If another dialog was created in the meantime, the statics now hold its views,
				// so they are left untouched.
				if (ggDialog == dialog) {
					ggDialog = null;
					backButton = null;
					sButton = null;
					smButton = null;
					qhButton = null;
					dataButton = null;
					danButton = null;
					fuButton = null;
					daImageView = null;
				}
			}
		});
		// Because the dialog cannot be cancelled, the back key and outside taps do nothing, and
		// only the back button closes it.
		ggDialog.setCancelable(false);

		// 设置Dialog大小
		((Activity) ctx).getWindowManager().getDefaultDisplay();
		Window window = ggDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// MATCH_PARENT in both directions makes the dialog fill the screen. The changed attributes
		// take effect only after setAttributes.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
		params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		window.setAttributes(params);
		ggDialog.show();
	}
}
