/*
 * Drives the circular ramp and stair screen of YHPDMainActivity through Robolectric. The form is
 * filled by field order, a button computes, and the point list, row views, saved history and
 * back-calculation fields are read as text. The forward calculation lists points on the R1, R2 and
 * R3 arcs every 0.5 m. The back calculation from a point A fills single R1, R3 and A fields and
 * hides the list. Saving is checked on the history screen, opened from the intent the view button
 * starts, and a second start() shows the saved record in the spinner.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DPYHFragmentTest {
    /**
     * Reassigned by start(), which tests call again to reopen the screen.
     */
    private YHPDMainActivity activity;

    @Before
    public void start() {
        // Storage is marked as mounted before the activity is built, so its setup sees storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(YHPDMainActivity.class, main).setup().get();
        // Idling the main looper runs the work posted during setup before the test reads any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** O, H1, R1 R2 R3, ZP HP, H1 H2, JJ into the ramp form. */
    private void type(String... v) {
        // Values fill these fields by position; fewer than fourteen leave the point-A fields
        // untouched, and more than fourteen throw an index error.
        int[] ids = {R.id.editText1, R.id.editText2, R.id.editText11, R.id.editText21, R.id.editText121,
                R.id.editText122, R.id.editText123, R.id.editText13, R.id.editText23, R.id.editText134,
                R.id.editText234, R.id.editText113, R.id.et_itme_x1, R.id.et_itme_y1};
        for (int i = 0; i < v.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(v[i]);
        }
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idle after the click so that work the click posted to the main looper finishes before
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forwardListsR1R2R3PointsAndHistoryShowsTheSavedRow() {
        assertEquals("圆弧坡道楼梯计算", text(activity.getWindow().getDecorView(), R.id.title_text));
        // O is at (100,200) and H1 at (110,200), so the arcs start due +X; radii are 9/10/11,
        // grades 2% and 1%, elevations 50 to 60 and the angle 10°.
        type("100", "200", "110", "200", "9", "10", "11", "2", "1", "50", "60", "10");
        click(R.id.button1);
        ListView list = (ListView) activity.findViewById(R.id.list_itme_ls);
        ListAdapter rows = list.getAdapter();
        // 0.5 m steps on R3: 10° of R3=11 is 1.92 m, so 4 rows, each 0.5/11 rad = 2.6044° further on.
        assertEquals(4, rows.getCount());
        View row1 = rows.getView(0, null, list);
        View row2 = rows.getView(1, null, list);
        // R2 point 100+10cos, 200+10sin; elevation 50 + (0.5*10/11)*2% = 50.009; R1 1 m lower by 1%, R3 higher.
        assertEquals("1、", text(row1, R.id.et_itme_num));
        assertEquals("109.990 200.454 50.009", text(row1, R.id.et_itme_x) + " " + text(row1, R.id.et_itme_y) + " " + text(row1, R.id.et_itme_hh));
        // R1: 100 + 9·cos 2.6044° = 108.991 and 200 + 9·sin 2.6044° = 200.409; R3: 11·sin(0.5/11
        // rad) ≈ 0.49998, shown as 200.500.
        assertEquals("108.991 200.409 49.999", text(row1, R.id.et_itme_x1) + " " + text(row1, R.id.et_itme_y1) + " " + text(row1, R.id.et_itme_h1));
        assertEquals("110.989 200.500 50.019", text(row1, R.id.et_itme_x11) + " " + text(row1, R.id.et_itme_y11) + " " + text(row1, R.id.et_itme_h11));
        // The second row is one step further on, at 5.2088°: 10·cos = 9.959 and 10·sin = 0.908; R2
        // arc 10·1/11 = 0.909 × 2% gives 50.018.
        assertEquals("109.959 200.908 50.018", text(row2, R.id.et_itme_x) + " " + text(row2, R.id.et_itme_y) + " " + text(row2, R.id.et_itme_hh));
        // each row's button opens its own R1/R3 lines
        row1.findViewById(R.id.textView361).performClick();
        row2.findViewById(R.id.textView361).performClick();
        assertEquals(View.VISIBLE, row1.findViewById(R.id.ll_list_itme).getVisibility());
        assertEquals(View.VISIBLE, row2.findViewById(R.id.ll_list_itme).getVisibility());

        // 保存 stores a record, then 查看 starts DPYHSeeHistory, which is built below from the
        // captured intent.
        click(R.id.btn_afinal_baocun);
        click(R.id.btn_afinal_chakan);
        Intent next = shadowOf(activity).getNextStartedActivity();
        DPYHSeeHistory history = Robolectric.buildActivity(DPYHSeeHistory.class, next).setup().get();
        ListView saved = (ListView) history.findViewById(R.id.dphs_list_ltme);
        // Two records: the calculation from button1 and the record that 保存 added.
        assertEquals(2, saved.getAdapter().getCount());
        View rec = saved.getAdapter().getView(0, null, saved);
        assertTrue(text(rec, R.id.itme_list_data).startsWith("编号:计算"));
        assertEquals("半径(R1,R2,R3):(9.0,10.0,11.0)", text(rec, R.id.itme_list_r));
        assertEquals("夹角:10.0", text(rec, R.id.itme_list_jj));
        // 保存 keeps the calculation once more, under its own dated label
        View kept = saved.getAdapter().getView(1, null, saved);
        assertTrue(text(kept, R.id.itme_list_data).startsWith("编号:保存20"));
        assertEquals("夹角:10.0", text(kept, R.id.itme_list_jj));

        // the next start offers the record in the history spinner, and picking it refills the form
        start();
        ((android.widget.Spinner) activity.findViewById(R.id.it_tt)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The refilled form shows the values as stored doubles, 11.0 and 10.0, not as they were
        // typed.
        assertEquals("11.0", text(activity.findViewById(R.id.rl_find_tx_xmb), R.id.editText123));
        assertEquals("10.0", text(activity.findViewById(R.id.rl_find_tx_xmb), R.id.editText113));

        // 保存 keeps the form as shown, also after it was edited since the last calculation
        ((TextView) activity.findViewById(R.id.editText113)).setText("20");
        click(R.id.btn_afinal_baocun);
        // The same intent reopens the history; the third record, at index 2, holds the edited
        // angle.
        history = Robolectric.buildActivity(DPYHSeeHistory.class, next).setup().get();
        saved = (ListView) history.findViewById(R.id.dphs_list_ltme);
        assertEquals("夹角:20.0", text(saved.getAdapter().getView(2, null, saved), R.id.itme_list_jj));
    }

    @Test
    public void aCommaLocaleCalculatesAndShowsPoints() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma, but the point must still show as
        // 109.990.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            start();
            type("100", "200", "110", "200", "9", "10", "11", "2", "1", "50", "60", "10");
            click(R.id.button1);
            ListView list = (ListView) activity.findViewById(R.id.list_itme_ls);
            assertEquals("109.990", text(list.getAdapter().getView(0, null, list), R.id.et_itme_x));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void backCalculationGivesR1R3AndAElevations() {
        // A due +Y of O at 10.5: 90° on from H1, R2 arc 2π·10/4 = 15.708, ×2% = 0.314
        type("100", "200", "110", "200", "9", "10", "11", "2", "1", "50", "60", "10", "100", "210.5");
        // A at (100, 210.5) lies 10.5 from O, between R1=9 and R3=11, so the R1 and R3 points sit
        // on the same ray at y 209 and 211.
        click(R.id.button12);
        assertEquals(View.GONE, activity.findViewById(R.id.list_itme_ls).getVisibility());
        View root = activity.getWindow().getDecorView();
        // R2 elevation is 50 + 0.314 = 50.314; R1 lies 1 m in and 1% lower (50.304), R3 1 m out
        // and 1% higher (50.324).
        assertEquals("100.000 209.000 50.304", text(root, R.id.et_itme_x11) + " " + text(root, R.id.et_itme_y11) + " " + text(root, R.id.et_itme_h11));
        assertEquals("100.000 211.000 50.324", text(root, R.id.et_itme_x1a) + " " + text(root, R.id.et_itme_y1a) + " " + text(root, R.id.et_itme_h1a));
        // A: R1 elevation + (10.5 - 9) × 1%
        assertEquals("50.319", text(root, R.id.et_itme_h1));
    }

    @Test
    public void backCalculationBranches() {
        // H1 at 350°, A at 10°: 20° on across the +X axis, R2 arc 3.491 × 2% = 0.070
        type("0", "0", "10", "-1.7632698", "9", "10", "11", "2", "1", "50", "60", "30", "10", "1.7632698");
        // atan(1.7632698/10) = 10°, so H1 and A sit at -10° and +10° and the arc runs 20° across
        // 0° instead of 340° the long way.
        click(R.id.button12);
        View root = activity.getWindow().getDecorView();
        // R2 is 50 + 0.070 = 50.070, and R1, 1 m in at 1%, is 50.060.
        assertEquals("50.060", text(root, R.id.et_itme_h11));
        // going down: H2 < H1
        type("0", "0", "10", "-1.7632698", "9", "10", "11", "2", "1", "50", "40", "30", "10", "1.7632698");
        // With H2 below H1 the R2 elevation falls to 50 - 0.070 = 49.930, and R1 is 0.01 lower at
        // 49.920.
        click(R.id.button12);
        assertEquals("49.920", text(root, R.id.et_itme_h11));
        // level: H2 = H1 keeps the R2 elevation at H1
        type("0", "0", "10", "-1.7632698", "9", "10", "11", "0", "1", "50", "50", "30", "10", "1.7632698");
        click(R.id.button12);
        // ZP 0 keeps R2 at 50, while R1 still drops 0.01 to 49.990.
        assertEquals("49.990", text(root, R.id.et_itme_h11));
        // an empty field refuses
        ((TextView) activity.findViewById(R.id.editText113)).setText("");
        // Clearing the angle field makes button12 show a toast instead of computing.
        click(R.id.button12);
        assertEquals("输入不能为空...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
