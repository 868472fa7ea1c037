/*
 * Shows an explanation image once per topic key until the user confirms it. checksm looks up the
 * key's flag in the shuoming preferences and opens the dialog only while that flag is false.
 * onCreate sizes the view to 90% of the screen width and loads the image for the same index. Only
 * the confirm button stores the flag, so cancelling lets the dialog appear again at the next
 * check.
 */
package com.nortetia.shuizhungaocheng;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvevik.util.Bitmapsf;

public class ShuomingDialog extends Dialog {
	Context context;

	public ShuomingDialog(Context context) {
		super(context);
		this.context = context;

	}

	int id_2;

	/**
	 * id indexes both smboolean and ass, so it must be 0 to 9; the one-argument constructor leaves
	 * it at 0.
	 */
	public ShuomingDialog(Context context, int themeResId, int id) {
		super(context, themeResId);
		this.context = context;
		this.id_2 = id;
	}

	static String[] smboolean = {"zs", "fs", "zbzh", "sjhs", "zbjj", "zxzb", "szgc", "zbfs", "clgj", "wdxm"};

	/**
	 * Every slot holds the same drawable, so all ten topics show one image.
	 */
	int[] ass = {R.drawable.jianzhu_sm_szgc,    // 0
			R.drawable.jianzhu_sm_szgc,         // 1
			R.drawable.jianzhu_sm_szgc,            // 2
			R.drawable.jianzhu_sm_szgc,      // 3
			R.drawable.jianzhu_sm_szgc,            // 4
			R.drawable.jianzhu_sm_szgc,         // 5
			R.drawable.jianzhu_sm_szgc,         // 6
			R.drawable.jianzhu_sm_szgc,         // 7
			R.drawable.jianzhu_sm_szgc,         // 8
			R.drawable.jianzhu_sm_szgc};           // 9

	public static void checksm(Context c, int index) {
		boolean st = c.getSharedPreferences("shuoming", 32768).getBoolean(smboolean[index], false);
		if (!st) {
			Dialog dialog = new ShuomingDialog(c, R.style.dialog, index);
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(context).inflate(R.layout.szgc_shuoming_dialog, null);

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);

		ImageView imageView = (ImageView) view.findViewById(R.id.iv_sm);
		new Bitmapsf(context, (int) ((double) dm.widthPixels * 0.9), 0, imageView, null, ass[id_2], false,
				false);
		setContentView(view, new LinearLayout.LayoutParams((int) ((double) dm.widthPixels * 0.9),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Back presses and outside touches do not close it; only the two buttons do.
		setCancelable(false);
		((Button) view.findViewById(R.id.btn_qx)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		((Button) view.findViewById(R.id.btn_qd)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// commit writes the flag synchronously before the dialog closes.
				context.getSharedPreferences("shuoming", 32768).edit().putBoolean(smboolean[id_2], true)
						.commit();
				dismiss();
			}
		});

	}

}
