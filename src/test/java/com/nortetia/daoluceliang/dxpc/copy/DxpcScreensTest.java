/*
 * Drives the 导线平差 traverse screens through Robolectric, starting from the project list activity
 * built fresh in setUp. Robolectric only records started intents, so helpers take each one and
 * start the next activity by hand. They also idle the main looper before looking for dialogs, and
 * find a dialog by a view id it contains. Menu choices are reached by tapping a project row and
 * then an index in its action menu: 0 opens, 1 template or import, 2 export, 3 edit, 4 delete.
 * Results are checked on screen, in the dxpcls rows read back through DlclDB, and in the exported
 * Excel sheet.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.daoluceliang.db.copy.DlclDB;
import com.nortetia.daoluceliang.dxpc.beans.copy.DxpclsBean;
import com.nortetia.jianzhuceliang.R;
import com.zalvevik.afilechooser.FileChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import jxl.Sheet;
import jxl.Workbook;

/** 导线平差 driven through its screens: project list, input and calculation, Excel template and export. */
@RunWith(RobolectricTestRunner.class)
public class DxpcScreensTest {
    private ActivityController<DxpcNewActivity> list;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mDB is private, so it is cleared by reflection; with sDB also null, the list screen
        // opens the database again instead of seeing rows from another test.
        Field f = DlclDB.class.getDeclaredField("mDB");// a fresh database per test
        f.setAccessible(true);
        f.set(null, null);
        DlclDB.sDB = null;
        list = Robolectric.buildActivity(DxpcNewActivity.class).setup();
    }

    /**
     * Runs the work queued on the main looper, so dialogs, fragment changes and list reloads
     * queued by a click have happened before the next lookup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent must name the expected class; the activity is then created, started and resumed,
     * and queued work is run.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        assertNotNull(i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    /**
     * Takes the next recorded start intent, or null when there is none, which start then rejects.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The newest showing dialog that holds the view id. */
    private static Dialog dialog(int id) {
        idle();
        // Searches from the newest shown dialog back, skipping those already dismissed, so an
        // older dialog with the same layout is not picked.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog with view " + id);
    }

    private static String text(View root, int id) {
        // The id must name a TextView or subclass, otherwise the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The message of the newest "知道了" dialog, closed. */
    private static String notice() {
        Dialog d = dialog(R.id.tv_ts);
        String s = text(d.getWindow().getDecorView(), R.id.tv_ts);
        // btn_gb closes the notice so that it is not found again by later lookups.
        d.findViewById(R.id.btn_gb).performClick();
        return s;
    }

    private ListView projects() {
        return (ListView) list.get().findViewById(R.id.normalProjectodeList);
    }

    private String projectName(int row) {
        ListView l = projects();
        // The row view is built from the adapter for that position, so the name is read whether or
        // not the list has laid out its children.
        return text(l.getAdapter().getView(row, null, l), R.id.ListProjectProjectName);
    }

    /**
     * New-project and edit dialogs share fields et_1 to et_4; btn1 confirms and idle lets the list
     * refresh.
     */
    private void fillProject(Dialog d, String name, String xmqc) {
        ((EditText) d.findViewById(R.id.et_1)).setText(name);
        ((EditText) d.findViewById(R.id.et_2)).setText(xmqc);
        ((EditText) d.findViewById(R.id.et_3)).setText("二公司");
        ((EditText) d.findViewById(R.id.et_4)).setText("张三");
        d.findViewById(R.id.btn1).performClick();
        idle();
    }

    private void newProject(String name) {
        list.get().findViewById(R.id.btn_new).performClick();
        fillProject(dialog(R.id.et_4), name, name + "全称");
    }

    /** Taps a project row and picks one of its five actions. */
    private void action(int row, int action) {
        ListView l = projects();
        // The row index is used as both position and id for the click.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
        // The action menu is the dialog holding list_menu; the chosen index picks one of the five
        // actions.
        ListView menu = (ListView) dialog(R.id.list_menu).findViewById(R.id.list_menu);
        menu.performItemClick(menu.getAdapter().getView(action, null, menu), action, action);
        idle();
    }

    private DxpclsBean stored(String name) {
        // The project row is found by exact name, must exist, and its beans column is parsed as a
        // DxpclsBean.
        Cursor c = DlclDB.query(list.get(), "dxpcls", null, "name=?", new String[]{name}, null, null, null);
        assertTrue(c.moveToFirst());
        DxpclsBean b = new Gson().fromJson(c.getString(c.getColumnIndex("beans")), DxpclsBean.class);
        c.close();
        return b;
    }

    /**
     * Fills the three parts of an angle field in the order d, f, m.
     */
    private static void angle(AngleEditView v, String d, String f, String m) {
        v.d.setText(d);
        v.f.setText(f);
        v.m.setText(m);
    }

    private static Fragment page(DxpcMainActivity main) {
        idle();
        // The fragment is read only after idling, so a page switched in by submit is already in
        // the container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the project's input screen, as action 0 does, after the list screen has gone to the back. */
    private DxpcMainActivity open(int row) {
        action(row, 0);
        // The list screen is paused and stopped as it would be when covered, before the input
        // screen is started from the recorded intent.
        list.pause().stop();
        return start(DxpcMainActivity.class, started());
    }

    private void back() {
        // Brings the list screen back through restart, start and resume, as if the user had
        // returned to it.
        list.restart().start().resume();
        idle();
    }

    @Test
    public void projectListNewEditDelete() {
        assertEquals("导线平差", text(list.get(), R.id.title_text));
        // An empty list shows this toast when the screen first opens.
        assertEquals("当前列表为空，请新建", ShadowToast.getTextOfLatestToast());
        newProject("一号线");
        // A second project with the same name is refused with a toast, so only one 一号线 is added.
        newProject("一号线");
        assertEquals("工程名称已经存在！", ShadowToast.getTextOfLatestToast());
        newProject("二号线");
        assertEquals(2, projects().getAdapter().getCount());
        assertEquals("二号线", projectName(0));// newest first

        action(1, 3);// 修改项目信息
        Dialog edit = dialog(R.id.et_4);
        assertEquals("修改项目信息", text(edit.getWindow().getDecorView(), R.id.tit));
        assertEquals("一号线全称", ((EditText) edit.findViewById(R.id.et_2)).getText().toString());
        // The edited name and full name replace the old ones both in the list and in the stored
        // row.
        fillProject(edit, "三号线", "三号线全称");
        assertEquals("三号线", projectName(1));
        assertEquals("三号线全称", stored("三号线").xmqc);

        // Row 0 is 二号线 because new projects come first; btn_2 in the confirmation dialog deletes
        // it.
        action(0, 4);// 删除项目, confirmed
        dialog(R.id.btn_2).findViewById(R.id.btn_2).performClick();
        idle();
        assertEquals(1, projects().getAdapter().getCount());
        assertEquals("三号线", projectName(0));
        newProject("AB1");
        newProject("A_1");// the pattern A_1 fits AB1, yet it is another project
        // Deleting A_1 removes only that row, so the count goes from three to two and AB1 stays.
        action(0, 4);
        dialog(R.id.btn_2).findViewById(R.id.btn_2).performClick();
        idle();
        assertEquals(2, projects().getAdapter().getCount());
        assertEquals("AB1", projectName(0));

        // With classtype 1 in the start intent, the home button in the title bar is hidden.
        Intent host = new Intent().putExtra("classtype", 1);
        DxpcNewActivity hosted = Robolectric.buildActivity(DxpcNewActivity.class, host).setup().get();
        assertEquals(View.GONE, hosted.findViewById(R.id.titlehome).getVisibility());
    }

    @Test
    public void closedTraverseEnteredAndCalculated() {
        newProject("闭合");
        DxpcMainActivity main = open(0);
        assertEquals("导线平差[闭合]", text(main, R.id.title_text));
        // submit before the known points are typed
        main.findViewById(R.id.submit).performClick();
        assertEquals("A、B点有参数为空，请输入", notice());
        // Before any input the first page is the known-point page with the closed traverse type
        // selected.
        DxpcYzFragment yz = (DxpcYzFragment) page(main);
        assertEquals("闭合导线", yz.spinner_type.getSelectedItem());

        yz.et_a.et_name.setText("A");
        yz.et_a.setXY("900", "1000");
        yz.et_b.et_name.setText("B");
        yz.et_b.setXY("1000", "1000");
        assertEquals("100", yz.et_abpj.getETStr());// live A→B distance
        yz.spinner_type.setSelection(1);// 附合导线 asks for C and D too, and can copy A and B into them
        idle();
        // The connecting type shows nine child rows where the closed type shows four.
        assertEquals(9, yz.layout_dt.getChildCount());
        // btn_1 copies point A, with its name and coordinates, into C.
        yz.btn_1.performClick();
        assertEquals("A (900.0, 1000.0)", yz.et_c.getXY().toString());
        yz.spinner_type.setSelection(0);
        idle();
        assertEquals(4, yz.layout_dt.getChildCount());
        yz.et_wzdgs.setText("3");
        // With three unknown points set, submit reports that the names and observations are
        // missing and moves to the observation page.
        main.findViewById(R.id.submit).performClick();
        assertEquals("请输入未知点名及其观测数据", notice());
        idle();

        DxpcGcFragment gc = (DxpcGcFragment) page(main);
        // For three unknown points the closed loop B, P1, P2, P3, B needs five angles and four
        // sides, and it starts and ends at B.
        assertEquals(5, gc.anglelist.size());
        assertEquals(4, gc.onelist.size());
        assertEquals("B", gc.wzlist.get(0).getETStr());
        assertEquals("B", gc.wzlist.get(4).getETStr());
        String[][] b = {{"180", "0", "4"}, {"270", "0", "4"}, {"270", "0", "4"}, {"270", "0", "4"}, {"90", "0", "4"}};
        String[] hd = {"100.02", "100", "99.99", "100.01"};
        for (int i = 0; i < 5; i++) angle(gc.anglelist.get(i), b[i][0], b[i][1], b[i][2]);
        for (int i = 0; i < 4; i++) gc.onelist.get(i).setET(hd[i]);
        for (int i = 1; i <= 3; i++) gc.wzlist.get(i).setET("P" + i);
        main.findViewById(R.id.submit).performClick();
        // A successful calculation sets wc to 1 in the stored row.
        assertEquals(1, stored("闭合").wc);

        DxpcDxtjActivity tj = start(DxpcDxtjActivity.class, started());
        assertEquals("闭合导线[闭合]", text(tj, R.id.title_text));
        // Sides 100.02 + 100 + 99.99 + 100.01 = 400.02; the five angles exceed 1080° by 5 × 4″ =
        // 20″.
        assertEquals("400.02", ((OneEditView) tj.findViewById(R.id.layout_dxqc)).getETStr());
        assertEquals("0°0′20″", ((OneEditView) tj.findViewById(R.id.layout_jdbhc)).getETStr());
        assertEquals("0.03", text(tj.findViewById(R.id.layout_zbbhc), R.id.x));
        assertEquals("-0.01", text(tj.findViewById(R.id.layout_zbbhc), R.id.y));
        // The linear misclosure is √(0.03² + 0.01²) ≈ 0.031623, and 400.02 / 0.031623 ≈ 12649.7,
        // which is shown as 1/12649.
        assertEquals("1/12649", ((OneEditView) tj.findViewById(R.id.layout_qcxdbhc)).getETStr());
        // λ is hidden for a closed traverse.
        assertEquals(View.GONE, tj.findViewById(R.id.layout_cdcs).getVisibility());

        tj.findViewById(R.id.btn_wc).performClick();
        // btn_wc opens the adjusted-point list, with one row per unknown point.
        DxpcDxwzdActivity wzd = start(DxpcDxwzdActivity.class, started());
        ViewGroupRows rows = new ViewGroupRows(wzd.findViewById(R.id.Layout_wzdsj));
        assertEquals(3, rows.count());
        rows.assertRow(0, "P1", "1100.0125", "1000.0025");
        rows.assertRow(2, "P3", "1000.0075", "1100.0075");
    }

    /**
     * Builds and computes a bean without the screens. xy holds coordinate pairs read two at a
     * time, num is the number of unknown names, and calculate must succeed.
     */
    private static DxpclsBean bean(int type, double[] xy, double[] angles, double[] sides, String... names) {
        DxpclsBean b = new DxpclsBean();
        b.type = type;
        b.num = names.length;
        for (int i = 0; i < xy.length; i += 2) b.inC.add(new com.nortetia.java.bean.Point(xy[i], xy[i + 1]));
        for (double a : angles) b.inAngle.add(a);
        for (double d : sides) b.inSide.add(d);
        b.wzdm.addAll(java.util.Arrays.asList(names));
        assertTrue(b.calculate());
        return b;
    }

    private static String shown(Activity a, int id) {
        View v = a.findViewById(id);
        // Gives "-" for a hidden field, otherwise the edit text, the angle, or the x and y texts
        // joined by a comma, so every statistic compares as one string.
        return v.getVisibility() == View.GONE ? "-" : v instanceof OneEditView ? ((OneEditView) v).getETStr()
                : v instanceof AngleEditView ? ((AngleEditView) v).getAngle() + "" : text(v, R.id.x) + "," + text(v, R.id.y);
    }

    @Test
    public void otherTypesShowTheirOwnStatisticsAndPoints() {
        // One arc second in degrees, used to tilt the connecting traverse angles.
        double s = 1 / 3600.0;
        DxpclsBean[] beans = {
                bean(1, new double[]{900, 1000, 1000, 1000, 1200, 1100, 1300, 1100},
                        new double[]{180 - 3 * s, 270 - 3 * s, 90 - 3 * s, 180 - 3 * s}, new double[]{100.01, 99.98, 100.03}, "P1", "P2"),
                bean(2, new double[]{900, 1000, 1000, 1000, 1100, 1100}, new double[]{180.01, 270}, new double[]{100.01, 100.01}, "P1"),
                bean(3, new double[]{1000, 1000, 1100, 1100}, new double[]{270}, new double[]{100.01, 100.01}, "P1"),
                bean(4, new double[]{900, 1000, 1000, 1000}, new double[]{270, -90}, new double[]{100, 50}, "P1", "P2")};
        // per type: title, 导线全长, 角度闭合差, fx/fy, 全长闭合差, 1/K, λ, θ, then the first and last point
        String[][] want = {
                {"附合导线", "300.02", "-0°0′12″", "0.04,-0.02", "0.0447", "1/6708", "-", "-", "P1 1099.9967 1000.0067", "P2 1099.9833 1099.9933"},
                {"单边无定向导线", "200.02", "-", "-0.0075,0.0275", "0.0284", "1/7031", "0.999900009999", "-0.01", "P1 1100 1000", "P1 1100 1000"},
                {"双边无定向导线", "200.02", "-", "-", "0.0141", "1/14143", "0.999900009999", "0.0", "P1 1100 1000", "P1 1100 1000"},
                {"支导线", "150", "-", "-", "-", "-", "-", "-", "P1 1000 1100", "P2 950 1100"}};
        // The ids follow want columns 1 to 7, so ids[k] is checked against want[t][k + 1].
        int[] ids = {R.id.layout_dxqc, R.id.layout_jdbhc, R.id.layout_zbbhc, R.id.layout_qcbhc, R.id.layout_qcxdbhc,
                R.id.layout_cdcs, R.id.layout_xzcs};
        for (int t = 0; t < 4; t++) {
            // Each bean goes straight into the statistics screen through id, name and beans
            // extras, without going through the list screen.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), DxpcDxtjActivity.class)
                    .putExtra("id", 1).putExtra("name", "甲").putExtra("beans", new Gson().toJson(beans[t]));
            DxpcDxtjActivity tj = start(DxpcDxtjActivity.class, i);
            assertEquals(want[t][0] + "[甲]", text(tj, R.id.title_text));
            // The message joins the type name and field index, so a failure names the field.
            for (int k = 0; k < ids.length; k++) assertEquals(want[t][0] + k, want[t][k + 1], shown(tj, ids[k]));
            tj.findViewById(R.id.btn_wc).performClick();
            ViewGroupRows rows = new ViewGroupRows(start(DxpcDxwzdActivity.class, started()).findViewById(R.id.Layout_wzdsj));
            // The point list has one row per unknown point; for types 2 and 3 that is one row, so
            // the first and last row are the same.
            assertEquals(beans[t].num, rows.count());
            rows.assertRow(0, want[t][8].split(" "));
            rows.assertRow(rows.count() - 1, want[t][9].split(" "));
        }
    }

    /** The rows of the adjusted-coordinate list. */
    private static class ViewGroupRows {
        final android.view.ViewGroup g;

        ViewGroupRows(View v) {
            g = (android.view.ViewGroup) v;
        }

        int count() {
            return g.getChildCount();
        }

        /**
         * Compares one row's point name and its x and y texts with the given values.
         */
        void assertRow(int i, String... nameXY) {
            View r = g.getChildAt(i);
            assertEquals(nameXY[0], text(r, R.id.et_name));
            assertEquals(nameXY[1], text(r, R.id.x));
            assertEquals(nameXY[2], text(r, R.id.y));
        }
    }

    @Test
    public void excelTemplateImportAndResultExport() throws Exception {
        newProject("模板");
        action(0, 2);// export before any calculation
        // The new project has no result yet, so export is refused with this notice.
        assertEquals("数据有变动，请先计算再导出", notice());

        action(0, 1);// 下载模板
        dialog(R.id.btn_1).findViewById(R.id.btn_1).performClick();
        idle();
        // Template and results are written to this fixed folder under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "1示例导出文件/道路测量pro/导线平差导出");
        File template = new File(dir, "导线平差导入输入数据模板_150919.xls");
        assertTrue(template.length() > 0);
        dialog(R.id.btn_2).dismiss();// the "导出成功" dialog

        action(0, 1);// 导入数据 through the file chooser
        // btn_2 of the same dialog starts the file chooser, filtered to .xls.
        dialog(R.id.btn_2).findViewById(R.id.btn_2).performClick();
        Intent chooser = started();
        assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(".xls", chooser.getStringExtra("format"));
        // The template's file URI is handed back to the list screen as the chooser's result, which
        // triggers the import.
        shadowOf(list.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(template)));
        assertEquals("导入成功", notice());
        DxpclsBean in = stored("模板");
        assertEquals(0, in.type);
        assertEquals(3, in.num);
        assertEquals("B", in.inC.get(1).name);
        assertEquals(5, in.inAngle.size());
        // The first imported angle is 180° plus four seconds, stored as decimal degrees.
        assertEquals(180 + 4 / 3600.0, in.inAngle.get(0), 1e-9);
        assertEquals("P3", in.wzdm.get(2));

        DxpcMainActivity main = open(0);// the imported data calculates as it stands
        main.findViewById(R.id.submit).performClick();
        assertEquals(DxpcDxtjActivity.class.getName(), started().getComponent().getClassName());
        // The input screen is closed and the list brought back so that export is run from the list
        // with the computed result.
        main.finish();
        back();

        action(0, 2);// 导出Excel成果
        // The result file name holds the project name and today's date as yyMMdd.
        File result = new File(dir, "导线平差成果文件_模板_" + new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis()) + ".xls");
        Workbook w = Workbook.getWorkbook(result);
        Sheet s = w.getSheet(0);
        assertEquals("闭合导线", s.getName());
        // Cell (0, 8) holds the first point name and column 12 of that row its X; this is the same
        // P1 as in the manual closed traverse test.
        assertEquals("P1", s.getCell(0, 8).getContents());
        assertEquals("1100.0125", s.getCell(12, 8).getContents());
        // The relative misclosure sits in column 4 of the row below its label.
        assertEquals("1/12649", s.getCell(4, s.findCell("全长相对闭合差").getRow() + 1).getContents());
        w.close();
        dialog(R.id.btn_1).findViewById(R.id.btn_1).performClick();// 打开
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }
}
