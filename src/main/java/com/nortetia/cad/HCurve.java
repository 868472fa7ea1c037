/*
 * Turns CadBean lists into drawable vertices and renders them on an Android Canvas. addCadBeans
 * first runs CadBean.csh, then sorts beans into three lists: a chain of consecutive line and arc
 * vertices, triples of first endpoint, tangent intersection and second endpoint for each arc with
 * a non-empty namejd, and standalone points. draw walks those lists in that order, applies the
 * matrix to every path, marks points with circles and places rotated labels through calcTextPoint
 * and drawText.
 */
package com.nortetia.cad;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;

import com.nortetia.java.bean.Point;

import java.util.ArrayList;
import java.util.List;

import org.kabeja.math.MathUtils;
import org.kabeja.math.Point3D;
import org.kabeja.math.Vector;

public class HCurve {
	
	private float mCircleRadius = 6.0f;
	private float mTextOffset = 8.0f;

	/**
	 * Consecutive vertices; draw links each one to the one after it, so order matters.
	 */
	public ArrayList<HCurveVertex> mVertexArray = new ArrayList<HCurveVertex>();

	/**
	 * Grows in threes through addInterPoint; draw reads each triple as first endpoint,
	 * intersection, second endpoint.
	 */
	public ArrayList<HCurveVertex> mInterPointArray = new ArrayList<HCurveVertex>();

	public ArrayList<HCurveVertex> mPointArray = new ArrayList<HCurveVertex>();

	public void addHCurveVertex(HCurveVertex hv) {
		mVertexArray.add(hv);
	}

	public void addInterPoint(HCurveVertex before, HCurveVertex middle,
			HCurveVertex after) {
		mInterPointArray.add(before);
		mInterPointArray.add(middle);
		mInterPointArray.add(after);
	}

	public void addPoint(HCurveVertex hv) {
		mPointArray.add(hv);
	}



	/**
	 * Any exception thrown while drawing is caught and printed, so a failure leaves the canvas
	 * partly drawn.
	 */
	public void draw(Canvas canvas,Paint lineNormalPaint, Paint lineArcPaint,
			Paint lineInterPaint,Paint labelPaint,Paint lineSeg3Paint,Paint circlePaint,
			float scale, Matrix matrix) {
        try{
		Path path = null;
		PathMeasure pathMeasure = null;
		float[] pos = new float[] { 0, 0 };
		Paint linePaint;
		float circleR=0;
		float textoffSet=0;

		// Marker radius and label offset shrink with zoom below 1, stay fixed up to 3 and double
		// beyond; e.g. scale 0.5 gives radius 3 and offset 4.
		if (scale < 1) {
			circleR = mCircleRadius * scale;
			textoffSet = mTextOffset * scale;
		} else if (scale > 3) {
			circleR = mCircleRadius * 2;
			textoffSet = mTextOffset * 2;
		} else {
			circleR = mCircleRadius ;
			textoffSet = mTextOffset ;
		}

		int vertexArraySize = mVertexArray.size();
		HCurveVertex vc;
		// Stops one short of the end because each vertex draws the piece leading to the next one.
		for (int i = 0; i < vertexArraySize - 1; i++) {
			vc = mVertexArray.get(i);
			
            if(vc.lineSeg==0||vc.lineSeg==3)
            {
            	int lineSeg=vc.lineSeg;
            	if (vc.lineSeg==3) {
					linePaint = lineSeg3Paint;
				}else {
					linePaint = lineNormalPaint;
				}
            		
            	HCurveVertex nextVc = mVertexArray.get(i+1);
            	
				path = new Path(); 
				path.moveTo((float)vc.pointF.x,
						(float)vc.pointF.y);
				
				path.lineTo((float)nextVc.pointF.x,(float)nextVc.pointF.y );
            }
			else if (vc.lineSeg == 1) {
				path = new Path();
				path.moveTo((float) vc.pointF.x,
						(float) vc.pointF.y);

				path.arcTo(vc.arcRect, (float) vc.arcStartAngle,
						(float) vc.arcSweepAngle);
				linePaint = lineArcPaint;

			} else {
				linePaint = lineNormalPaint;
				path = null;
			}
			path.transform(matrix);

			canvas.drawPath(path, linePaint);

			// PathMeasure reads back the start of the already transformed path, giving the
			// marker's screen position.
			pathMeasure = new PathMeasure(path, false);
			pathMeasure.getPosTan(0, pos, null);
			canvas.drawCircle(pos[0], pos[1], circleR, circlePaint);

			if (vc.name != null && vc.name.length() > 0) {
				Point3D p = calcTextPoint((float) vc.textAngle, pos,
						textoffSet);
				this.drawText(canvas, labelPaint, (float) -vc.textAngle, vc.name,
						p);
			}

			// On the last piece, also mark its end and label the final vertex, which the loop
			// never visits on its own.
			if (i + 2 == vertexArraySize) {
				pathMeasure.getPosTan(pathMeasure.getLength(), pos, null);
				vc = mVertexArray.get(i + 1);
				canvas.drawCircle(pos[0], pos[1], circleR, circlePaint);
				if (vc.name != null && vc.name.length() > 0) {
					Point3D endP = calcTextPoint((float) vc.textAngle, pos,
							textoffSet);
					this.drawText(canvas, labelPaint, (float) -vc.textAngle, vc.name,
							endP);
				}
			}
		}

		int interpointArraySize = mInterPointArray.size();
		Path interPath = new Path();
		// Each triple is drawn as two legs with markers at the start, at half the length and at
		// the end; the middle vertex's label sits at the half-length point, which matches the
		// intersection only when both legs are equally long, as two tangent segments from one
		// point are.
		for (int i = 0; i < interpointArraySize; i = i + 3) {

			HCurveVertex one=this.mInterPointArray.get(i);
			HCurveVertex two = this.mInterPointArray.get(i + 1);
			HCurveVertex three=this.mInterPointArray.get(i + 2);
			
			path = new Path();
			path.moveTo((float)one.pointF.x, (float)one.pointF.y);
			path.lineTo((float)two.pointF.x, (float)two.pointF.y);
			path.lineTo((float)three.pointF.x, (float)three.pointF.y);
			path.transform(matrix);

			pathMeasure = new PathMeasure(path, false);
			
			pathMeasure.getPosTan(0, pos, null);
			canvas.drawCircle(pos[0], pos[1], circleR, circlePaint);
			float len=pathMeasure.getLength();
			pathMeasure.getPosTan(len/2, pos, null);
			canvas.drawCircle(pos[0], pos[1], circleR, circlePaint);
			Point3D p = calcTextPoint((float) two.textAngle, pos,textoffSet);
			drawText(canvas, labelPaint, (float) -two.textAngle, two.name,p);
			pathMeasure.getPosTan(len, pos, null);
			canvas.drawCircle(pos[0], pos[1], circleR, circlePaint);
			
			
			// interPath threads the chain's first vertex, every intersection and finally the
			// chain's last vertex, so it needs a non-empty mVertexArray.
			if (i == 0) {
				vc =mVertexArray.get(i);
				interPath.moveTo((float)(vc.pointF.x),(float) vc.pointF.y);
			}
			
			interPath.lineTo((float) two.pointF.x, (float) two.pointF.y);
			  
			if (i + 2 == interpointArraySize - 1) {
				vc = mVertexArray.get(mVertexArray.size() - 1);
				interPath.lineTo((float) vc.pointF.x, (float) vc.pointF.y);
			}
		}
		
		interPath.transform(matrix);
		canvas.drawPath(interPath, lineInterPaint);

		int n = mPointArray.size();
		for (int i = 0; i < n; i++) {
			HCurveVertex hc = mPointArray.get(i);

			// A throwaway segment to the origin lets PathMeasure return the transformed position
			// of the point.
			path = new Path();
			path.moveTo((float) hc.pointF.x,
					(float) hc.pointF.y);
			path.lineTo(0, 0);
			path.transform(matrix);

			pathMeasure = new PathMeasure(path, false);
			pathMeasure.getPosTan(0, pos, null);

			canvas.drawCircle(pos[0], pos[1], circleR,circlePaint);

			if (hc.name != null && hc.name.length() > 0) {
				Point3D p = calcTextPoint((float) hc.textAngle, pos,
						textoffSet);
				this.drawText(canvas, labelPaint, (float) -hc.textAngle, hc.name,
						p);
			}
		}
        }catch(Exception e){
			  System.out.println("ssssssssssException");
			  System.out.println("ssssssssss"+Log.getStackTraceString(e));
		 }
	}
	
	/**
	 * The y of the start and of the direction are negated because drawText flips the canvas
	 * vertically; the label anchor is the start moved by offset along the text angle.
	 */
	private Point3D calcTextPoint(float textAngle, float[] start, float offset) {
		double rad = textAngle / 180 * 3.1415927f;
		Vector v = new Vector(Math.cos(rad), -Math.sin(rad), 0);
		Point3D start3 = new Point3D(start[0], -start[1], 0);

		return MathUtils.getPointOfStraightLine(start3, v, offset);
	}

	private void drawText(Canvas canvas, Paint paint, float dig, String name,
			Point3D point3D) {
		// Flip and rotate about the anchor inside save and restore, so later drawing keeps the
		// plain transform.
		canvas.save();
		canvas.scale(1, -1);
		canvas.rotate(dig, (float) point3D.getX(),
				(float) point3D.getY());

		canvas.drawText(name, (float) point3D.getX(),
				(float) point3D.getY(), paint);
		canvas.restore();
	}
	
	/**
	 * A type 1 bean adds two chain vertices, the start with its arc data and the end; the end is
	 * built as kind 3 when the next bean is type 3, and a non-empty namejd also adds an
	 * intersection triple.
	 */
	public void addCadBeans(List<CadBean> cadBeans) {
		List<CadBean> list = CadBean.csh(cadBeans);
		for (int i = 0; i < list.size(); i++) {
			CadBean cadBean = list.get(i);
			if (cadBean.type == 0) {
				HCurveVertex hCurveVertex = new HCurveVertex(0);
				hCurveVertex.pointF = new com.nortetia.java.bean.Point(
						cadBean.x1, cadBean.y1);
				hCurveVertex.name = cadBean.name1;
				hCurveVertex.textAngle =(float) cadBean.textAngle_1 ;
				this.addHCurveVertex(hCurveVertex);
			} else if (cadBean.type == 1) {
				HCurveVertex hCurveVertex = new HCurveVertex(1);
				hCurveVertex.pointF = new com.nortetia.java.bean.Point(
						cadBean.x1, cadBean.y1);
				hCurveVertex.name = cadBean.name1;
				hCurveVertex.textAngle = cadBean.textAngle_1 ;
				hCurveVertex.arcStartAngle = cadBean.arcStartAngle;
				hCurveVertex.arcSweepAngle = cadBean.arcSweepAngle;
				hCurveVertex.arcRect = cadBean.arcRect;
				hCurveVertex.left = cadBean.left;
				hCurveVertex.top = cadBean.top;
				hCurveVertex.right = cadBean.right;
				hCurveVertex.bottom = cadBean.bottom;
				this.addHCurveVertex(hCurveVertex);

				HCurveVertex vertex;
				if (i+1<list.size()&&list.get(i + 1).type == 3) {
					vertex = new HCurveVertex(3);
				} else {
					vertex = new HCurveVertex(0);
				}
				vertex.pointF = new com.nortetia.java.bean.Point(
						cadBean.x2, cadBean.y2);
				vertex.name = cadBean.name2;
				vertex.textAngle =(float) cadBean.textAngle_2 ;
				this.addHCurveVertex(vertex);
				if(!cadBean.namejd.equals("")){
					 HCurveVertex vertex1=new HCurveVertex(0);
					 vertex1.pointF = new com.nortetia.java.bean.Point(
							 cadBean.x1, cadBean.y1);

					 HCurveVertex vertex2=new HCurveVertex(0);
					 vertex2.pointF = new com.nortetia.java.bean.Point(
							 cadBean.xJD, cadBean.yJD);
					 vertex2.name=cadBean.namejd;
					 vertex2.textAngle=(float) cadBean.textAngle_JD;

					 HCurveVertex vertex3=new HCurveVertex(0);
					 vertex3.pointF = new com.nortetia.java.bean.Point(
							 cadBean.x2, cadBean.y2);

					 this.addInterPoint(vertex1, vertex2, vertex3);


				 }
			} else if (cadBean.type == 2) {
				HCurveVertex hCurveVertex = new HCurveVertex(2);
				hCurveVertex.pointF = new com.nortetia.java.bean.Point(
						cadBean.x1, cadBean.y1);
				hCurveVertex.name = cadBean.name1;
				hCurveVertex.textAngle = (float) cadBean.textAngle_1 ;
				this.addPoint(hCurveVertex);
			} else if (cadBean.type == 3) {
				HCurveVertex vertex = new HCurveVertex(3);
				vertex.pointF = new com.nortetia.java.bean.Point(
						cadBean.x1, cadBean.y1);
				vertex.name = cadBean.name1;
				vertex.textAngle =(float) cadBean.textAngle_1 ;
				this.addHCurveVertex(vertex);
			}
		}
	}
}
