/*
 * Drives the arc setting-out screen under Robolectric. Each test launches YHZBMainActivity, taps
 * one of its tabs to reach a fragment's page, types into that page's OneEditView fields, and
 * checks the derived fields, the listed points or the toast. start must run before page, type or
 * points, because they all read the activity field it sets. idle follows each launch and tab tap
 * so that queued main-looper work has run before anything is read. Every expected number comes
 * from one arc, A(0,0) B(10,0) radius 10, or from that arc turned to run along +Y.
 */
package com.nortetia.yhzbzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.yhzb.R;
import com.nortetia.yhzbzd.fragment.HXZDFragment;
import com.nortetia.yhzbzd.fragment.JLPFFragment;
import com.nortetia.yhzbzd.fragment.SLPFFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class YHZBMainActivityTest {
    private YHZBMainActivity activity;

    /**
     * Storage is marked mounted before the activity is built, so any check of Environment's
     * storage state during setup sees it available; setup drives the activity through create,
     * start and resume.
     */
    private void start(Intent intent) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(YHZBMainActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Launches with the tztype extra set to 1. Tests using this see the main screen and its title,
     * while the plain launcher start in standaloneStartShowsTheExpiryDialog gets the expiry dialog
     * instead.
     */
    private void startFromHost() {
        start(new Intent(Intent.ACTION_MAIN).putExtra("tztype", 1));
    }

    /**
     * Runs every task queued on the main looper, so work posted by setup or by a click has
     * finished before the next read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the given fragment class, after its tab is tapped. */
    private View page(int tab, Class<?> type) {
        // The tab switch runs as posted work, so idle comes before the fragment manager is
        // searched. The first fragment of the asked class is used.
        activity.findViewById(tab).performClick();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Types the values into one_1, one_2 ... in the order of ids. */
    private static void type(View page, int[] ids, String... values) {
        // Only values.length fields are set, so passing fewer values than ids fills just the first
        // ids, as the edit checks in arcRulesAndRefusals do. The asserts right after typing press
        // no button, so they rely on the page recomputing on each text change.
        for (int i = 0; i < values.length; i++) {
            ((OneEditView) page.findViewById(ids[i])).et.setText(values[i]);
        }
    }

    /**
     * Arc input ids in order: A's X and Y (one_1, one_2), B's X and Y (one_3, one_4), the radius
     * (one_5), and the count or spacing (one_8). The page shows the centre in one_6 and one_7, the
     * segment area in one_9 and the arc length in one_10.
     */
    private static final int[] ARC = {R.id.one_1, R.id.one_2, R.id.one_3, R.id.one_4, R.id.one_5, R.id.one_8};

    private static String et(View root, int id) {
        return ((OneEditView) root.findViewById(id)).getETStr();
    }

    /** Each listed point as "label x,y". */
    private static String points(View page, int listId) {
        // Each row is built through the adapter's getView with no recycled view, so the text comes
        // from the adapter data, not from laid-out rows. one_1's label gives the number and axis
        // prefix and one_2 the second coordinate, e.g. "1、X=3.2635,-1.1878", with entries joined
        // by spaces.
        ListView list = (ListView) page.findViewById(listId);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            OneEditView x = (OneEditView) row.findViewById(R.id.one_1);
            s.append(x.name.getText()).append(x.getETStr()).append(',').append(et(row, R.id.one_2)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void equalDivisionListsThePointsBetweenAAndB() {
        startFromHost();
        assertEquals("圆弧坐标放样计算", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        View p = page(R.id.btn_yhzb_slpf, SLPFFragment.class);
        // A(0,0) B(10,0) r=10: C = (5, 8.6603), central angle 60°, so 2 points at 260° and 280° from C
        type(p, ARC, "0", "0", "10", "0", "10", "2");
        // The expected centre lies left of A→B (positive Y here), which puts the 60° minor arc
        // below the chord.
        assertEquals("5 8.6603", et(p, R.id.one_6) + " " + et(p, R.id.one_7));
        // segment 100π/6 − 25√3 = 9.0586, arc 10π/3 = 10.472
        assertEquals("9.0586 10.472", et(p, R.id.one_9) + " " + et(p, R.id.one_10));
        p.findViewById(R.id.btn_1).performClick();
        // 260° from C gives X = 5 + 10·cos260° = 3.2635 and Y = 8.6603 + 10·sin260° = -1.1878. The
        // points run from A's side (240°) to B's (300°).
        assertEquals("1、X=3.2635,-1.1878 2、X=6.7365,-1.1878", points(p, R.id.lv_slpf_list));
    }

    @Test
    public void divisionBySpacingStepsAlongTheArc() {
        startFromHost();
        View p = page(R.id.btn_yhzb_jlpf, JLPFFragment.class);
        // arc 10.472 at spacing 3: 3 points, each 3/10.472 × 60° = 17.19° further from 240°
        type(p, ARC, "0", "0", "10", "0", "10", "3");
        // 10.472 / 3 rounds down to 3 whole steps. The first step, at 240° + 17.19° = 257.19°,
        // gives (5 + 10·cos257.19°, 8.6603 + 10·sin257.19°) = (2.7826, -1.0908).
        p.findViewById(R.id.btn_1).performClick();
        assertEquals("1、X=2.7826,-1.0908 2、X=5.7633,-1.3106 3、X=8.6758,-0.6397", points(p, R.id.lv_jlpf_list));
    }

    @Test
    public void positioningProjectsThePointAndSetsItOutFromTheStation() {
        startFromHost();
        // The fields on this page: one_1 to one_5 hold the arc as before, one_6 and one_7 the
        // point P, and one_10 and one_11 the station S. The page shows the foot on the arc in
        // one_8 and one_9, the bearing to it in ang_12, and the distance in one_13.
        View p = page(R.id.btn_yhzb_hxzd, HXZDFragment.class);
        // C = (5, 8.6603); P(5,-2) lies 0.6603 outside, its foot on the arc is (5, -1.3397);
        // from S(0,0) that is 5.1764 at bearing 345°
        type(p, new int[] {R.id.one_1, R.id.one_2, R.id.one_3, R.id.one_4, R.id.one_5, R.id.one_6, R.id.one_7,
                R.id.one_10, R.id.one_11}, "0", "0", "10", "0", "10", "5", "-2", "0", "0");
        // The foot is C moved r along C→P. |CP| = 8.6603 + 2 = 10.6603, so the foot is (5, 8.6603
        // − 10).
        assertEquals("5 -1.3397", et(p, R.id.one_8) + " " + et(p, R.id.one_9));
        // The hint begins with 后退 (back off) and the amount P lies outside the circle; startsWith
        // leaves the rest of the text unchecked.
        assertTrue(((TextView) p.findViewById(R.id.tv_xs_hxzd)).getText().toString().startsWith("后退0.6602"));
        // atan2(-1.3397, 5) = -15°, shown as 345 in the AngleEditView's degrees box d.
        assertEquals("345", ((AngleEditView) p.findViewById(R.id.ang_12)).d.getText().toString());
        // √(5² + 1.3397²) = √26.795 = 5.1764.
        assertEquals("5.1764", et(p, R.id.one_13));
        // P(5,5) lies inside: go forward 10 − 3.6603
        ((OneEditView) p.findViewById(R.id.one_7)).et.setText("5");
        // Only P's Y changes, yet the hint is recomputed. |CP| is now 3.6603, so P is inside and
        // the hint switches to 前进 (go forward) by 10 − 3.6603.
        assertTrue(((TextView) p.findViewById(R.id.tv_xs_hxzd)).getText().toString().startsWith("前进6.3397"));
    }

    @Test
    public void arcRulesAndRefusals() {
        startFromHost();
        View p = page(R.id.btn_yhzb_slpf, SLPFFragment.class);
        // AB due +Y: the bearings from C cross 0° (330° to 30°), still the 60° minor arc
        type(p, ARC, "0", "0", "0", "10", "10", "2");
        assertEquals("9.0586", et(p, R.id.one_9));
        p.findViewById(R.id.btn_1).performClick();
        // The expected centre is (-8.6603, 5), again left of A→B, with A at 330° and B at 30°. The
        // point at 350° gives X = -8.6603 + 10·cos350° = 1.1878 and Y = 5 + 10·sin350° = 3.2635.
        assertEquals("1、X=1.1878,3.2635 2、X=1.1878,6.7365", points(p, R.id.lv_slpf_list));
        // any edit drops the listed points
        type(p, ARC, "0");
        // A's X is retyped with its unchanged value, and that alone empties the list, so setText
        // counts as an edit even when the text stays the same.
        assertEquals(0, ((ListView) p.findViewById(R.id.lv_slpf_list)).getAdapter().getCount());
        // A count of 0 is refused on the button, with a toast asking for an integer greater than
        // 0.
        type(p, new int[] {R.id.one_8}, "0");
        p.findViewById(R.id.btn_1).performClick();
        assertEquals("弧线平分点数请输入大于0的整数", ShadowToast.getTextOfLatestToast());
        // The count is still 0, but the empty radius gives the empty-parameter toast, so the empty
        // check comes before the count check.
        type(p, new int[] {R.id.one_5}, "");
        assertEquals("", et(p, R.id.one_10));// no arc length without a radius
        p.findViewById(R.id.btn_1).performClick();
        assertEquals("有参数为空，请继续输入", ShadowToast.getTextOfLatestToast());

        View q = page(R.id.btn_yhzb_jlpf, JLPFFragment.class);
        type(q, ARC, "0", "0", "0", "10", "10", "3");
        q.findViewById(R.id.btn_1).performClick();
        // These are the +X case's points turned 90° counterclockwise, (x, y) → (−y, x), since the
        // whole arc is turned that way.
        assertEquals("1、X=1.0908,2.7826 2、X=1.3106,5.7633 3、X=0.6397,8.6758", points(q, R.id.lv_jlpf_list));
        // A spacing of 11 exceeds the 10.47 arc. The toast names both values, with the spacing
        // printed as 11.0, and the list is emptied.
        type(q, new int[] {R.id.one_8}, "11");
        q.findViewById(R.id.btn_1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("间距11.0大于弧长10.47"));
        assertEquals(0, ((ListView) q.findViewById(R.id.lv_jlpf_list)).getAdapter().getCount());
        // A negative spacing gets its own toast, asking for a number greater than 0.
        type(q, new int[] {R.id.one_8}, "-1");
        q.findViewById(R.id.btn_1).performClick();
        assertEquals("弧线上间距请输入大于0的数", ShadowToast.getTextOfLatestToast());
        // Clearing A's X blanks the arc length, as clearing the radius did on the other page.
        type(q, new int[] {R.id.one_1}, "");
        assertEquals("", et(q, R.id.one_10));
    }

    @Test
    public void standaloneStartShowsTheExpiryDialog() throws Exception {
        // A launcher intent without the tztype extra; this is the start that is expected to end in
        // the expiry dialog.
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Dialog expired = null;
        // The loop sleeps in real time between idles, up to 200 × 50 ms = 10 s, because the dialog
        // comes from work that one idle does not finish. It stops at the first dialog holding
        // tv_ts.
        for (int i = 0; i < 200 && expired == null; i++) {
            Thread.sleep(50);
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.findViewById(R.id.tv_ts) != null) {
                expired = d;
            }
        }
        assertTrue(((TextView) expired.findViewById(R.id.tv_ts)).getText().toString().contains("使用期限已过"));
        // Closing through btn_gb finishes the activity and leaves an intent with a fixed web
        // address as the next started activity.
        expired.findViewById(R.id.btn_gb).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("http://update-server.example/baiduyun", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
