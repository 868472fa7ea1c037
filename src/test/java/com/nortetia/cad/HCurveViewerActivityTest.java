package com.nortetia.cad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HCurveViewerActivityTest {
    private HCurveCanvasView view;
    private long time = SystemClock.uptimeMillis();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HCurveViewerActivity.cadBeans = new ArrayList<List<CadBean>>();
        HCurveViewerActivity.cadBeans.add(leftTurn());
    }

    @After
    public void tearDown() {
        HCurveViewerActivity.cadBeans = new ArrayList<List<CadBean>>();
    }

    /**
     * Drawing coordinates (east, north); the beans take north first. A straight from A (0,0) to ZY
     * (100,0), an arc of radius 50 turning left about (100,50) to YZ (150,50), a straight to B
     * (150,150); the tangents meet at JD (150,0).
     */
    private static List<CadBean> leftTurn() {
        return new ArrayList<CadBean>(Arrays.asList(new CadBean(0, 0, "A", 0),
                new CadBean(0, 100, 50, 150, 50, -1, "ZY", "YZ", 0, 0, "JD1"), new CadBean(150, 150, "B", 0)));
    }

    private HCurveViewerActivity open() {
        HCurveViewerActivity a = Robolectric.buildActivity(HCurveViewerActivity.class,
                new Intent().putExtra("fileName", "路线.dxf")).setup().get();
        view = (HCurveCanvasView) a.findViewById(R.id.surfaceView);
        return a;
    }

    @Test
    public void arcCentresOnAxisAlignedChordsAndLevelStarts() {
        // a chord due north from (0,0) to (0,10), radius 8, turning right: centre √39 east of its middle
        CadBean north = new CadBean(0, 0, 10, 0, 8, 1, "ZY", "YZ", 0, 0, "");
        assertEquals(Math.sqrt(39), north.xo, 1e-9);
        assertEquals(5, north.yo, 1e-9);
        // a right turn from (0,0) to (50,50), radius 50: centre (50,0) level with ZY, tangents meet at (0,50)
        CadBean level = new CadBean(0, 0, 50, 50, 50, 1, "ZY", "YZ", 0, 0, "");
        assertEquals(50, level.xo, 1e-9);
        assertEquals(0, level.yo, 1e-9);
        assertEquals(0, level.xJD, 1e-9);
        assertEquals(50, level.yJD, 1e-9);
    }

    @Test
    public void viewerOpensWithTheCurvesDrawn() {
        HCurveViewerActivity a = open();
        assertEquals("平曲线", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, view.getmHCurve().size());
        assertEquals(4, view.getmHCurve().get(0).mVertexArray.size());
        // centred on the bounds, north up, one pixel a metre: straights yellow, the arc green
        Bitmap b = picture();
        assertColour(b, 50, 0, Color.YELLOW);
        assertColour(b, 150, 100, Color.YELLOW);
        assertColour(b, 100 + 50 * Math.sqrt(0.5), 50 - 50 * Math.sqrt(0.5), Color.GREEN);
        assertColour(b, 60, 60, Color.BLACK);
    }

    @Test
    public void panRecentreDoubleTapAndPinchZoom() {
        HCurveViewerActivity a = open();
        picture(); // shown before a finger can reach it
        float[] zy = screen(100, 0);
        // a drag moves the drawing with the finger
        touch(MotionEvent.ACTION_DOWN, zy[0], zy[1]);
        touch(MotionEvent.ACTION_MOVE, zy[0] + 30, zy[1] - 20);
        touch(MotionEvent.ACTION_UP, zy[0] + 30, zy[1] - 20);
        Bitmap b = picture();
        assertColour(b, 50 + 30, 0 + 20, Color.YELLOW);
        assertColour(b, 50, 0, Color.BLACK);
        a.findViewById(R.id.btn_1).performClick();
        assertColour(picture(), 50, 0, Color.YELLOW);

        // a double tap on ZY zooms 1.2 about ZY: ZY stays, the straight YZ-B moves to x 160
        tap(zy);
        time += 100;
        tap(zy);
        zoomedAboutZy();

        // two fingers spreading about ZY from 240 to 288 px apart zoom 1.2 about it as well
        open();
        picture();
        pinch(zy, 100, 120, 144);
        zoomedAboutZy();
    }

    private void zoomedAboutZy() {
        Bitmap b = picture();
        assertColour(b, 40, 0, Color.YELLOW);
        assertColour(b, 160, 120, Color.YELLOW);
        assertColour(b, 150, 100, Color.BLACK);
    }

    @Test
    public void exportWritesTheLineAndTheArcOnTheirLayers() throws Exception {
        HCurveViewerActivity a = open();
        a.findViewById(R.id.btn_menu).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("文件路径：" + HCurveViewerActivity.filemainString + "路线.dxf",
                ((TextView) d.findViewById(R.id.tv_text)).getText().toString());
        File file = new File(Environment.getExternalStorageDirectory(), HCurveViewerActivity.filemainString + "路线.dxf");
        d.findViewById(R.id.btn_1).performClick(); // 打开
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());

        List<Map<Integer, String>> e = entities(file);
        assertTrue(e.contains(entity("LINE", "直线", 10, 0, 20, 0, 11, 100, 21, 0)));
        assertTrue(e.contains(entity("LINE", "直线", 10, 150, 20, 50, 11, 150, 21, 150)));
        assertTrue(e.contains(entity("ARC", "圆曲线", 10, 100, 20, 50, 40, 50, 50, 270, 51, 360)));
    }

    @Test
    public void exportRules() throws Exception {
        HCurveViewerActivity a = open();
        List<List<CadBean>> curves = new ArrayList<List<CadBean>>();
        // turning right about (100,-50) from ZY (100,0) to YZ (150,-50), then a spiral stake
        curves.add(new ArrayList<CadBean>(Arrays.asList(new CadBean(0, 0, "A", 0),
                new CadBean(0, 100, -50, 150, 50, 1, "ZY", "YZ", 0, 0, ""),
                new CadBean(-80, 155, "K0+200", 3), new CadBean(-150, 160, "HZ", 0))));
        // a lone point
        curves.add(new ArrayList<CadBean>(Arrays.asList(new CadBean(20, -10, "BM1", 2))));
        HCurveViewerActivity.saveAsDXFFile(a, HCurveViewerActivity.getHCurve(curves), "rules.dxf");
        File file = new File(Environment.getExternalStorageDirectory(), HCurveViewerActivity.filemainString + "rules.dxf");
        List<Map<Integer, String>> e = entities(file);
        // DXF arcs run counter-clockwise: a right turn is written from YZ's angle to ZY's
        assertTrue(e.contains(entity("ARC", "圆曲线", 10, 100, 20, -50, 40, 50, 50, 0, 51, 90)));
        // after the arc the spiral stakes are joined on the spiral layer, the last piece too
        assertTrue(e.contains(entity("LINE", "缓和曲线", 10, 150, 20, -50, 11, 155, 21, -80)));
        assertTrue(e.contains(entity("LINE", "缓和曲线", 10, 155, 20, -80, 11, 160, 21, -150)));
        // a lone point: a marker on the point layer, its label 0.5 right and 0.125 below
        assertTrue(e.contains(entity("POINT", "ZHD", 10, -10, 20, 20)));
        assertTrue(e.contains(entity("TEXT", "注记", 10, -9.5, 20, 19.875, 40, 0.5, 50, 0)));

        String dxf = new String(Files.readAllBytes(file.toPath()), Charset.forName("GBK"));
        // extents over every point (JD none here), the layer table with its colours
        assertTrue(dxf.contains("$EXTMIN\r\n 10\r\n-10.0\r\n 20\r\n-150.0\r\n"));
        assertTrue(dxf.contains("$EXTMAX\r\n 10\r\n160.0\r\n 20\r\n20.0\r\n"));
        String[][] layers = {{"ZHD", "1"}, {"直线", "2"}, {"圆曲线", "3"}, {"缓和曲线", "6"}, {"注记", "80"}};
        for (String[] l : layers) {
            assertTrue(l[0], dxf.contains("  0\r\nLAYER\r\n  2\r\n" + l[0] + "\r\n 70\r\n0\r\n 62\r\n" + l[1] + "\r\n"));
        }
        assertTrue(dxf.endsWith("  0\r\nEOF\r\n"));
    }

    // ---- drawing: drawing point (x,y) on the screen while centred on the first curve's bounds
    private float[] screen(double x, double y) {
        return new float[]{(float) (view.getWidth() / 2 - 75 + x), (float) (view.getHeight() / 2 + 75 - y)};
    }

    private Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** Some pixel within one of (x,y) has the colour (black: all of them are dark). */
    private void assertColour(Bitmap b, double x, double y, int colour) {
        float[] s = screen(x, y);
        boolean any = false, all = true;
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                int p = b.getPixel(Math.round(s[0]) + i, Math.round(s[1]) + j);
                boolean near = Math.abs(Color.red(p) - Color.red(colour)) < 90
                        && Math.abs(Color.green(p) - Color.green(colour)) < 90 && Math.abs(Color.blue(p) - Color.blue(colour)) < 90;
                any |= near;
                all &= near;
            }
        }
        assertTrue("colour at " + x + "," + y, colour == Color.BLACK ? all : any);
    }

    private void touch(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(time, time += 20, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(float[] p) {
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /** Two fingers about centre, half a span apart each way, moving through the given half spans. */
    private void pinch(float[] centre, int... halves) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        int last = halves.length - 1;
        for (int k = -1; k <= halves.length; k++) {
            int h = halves[Math.max(0, Math.min(k, last))];
            int action = k == -1 ? MotionEvent.ACTION_DOWN : k == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << 8)
                    : k == halves.length ? MotionEvent.ACTION_POINTER_UP | (1 << 8) : MotionEvent.ACTION_MOVE;
            int n = k == -1 ? 1 : 2;
            MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
            for (int i = 0; i < n; i++) {
                c[i] = new MotionEvent.PointerCoords();
                c[i].x = centre[0] + (i == 0 ? -h : h);
                c[i].y = centre[1];
                c[i].pressure = 1;
                c[i].size = 1;
            }
            MotionEvent e = MotionEvent.obtain(time, time += 20, action, n, props, c, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        touch(MotionEvent.ACTION_UP, centre[0] - halves[last], centre[1]);
    }

    // ---- DXF read back: each entity of the ENTITIES section as group code -> value
    private static List<Map<Integer, String>> entities(File file) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("GBK"));
        List<Map<Integer, String>> out = new ArrayList<Map<Integer, String>>();
        boolean in = false;
        Map<Integer, String> cur = null;
        for (int i = 0; i + 1 < lines.size(); i += 2) {
            int code = Integer.parseInt(lines.get(i).trim());
            String v = lines.get(i + 1);
            if (code == 2 && v.equals("ENTITIES")) in = true;
            if (!in) continue;
            if (code == 0) {
                if (v.equals("ENDSEC")) break;
                out.add(cur = new HashMap<Integer, String>());
            }
            if (cur != null && code != 30 && code != 31) cur.put(code, code >= 10 && code < 60 ? norm(Double.parseDouble(v)) : v);
        }
        return out;
    }

    /** An entity of type on layer with the given group codes and numbers. */
    private static Map<Integer, String> entity(String type, String layer, double... codeValue) {
        Map<Integer, String> m = new HashMap<Integer, String>();
        m.put(0, type);
        m.put(8, layer);
        for (int i = 0; i < codeValue.length; i += 2) {
            m.put((int) codeValue[i], norm(codeValue[i + 1]));
        }
        if (type.equals("TEXT")) m.put(1, "BM1");
        return m;
    }

    private static String norm(double v) {
        return String.format("%.6f", v + 0.0);
    }
}
