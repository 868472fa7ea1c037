/*
 * Runs the angle screen with App as the application and a fresh database for each test. start
 * builds the activity through setup, idles, and keeps its ListView. The tests cover conversion
 * inside a row between the degree-minute-second field et_1 and the decimal field et_2, and adding
 * a row. They cover the long-press arithmetic dialog with its four operators, saving it, reloading
 * it and deleting the row. A launcher start without the tztype extra must show a dialog with tv_ts
 * that finishes the activity when it is closed.
 */
package com.nortetia.jiaodujisuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.jiaodujisuan.db.JdjsDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class JdjsMainActivityTest {
    private JdjsMainActivity activity;
    private ListView list;

    @Before
    public void freshDatabase() throws Exception {
        // Storage is reported as mounted, so code that checks the external storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // JdjsDB keeps its database in statics: open this test's own file
        Field db = JdjsDB.class.getDeclaredField("mDB");
        // mDB is not accessible from here, so it is cleared through reflection; sDB is cleared
        // directly.
        db.setAccessible(true);
        db.set(null, null);
        JdjsDB.sDB = null;
    }

    private void start(Intent intent) {
        // setup takes the activity through create, start and resume; the idle after it lets posted
        // work fill the list before the list is captured.
        activity = Robolectric.buildActivity(JdjsMainActivity.class, intent).setup().get();
        idle();
        list = (ListView) activity.findViewById(R.id.list);
    }

    private void startFromHost() {
        // tztype 1 is what the launcher start in the last test lacks, and that start brings up the
        // tv_ts dialog instead.
        start(new Intent(Intent.ACTION_MAIN).putExtra("tztype", 1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(EditText et, String text) {
        // Focus is taken before the text is set, as typing would do, so fields that react only
        // while focused still see the edit.
        et.requestFocus();
        et.setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A long press on the row, beside its fields, as the finger does it. */
    private Dialog longPress(int row) {
        View item = list.getChildAt(row);
        long t = SystemClock.uptimeMillis();
        // The down lands at (2,2), beside the row's fields, and the looper runs for 1 s before the
        // up, so the long-press timeout fires first.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void angleListConvertsBothWaysAndAddsARow() {
        startFromHost();
        assertEquals("角度计算", text(activity.getWindow().getDecorView(), R.id.title_text));
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // 30.1545 is read as 30°15′45″: 15/60 + 45/3600 = 0.25 + 0.0125, giving 30.2625.
        type((EditText) row.findViewById(R.id.et_1), "30.1545");
        assertEquals("30.2625", text(row, R.id.et_2));
        View row2 = list.getChildAt(1);
        type((EditText) row2.findViewById(R.id.et_2), "45.5");
        // The other way round, 0.5° is 30′ with 0″ left.
        assertEquals("45°30′0″", text(row2, R.id.et_1));

        // Adding saves the typed rows and puts a zeroed row on top, so they move down one place: 3
        // rows become 4.
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());
        // the new row is on top, the typed angles were saved and read back below it
        assertEquals("0°0′0″", text(list.getChildAt(0), R.id.et_1));
        assertEquals("30°15′45″", text(list.getChildAt(1), R.id.et_1));
        assertEquals("45.5", text(list.getChildAt(2), R.id.et_2));
    }

    @Test
    public void arithmeticDialogAddsRefusesDivisionByZeroAndDeletes() {
        startFromHost();
        Dialog dialog = longPress(0);
        assertTrue(dialog.isShowing());
        type((EditText) dialog.findViewById(R.id.et_1), "30.1545");
        // With et_3 still empty, division by rb_4 is refused and the refusal message appears in
        // et_5 in place of a result.
        dialog.findViewById(R.id.rb_4).performClick();
        assertEquals("被除数不能为0", text(dialog.getWindow().getDecorView(), R.id.et_5));
        // 30°15′45″ + 45°50′30″ = 76°06′15″
        type((EditText) dialog.findViewById(R.id.et_3), "45.5030");
        dialog.findViewById(R.id.rb_1).performClick();
        View d = dialog.getWindow().getDecorView();
        assertEquals("76°6′15″", text(d, R.id.et_5));
        // 76°6′15″ = 76 + 0.1 + 0.0041667°, shown to nine decimals as 76.104166667.
        assertEquals("76.104166667", text(d, R.id.et_6));
        // 30°15′45″ − 45°50′30″ = −15°34′45″; × 2 = 60°31′30″
        dialog.findViewById(R.id.rb_2).performClick();
        assertEquals("-15°34′45″", text(d, R.id.et_5));
        // rb_3 multiplies the first angle by et_4, not the difference: 30°15′45″ × 2 gives the
        // expected 60°31′30″.
        type((EditText) dialog.findViewById(R.id.et_4), "2");
        dialog.findViewById(R.id.rb_3).performClick();
        assertEquals("60°31′30″", text(d, R.id.et_5));
        // btn_1 saves the row; row 0 still shows its first angle.
        dialog.findViewById(R.id.btn_1).performClick();
        idle();
        assertEquals("30°15′45″", text(list.getChildAt(0), R.id.et_1));

        // saved: a new start reads the row and its operator back
        activity.finish();
        // The statics are not cleared between the two starts, so the second start reads the same
        // database.
        startFromHost();
        Dialog again = longPress(0);
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_3)).isChecked());
        assertEquals("60°31′30″", text(again.getWindow().getDecorView(), R.id.et_5));
        // btn_2 in the arithmetic dialog asks for confirmation, and btn_2 in the confirmation
        // deletes; the list then drops from 3 rows to 2.
        again.findViewById(R.id.btn_2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除当前记录", text(confirm.getWindow().getDecorView(), R.id.tv_text));
        confirm.findViewById(R.id.btn_2).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void standaloneStartShowsTheExpiryDialog() throws Exception {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Dialog expired = null;
        // Polls up to 200 times with 50 ms sleeps, idling each time, until a dialog holding tv_ts
        // appears; if none does, expired stays null and the next assert throws.
        for (int i = 0; i < 200 && expired == null; i++) {
            Thread.sleep(50);
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.findViewById(R.id.tv_ts) != null) {
                expired = d;
            }
        }
        assertTrue(text(expired.getWindow().getDecorView(), R.id.tv_ts).contains("使用期限已过"));
        // btn_gb finishes the activity and starts an activity whose data string is checked.
        expired.findViewById(R.id.btn_gb).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("http://server.example/baiduyun", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
