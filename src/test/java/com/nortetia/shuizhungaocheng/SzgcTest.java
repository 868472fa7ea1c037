/*
 * Drives the levelling screen SzgcCountActivity and SzgcHistoryActivity under Robolectric. It
 * covers benchmarks, back-sight and fore-sight readings, saving, history view, search, delete,
 * Excel export and the launcher start that ends at an expiry dialog. setUp mounts external storage
 * and starts FaiServer; tearDown stops it and clears SzgcDB's static database through reflection,
 * so each test starts on an empty database. The helpers find reading rows by their position in the
 * view tree, so a layout change moves them.
 */
package com.nortetia.shuizhungaocheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.server.FaiServer;
import com.nortetia.shuizhungaocheng.db.SzgcDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class SzgcTest {

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FaiServer.start(0);
    }

    @After
    public void tearDown() throws Exception {
        FaiServer.stop();
        // SzgcDB keeps its database for the process; the next test has new storage
        Field db = SzgcDB.class.getDeclaredField("mDB");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((SzgcDB) db.get(null)).sDB.close();
            db.set(null, null);
        }
    }

    /** The screen as the 建筑测量 host opens it. */
    private static SzgcCountActivity count() {
        // With extra tztype 1 the screen is titled 水准高程. The launcher intent in
        // standaloneStartEndsAtExpiryCheck gives a different title and ends in the expiry check.
        Intent i = new Intent().putExtra("tztype", 1);
        return Robolectric.buildActivity(SzgcCountActivity.class, i).setup().get();
    }

    private static void idle() {
        // Runs the work posted to the main looper so that dialogs and recomputed fields are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reading row r (0 = first) of station s (0 = first): its reading and its height field. */
    private static EditText field(SzgcCountActivity a, int s, int r, int child) {
        ViewGroup cz = (ViewGroup) a.findViewById(R.id.linlay_cz);
        // Every second child of linlay_cz is a station. Its second child holds the reading rows
        // from index 2 on; child 0 of a row is the reading and child 1 the computed height.
        ViewGroup station = (ViewGroup) cz.getChildAt(2 * s);
        ViewGroup ld = (ViewGroup) station.getChildAt(1);
        return (EditText) ((ViewGroup) ld.getChildAt(2 + r)).getChildAt(child);
    }

    private static Button zoom(SzgcCountActivity a, int child) {
        // The header of the first station: child 1 adds a reading row and child 2 removes the
        // first one.
        ViewGroup station = (ViewGroup) ((ViewGroup) a.findViewById(R.id.linlay_cz)).getChildAt(0);
        return (Button) ((ViewGroup) station.getChildAt(0)).getChildAt(child);
    }

    /** Fills the benchmark slots (name, elevation; null leaves a slot empty), checks one, confirms. */
    private static void benchmarks(SzgcCountActivity a, int checked, String... slots) {
        a.findViewById(R.id.btn_2).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int[] names = {R.id.et_1_name, R.id.et_2_name, R.id.et_3_name};
        int[] values = {R.id.et_1_sz, R.id.et_2_sz, R.id.et_3_sz};
        int[] rbs = {R.id.rb_hsd_1, R.id.rb_hsd_2, R.id.rb_hsd_3};
        // Slots come in name/elevation pairs; a null elevation leaves both fields of that slot
        // untouched.
        for (int i = 0; i < slots.length / 2; i++) {
            if (slots[2 * i + 1] != null) {
                ((EditText) d.findViewById(names[i])).setText(slots[2 * i]);
                ((EditText) d.findViewById(values[i])).setText(slots[2 * i + 1]);
            }
        }
        // checked counts from 1.
        d.findViewById(rbs[checked - 1]).performClick();
        d.findViewById(R.id.btn_qd).performClick();
        idle();
    }

    /** One station: back-sight reading a and fore-sight readings, saved with 保存. */
    private static void station(SzgcCountActivity a, int s, String hszs, String... qs) {
        ((EditText) a.findViewById(R.id.et_hszs)).setText(hszs);
        for (int r = 0; r < qs.length; r++) {
            field(a, s, r, 0).setText(qs[r]);
        }
        a.findViewById(R.id.btn_3).performClick();
    }

    /**
     * Joins the text of all TextViews depth-first; used to find a menu cell by its caption.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        String s = "";
        // The instanceof test stops the walk on a view that is neither a TextView nor a group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void levellingFromBenchmarkSavedAndFoundInHistory() {
        SzgcCountActivity a = count();
        assertEquals("水准高程", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        // the help image shows until 知道了
        Dialog help = null;
        // Keeps the last ShuomingDialog among the dialogs shown at start.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            help = d instanceof ShuomingDialog ? d : help;
        }
        assertTrue(help.isShowing());
        help.findViewById(R.id.btn_qd).performClick();
        assertFalse(help.isShowing());
        // and again from the title bar menu (storage granted, as it asks first)
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_menu).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (texts(item).contains("水准高程说明")) {
                grid.performItemClick(item, i, i);
            }
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShuomingDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qx).performClick();

        benchmarks(a, 1, "BM1", "100.000");
        assertEquals(View.VISIBLE, a.findViewById(R.id.sp_hsd).getVisibility());
        ((EditText) a.findViewById(R.id.et_hszs)).setText("1.234");
        field(a, 0, 0, 0).setText("1.000");
        field(a, 0, 1, 0).setText("2.000");
        // Height = benchmark + back-sight − reading: 100 + 1.234 − 1.000 = 100.234, and − 2.000 =
        // 99.234.
        assertEquals("100.234", field(a, 0, 0, 1).getText().toString());
        assertEquals("99.234", field(a, 0, 1, 1).getText().toString());

        a.findViewById(R.id.btn_3).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, station 1's fields lock and a second station opens for input.
        assertFalse(field(a, 0, 0, 0).isEnabled());
        assertTrue(field(a, 1, 0, 0).isEnabled());

        a.findViewById(R.id.btn_4).performClick();
        // Robolectric only records the started intent, so the history screen is built from it by
        // hand.
        Intent next = shadowOf(a).getNextStartedActivity();
        SzgcHistoryActivity h = Robolectric.buildActivity(SzgcHistoryActivity.class, next).setup().get();
        ListView list = (ListView) h.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.no)).getText().toString().startsWith("1 测站1 "));
        String rows = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(rows, rows.contains("后视点高程=100.0m, 后视中丝=1.234m"));
        // Height differences are back-sight minus reading: 1.234 − 1.0 = 0.234 and 1.234 − 2.0 =
        // −0.766.
        assertTrue(rows, rows.contains("前视:中丝=1.0m,高差=0.234m,高程=100.234m"));
        assertTrue(rows, rows.contains("前视:中丝=2.0m,高差=-0.766m,高程=99.234m"));

        // confirmed help stays away on the next start
        count();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ShuomingDialog && d.isShowing());
        }
    }

    @Test
    public void historyViewSearchDeleteAndExport() throws Exception {
        SzgcCountActivity a = count();
        // rb_2 switches to a typed elevation, 50, which both stations below use.
        a.findViewById(R.id.rb_2).performClick();
        ((EditText) a.findViewById(R.id.et_hsd)).setText("50");
        station(a, 0, "1.5", "1.2");
        station(a, 1, "0.9", "1.4", "2.1");
        a.findViewById(R.id.btn_4).performClick();
        SzgcHistoryActivity h = Robolectric.buildActivity(SzgcHistoryActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = (ListView) h.findViewById(R.id.listview);
        // One history record per saved station.
        assertEquals(2, list.getAdapter().getCount());

        // 查看 on the newest (station 2)
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Item 0 of the long-press menu views the record.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog view = ShadowDialog.getLatestDialog();
        String s = text(view, R.id.tv_ts);
        assertTrue(s, s.contains("1 测站2"));
        // 50 + 0.9 − 1.4 = 49.5 and 50 + 0.9 − 2.1 = 48.8.
        assertTrue(s, s.contains("前视:中丝=1.4m,高差=-0.5m,高程=49.5m"));
        assertTrue(s, s.contains("前视:中丝=2.1m,高差=-1.2m,高程=48.8m"));

        // export: both stations, newest first, one row per fore-sight
        h.findViewById(R.id.btn_dc).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("导出成功", text(done, R.id.title_text));
        File dir = new File(Environment.getExternalStorageDirectory(), "1Acme导出文件/水准高程/水准高程导出");
        File[] xls = dir.listFiles();
        assertEquals(1, xls.length);
        // The name carries a 14-digit timestamp, so the pattern does not test its value.
        assertTrue(xls[0].getName().matches("水准高程_\\d{14}\\.xls"));
        Workbook wb = Workbook.getWorkbook(xls[0]);
        Sheet sh = wb.getSheet(0);
        assertEquals("1水准高程", sh.getName());
        assertEquals("水准高程记录表", sh.getCell(0, 0).getContents());
        // Data starts on row 3: the two fore-sights of station 2, then station 1. Column 5 is the
        // height difference and column 6 the height.
        assertEquals("测站2", sh.getCell(0, 3).getContents());
        assertEquals("50", sh.getCell(2, 3).getContents());
        assertEquals("0.9", sh.getCell(3, 3).getContents());
        assertEquals("49.5", sh.getCell(6, 3).getContents());
        assertEquals("48.8", sh.getCell(6, 4).getContents());
        assertEquals("测站1", sh.getCell(0, 5).getContents());
        assertEquals("0.3", sh.getCell(5, 5).getContents());
        // 50 + 1.5 − 1.2 = 50.3.
        assertEquals("50.3", sh.getCell(6, 5).getContents());
        assertEquals(6, sh.getRows());
        wb.close();
        done.findViewById(R.id.btn_1).performClick();
        // btn_1 in the done dialog opens the exported file with ACTION_VIEW.
        Intent open = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(xls[0].getAbsolutePath(), open.getData().getPath());

        // search in the stored readings, then delete the one found
        ((EditText) h.findViewById(R.id.search_keyword)).setText("1.2");
        h.findViewById(R.id.btn_search).performClick();
        // Only station 1 holds the reading 1.2.
        assertEquals(1, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Item 1 of the long-press menu deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The list shows station 2, the only record left after the delete.
        assertTrue(((TextView) row.findViewById(R.id.no)).getText().toString().startsWith("1 测站2 "));
    }

    @Test
    public void standaloneStartEndsAtExpiryCheck() throws Exception {
        // A launcher start, without the tztype extra.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SzgcCountActivity a = Robolectric.buildActivity(SzgcCountActivity.class, main).setup().get();
        assertEquals("建筑测量V1.0", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        Dialog expired = null;
        // Polls up to 200 times, 25 ms apart, idling the looper each time, until a dialog shows
        // the expiry text.
        for (int i = 0; i < 200 && expired == null; i++) {
            idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View tv = d.findViewById(R.id.tv_ts);
                if (tv != null && ((TextView) tv).getText().toString().contains("使用期限已过")) {
                    expired = d;
                }
            }
            Thread.sleep(25);
        }
        assertNotNull(expired);
        assertTrue(text(expired, R.id.tv_ts).contains("大于截止使用日期：2021-09-01"));
        expired.findViewById(R.id.btn_gb).performClick();
        // btn_gb on the expiry dialog finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void readingRowsBenchmarkSlotsAndMissingInput() {
        SzgcCountActivity a = count();
        // nothing to save without elevation and back-sight reading
        a.findViewById(R.id.btn_3).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_ts).contains("请输入后视点高程和后视中丝读数"));

        // slot 2 left empty and slot 3 checked: the spinner picks slot 3's point
        benchmarks(a, 3, "A", "10", "B", null, "C", "20.5");
        ((EditText) a.findViewById(R.id.et_hszs)).setText("1");
        field(a, 0, 0, 0).setText("0.5");
        // Slot 3 is used: 20.5 + 1 − 0.5 = 21.
        assertEquals("21", field(a, 0, 0, 1).getText().toString());

        // − removes the first reading row from the screen and from the sums; + adds one
        field(a, 0, 1, 0).setText("2");
        // Removing the first row moves the 2 up to row 0.
        zoom(a, 2).performClick();
        assertEquals("2", field(a, 0, 0, 0).getText().toString());
        zoom(a, 1).performClick();
        field(a, 0, 1, 0).setText("3");
        // 20.5 + 1 − 3 = 18.5.
        assertEquals("18.5", field(a, 0, 1, 1).getText().toString());
        zoom(a, 2).performClick();
        zoom(a, 2).performClick();
        // Three removals after two rows leave no reading row, so saving asks for a fore-sight
        // reading.
        zoom(a, 2).performClick();
        a.findViewById(R.id.btn_3).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_ts).contains("请输入前视中丝读数"));
        zoom(a, 1).performClick();
        field(a, 0, 0, 0).setText("1.5");
        a.findViewById(R.id.btn_3).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Cursor c = SzgcDB.getDB(a).sDB.rawQuery("select beans from szgcls", null);
        assertTrue(c.moveToFirst());
        // Only the reading typed after the removals is stored, together with the benchmark height
        // of slot 3.
        assertTrue(c.getString(0), c.getString(0).contains("\"qianshizs\":[1.5]"));
        assertTrue(c.getString(0), c.getString(0).contains("\"houshiH\":20.5"));
        c.close();

        // typed elevation instead of a benchmark
        a.findViewById(R.id.rb_2).performClick();
        ((EditText) a.findViewById(R.id.et_hsd)).setText("-3.25");
        ((EditText) a.findViewById(R.id.et_hszs)).setText("0.25");
        field(a, 1, 0, 0).setText("1");
        // −3.25 + 0.25 − 1 = −4; negative elevations are accepted.
        assertEquals("-4", field(a, 1, 0, 1).getText().toString());
        // − beside the saved first station leaves the new station's readings alone
        zoom(a, 2).performClick();
        assertEquals("1", field(a, 1, 0, 0).getText().toString());
        ((EditText) a.findViewById(R.id.et_hszs)).setText("");
        // Clearing the back-sight clears the computed height instead of leaving the old value.
        assertEquals("", field(a, 1, 0, 1).getText().toString());
    }
}
