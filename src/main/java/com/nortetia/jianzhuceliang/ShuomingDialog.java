/*
 * Shows a help image dialog for a feature the first time that feature is checked, until the user
 * confirms it. checksm reads a boolean from the "shuoming" preferences, keyed by smboolean[id],
 * and shows the dialog only if that flag is not yet true. The confirm button stores true under
 * that key, so later checks skip the dialog. The cancel button stores nothing, so the dialog
 * appears again next time.
 */
package com.nortetia.jianzhuceliang;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvevik.util.Bitmapsf;

public class ShuomingDialog extends Dialog{
	Context context;
	/**
	 * Indexes both smboolean and ass, so it must be 0 to 9; any other value throws
	 * ArrayIndexOutOfBoundsException in checksm or onCreate.
	 */
	int id;
	// Preference keys marking which help dialogs have already been confirmed
	static String[] smboolean = {"zs", "fs", "zbzh", "sjhs", "zbjj", "zxzb", "szgc", "zbfs", "clgj", "wdxm" };
	// Help images, indexed like smboolean
	int [] ass={
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_szgc,
			R.drawable.jianzhu_sm_wdxm,
			
	};
	/**
	 * Leaves id at 0, so this dialog uses the first image and the "zs" key.
	 */
	public ShuomingDialog(Context context) {
		super(context);
		this.context=context;
	}
	public ShuomingDialog(Context context, int theme,int id) {
		super(context, theme);
		this.context=context;
		this.id=id;
	}
	/**
	 * An unset key counts as false, so the dialog shows until confirmation stores true.
	 */
	public static void checksm(Context context,int id){
		SharedPreferences prefs = context.getSharedPreferences("shuoming", Context.MODE_APPEND);
		if(!prefs.getBoolean(smboolean[id], false)){
			ShuomingDialog ShuomingDialog=new ShuomingDialog(context,R.style.dialog, id);
			ShuomingDialog.show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=LayoutInflater.from(context).inflate(R.layout.jzcl_shuoming_dialog, null);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(dm); 
		ImageView iv_sm=(ImageView) view.findViewById(R.id.iv_sm);
		// Width is 90% of the screen, truncated: a 1080-pixel-wide screen gives 972.
		new Bitmapsf(context,(int) (dm.widthPixels*0.9),0,iv_sm,null,ass[id],false,false);
		setContentView(view,new LinearLayout.LayoutParams((int) (dm.widthPixels*0.9),LinearLayout.LayoutParams.WRAP_CONTENT));
		// The back key cannot close the dialog, so only the two buttons dismiss it.
		setCancelable(false);
		Button btn_qx=(Button) view.findViewById(R.id.btn_qx);
		btn_qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without saving, so checksm shows this dialog again next time.
				dismiss();
			}
		});
		Button btn_qd=(Button) view.findViewById(R.id.btn_qd);
		btn_qd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = context.getSharedPreferences("shuoming", Context.MODE_APPEND);
				// commit writes synchronously, so the flag is stored before the dialog closes.
				prefs.edit().putBoolean(smboolean[id], true).commit();
				dismiss();
			}
		});
		
		
	}


}
