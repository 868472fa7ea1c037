/*
 * Exercises the cloud storage screen of YunCunChuMainActivity against the server reached through
 * the Screens and FaiServer helpers. Files are written to external storage, uploaded from the
 * local list, then counted, listed and downloaded from the cloud tab. The session rule signs in an
 * account whose stored credentials open() passes as intent extras. Each transfer taps a row's
 * button and waits for the result toast, checking that the row's progress bar shows while the
 * transfer runs and hides afterwards. The last test covers a device with no id and a stopped
 * server, where counts and files must stay as they were.
 */
package com.nortetia.faiyuncunchu;

import static com.nortetia.common.Screens.app;
import static com.nortetia.common.Screens.idle;
import static com.nortetia.common.Screens.later;
import static com.nortetia.common.Screens.text;
import static com.nortetia.common.Screens.toast;
import static com.nortetia.common.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.fai_fa_ycc.R;
import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Screens;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.server.FaiServer;
import com.nortetia.shuizhungaocheng.excel.SzgcExcel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class YunCunChuMainActivityTest {
    private YunCunChuMainActivity screen;
    /**
     * Kept so a test can recreate the activity, as after a rotation.
     */
    private ActivityController<YunCunChuMainActivity> controller;

    @Rule
    public final TestRule session = Screens.session("cloud@example.com", "13800000007");

    /** Opens the screen with the extras the 示例云储存 menu entry of the forward calculation gives it. */
    private void open() {
        Intent intent = new Intent(app(), YunCunChuMainActivity.class)
                .putExtra("AppPackage", ContextUtils.getPackageName(app()))
                .putExtra("Email", PreferencesUtils.getString(app(), Constants.account))
                .putExtra("Password", PreferencesUtils.getString(app(), Constants.password));
        // setup takes the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(YunCunChuMainActivity.class, intent).setup();
        screen = controller.get();
        idle();
    }

    private ListView list(int id) {
        return (ListView) screen.findViewById(id);
    }

    /** The shown row of list whose name is name. */
    private View row(ListView list, String name) throws Exception {
        // A one-element array lets the lambda record the match; waitFor keeps polling until it is
        // set, and only rows currently laid out as children can match.
        final View[] found = {null};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View tv = list.getChildAt(i).findViewById(R.id.tv_content_name);
                if (tv != null && name.equals(text(tv, R.id.tv_content_name))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the button of the row named name and waits for the outcome toast starting with result. */
    private void transfer(int listId, String name, String result) throws Exception {
        View row = row(list(listId), name);
        row.findViewById(R.id.im_content_btn).performClick();
        // The bar must be visible right after the tap, while the transfer runs, and gone once the
        // toast arrives.
        assertEquals(View.VISIBLE, row.findViewById(R.id.bar).getVisibility());
        waitFor(() -> toast().startsWith(result));
        assertEquals(View.GONE, row.findViewById(R.id.bar).getVisibility());
    }

    private static File write(String rel, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), rel);
        f.getParentFile().mkdirs();
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // Bytes cycle through the digits 0 to 9, so the file has the exact size asked for and
            // its content varies with position for the byte comparison after download.
            b[i] = (byte) ('0' + i % 10);
        }
        Files.write(f.toPath(), b);
        return f;
    }

    private void tab(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void levellingExportIsListedAndUploads() throws Exception {
        // the levelling module's own export, with a subfolder beside it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SzgcExcel.initExcelALL(host);
        File dir = new File(Environment.getExternalStorageDirectory(), SzgcExcel.filemainString);
        new File(dir, "旧").mkdirs();
        // Only the first .xls name is used; the list must still show it with a directory in the
        // same folder.
        String export = dir.list((d, n) -> n.endsWith(".xls"))[0];

        open();
        // recreate destroys and rebuilds the activity, so the export row must come back from the
        // saved state.
        screen = controller.recreate().get();// turned: the pages come back from the saved state
        idle();
        transfer(R.id.lv_loaldata_list, export, "上传成功");
    }

    @Test
    public void cloudListShowsUploadsAndDownloadsThem() throws Exception {
        // 1536 bytes is exactly 1.5 KB, the used size expected after one upload.
        File coords = write("1测量坐标/zbsj.txt", 1536);
        write("1建筑测量pro/zfs.xls", 600);
        open();
        transfer(R.id.lv_loaldata_list, "zbsj.txt", "上传成功");

        tab(R.id.rb_yp_Mynetwork);
        screen.findViewById(R.id.btn_sx).performClick();
        waitFor(() -> "文件共1个".equals(text(screen, R.id.textView12)));
        assertEquals("1.5KB/200MB", text(screen, R.id.textView14));
        row(list(R.id.lv_mynetwork), "zbsj.txt");

        // a second upload appears after pulling the list down
        tab(R.id.rb_yp_locadata);
        transfer(R.id.lv_loaldata_list, "zfs.xls", "上传成功");
        tab(R.id.rb_yp_Mynetwork);
        // A 400-pixel drag from the top refreshes the list; 1536 + 600 = 2136 bytes = 2.086 KB
        // then shows as 2.1KB.
        pull(list(R.id.lv_mynetwork), 400);
        later(2000);
        waitFor(() -> "文件共2个".equals(text(screen, R.id.textView12)));
        assertEquals("2.1KB/200MB", text(screen, R.id.textView14));

        // The phone-state permission is withdrawn before the download, which must still succeed.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        transfer(R.id.lv_mynetwork, "zbsj.txt", "下载成功");
        File got = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "zbsj.txt");
        // The toast ends with the full path of the file in the public Downloads folder.
        assertEquals("下载成功：" + got.getPath(), toast());
        assertArrayEquals(Files.readAllBytes(coords.toPath()), Files.readAllBytes(got.toPath()));
    }

    /** Gives a request that changes nothing on the screen time to be answered. */
    private static void settle() throws Exception {
        // About 300 ms in all, 30 idles with 10 ms sleeps, for replies that leave no visible
        // change to wait for.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Drags the list down by dy from its top and lets go. */
    private static void pull(ListView list, float dy) {
        long t = SystemClock.uptimeMillis();
        // All events share the down time t; four moves reach dy in quarters before ACTION_UP at
        // t+50.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 10 + dy * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        idle();
    }

    @Test
    public void refusedOrUnreachableServerChangesNothing() throws Exception {
        write("1测量坐标/zbsj.txt", 100);
        // a phone that gives no IMEI: the server refuses the list and the upload key
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        open();
        // Without a device id the upload fails, and the cloud list stays empty with 0B used.
        transfer(R.id.lv_loaldata_list, "zbsj.txt", "上传失败");
        tab(R.id.rb_yp_Mynetwork);
        screen.findViewById(R.id.btn_sx).performClick();
        settle();
        assertEquals("文件共0个", text(screen, R.id.textView12));
        assertEquals("0B/200MB", text(screen, R.id.textView14));
        // This instance is finished before the next one opens with a device id.
        screen.finish();

        // with an IMEI the file goes up; then the server stops: list kept, download fails
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("868686012345678");
        open();
        transfer(R.id.lv_loaldata_list, "zbsj.txt", "上传成功");
        tab(R.id.rb_yp_Mynetwork);
        screen.findViewById(R.id.btn_sx).performClick();
        waitFor(() -> "文件共1个".equals(text(screen, R.id.textView12)));
        // After one good listing the server stops: a refresh must keep the shown list, and a
        // failed download must leave no file behind.
        FaiServer.stop();
        screen.findViewById(R.id.btn_sx).performClick();
        settle();
        assertEquals("文件共1个", text(screen, R.id.textView12));
        transfer(R.id.lv_mynetwork, "zbsj.txt", "下载失败");
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "zbsj.txt").exists());
    }
}
