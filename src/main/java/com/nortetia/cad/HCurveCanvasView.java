/*
 * Draws a list of HCurve objects on an Android view with the y axis pointing up, and lets the user
 * pan by dragging and zoom by pinching or double-tapping. On the first draw after clear(), onDraw
 * centers the bounding box of the first curve by setting the shared pan offsets. It then
 * translates and flips the canvas once, so every curve in the list shares that transform. The
 * gesture callbacks change the same offsets, scale factor, scale matrix and text size, then call
 * invalidate so onDraw repaints. Each curve gets the paints, the factor and the matrix through
 * HCurve.draw.
 */
package com.nortetia.cad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.List;

public class HCurveCanvasView extends View {
    private List<HCurve> mHCurve;
    private Paint mPaintZX;
    private Paint mPaintHHQX;
    private Paint mPaintCircle;
    private Paint mPaintText;
    private Paint mPaintInterLine;
    private Paint mPaintDian;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Zero means the next onDraw recomputes the centering offsets from the first curve; onDraw
     * sets it to 1 and clear() resets it to 0.
     */
    int zx = 0;
    /**
     * Accumulated zoom: pinch zoom clamps it to 0.1..50, and each double tap multiplies it by 1.2.
     */
    float mScaleFactor = 1.0f;
    /**
     * Pan offsets in pixels; onDraw translates the canvas by (mOffsetX, viewHeight + mOffsetY)
     * before flipping the y axis.
     */
    private  double mOffsetX = 0;
    private  double mOffsetY = 0;
    /**
     * Scales about a pivot given in the flipped drawing coordinates; setScale replaces the whole
     * matrix each time, so it holds only the current factor and the latest pivot.
     */
    private Matrix mScaleMatrix;
    private float mTextSize = 15;
    private int mTextColor = Color.GREEN;

    private final GestureDetector.SimpleOnGestureListener mGestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Each distance is the previous position minus the current one, so subtracting it
            // makes the drawing follow the finger on both axes under onDraw's translate.
            mOffsetX -= distanceX;
            mOffsetY  -=  distanceY;
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            //放大1.2倍
            double scaleJ=   1.2;
            mScaleFactor *=scaleJ;
            // Pivot in drawing coordinates: the tap point, flipped as in onDraw, minus the pan offset.
            mScaleMatrix.setScale(mScaleFactor, mScaleFactor,(float) (e.getX() - mOffsetX ),(float) (getHeight() - e.getY()   + mOffsetY));
            // Labels vanish below 0.5, shrink with the zoom between 0.5 and 1, and keep full size
            // above that; with size 15 and factor 0.8 the text becomes 12.
            mPaintText.setTextSize(mTextSize * (mScaleFactor < 0.5 ? 0 : ((mScaleFactor >0.5 && mScaleFactor < 1.0f) ? mScaleFactor : 1)));
            invalidate();
            return true;
        };
    };
    private int DianColor = Color.RED;
    private int ZXColor = Color.YELLOW;
    private int HHQXColor = Color.MAGENTA;
    private int YQXColor =Color.GREEN;
    public HCurveCanvasView(Context context) {
        super(context);
        init(context);
    }

    public HCurveCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context aContext) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mScaleDetector = new ScaleGestureDetector(aContext, new ScaleDetectorListener());
        mGestureDetector = new GestureDetectorCompat(aContext, mGestureListener);
        mScaleMatrix = new Matrix();

        mPaintZX = new Paint();
        mPaintZX.setColor(ZXColor);
        mPaintZX.setStyle(Paint.Style.STROKE);
        mPaintZX.setStrokeWidth(2);
        mPaintZX.setAntiAlias(true);

        mPaintCircle = new Paint();
        mPaintCircle.setColor(YQXColor);
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(2);
        mPaintCircle.setAntiAlias(true);

        mPaintInterLine = new Paint();
        mPaintInterLine.setColor(ZXColor);
        mPaintInterLine.setStyle(Paint.Style.STROKE);
        mPaintInterLine.setStrokeWidth(1);
        mPaintInterLine.setAntiAlias(true);

        mPaintHHQX = new Paint();
        mPaintHHQX.setColor(HHQXColor);
        mPaintHHQX.setStyle(Paint.Style.STROKE);
        mPaintHHQX.setStrokeWidth(2);
        mPaintHHQX.setAntiAlias(true);

        mPaintDian = new Paint();
        mPaintDian.setColor(DianColor);
        mPaintDian.setStyle(Paint.Style.STROKE);
        mPaintDian.setStrokeWidth(1);
        mPaintDian.setAntiAlias(true);

        mPaintText= new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintText.setColor(mTextColor);
        mPaintText.setTextSize(mTextSize);
    }

    public List<HCurve> getmHCurve() {
        return mHCurve;
    }

    /**
     * Only stores the list reference and asks for no redraw; call clear() to recenter and repaint,
     * or invalidate() to repaint with the current offsets.
     */
    public void setmHCurve(List<HCurve> mHCurve) {
        this.mHCurve = mHCurve;
    }
    public void setTextSize(float aTextSize) {
        this.mTextSize = aTextSize;
        mPaintText.setTextSize(aTextSize);
    }

    public void setTextColor(int aTextColor) {
        this.mTextColor = aTextColor;
        mPaintText.setColor(aTextColor);
    }

    /**
     * Only the axis paint takes the new color; mPaintInterLine keeps the color it got in init.
     */
    public void setZXColor(int aTextColor) {
        this.ZXColor = aTextColor;
        mPaintZX.setColor(aTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {

            canvas.save();

            // A null list draws nothing, but the canvas is still saved and restored.
            if(mHCurve!=null) {
                for (int i = 0; i < mHCurve.size(); i++) {
                    System.out.println("ssssssssss" + i);
                    HCurve hCurve = mHCurve.get(i);
                    if (i == 0) {//基于第一条曲线居中显示，后面的曲线也跟着移动
                        if (zx == 0) {
                            double maxX = 0;
                            double minX = 0;
                            double maxY = 0;
                            double minY = 0;

                            // Bounding box over mVertexArray, mInterPointArray and mPointArray of
                            // the first curve; a list seeds the bounds from its first entry only
                            // while all four are still zero, so a later list extends the box built
                            // by an earlier one.
                            for (int i1 = 0; i1 < hCurve.mVertexArray.size(); i1++) {
                                HCurveVertex tHCurveVertex = hCurve.mVertexArray.get(i1);
                                if (i1 ==0 && minX == 0 && minY==0&& maxX==0&& maxY==0) {
                                    minX = tHCurveVertex.pointF.x;
                                    minY = tHCurveVertex.pointF.y;
                                    maxX = tHCurveVertex.pointF.x;
                                    maxY = tHCurveVertex.pointF.y;
                                } else {
                                    if (tHCurveVertex.pointF.x < minX) minX = tHCurveVertex.pointF.x;
                                    if (tHCurveVertex.pointF.x > maxX) maxX = tHCurveVertex.pointF.x;
                                    if (tHCurveVertex.pointF.y < minY) minY = tHCurveVertex.pointF.y;
                                    if (tHCurveVertex.pointF.y > maxY) maxY = tHCurveVertex.pointF.y;
                                }
                            }

                            for (int i2 = 0; i2 < hCurve.mInterPointArray.size(); i2++) {
                                HCurveVertex tHCurveVertex = hCurve.mInterPointArray.get(i2);
                                if (i2 ==0 && minX == 0 && minY==0&& maxX==0&& maxY==0) {
                                    minX = tHCurveVertex.pointF.x;
                                    minY = tHCurveVertex.pointF.y;
                                    maxX = tHCurveVertex.pointF.x;
                                    maxY = tHCurveVertex.pointF.y;
                                } else {
                                    if (tHCurveVertex.pointF.x < minX) minX = tHCurveVertex.pointF.x;
                                    if (tHCurveVertex.pointF.x > maxX) maxX = tHCurveVertex.pointF.x;
                                    if (tHCurveVertex.pointF.y < minY) minY = tHCurveVertex.pointF.y;
                                    if (tHCurveVertex.pointF.y > maxY) maxY = tHCurveVertex.pointF.y;
                                }
                            }



                            for (int i2 = 0; i2 < hCurve.mPointArray.size(); i2++) {
                                HCurveVertex tHCurveVertex = hCurve.mPointArray.get(i2);
                                if (i2 ==0 && minX == 0 && minY==0&& maxX==0&& maxY==0) {
                                    minX = tHCurveVertex.pointF.x;
                                    minY = tHCurveVertex.pointF.y;
                                    maxX = tHCurveVertex.pointF.x;
                                    maxY = tHCurveVertex.pointF.y;
                                } else {
                                    if (tHCurveVertex.pointF.x < minX) minX = tHCurveVertex.pointF.x;
                                    if (tHCurveVertex.pointF.x > maxX) maxX = tHCurveVertex.pointF.x;
                                    if (tHCurveVertex.pointF.y < minY) minY = tHCurveVertex.pointF.y;
                                    if (tHCurveVertex.pointF.y > maxY) maxY = tHCurveVertex.pointF.y;
                                }
                            }

                            // Moves the box center to the view center, e.g. x 0..200 and y 0..100
                            // in an 1000x800 view give mOffsetX = -100 + 500 = 400 and mOffsetY =
                            // 50 - 400 = -350.
                            mOffsetX  = - (minX + maxX) / 2;
                            mOffsetX += canvas.getWidth()/2;
                            mOffsetY   = (minY + maxY) / 2;
                            mOffsetY -=canvas.getHeight()/2;

                            // The pivot is the box center in drawing coordinates; with the numbers
                            // above it is (500 - 400, 400 - 350) = (100, 50).
                            mScaleMatrix.setScale(mScaleFactor, mScaleFactor,(float)(canvas.getWidth()/2- mOffsetX),(float) (canvas.getHeight()/2 + mOffsetY));

                        }

                        // Set outside the centering block so later frames keep the offsets that
                        // the gestures change.
                        zx = 1;

                        // Runs only for the first curve, so all curves share one translate and
                        // flip; afterwards drawing y maps to screen y = height + mOffsetY - y, so
                        // y 50 lands at 800 - 350 - 50 = 400.
                        canvas.translate((float)mOffsetX, (float)(canvas.getHeight()  + mOffsetY));
                        // 翻转Y轴
                        canvas.scale(1, -1);
                    }
                    hCurve.draw( canvas,mPaintZX, mPaintCircle, mPaintInterLine, mPaintText,mPaintHHQX,mPaintDian,mScaleFactor, mScaleMatrix);
                    System.out.println("ssssssddddd" + i);
                }
            }//end if

            canvas.restore();
        } catch (Exception e) {
            // An exception ends drawing for this frame, so the remaining curves are skipped; it is
            // printed rather than thrown.
            System.out.println("ssssssssss" + Log.getStackTraceString(e));
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //ScaleGestureDetector 是通过传递给其onTouchEvent方法的MotionEvent 对象来识别它们的。
        //GestureDetector 识别各种手势，即双击还是拖动。
        boolean isTrueScale = mScaleDetector.onTouchEvent(event);
        // Both detectors must see every event; folding the two calls into one || expression would
        // skip the gesture detector whenever the scale detector returns true.
        boolean isTrueOther = mGestureDetector.onTouchEvent(event);
        return isTrueScale || isTrueOther || super.onTouchEvent(event);
    }



    private class ScaleDetectorListener implements ScaleGestureDetector.OnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f,
                    Math.min(mScaleFactor, 50.0f));

            // Inverts onDraw's transform to put the focus in drawing coordinates: with height 800,
            // mOffsetX 400, mOffsetY -350 and focus (500, 400), the pivot is (100, 50).
            double mx =detector.getFocusX() ;
            double my = (getHeight()-detector.getFocusY()) ;
            mx -=mOffsetX;
            my +=mOffsetY;

            mScaleMatrix.setScale(mScaleFactor, mScaleFactor,(float)mx,(float) my);
            mPaintText.setTextSize(mTextSize * (mScaleFactor < 0.5 ? 0 : ((mScaleFactor >0.5 && mScaleFactor < 1) ? mScaleFactor : 1)));
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            //这里要返回true
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

    }

    public void clear() {
        // The next onDraw recenters on the first curve and drops any pan; the scale factor and the
        // text size stay as they are.
        zx = 0;
        invalidate();
    }
}
