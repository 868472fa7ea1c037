/*
 * Computes a result point from two entered coordinate pairs and an angle, and can show that angle
 * over a live camera preview. js() copies x1, y1, x2, y2 and the angle into the shared JzclZbzhXY
 * model and writes the returned point into one_7 and one_8. The angle comes from the decimal field
 * one_5 or from the degree/minute/second view ang_6, chosen by flag2, which the two radio buttons
 * set. Editing any input of the active mode clears the result. The preview button runs js(), then
 * opens a dialog with a camera SurfaceView under the iv overlay; orientation callbacks redraw iv
 * with a north line and a line turned xy.Degree from it, until dismissal releases the camera and
 * stops the listener.
 */
package com.nortetia.jianzhuceliang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.common.FaiApi;
import com.nortetia.common.FaiApi.OnMenuCallback;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.bean.Point;
import com.nortetia.jianzhuceliang.MyOrientationListener.OnOrientationListener;
import com.nortetia.jianzhuceliang.bean.JzclZbzhXY;
import com.nortetia.jianzhuceliang.db.FzDB;

import java.io.IOException;

/**
 * Result fields are cleared on edit and refilled only by js(), so the camera overlay always uses
 * the Degree from the latest js() call.
 */
public class ZuobiaojianjiaoCountActivity extends BaseActivity{

	private Button btn_count	;
	private Button btn_about	;
	private Button btn_info		;	
	
	private OneEditView		one_1	;	private OneEditView		one_2	;	private OneEditView		one_3	;	private OneEditView		one_4	;	private OneEditView		one_5	;
	private AngleEditView	ang_6;	private OneEditView		one_7	;	private OneEditView		one_8	;	
	
	private RadioButton 	rb4;	private RadioButton		rb5;
	
	/**
	 * Created once in onCreate and reused by every preview dialog; onResume checks its parent to
	 * know whether a dialog is still showing.
	 */
	ImageView iv;
	SurfaceView surfaceView;
	Paint paint;
	/**
	 * Radius in pixels of the blue dot drawn at the screen centre.
	 */
	final float radius=(float) 10;
	Canvas canvas;
	MyOrientationListener	myOrientationListener	;
	/**
	 * Opened in surfaceCreated and released either in surfaceDestroyed or on dialog dismissal;
	 * isPreview records whether startPreview succeeded, and both release paths check it so the
	 * camera is released only once.
	 */
	Camera					camera					= null;
	boolean						isPreview				= false;
	float							mXDirection				= Float.valueOf(100);
	Bitmap									bitmap					= null;
	float									toast_text_size=(float) 60;

	double						mMultiples				= 1.0;
	int startColor=Color.RED;
	int endColor=Color.YELLOW;
	int white=Color.WHITE;
	
	@Override
	protected void initView() {
		TitleBarUtil.setHomeTitle(this, "坐标检校");
		setmOnMenuCallback(
				new String[]{
				"售后与服务",
				"坐标检校说明"
				},
				new OnMenuCallback() {

					@Override
					public void menuAdd(int preresId) {
						// Item 1 opens the after-sales screen; item 2 opens the same explanation
						// screen as btn_info, with the same "no" extra of 1.
						if(preresId==1)FaiApi.getInstance(ZuobiaojianjiaoCountActivity.this).startShouhouActivity();
						if(preresId==2){
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("no",1);
						intent.setClass(ZuobiaojianjiaoCountActivity.this, ShuomingActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						}
						
					}
				});
	}

	@Override
	protected void initData() {}

	@Override
	protected int setContentViewResId() {
		return R.layout.jzcl_zuobiaojianjiao_count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Views are looked up only after super.onCreate, so the layout from setContentViewResId
		// must already be attached by then.
		one_1	 = (OneEditView)this.findViewById(R.id.one_1);
		one_2	 = (OneEditView)this.findViewById(R.id.one_2);
		one_3	 = (OneEditView)this.findViewById(R.id.one_3);
		one_4	 = (OneEditView)this.findViewById(R.id.one_4);
		one_5	 = (OneEditView)this.findViewById(R.id.one_5);
		ang_6	 = (AngleEditView) this.findViewById(R.id.ang_6);
		one_7	 = (OneEditView)this.findViewById(R.id.one_7);
		one_8	 = (OneEditView)this.findViewById(R.id.one_8);
		
		// IME actions move focus one_1 to one_2 to one_3 to one_4; one_4 gets its handler only
		// when a radio button is clicked, because its next field depends on the angle mode.
		one_1.et.setOnEditorActionListener(new EditorAction(one_1.et,one_2.et));
		one_2.et.setOnEditorActionListener(new EditorAction(one_2.et,one_3.et));
		one_3.et.setOnEditorActionListener(new EditorAction(one_3.et,one_4.et));
		
		// Each watcher remembers its own EditText so afterTextChanged can tell which input changed
		// and clear results only for inputs of the active mode.
		one_1.et.addTextChangedListener(new CustomTextWatcher(one_1.et));
		one_2.et.addTextChangedListener(new CustomTextWatcher(one_2.et));
		one_3.et.addTextChangedListener(new CustomTextWatcher(one_3.et));
		one_4.et.addTextChangedListener(new CustomTextWatcher(one_4.et));
		one_5.et.addTextChangedListener(new CustomTextWatcher(one_5.et));
		ang_6.d.addTextChangedListener(new CustomTextWatcher(ang_6.d));
		ang_6.f.addTextChangedListener(new CustomTextWatcher(ang_6.f));
		ang_6.m.addTextChangedListener(new CustomTextWatcher(ang_6.m));
		
		// Tapping a label hands the x/y field pair to FzDB.Czxy; both result labels, one_7 and
		// one_8, pass the same one_7/one_8 pair.
		one_1.name.setOnClickListener(new OnClickListener() {public void onClick(View view) {FzDB.Czxy(ZuobiaojianjiaoCountActivity.this, one_1.et, one_2.et);}});
		one_3.name.setOnClickListener(new OnClickListener() {public void onClick(View view) {FzDB.Czxy(ZuobiaojianjiaoCountActivity.this, one_3.et, one_4.et);}});
		one_7.name.setOnClickListener(new OnClickListener() {public void onClick(View view) {FzDB.Czxy(ZuobiaojianjiaoCountActivity.this, one_7.et, one_8.et);}});
		one_8.name.setOnClickListener(new OnClickListener() {public void onClick(View view) {FzDB.Czxy(ZuobiaojianjiaoCountActivity.this, one_7.et, one_8.et);}});
		
		((TextView)this.findViewById(R.id.tv_fwj)).setOnClickListener(new OnClickListener() {public void onClick(View view) {if(flag2==1)FzDB.Czfwjd(ZuobiaojianjiaoCountActivity.this, one_5.et);else FzDB.Czfwjdfm(ZuobiaojianjiaoCountActivity.this, ang_6.d, ang_6.f, ang_6.m);}});
		
		btn_count= (Button) findViewById(R.id.btn2);
		btn_about= (Button) findViewById(R.id.btn1);
		btn_info= (Button) findViewById(R.id.btn3);
		
		rb4= (RadioButton)findViewById(R.id.rb4);
		rb5= (RadioButton)findViewById(R.id.rb5);
		// Mode 1 takes the angle from one_5; the two angle views swap their setType values, and
		// focus after one_4 goes to one_5.
		rb4.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			flag2=1;
			rb4.setChecked(true);
			one_5.setType(0);
			ang_6.setType(1);
			one_4.et.setOnEditorActionListener(new EditorAction(one_4.et , one_5.et));
		}});
		// Mode 2 takes the angle from ang_6's degree/minute/second fields, and focus after one_4
		// goes to ang_6.d.
		rb5.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			flag2=2;
			rb5.setChecked(true);
			one_5.setType(1);
			ang_6.setType(0);
			one_4.et.setOnEditorActionListener(new EditorAction(one_4.et , ang_6.d));
		}});
		
		btn_count.setOnClickListener(new OnClickListener() {public void onClick(View v) { js(); }});
		
		iv = new ImageView(this);
		
		//计算后显示相机方位预览
		btn_about.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			
			// Calculating first fills xy.Degree, which the orientation callback reads to place the
			// yellow line.
			js();	//先计算
			new ImageView(ZuobiaojianjiaoCountActivity.this);
			surfaceView = new SurfaceView(ZuobiaojianjiaoCountActivity.this);
			WindowManager wm = (WindowManager) ZuobiaojianjiaoCountActivity.this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The surface buffer is sized to the full display, matching the bitmap the orientation
			// callback draws over it.
			surfaceView.getHolder().setFixedSize(display.getWidth(), display.getHeight()); // 设置分辨率
			SurfaceHolder holder = surfaceView.getHolder();
			holder.addCallback(new SurfaceCallback());
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.getHolder().setKeepScreenOn(true);

			// A new listener is built on every open; the dismiss listener stops it and onPause
			// stops it too.
			initOritationListener();
			myOrientationListener.start();

			final RelativeLayout re = new RelativeLayout(ZuobiaojianjiaoCountActivity.this);
			re.addView(surfaceView);
			// iv is added after the SurfaceView so the drawn overlay sits on top of the preview.
			re.addView(iv);
			
			Dialog dialog = new AlertDialog.Builder(ZuobiaojianjiaoCountActivity.this)
					.setView(re)
					.create();
			dialog.setOnDismissListener(new OnDismissListener() {public void onDismiss(DialogInterface dialog) {
				// If surfaceCreated failed, camera is already null and this block is skipped.
				if (camera != null && isPreview) {
					camera.stopPreview();
					camera.release();
					isPreview = false;
					camera = null;
				}

				myOrientationListener.stop();
				// Removing the views detaches iv, so its parent becomes null and onResume stops
				// restarting the listener.
				re.removeAllViews();

			}});
			dialog.show();
			
		}});
		
		btn_info.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("no", 1);
			intent.setClass(ZuobiaojianjiaoCountActivity.this, ShuomingActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}});
		
	}
	
	int flag2=1;		//1 one_5输入角度	2 ang_6度分秒输入
	JzclZbzhXY xy=new JzclZbzhXY();
	
	/**
	 * Reads both points and the angle of the active mode, mirrors the angle into the other mode's
	 * view, then asks the model for the result point and writes its x and y into one_7 and one_8.
	 */
	public void js() {
			xy.x1 = one_1.getET();
			xy.y1 = one_2.getET();
			xy.x2 = one_3.getET();
			xy.y2 = one_4.getET();
			
		if(flag2==1) {
			xy.Degree = one_5.getET();
			// The mirrored ang_6 fields are not in mode 1's watcher list, and the results are
			// written after this anyway, so the fresh result is never cleared.
			ang_6.setAngle(xy.Degree , "2");
		}else {
			xy.Degree = ang_6.getAngle();
			one_5.setET(xy.Degree , "10");
		}
		
		// flag1 is set to 2 before every call to getResultZbzhXY.
		xy.flag1 = 2;
		Point xy7=xy.getResultZbzhXY();
		one_7.setET(xy7.x	);
		one_8.setET(xy7.y	);
		// The keyboard is closed so the results and any dialog opened next are not covered.
		InputMethodUtils.closeInput(this);
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// Restarts sensing only while a preview dialog is open, which is shown by iv still having
		// a parent.
		if (myOrientationListener != null && iv != null && iv.getParent() != null) {
			myOrientationListener.start();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (myOrientationListener != null) {
			myOrientationListener.stop();
		}
	}

	/**
	 * Consumes every editor action, whatever its id, and moves focus to the field given at
	 * construction.
	 */
	private class EditorAction implements OnEditorActionListener {
		EditText mEditText;
		EditText nextEditText;

		public EditorAction(EditText mEditText,EditText nextEditText) {
		    this.mEditText = mEditText;
			this.nextEditText = nextEditText;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			nextEditText.requestFocus();
			// Returning true keeps the default IME action from running after focus moves.
			return true;
		}
	}
	
	private class CustomTextWatcher implements TextWatcher {
		EditText editText;

		public CustomTextWatcher(EditText et) {
			editText = et;
		}

		/**
		 * The lists differ by mode: in mode 1 edits to ang_6 leave the result alone, and in mode 2
		 * edits to one_5 do, because those views only hold mirrored values.
		 */
		@Override
		public void afterTextChanged(Editable arg0) {
			//--------------------结果改变----------------------
			if (flag2==1&&(editText == one_1.et || editText == one_2.et || editText == one_3.et || editText == one_4.et ||editText == one_5.et)){
				one_7.setET("");
				one_8.setET("");
			}else if (flag2==2&&(editText == one_1.et || editText == one_2.et || editText == one_3.et ||editText == one_4.et || editText == ang_6.d || editText == ang_6.f || editText == ang_6.m )) {
				one_7.setET("");
				one_8.setET("");
			}
		
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

	private class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Camera.open() takes the first back-facing camera; it can throw or return null,
				// and either way the catch below leaves camera null.
				camera = Camera.open();
				WindowManager bwm = (WindowManager) ZuobiaojianjiaoCountActivity.this.getSystemService(Context.WINDOW_SERVICE);
				Display bdisplay = bwm.getDefaultDisplay();
				Parameters parameters = camera.getParameters();
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setJpegQuality(100);
				
			// In any orientation other than landscape the preview is turned 90 degrees so it
			// appears upright on the screen.
			if (ZuobiaojianjiaoCountActivity.this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				camera.setDisplayOrientation(90);
			} else {
				camera.setDisplayOrientation(0);
			}
				camera.setParameters(parameters);
				camera.setPreviewDisplay(surfaceView.getHolder());
				camera.startPreview();
				// Autofocus is started once per surface; the callback only logs when focus
				// succeeds.
				camera.autoFocus(afcb);
				isPreview = true;
			} catch (Exception e) {
				// Releases a camera that opened but failed later; isPreview stays false, so the
				// dismiss and destroy handlers skip it.
				if (camera != null) camera.release();
				camera = null;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null && isPreview) {
				camera.stopPreview();
				camera.release();
				isPreview = false;
				camera = null;
			}
		}
	}

	/**
	 * Runs once per autoFocus call and takes no other action than the log line.
	 */
	Camera.AutoFocusCallback afcb = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean state, Camera camera) {
			if (state) {
				System.out.println("可以拍照");
			}
		}
	};
	
	// 初始化方向传感器-------------------------------------------------------------------------------------------------------------

	private void initOritationListener() {
		// The application context is passed so the listener does not hold this activity.
		myOrientationListener = new MyOrientationListener(getApplicationContext());
		myOrientationListener.setOnOrientationListener(new OnOrientationListener() {

			@Override
			public void onOrientationChanged(float x) {
				// x is the heading in degrees; the branches below handle 0 up to but not including
				// 360.
				mXDirection = x;
				System.out.print("DATA_X" + x + "sss");
				WindowManager bwm = (WindowManager) ZuobiaojianjiaoCountActivity.this.getSystemService(Context.WINDOW_SERVICE);
				Display bdisplay = bwm.getDefaultDisplay();
				float dest_tab_x=bdisplay.getWidth()/2;
				float dest_tab_y=bdisplay.getHeight()/2;
				// Each callback allocates a new full-screen ARGB_8888 bitmap, so the previous one
				// is recycled first to limit memory.
				if(bitmap!=null){
					bitmap.recycle();
					bitmap=null;
				}
				// At 1080 by 1920 pixels this bitmap takes about 8.3 MB, which is why only one is
				// kept at a time.
				bitmap = Bitmap.createBitmap(bdisplay.getWidth(), bdisplay.getHeight(), Bitmap.Config.ARGB_8888);
				canvas = new Canvas(bitmap);
				paint=new Paint();
				paint.setColor(Color.RED);
				paint.setStrokeWidth(4);
				
				// Text size is 6 percent of the width; a width of 1080 gives 64.8 pixels.
				toast_text_size=bdisplay.getWidth()*0.06f;
				paint.setTextSize(toast_text_size);
				
				// A为"北"字位置，B为北向线终点
				float Ax = 0, Ay = 0, Bx = 0, By = 0, Cx = 0, Cy = 0;
				// At exactly 0, 90, 180 or 270 degrees B is set to the label point A, at width*3/8
				// from the centre, so the red line is shorter than in the ranges between, where B
				// is at height/2.
				if (mXDirection == 0) {
					Ax = dest_tab_x;
					Ay = dest_tab_y-bdisplay.getWidth()*3/8;
					canvas.drawText("北", Ax-toast_text_size/2, Ay-toast_text_size/2, paint);
					Bx = Ax;
					By = Ay;
				} else if (mXDirection > 0 && mXDirection < 90) {
					// Every range puts north at screen angle 270 minus x, with y growing downward.
					// For x = 30 and a width of 1080: r = 405, cos 60 = 0.5 and sin 60 = 0.866, so
					// A is 202.5 left of and about 351 above the centre.
					Ax =(float) (dest_tab_x - (bdisplay.getWidth() * 3 / 8) * Math.cos((90.0 - mXDirection) / 180 * Math.PI));
					Ay =(float)( dest_tab_y - (bdisplay.getWidth() * 3 / 8) * Math.sin((90.0 - mXDirection) / 180 * Math.PI));
					canvas.drawText("北", Ax-toast_text_size/2, Ay-toast_text_size/2, paint);
					
					Bx =(float) (dest_tab_x - (bdisplay.getHeight() / 2) * Math.cos((90.0 - mXDirection) / 180 * Math.PI));
					By =(float) (dest_tab_y - (bdisplay.getHeight() / 2) * Math.sin((90.0 - mXDirection) / 180 * Math.PI));
				} else if (mXDirection == 90) {
					Ax = dest_tab_x - bdisplay.getWidth() * 3 / 8;
					Ay = dest_tab_y;
					canvas.drawText("北", Ax-toast_text_size/2, Ay-toast_text_size/2, paint);
					Bx = Ax;
					By = Ay;
				} else if (mXDirection > 90 && mXDirection < 180) {
					Ax =(float) (dest_tab_x - (bdisplay.getWidth() * 3 / 8) * Math.cos((mXDirection - 90.0) / 180 * Math.PI));
					Ay =(float) (dest_tab_y + (bdisplay.getWidth() * 3 / 8) * Math.sin((mXDirection - 90.0) / 180 * Math.PI));
					// Below the centre line the label is shifted down by a full text size so it
					// falls outside the drawn line.
					canvas.drawText("北", Ax-toast_text_size/2, Ay+toast_text_size, paint);

					Bx =(float) (dest_tab_x - (bdisplay.getHeight() / 2) * Math.cos((mXDirection - 90.0) / 180 * Math.PI));
					By =(float) (dest_tab_y + (bdisplay.getHeight() / 2) * Math.sin((mXDirection - 90.0) / 180 * Math.PI));
				} else if (mXDirection == 180) {
					Ax = dest_tab_x;
					Ay = dest_tab_y+bdisplay.getWidth()*3/8;
					canvas.drawText("北", Ax-toast_text_size/2, Ay+toast_text_size/2, paint);
					Bx = Ax;
					By = Ay;
				} else if (mXDirection > 180 && mXDirection < 270) {
					Ax =(float) (dest_tab_x + (bdisplay.getWidth() * 3 / 8) * Math.cos((270.0 - mXDirection) / 180 * Math.PI));
					Ay =(float) (dest_tab_y + (bdisplay.getWidth() * 3 / 8) * Math.sin((270.0 - mXDirection) / 180 * Math.PI));
					canvas.drawText("北", Ax-toast_text_size/2, Ay+toast_text_size/2, paint);
					
					Bx =(float) (dest_tab_x + (bdisplay.getHeight() / 2) * Math.cos((270.0 - mXDirection) / 180 * Math.PI));
					By =(float) (dest_tab_y + (bdisplay.getHeight() / 2) * Math.sin((270.0 - mXDirection) / 180 * Math.PI));
				} else if (mXDirection == 270) {
					Ax = dest_tab_x+bdisplay.getWidth()*3/8;
					Ay = dest_tab_y ;
					canvas.drawText("北", Ax+toast_text_size/2, Ay-toast_text_size/2, paint);
					Bx = Ax;
					By = Ay;
				} else if (mXDirection > 270 && mXDirection < 360) {
					Ax =(float) (dest_tab_x + (bdisplay.getWidth() * 3 / 8) * Math.cos((mXDirection - 270.0) / 180 * Math.PI));
					Ay =(float) (dest_tab_y - (bdisplay.getWidth() * 3 / 8) * Math.sin((mXDirection - 270.0) / 180 * Math.PI));
					canvas.drawText("北", Ax-toast_text_size/2, Ay-toast_text_size/2, paint);
					
					Bx =(float) (dest_tab_x + (bdisplay.getHeight() / 2) * Math.cos((mXDirection - 270.0) / 180 * Math.PI));
					By =(float) (dest_tab_y - (bdisplay.getHeight() / 2) * Math.sin((mXDirection - 270.0) / 180 * Math.PI));
				}
				
			
				// The yellow line uses angle 270 minus x plus Degree, so it lies Degree degrees
				// clockwise on screen from the red north line. With Degree 0 it covers the red
				// line.
				Cx =(float) (dest_tab_x + (bdisplay.getHeight()/2) * Math.cos((270.0-mXDirection+xy.Degree) * Math.PI / 180));
				Cy =(float) (dest_tab_y + (bdisplay.getHeight()/2) * Math.sin((270.0-mXDirection+xy.Degree) * Math.PI / 180));
				// If x matched no branch, B is still (0,0) and the red line runs to the top-left
				// corner.
				canvas.drawLine(dest_tab_x, dest_tab_y, Bx, By, paint);
				paint.setColor(Color.YELLOW);
				canvas.drawLine(dest_tab_x, dest_tab_y, Cx, Cy, paint);
				paint.setColor(Color.BLUE);
				canvas.drawCircle(dest_tab_x, dest_tab_y, radius, paint);



				// Each callback replaces the image with the newly drawn bitmap; the camera preview
				// underneath keeps running.
				iv.setImageBitmap(bitmap);

			}
		});
	}
	
}
