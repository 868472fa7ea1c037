/*
 * Drives the point-record screen opened from the main screen and checks it against the wdxmlsjl
 * table read through MyDB. One test imports a text file of points, then runs each row action from
 * the row's popup (mark, edit, add, copy, delete) and checks the table and the list after each.
 * One checks that a marked row keeps its background when its actions are opened and closed after
 * scrolling. One checks that 51 stored rows give a loading footer and that the next page still
 * brings the last point after a delete.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.count;
import static com.nortetia.jianzhuceliang.JzclScreens.idle;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.jianzhuceliang.db.MyDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WdxmCountActivityTest {

	/**
	 * ARGB colour that a marked row's lin_item background is expected to show; it is compared with
	 * the ColorDrawable colour read by background.
	 */
	private static final int MARKED = 0xFFFFE1FF;

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void importsPointsThenEditsAddsMarksCopiesAndDeletesThem() throws Exception {
		WdxmCountActivity screen = open(JzclScreens.main(), R.id.btn_wdxm, WdxmCountActivity.class);
		// The file is written before the import click so that the chooser's result can point at it
		// with a file Uri.
		File txt = new File(Environment.getExternalStorageDirectory(), "points.txt");
		FileOutputStream out = new FileOutputStream(txt);
		// One line is space-separated and one is comma-separated, so the import must accept both;
		// the second point, x 101, ends up as the top row.
		out.write("100.5 200.25\n101,201\n".getBytes("UTF-8"));
		out.close();
		screen.findViewById(R.id.tv_daoru).performClick();
		// The import click starts a chooser activity whose "format" extra names the accepted file
		// types; the test answers it with RESULT_OK and the file's Uri as data.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(".txt/.xls", chooser.getStringExtra("format"));
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
		// Lets the import's main-looper work finish before the list is read.
		idle();
		// the empty table's blank row, then the two imported points, newest first
		assertEquals(3, screen.listitems.size());
		assertEquals("101", screen.listitems.get(0).get("x"));

		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Rows are visible child indexes, and child 0 is point (101, 201) here; marking sets bj to
		// 1 in the table and recolours the row.
		action(list, 0, R.id.tv_bj);
		assertEquals("1", column("select bj from wdxmlsjl where x='101'"));
		assertEquals(MARKED, background(list, 0));

		// Row 1 is the first imported point; the new x 1 and y 2 must reach the table, which is
		// checked by querying for x='1'.
		action(list, 1, R.id.tv_xg);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_x)).setText("1");
		((EditText) edit.findViewById(R.id.et_y)).setText("2");
		edit.findViewById(R.id.btn_qd).performClick();
		assertEquals("2", column("select y from wdxmlsjl where x='1'"));

		// Adding from row 0's popup stores a point 7,8, making 4 table rows with the blank row and
		// the two imports.
		action(list, 0, R.id.tv_zj);
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.et_x)).setText("7");
		((EditText) add.findViewById(R.id.et_y)).setText("8");
		add.findViewById(R.id.btn_qd).performClick();
		idle();
		assertEquals(4, count("wdxmlsjl"));

		// Copy writes row 0's x and y into FzDB's fzxy table; reading back 7 8 shows that the
		// added point now sits at row 0.
		action(list, 0, R.id.tv_fz);
		Cursor copied = FzDB.query("select x, y from fzxy");
		copied.moveToFirst();
		assertEquals("7 8", copied.getString(0) + " " + copied.getString(1));
		copied.close();

		// Delete asks for confirmation first; btn_qd confirms, and both the table and the list
		// drop from 4 rows to 3.
		action(list, 0, R.id.tv_sc);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qd).performClick();
		idle();
		assertEquals(3, count("wdxmlsjl"));
		assertEquals(3, screen.listitems.size());
	}

	@Test
	public void aScrolledMarkedRowKeepsItsColourWhenItsActionsClose() {
		// Opens the database first so the 30 rows are in place before the screen loads them.
		MyDB.getDB(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 30; i++) {
			ContentValues values = new ContentValues();
			values.put("x", "" + i);
			values.put("y", "" + i);
			values.put("bj", i == 20 ? 1 : 0);
			MyDB.insert("wdxmlsjl", values);
		}
		WdxmCountActivity screen = open(JzclScreens.main(), R.id.btn_wdxm, WdxmCountActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		list.setSelection(10);
		idle();
		// With the rows newest first, positions 0 to 9 hold points 30 down to 21.
		assertEquals(10, list.getFirstVisiblePosition());
		// row 10 is point 20, the marked one: open its actions, then close them again
		View arrow = list.getChildAt(0).findViewById(R.id.lin_cz);
		// The first click opens the actions and the second closes them; the colour is read from
		// child 0, which is now list position 10, not the top of the data.
		arrow.performClick();
		arrow.performClick();
		assertEquals(MARKED, background(list, 0));
	}

	@Test
	public void the51stRowLoadsWithTheNextPageAlsoAfterADelete() {
		MyDB.getDB(RuntimeEnvironment.getApplication());
		// 51 rows are one more than the screen loads at first, which is why a footer is expected.
		for (int i = 1; i <= 51; i++) {
			ContentValues values = new ContentValues();
			values.put("x", "" + i);
			values.put("y", "" + i);
			values.put("bj", 0);
			MyDB.insert("wdxmlsjl", values);
		}
		WdxmCountActivity screen = open(JzclScreens.main(), R.id.btn_wdxm, WdxmCountActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(1, list.getFooterViewsCount());
		// Deleting the top row (point 51) leaves 50 in the table and 49 on screen; the next page
		// must still bring point 1, which lands at index 49.
		action(list, 0, R.id.tv_sc);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qd).performClick();
		idle();
		// Selecting the last position and then reporting an idle scroll state stand in for a user
		// reaching the end of the list.
		list.setSelection(list.getCount() - 1);
		idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Runs main-looper tasks posted with a delay of up to 2 seconds, so the page load
		// completes before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(50, screen.listitems.size());
		assertEquals("1", screen.listitems.get(49).get("x"));
	}

	/** Opens the actions of the visible row and taps one. */
	private static void action(ListView list, int row, int id) {
		// Robolectric records each PopupWindow shown, so the latest one is the popup this click
		// just opened, and id picks the action inside it.
		list.getChildAt(row).findViewById(R.id.lin_cz).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(id).performClick();
		idle();
	}

	private static int background(ListView list, int row) {
		// Assumes the background is a ColorDrawable; any other drawable makes the cast throw.
		return ((ColorDrawable) list.getChildAt(row).findViewById(R.id.lin_item).getBackground()).getColor();
	}

	/**
	 * Returns column 0 of the first row, so the query must match at least one row.
	 */
	private static String column(String sql) {
		Cursor c = MyDB.query(sql);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}
}
