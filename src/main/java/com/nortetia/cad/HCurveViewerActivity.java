/*
 * Shows a preview of plane curves and exports them as a DXF drawing on external storage. onCreate
 * builds one HCurve per inner list of the shared static cadBeans, hands them to the canvas view
 * and wires three buttons: back, export and clear. Export reads the curves back from the canvas
 * and passes them to saveAsDXFFile. That method takes a bounding box over every vertex, insertion
 * and control point and parses a bundled template into a DraftDocument. It then adds layers and
 * line, arc, text and point entities, and writes the result through a DXF generator configured
 * from a raw profiles resource.
 */
package com.nortetia.cad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kabeja.DraftDocument;
import org.kabeja.common.Layer;
import org.kabeja.dxf.generator.DXFGenerationContext;
import org.kabeja.dxf.generator.DXFGenerator;
import org.kabeja.dxf.generator.conf.SAXDXFGenerationContextBuilder;
import org.kabeja.dxf.parser.DXFParser;
import org.kabeja.entities.Arc;
import org.kabeja.entities.Line;
import org.kabeja.entities.Point;
import org.kabeja.entities.Text;
import org.kabeja.io.GenerationException;
import org.kabeja.math.MathUtils;
import org.kabeja.math.Point3D;
import org.kabeja.math.Vector;
import org.kabeja.parser.ParseException;
import org.kabeja.parser.Parser;

/**
 * 平曲线.平面图预览界面
 *
 */
public class HCurveViewerActivity extends Activity{

	/**
	 * Read in onCreate, where each inner list becomes one HCurve; nothing in this class adds to
	 * it.
	 */
	public static List<List<CadBean>> cadBeans = new ArrayList<List<CadBean>>();
	/**
	 * Joined directly to the storage root and to the file name, so it needs both its leading and
	 * trailing slash.
	 */
	public static String filemainString = "/1法爱导出文件/道路测量pro/dxf导出/";

	/**
	 * Default export name; replaced by the "fileName" extra whenever the intent carries extras.
	 */
	public String fileName = "cad数据.dxf";

	/**
	 * Export reads the curves back from this view, so the file holds whatever the view currently
	 * holds.
	 */
	private HCurveCanvasView mCanvasView;

	/**
	 * 生成DXF文件，保存到SD卡
	 */
	public static void saveAsDXFFile(final Context context, List<HCurve> mHCurve, final String fileName2) {
		//显示提示等待对话框
		final ProgressDialog loadingDialog = ProgressDialog.show(context, "提示", "请稍后，导出"+ ".dxf文件中。。。");

		Parser parser = new DXFParser();
		//模版文件
		InputStream is = context.getResources().openRawResource(R.raw.dxf_template);
		DraftDocument doc=null;
		try {

			// All four box values start at zero, and an all-zero box counts as unset. Points
			// (10,5) and (4,8) give minx 4, maxx 10, miny 5, maxy 8, so cx 7 and cy 6.5.
			double cx = 0, cy = 0, maxx = 0, maxy = 0, minx = 0, miny = 0;
			int mCount = mHCurve.size();
			for (int i = 0; i < mCount; i++) {
				HCurve mPart=mHCurve.get(i);
				for (int j = 0; j < mPart.mVertexArray.size(); j++) {
					HCurveVertex tmpVertex = mPart.mVertexArray.get(j);
					// Seeds the box from the first point of a list only while it is still all
					// zero; later lists widen it instead.
					if (j == 0 && minx == 0 && miny == 0 && maxx == 0 && maxy == 0) {
						minx = tmpVertex.pointF.x;
						miny = tmpVertex.pointF.y;
						maxx = tmpVertex.pointF.x;
						maxy = tmpVertex.pointF.y;
					} else {
						if (tmpVertex.pointF.x < minx)
							minx = tmpVertex.pointF.x;
						if (tmpVertex.pointF.x > maxx)
							maxx = tmpVertex.pointF.x;
						if (tmpVertex.pointF.y < miny)
							miny = tmpVertex.pointF.y;
						if (tmpVertex.pointF.y > maxy)
							maxy = tmpVertex.pointF.y;
					}
				}

				// Insertion points widen the same box by the same rule.
				for (int j = 0; j < mPart.mInterPointArray.size(); j++) {
					HCurveVertex tmpVertex = mPart.mInterPointArray.get(j);
					if (j == 0 && minx == 0 && miny == 0 && maxx == 0 && maxy == 0) {
						minx = tmpVertex.pointF.x;
						miny = tmpVertex.pointF.y;
						maxx = tmpVertex.pointF.x;
						maxy = tmpVertex.pointF.y;
					} else {
						if (tmpVertex.pointF.x < minx)
							minx = tmpVertex.pointF.x;
						if (tmpVertex.pointF.x > maxx)
							maxx = tmpVertex.pointF.x;
						if (tmpVertex.pointF.y < miny)
							miny = tmpVertex.pointF.y;
						if (tmpVertex.pointF.y > maxy)
							maxy = tmpVertex.pointF.y;
					}
				}

				// Control points are included too, so labels and markers fall inside the box.
				for (int j = 0; j < mPart.mPointArray.size(); j++) {
					HCurveVertex tmpVertex = mPart.mPointArray.get(j);
					if (j == 0 && minx == 0 && miny == 0 && maxx == 0 && maxy == 0) {
						minx = tmpVertex.pointF.x;
						miny = tmpVertex.pointF.y;
						maxx = tmpVertex.pointF.x;
						maxy = tmpVertex.pointF.y;
					} else {
						if (tmpVertex.pointF.x < minx)
							minx = tmpVertex.pointF.x;
						if (tmpVertex.pointF.x > maxx)
							maxx = tmpVertex.pointF.x;
						if (tmpVertex.pointF.y < miny)
							miny = tmpVertex.pointF.y;
						if (tmpVertex.pointF.y > maxy)
							maxy = tmpVertex.pointF.y;
					}
				}

			}

			// Only a ParseException is caught here; doc then stays null and the check below
			// reports it.
			doc = parser.parse(is, new HashMap<String, Object>());
			cx = (minx + maxx) / 2;
			cy = (miny + maxy) / 2;
			// The centre and extents are copied onto the document's public fields.
			doc.cx = cx;
			doc.cy = cy;
			doc.maxx = maxx;
			doc.maxy = maxy;
			doc.minx = minx;
			doc.miny = miny;
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			// The template stream is closed whether or not parsing succeeded.
			closeQuietly(is);
		}
		// Without a template there is nothing to write, so the dialog is dismissed before
		// returning.
		if (doc == null) {
			loadingDialog.dismiss();
			ContextUtils.showDialog(context, "读取DXF模版文件失败", null);
			return;
		}
		// Renames the root layer; every point marker goes on it. Colours are passed as integer
		// colour indexes.
		Layer layer = doc.getRootLayer();
		layer.setName("ZHD");
		layer.setColor(1);
		//直线
		Layer zhixLayer = new Layer();
		zhixLayer.setName("直线");
		zhixLayer.setColor(2);
		doc.addLayer(zhixLayer);
		//圆曲线
		Layer yhxLayer = new Layer();
		yhxLayer.setName("圆曲线");
		yhxLayer.setColor(3);
		doc.addLayer(yhxLayer);
		//缓和曲线
		Layer hhqxLayer = new Layer();
		hhqxLayer.setName("缓和曲线");
		hhqxLayer.setColor(6);
		doc.addLayer(hhqxLayer);
		//注记
		Layer zhuLayer = new Layer();
		zhuLayer.setName("注记");
		zhuLayer.setColor(80);
		doc.addLayer(zhuLayer);
		// Curves are written in list order; each adds its segments, then its insertion points,
		// then its control points.
		for (int i = 0; i < mHCurve.size(); i++) {
			HCurve mPart=mHCurve.get(i);
			ArrayList<HCurveVertex> mVertexArray = mPart.mVertexArray;
			for (int j = 0, mCount = mVertexArray.size(); j < mCount; j++) {
				HCurveVertex tmpVertex = mVertexArray.get(j);

				// lineSeg: 0 直线, 1 圆曲线, 3 缓和曲线
				if (tmpVertex.lineSeg == 0
						||tmpVertex.lineSeg == 3) {
					//直线和缓和曲线
					Layer layer1 = zhixLayer;//直线
					// lineSeg 3 uses the transition-curve layer; 0 stays on the straight layer.
					// Any other value draws no segment but still gets a label and a marker.
					if (tmpVertex.lineSeg == 3) {
						layer1 = hhqxLayer;//缓和曲线
					}
					// Each segment runs from this vertex to the next, so the last vertex starts
					// none.
					if (j + 1 < mCount) {
						HCurveVertex nextVertex = mVertexArray.get(j + 1);
						Line line = new Line();
						line.setStartPoint(new Point3D(tmpVertex.pointF.x, tmpVertex.pointF.y, 0));
						line.setEndPoint(new Point3D(nextVertex.pointF.x, nextVertex.pointF.y, 0));
						line.setLayer(layer1);
						line.setModelSpace(true);
						doc.addEntity(line);
					}
				} else if (tmpVertex.lineSeg == 1) {
					//圆曲线
					double midx = (tmpVertex.left + tmpVertex.right) * 0.5;
					// The arc is rebuilt from the circle's bounding rectangle: left 0, right 10,
					// top 0, bottom 10 gives centre (5,5).
					double midy = (tmpVertex.top + tmpVertex.bottom) * 0.5;
					// The radius comes from the vertical extent alone, so it is positive only when
					// bottom exceeds top.
					double radius = (tmpVertex.bottom - tmpVertex.top) * 0.5;
					Arc arc = new Arc();
					arc.setCenterPoint(new Point3D(midx, midy, 0));
					arc.setRadius(radius);
					double startAngle = tmpVertex.arcStartAngle;
					// A negative sweep is swapped so start is below end: start 30 with sweep −20
					// gives end 10, written as 10 to 30.
					double endAngle = startAngle + tmpVertex.arcSweepAngle;
					if (endAngle < startAngle) {
						double temp = startAngle;
						startAngle = endAngle;
						endAngle = temp;
					}
					arc.setStartAngle(startAngle);
					arc.setEndAngle(endAngle);
					arc.setLayer(yhxLayer);
					arc.setModelSpace(true);
					doc.addEntity(arc);
				}
				// Every vertex gets a label 0.5 high, offset 0.5 from the point and rotated by
				// textAngle.
				Point3D textPoint = calcTextPoint(tmpVertex.textAngle, tmpVertex.pointF, 0.5, 0.5);
				//导出注记文字
				Text text = new Text();
				text.setHeight(0.5);
				text.setInsertPoint(textPoint);
				text.setText(tmpVertex.name);
				text.setRotation(tmpVertex.textAngle);//调整角度
				text.setLayer(zhuLayer);
				text.setModelSpace(true);
				doc.addEntity(text);
				//导出顶点坐标
				org.kabeja.entities.Point _cir = new org.kabeja.entities.Point();
				// Vertex markers use the renamed root layer, not the segment layers.
				_cir.setLayer(layer);
				_cir.setPoint(new Point3D(tmpVertex.pointF.x, tmpVertex.pointF.y, 0));
				// The cast yields a line weight of 1.
				_cir.setLineWeight((int) 1.0);//线宽
				_cir.setModelSpace(true);
				doc.addEntity(_cir);
			}
			//导出插入点
			ArrayList<HCurveVertex> mInterPointArray = mPart.mInterPointArray;
			// Insertion points come in groups of three and only the middle one is joined by lines.
			// A size that is not a multiple of three makes get(j+1) or get(j+2) throw on the last
			// group.
			for (int j = 0, mCount2 = mInterPointArray.size(); j < mCount2; j+=3) {
				HCurveVertex tmpVertex2 = mInterPointArray.get(j+1);
				// The first group joins the curve's first vertex to its middle point, so
				// mVertexArray must not be empty.
				if (j == 0) {
					HCurveVertex tmpVertex = mPart.mVertexArray.get(j);
					//连接起点,直线
					Line line = new Line();
					line.setStartPoint(new Point3D(tmpVertex.pointF.x, tmpVertex.pointF.y, 0));
					line.setEndPoint(new Point3D(tmpVertex2.pointF.x, tmpVertex2.pointF.y, 0));
					line.setLayer(zhixLayer);
					line.setModelSpace(true);
					doc.addEntity(line);
				} else {
					// Later groups start from the previous group's middle point; for j=3 that is
					// index 1.
					HCurveVertex tmpVertex = mInterPointArray.get(j-2);
					//直线,连接中间
					Line line = new Line();
					line.setStartPoint(new Point3D(tmpVertex.pointF.x, tmpVertex.pointF.y, 0));
					line.setEndPoint(new Point3D(tmpVertex2.pointF.x, tmpVertex2.pointF.y, 0));
					line.setLayer(zhixLayer);
					line.setModelSpace(true);
					doc.addEntity(line);
				}
				// True only for the last group: with six points, j=3 gives 3+2 == 5.
				if (j + 2 == mCount2 - 1) {
					HCurveVertex tmpVertex = mPart.mVertexArray.get(mPart.mVertexArray.size()-1);
					//连接终点,直线
					Line line = new Line();
					line.setStartPoint(new Point3D(tmpVertex2.pointF.x, tmpVertex2.pointF.y, 0));
					line.setEndPoint(new Point3D(tmpVertex.pointF.x, tmpVertex.pointF.y, 0));
					line.setLayer(zhixLayer);
					line.setModelSpace(true);
					doc.addEntity(line);
				}
				// All three points of a group get markers, but only the middle one gets a label.
				HCurveVertex tmpVertex3 = mInterPointArray.get(j);
				HCurveVertex tmpVertex4 = mInterPointArray.get(j+2);

				Point3D textPoint = calcTextPoint(tmpVertex2.textAngle, tmpVertex2.pointF, 0.5, 0.5);
				Text text = new Text();
				text.setHeight(0.5);
				text.setInsertPoint(textPoint);
				text.setText(tmpVertex2.name);
				text.setRotation(tmpVertex2.textAngle);//调整角度
				text.setLayer(zhuLayer);
				text.setModelSpace(true);
				doc.addEntity(text);
				org.kabeja.entities.Point _cir = new org.kabeja.entities.Point();
				_cir.setLayer(layer);
				_cir.setPoint(new Point3D(tmpVertex3.pointF.x, tmpVertex3.pointF.y, 0));
				_cir.setLineWeight((int) 1.0);//线宽
				_cir.setModelSpace(true);
				doc.addEntity(_cir);
				_cir = new org.kabeja.entities.Point();
				_cir.setLayer(layer);
				_cir.setPoint(new Point3D(tmpVertex2.pointF.x, tmpVertex2.pointF.y, 0));
				_cir.setLineWeight((int) 1.0);//线宽
				_cir.setModelSpace(true);
				doc.addEntity(_cir);
				_cir = new org.kabeja.entities.Point();
				_cir.setLayer(layer);
				_cir.setPoint(new Point3D(tmpVertex4.pointF.x, tmpVertex4.pointF.y, 0));
				_cir.setLineWeight((int) 1.0);//线宽
				_cir.setModelSpace(true);
				doc.addEntity(_cir);

			}
			//导出控制点
			ArrayList<HCurveVertex> mPointArray = mPart.mPointArray;
			// Control points get only a label and a marker, with no connecting lines.
			for (int j = 0, mCount2 = mPointArray.size(); j < mCount2; j++) {
				HCurveVertex tmpVertex = mPointArray.get(j);
				Point3D textPoint = calcTextPoint(tmpVertex.textAngle, tmpVertex.pointF, 0.5, 0.5);
				Text text = new Text();
				text.setHeight(0.5);
				text.setInsertPoint(textPoint);
				text.setText(tmpVertex.name);
				text.setRotation(tmpVertex.textAngle);
				text.setLayer(zhuLayer);
				text.setModelSpace(true);
				doc.addEntity(text);
				org.kabeja.entities.Point _cir = new org.kabeja.entities.Point();
				_cir.setLayer(layer);
				_cir.setPoint(new Point3D(tmpVertex.pointF.x, tmpVertex.pointF.y, 0));
				_cir.setLineWeight((int) 1.0);//线宽
				_cir.setModelSpace(true);
				doc.addEntity(_cir);
			}

		}

		try {

			String filepath = filemainString+fileName2;
			// When storage is not mounted the root is empty, so the path starts at the folder
			// alone.
			String dir_path = getDB_PATH() + filepath;
			File _file = new File(getDB_PATH() + filemainString);
			if(!_file.exists())
			{
				// If the directory cannot be created the dialog is dismissed here, because this
				// return skips the final dismissal.
				if(!_file.mkdirs()){
					//创建文件失败
					loadingDialog.dismiss();
					ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);
					return;
				}
			}

			File file = new File(dir_path);
			// A missing or unwritable path throws FileNotFoundException, which is reported in a
			// dialog below.
			final FileOutputStream outputStream = new FileOutputStream(file);
			InputStream profiles = null;
			try {
				profiles = context.getResources().openRawResource(R.raw.profiles);
				// The generator's output settings are read from the raw profiles resource.
				DXFGenerationContext context1 = new SAXDXFGenerationContextBuilder().buildDXFGenerationContext(profiles);
				DXFGenerator gen = new DXFGenerator(context1);
				gen.generate(doc, new HashMap<String, Object>(), outputStream);
				// Closed here so a failing close reaches the catch blocks; the close repeated in
				// finally changes nothing for a closed FileOutputStream.
				outputStream.close();
			} finally {
				closeQuietly(profiles);
				closeQuietly(outputStream);
			}

			// The anonymous listeners need an effectively final copy of the full path.
			final String finalDir_path = dir_path;
			// The dialog shows the relative path, while its two buttons open or send the file at
			// the full path.
			ContextUtils.showTsDialog(context, "导出成功", "文件路径："+filepath, "打开", "发送", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FileUtil.openFile(context, new File(finalDir_path));
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FileUtil.sendFile(context, new File(finalDir_path));
				}
			});
		} catch (FileNotFoundException e1) {
			ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在,"+e1.getLocalizedMessage(), null);
			e1.printStackTrace();
		} catch (GenerationException e) {
			// Generation errors and all other exceptions show a toast; the dialog is then
			// dismissed after the catch.
			Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (Exception e) {
			Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		loadingDialog.dismiss();

		return;

	}

	/**
	 * Null streams are ignored, and an IOException from close is only printed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts the label angle from degrees, builds the direction (cos, sin − cos·textheight/2)
	 * and passes it with the centre and padding to getPointOfStraightLine. At angle 0 with height
	 * 0.5 the direction is (1, −0.25, 0).
	 */
	public static Point3D calcTextPoint(double textAngle_, com.nortetia.java.bean.Point center, double textPadding, double textheight) {
		double textAngle = Math.toRadians(textAngle_); //角度→弧度
		double sino = Math.sin(textAngle);
		double coso = Math.cos(textAngle);
		Vector vector = new Vector(coso, sino - coso * textheight / 2, 0);
		return MathUtils.getPointOfStraightLine(new Point3D(center.x, center.y, 0), vector, textPadding);
	}

	/**
	 * Builds one HCurve per inner list, keeping the order; add(i, …) appends because i always
	 * equals the current size. An empty outer list gives an empty result.
	 */
	public static List<HCurve> getHCurve(List<List<CadBean>> cadBeans){
		List<HCurve> mHCurves;
		mHCurves = new ArrayList<>();
		for (int i = 0; i < cadBeans.size(); i++) {
			HCurve mHCurve;
			mHCurve = new HCurve();
			mHCurve.addCadBeans(cadBeans.get(i));
			mHCurves.add(i, mHCurve);
		}
		return mHCurves;

	}
	/**
	 * 获取SD卡根目录路径，不存在时返回空串
	 */
	public static String getDB_PATH() {
		// An empty string is returned when external storage is not mounted.
		String sdcardPath = "";
		boolean sdCardExist= Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
		if( sdCardExist == true ){
			sdcardPath =Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return sdcardPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hcurve_viewer);
		mCanvasView = (HCurveCanvasView) findViewById(R.id.surfaceView);
		final Bundle extras = getIntent().getExtras();

		// With extras present but no "fileName" key, getString yields null and the export name
		// becomes null.
		if (extras != null) {
			fileName = extras.getString("fileName");
		}

		// The shared beans are converted afresh each time the activity is created.
		mCanvasView.setmHCurve(getHCurve(cadBeans));
		mCanvasView.invalidate();
		((TextView) findViewById(R.id.title_text)).setText("平曲线");
		//返回按钮
		Button mDataButton = (Button) findViewById(R.id.btn_back);
		mDataButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exports whatever the canvas currently holds, under the current file name.
				saveAsDXFFile(HCurveViewerActivity.this, mCanvasView.getmHCurve(), fileName);
			}
		});
		Button btn_1 = (Button) findViewById(R.id.btn_1);
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears the canvas; a later export writes what the view holds after clearing.
				mCanvasView.clear();
			}
		});

	}

}
