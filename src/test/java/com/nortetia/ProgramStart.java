package com.nortetia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetia.cad.HCurveViewerActivity;
import com.nortetia.daoluceliang.q2x9.math.copy.Q2x9lsData;
import com.nortetia.mathcommon.q2x9.demo.Demo_ZhuDian;
import com.nortetia.server.FaiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each program as the Android launcher would: its own Application class, its launcher
 * activity from a MAIN/LAUNCHER intent, the server stand-in running on this machine. It lets the
 * main looper run, prints the visible texts of the top window (the activity and any dialog over
 * it) and writes a PNG of it to target/start-NAME.png. Not part of the test suite; run one with
 * {@code mvn -q test -Dtest=ProgramStart#NAME}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("server stand-in: " + FaiServer.start(0));
    }

    @After
    public void tearDown() {
        FaiServer.stop();
    }

    /** 建筑测量 */
    @Test
    public void jzcl() throws Exception {
        launch("com.nortetia.jianzhuceliang.JzclMainActivity", "jzcl");
    }

    /** 水准高程 (its standalone start ends at the expiry check) */
    @Test
    public void szgc() throws Exception {
        launch("com.nortetia.shuizhungaocheng.SzgcCountActivity", "szgc");
    }

    /** 角度计算 (its standalone start ends at the expiry check) */
    @Test
    @Config(application = com.nortetia.jiaodujisuan.App.class)
    public void jdjs() throws Exception {
        launch("com.nortetia.jiaodujisuan.JdjsMainActivity", "jdjs");
    }

    /** 圆弧坐标放样 (its standalone start ends at the expiry check) */
    @Test
    @Config(application = com.nortetia.yhzbzd.App.class)
    public void yhzb() throws Exception {
        launch("com.nortetia.yhzbzd.YHZBMainActivity", "yhzb");
    }

    /** 圆弧坡道楼梯计算 */
    @Test
    public void yhpd() throws Exception {
        launch("com.nortetia.fai_fa_yhpodaoloutijisuan.YHPDMainActivity", "yhpd");
    }

    /**
     * 平曲线 viewer, a library screen nothing in the tree starts: the curves of the demo alignment
     * Demo_ZhuDian (stakes every 20 m, side lines 10 m out), then its DXF export.
     */
    @Test
    public void cad() throws Exception {
        Demo_ZhuDian.test();
        Q2x9lsData road = new Q2x9lsData();
        road.q2x9 = Demo_ZhuDian.q;
        HCurveViewerActivity.cadBeans = road.toStringCad(20, 10, 10);
        Activity a = Robolectric.buildActivity(HCurveViewerActivity.class,
                new Intent().putExtra("fileName", "Demo_ZhuDian.dxf")).setup().get();
        settle();
        show(a, "cad");
        a.findViewById(com.nortetia.cad.R.id.btn_menu).performClick();
        settle();
        show(a, "cad-export");
    }

    /** Starts the launcher activity cls from the manifest's MAIN/LAUNCHER entry. */
    static Activity launch(String cls, String name) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent start = null;
        for (ResolveInfo ri : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (ri.activityInfo.name.equals(cls)) {
                start = new Intent(main).setClassName(ri.activityInfo.packageName, cls)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        if (start == null) {
            throw new IllegalStateException(cls + " is no launcher of the manifest");
        }
        Activity a = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), start).setup().get();
        settle();
        // a screen that hands over to another (e.g. to sign-in) leaves that one on top
        Intent next;
        while (a.isFinishing() && (next = shadowOf(a).getNextStartedActivity()) != null) {
            ResolveInfo ri = a.getPackageManager().resolveActivity(next, 0);
            a = Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class), next).setup().get();
            settle();
        }
        show(a, name);
        return a;
    }

    /** Lets the main looper run while background tasks finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts of the top window and writes its picture. */
    static void show(Activity a, String name) throws Exception {
        List<View> windows = new ArrayList<View>();
        windows.add(a.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ownedBy(d, a)) {
                windows.add(d.getWindow().getDecorView());
            }
        }
        System.out.println("=== " + name + ": " + a.getClass().getName() + (windows.size() > 1 ? " with "
                + (windows.size() - 1) + " dialog(s) over it" : ""));
        for (View w : windows) {
            List<String> texts = new ArrayList<String>();
            texts(w, texts);
            System.out.println("--- window: " + texts);
        }
        View base = windows.get(0);
        int width = Math.max(1, base.getWidth()), height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View w : windows.subList(1, windows.size())) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate(Math.max(0, (width - w.getWidth()) / 2f), Math.max(0, (height - w.getHeight()) / 2f));
            w.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/start-" + name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static boolean ownedBy(Dialog d, Activity a) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && c != a) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == a;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
