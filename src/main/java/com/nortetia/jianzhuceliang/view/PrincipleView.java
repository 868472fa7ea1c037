/*
 * Draws a schematic of a surveyed line, with up as north and right as east: a start dot, an end
 * dot, the segment between them and text labels for the coordinates, bearing and distance.
 * initView stores the values, keeps the unscaled originals in mCopy, scales the coordinates and
 * requests a redraw. onDraw creates the shared Paint once, draws the geometry through
 * drawableZheng or drawFormula, and writes the labels in drawToast. initView must run before the
 * first draw, because drawToast reads six entries of mCopy and an empty list throws.
 */
package com.nortetia.jianzhuceliang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.coorutils.CoordinateUtils;
import com.zalvevik.util.DoubleUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PrincipleView extends View {

	final double defaultValue = -1.0;  
	final float radius = 10.0f;
	Context mContext = null;
	NumberFormat mFormatter = new DecimalFormat("#0.0000");
	NumberFormat mThreematter = new DecimalFormat("#0.000");
	double mStartX = defaultValue;     
	double mStartY = defaultValue;     
	double mEndX = defaultValue;       
	double mEndY = defaultValue;       
	double mDegree = defaultValue;     
	double mDistance = defaultValue;   
	/**
	 * Unscaled values in the order start X, start Y, end X, end Y, bearing, distance; drawToast
	 * reads them by these indices, so labels show the values as passed, not as scaled.
	 */
	List<Double> mCopy = new ArrayList<Double>();
	/**
	 * Starts at 1.0 and is changed only by initView, when the largest absolute coordinate exceeds
	 * the limit it is given.
	 */
	double mMultiples = 1.0;  

	/**
	 * Margin in pixels; edge points, clipping bounds and label positions are multiples of it.
	 */
	int left_bottom_padd = 40;   
	float toast_text_size = 30.0f;    
	float lage_size = 40.0f;
	boolean isToastLeft = false;   
	
	int startColor = Color.RED;
	int endColor = Color.YELLOW;
	int white = Color.WHITE;
	
	
	Paint mPaint = null;
	
	public PrincipleView(Context context) {
		this(context, null);
	}
	

	public PrincipleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PrincipleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Example with max 500 and points (1200, -300) to (800, 400): the largest absolute value is
	 * 1200, so mMultiples becomes 2.4, the stored start becomes (500, -125) and the distance is
	 * divided too; the bearing is an angle and is left unscaled.
	 */
	public void initView(double x1, double y1, double x2, double y2,
			double z, double s, int max) {

		mStartX = x1;
		mStartY = y1;
		mEndX = x2;
		mEndY = y2;
		mDegree = z;
		mDistance = s;

		mCopy.clear();
		mCopy.add(mStartX);
		mCopy.add(mStartY);
		mCopy.add(mEndX);
		mCopy.add(mEndY);
		mCopy.add(mDegree);
		mCopy.add(mDistance);
		
		double max_pixel = getMax(Math.abs(x1), Math.abs(y1), Math.abs(x2),
				Math.abs(y2));
		if (max_pixel > max) {
			mMultiples = max_pixel / max;
		}

		if (mMultiples > 1.0) {
			mStartX /= mMultiples;
			mStartY /= mMultiples;
			mEndX /= mMultiples;
			mEndY /= mMultiples;
			mDistance /= mMultiples;
		}
		invalidate();
	}

	private double getMax(double ...a){
		double max = a[0];
		for(int i = 1; i < a.length; i++)
			max = Math.max(max, a[i]);
		return max;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Created on the first draw and reused; stroke style makes the circles outlines.
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setColor(white);
			mPaint.setStyle(Paint.Style.STROKE);
		}
		drawableZheng(canvas);
		drawToast(canvas);
	}

	/**
	 * 如果两点在正北、正东、正南、正西，方式角为整：0.0，90.0，180.0，270.0. 根据公式画出反算// 如果两点在第一、第二、第三或第四象限，方式角为:> 0.0 && < 90.0，>
	 * 90.0 && < 180.0，> 180.0 && > 270.0. 其中提供的mStartX，mStartY分别为X，Y;
	 * 0.0、90.0、180.0、270.0则X为北、东、南、西.
	 * 
	 * @param canvas
	 */
	private void drawableZheng(Canvas canvas) {
		// Normalises the bearing to [0, 360): Java's % keeps the sign, so -30 gives -30 and then
		// 330, while 450 gives 90.
		mDegree = mDegree % 360.0;
		if (mDegree < 0.0)
			mDegree += 360.0;
		//擦边点
		Point point_A_top_cebian = new Point(getWidth() / 2, left_bottom_padd * 3);
		Point point_A_left_cebian = new Point(left_bottom_padd, getWidth() / 2);
		Point point_A_down_cebian = new Point(getWidth() / 2, getWidth() - left_bottom_padd * 2);
		Point point_A_right_cebian = new Point(getWidth() - left_bottom_padd, getWidth() / 2);
		//绘图
		if (mDegree == 0.0) { 
			drawCircle(canvas, point_A_down_cebian.x , point_A_down_cebian.y, radius, startColor);
			drawLine(canvas, point_A_down_cebian.x , point_A_down_cebian.y, point_A_top_cebian.x , point_A_top_cebian.y, white);
			drawCircle(canvas, point_A_top_cebian.x , point_A_top_cebian.y, radius, endColor);
		} else if (mDegree == 90.0) { 
			drawCircle(canvas, point_A_left_cebian.x , point_A_left_cebian.y, radius, startColor);
			drawLine(canvas, point_A_left_cebian.x , point_A_left_cebian.y , point_A_right_cebian.x , point_A_right_cebian.y, white);
			drawCircle(canvas, point_A_right_cebian.x , point_A_right_cebian.y , radius, endColor);
		} else if (mDegree == 180.0) { 
			drawCircle(canvas, point_A_down_cebian.x , point_A_down_cebian.y, radius, endColor);
			drawLine(canvas, point_A_down_cebian.x , point_A_down_cebian.y, point_A_top_cebian.x , point_A_top_cebian.y, white);
			drawCircle(canvas, point_A_top_cebian.x , point_A_top_cebian.y, radius, startColor);
		} else if (mDegree == 270.0) { 
			drawCircle(canvas, point_A_right_cebian.x , point_A_right_cebian.y, radius, startColor);
			drawLine(canvas, point_A_right_cebian.x , point_A_right_cebian.y, point_A_left_cebian.x , point_A_left_cebian.y, white);
			drawCircle(canvas, point_A_left_cebian.x , point_A_left_cebian.y, radius, endColor);
		} else { 
			drawFormula(canvas);
		}
	}

	/**
	 * 如果两点在第一、第二、第三或第四象限，方式角为:> 0.0 && < 90.0，> 90.0 && < 180.0，> 180.0 && > 270.0.
	 * 其中提供的mStartX，mStartY分别为X，Y.
	 * 
	 * @param canvas
	 */
	private void drawFormula(Canvas canvas) {
		float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		// Resetting both coefficients makes fromXToY recompute them from the current bearing and
		// width instead of reusing the previous draw's values.
		mK = 0; mB = 0;
		// Tries x = 3 × margin and, if y leaves the band [3 × margin, width − 2 × margin], pins y
		// to that edge and solves x back. At width 1000 and bearing 10°, mK ≈ -5.671 and mB ≈
		// 3335.6, so y = 2655 is clipped to 920 and x becomes about 425.9.
		x1 = left_bottom_padd * 3;
		y1 = (float) fromXToY(x1);		
		if (y1 < left_bottom_padd * 3) {
			y1 = left_bottom_padd * 3;
			x1 = (float) fromYToX(y1);
		} else if (y1 > getWidth() - left_bottom_padd * 2) {
			y1 = getWidth() - left_bottom_padd * 2;
			x1 = (float) fromYToX(y1);
		}
		CoordinateUtils.LogD(getClass(), "x1 = " + x1);
		CoordinateUtils.LogD(getClass(), "y1 = " + y1);
		
		x2 = getWidth() - left_bottom_padd * 3;
		y2 = (float) fromXToY(x2);
		if (y2 < left_bottom_padd * 3) {
			y2 = left_bottom_padd * 3;
			x2 = (float) fromYToX(y2);
		} else if (y2 > getWidth() - left_bottom_padd * 2) {
			y2 = getWidth() - left_bottom_padd * 2;
			x2 = (float) fromYToX(y2);
		}
		CoordinateUtils.LogD(getClass(), "x2 = " + x2);
		CoordinateUtils.LogD(getClass(), "y2 = " + y2);
		
		// The first two branches draw the same way, as do the last two: below 180° the start dot
		// is at the left endpoint x1, otherwise the colours swap so the start sits at the right,
		// as for a line heading west.
		if (mDegree > 0.0 && mDegree < 90.0) {
			drawCircle(canvas, x1 , y1, radius, startColor);
			drawLine(canvas, x1 , y1, x2 , y2, white);
			drawCircle(canvas, x2 , y2, radius, endColor);
		} else if (mDegree > 90.0 && mDegree < 180.0) {
			drawCircle(canvas, x1 , y1, radius, startColor);
			drawLine(canvas, x1 , y1, x2 , y2, white);
			drawCircle(canvas, x2 , y2, radius, endColor);
		} else if (mDegree > 180.0 && mDegree > 270.0) {
			drawCircle(canvas, x1 , y1, radius, endColor);
			drawLine(canvas, x1 , y1, x2 , y2, white);
			drawCircle(canvas, x2 , y2, radius, startColor);			
		} else {
			drawCircle(canvas, x1 , y1, radius, endColor);
			drawLine(canvas, x1 , y1, x2 , y2, white);
			drawCircle(canvas, x2 , y2, radius, startColor);
		}
	}

	private void drawToast(Canvas canvas) {
		// Text size is 3% of the width, so at width 1000 it is 30 px and the three top labels land
		// on baselines 50, 80 and 110.
		toast_text_size = getWidth() *0.03f;
		mPaint.setTextSize(toast_text_size);
		String startJediao = "起点(" + DoubleUtil.killling(DoubleUtil.round(mCopy.get(0), 4, 4))
				+ "," + DoubleUtil.killling(DoubleUtil.round(mCopy.get(1), 4, 4)) + ")";
		String endJediao = "终点(" + DoubleUtil.killling(DoubleUtil.round(mCopy.get(2), 4, 4))
				+ "," + DoubleUtil.killling(DoubleUtil.round(mCopy.get(3), 4, 4)) + ")";
		String angleJediao = "方位角："
				+ DoubleUtil.killling(DoubleUtil.round(mCopy.get(4), 6, 4)) + "("
				+ new Angle(mCopy.get(4)).toStringdfm("2") + ")";
		String distanceJediao = "距离："
				+ DoubleUtil.killling(DoubleUtil.round(mCopy.get(5), 4, 4));
		drawText(canvas, "X轴", left_bottom_padd,
						left_bottom_padd / 2 + toast_text_size, white);
		drawText(canvas, startJediao, left_bottom_padd,
				left_bottom_padd / 2 + toast_text_size * 2, startColor);
		drawText(canvas, endJediao, left_bottom_padd,
				left_bottom_padd / 2 + toast_text_size * 3, endColor);
		drawText(canvas, angleJediao, left_bottom_padd, getHeight()
				- left_bottom_padd, white);
		drawText(canvas, distanceJediao, getWidth() * 3 / 5, getHeight()
				- left_bottom_padd, white);
		drawText(canvas, "Y轴", getWidth() - left_bottom_padd
				- toast_text_size, getHeight() - left_bottom_padd, white);
	}

	/**
	 * Screen line through the centre (w/2, w/2) with slope tan(bearing + 90°), which turns a
	 * clockwise-from-north bearing into a slope where y grows downward. At 45° and width 1000, mK
	 * = -1 and mB = 1000, so x = 120 gives y = 880.
	 */
	private double fromXToY(double x) {
		double y = 0;
		if (mK == 0.0) {
			mK = Math.tan(Math.toRadians(mDegree + 90));
		}
		if (mB == 0.0) {
			mB = getWidth() / 2 - mK * getWidth() / 2.0;
		}
		y = mK * x + mB;
		return y;
	}

	/**
	 * Inverse of fromXToY with the same lazily computed coefficients; bearings of exactly 90 or
	 * 270, where the slope would be 0, are drawn elsewhere.
	 */
	private double fromYToX(double y) {
		double x = 0;
		if (mK == 0.0) {
			mK = Math.tan(Math.toRadians(mDegree + 90));
		}
		if (mB == 0.0) {
			mB = getWidth() / 2 - mK * getWidth() / 2.0;
		}
		x = (y - mB) / mK;
		return x;
	}

	private void drawCircle(Canvas canvas , float x, float y, float radius, int color){
		mPaint.setColor(color);
		canvas.drawCircle(x, y, radius, mPaint);
	}
	
	private void drawLine(Canvas canvas , float startX, float startY, float stopX, float stopY, int color){
		mPaint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, mPaint);
	}
	
	private void drawText(Canvas canvas ,String text, float x, float y, int color){
		mPaint.setColor(color);
		canvas.drawText(text, x, y, mPaint);
	}
	
	
	/**
	 * Both coefficients are reset at the start of each formula draw, computed on first use while
	 * they equal 0, and reused for the rest of that draw.
	 */
	double mK = 0, mB = 0;  //y = mK * x +mB
}
