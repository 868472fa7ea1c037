/*
 * Fits a bitmap inside a screen-sized area without distorting it, shows it in an ImageView, and
 * can let the user drag and pinch-zoom it. The constructor picks the source bitmap, scales it by
 * the smaller of the two size ratios, and sets it on the view. It can also set the inverse scale
 * as the view's image matrix. The inner touch listener then edits that image matrix: a down event
 * saves it and the image edges, move events translate or scale from the saved copy, and up events
 * end the gesture.
 */
package com.zalvevik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

//直接适应图片在屏幕上进行缩放等等操作
public class Bitmapsf {
	public Bitmap bitmap; //源图片
	/**
	 * A screenwidth or screenheight of 0 means the display size is used. For example, a 1080x1920
	 * screen and a 540x1280 bitmap give ratios of 2.0 and 1.5; the smaller one, 1.5, yields an
	 * 810x1920 image.
	 */
	public Bitmapsf(Context context, int screenwidth, int screenheight, ImageView iv, Bitmap bm, int res, Boolean reverse, Boolean allowscaling){
		bitmap = bm;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		if(screenwidth == 0) screenwidth = dm.widthPixels; //宽度的像素（px）
		if(screenheight == 0) screenheight = dm.heightPixels; //高度的像素（px）
		// The passed bitmap is recycled only when a resource replaces it, so callers must not use
		// bm afterwards in that case.
		if(res != -1 && bitmap !=null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		
		// When res is -1, bm must be non-null because its size is read next.
		if(res != -1) bitmap = BitmapFactory.decodeResource(context.getResources(), res);
		
		// 得到图片的宽，高
		int bitmapwidth = bitmap.getWidth();
		int bitmapheight = bitmap.getHeight();

		// 计算宽高缩放率，进行图像缩放
		float scalewidth = ((float) screenwidth) / bitmapwidth;
		float scaleheight = ((float) screenheight) / bitmapheight;
		//取小的比例
		scalewidth =  scaleheight = Math.min(scalewidth, scaleheight); //图片会被缩放成不变形也没有黑边，但不充满屏幕的中心模式
		
		// 图片显示
		Matrix matrix = new Matrix();
		matrix.setScale(scalewidth, scaleheight);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth, bitmapheight, matrix, false);
		iv.setImageBitmap(bitmap);
		
		// With the ratio above, 1/1.5 (about 0.667) makes the view draw the scaled copy at the
		// source's original size.
		if(reverse){//用缩放比例的倒数设置iv的matrix，抵消上面的缩放
			matrix = new Matrix();
			scalewidth = 1/scalewidth;
			scaleheight = 1/scaleheight;
			matrix.setScale(scalewidth, scaleheight);
			iv.setImageMatrix(matrix);
		}
		if(allowscaling){//允许缩放
			// Each call installs a fresh listener, so gesture state starts empty.
			iv.setOnTouchListener(new TounchListener());
		}else {
			iv.setOnTouchListener(null);
		}
		
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}



	private class TounchListener implements View.OnTouchListener{
		// 拖拉照片模式
				private static final int NONE = 0;
				private static final int DRAG = 1;
				private static final int ZOOM = 2;
				private int mode = NONE;
				// 两指接触后的间距
				private float oldDist;
				/**
				 * matrix is written to the view after every event; savedMatrix is the snapshot
				 * that each move starts from.
				 */
				private Matrix matrix = new Matrix();
				private Matrix savedMatrix = new Matrix();
				private PointF start = new PointF();
				private PointF mid = new PointF();
				Rect rect;// 图片的边界
				// 当前图片的四个边缘的X、Y值
				private float left;
				private float top;
				private float right;
				private float bottom;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Stops a parent container from taking over the gesture.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			ImageView view = (ImageView) v;
			// Masking removes the pointer-index bits, so pointer events match for any finger.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			// 第一个手指按下事件
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(view.getImageMatrix());
				matrix.set(savedMatrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				// 图片移动的边界检查 start
				float[] m = new float[9];
				// Indices 2 and 5 hold the translation and 0 and 4 hold the scale. A left of 0, a
				// width of 540 and a scale of 1.5 give a right edge of 810.
				savedMatrix.getValues(m);
				rect = view.getDrawable().getBounds();
				left = m[2];
				top = m[5];
				right = left + (rect.width() * m[0]);
				bottom = top + (rect.height() * m[4]);
				break;
			// 多个手指按下事件
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// Fingers less than 10 px apart are ignored, which avoids unstable ratios.
				if (oldDist > 10f) {
					savedMatrix.set(view.getImageMatrix());
					mid = midPoint(event);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					float move_x = event.getX() - start.x;
					float move_y = event.getY() - start.y;
					matrix.set(savedMatrix);
					//图片横向小于控件，且想要向外移动时，不能移动
					if(right - left < view.getWidth() && ((left > 0 && move_x > 0) || (right <view.getWidth() && move_x < 0))){
						move_x = 0f;
					}else{
						// For example, with a view width of 1080, right at 1500 and move_x at
						// -600, the right edge would reach 900, so move_x becomes -420 and the
						// right edge lands at 1080.
						if(left + move_x > 0f && move_x > 0f) move_x = - left; //左边缘不能越过控件左边
						else if(right + move_x < view.getWidth() && move_x < 0f) move_x = view.getWidth() - right; //右边缘不能越过控件右边
					}
					//图片纵向小于控件，且想要向外移动时，不能移动
					if(bottom - top < view.getHeight() && ((top > 0 && move_y > 0) || (bottom < view.getHeight() && move_y < 0))){
						move_y = 0f;
					}else {
						if((top + move_y) > 0f && move_y > 0f) move_y = - top;
						else if((bottom + move_y) < view.getHeight() && move_y < 0f) move_y = view.getHeight() - bottom;
					}
					matrix.set(savedMatrix);
					matrix.postTranslate(move_x, move_y);
				} else if (mode == ZOOM) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// For example, fingers moving from 200 to 300 px apart scale the saved
						// matrix by 1.5 around the midpoint.
						float tScale = newDist / oldDist;
						matrix.postScale(tScale, tScale, mid.x, mid.y);
					}
				}
				break;
			}
			view.setImageMatrix(matrix);
			return true;
		}
	}
	//获取两只手指之间的距离（px）
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is called only while two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	
	
	/**
	 * 计算两个手指间的中间点
	 */
	private static PointF midPoint(MotionEvent event) {
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		return new PointF(x / 2, y / 2);
	}
}
