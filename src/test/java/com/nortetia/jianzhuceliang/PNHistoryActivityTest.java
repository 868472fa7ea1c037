/*
 * Checks the history list opened from the inverse screen's menu. Two rows are inserted directly
 * into seach with styles 0 and 1. The list shows both rows, and searching for the inverse label
 * leaves one. Clicking a row views the workbook path. A long click on the search field offers to
 * clear, and confirming empties both the list and the table, after which a search still finds
 * nothing.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.menu;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.nortetia.jianzhuceliang.db.MyDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PNHistoryActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void historyFromTheMenuListsSearchesOpensTheXlsAndClears() {
		NegativeCountActivity inverse = open(JzclScreens.main(), R.id.btn_fs, NegativeCountActivity.class);
		// The style values 0 and 1 match what the forward and inverse screens store, so the search
		// can tell the rows apart.
		row(0, "2024年01月02日 10时00分00秒", 1.5);
		row(1, "2024年01月03日 10时00分00秒", 2.5);
		menu(inverse, "正反算历史");
		PNHistoryActivity history = started(inverse, PNHistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.seach_result);
		assertEquals(2, list.getAdapter().getCount());

		((AutoCompleteTextView) history.findViewById(R.id.auto_edit)).setText("反算");
		history.findViewById(R.id.start_seach).performClick();
		assertEquals(1, list.getAdapter().getCount());

		// a row opens the workbook the calculation screens write, also when opened from the menu
		list.performItemClick(null, 0, 0);
		Intent view = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(JzclScreens.xls().getPath(), view.getData().getPath());

		// The clear prompt comes from a long click on the search field, not on the list.
		history.findViewById(R.id.auto_edit).performLongClick();
		AlertDialog clear = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion and list refresh are expected to finish only after the main looper runs.
		JzclScreens.idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, JzclScreens.count("seach"));
		// a search after clearing finds none of the deleted rows
		history.findViewById(R.id.start_seach).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	private static void row(int style, String time, double v) {
		ContentValues values = new ContentValues();
		for (int i = 1; i <= 6; i++) {
			// The six value columns hold multiples of v, so v = 1.5 gives i_1 = 1.5 up to i_6 =
			// 9.0.
			values.put("i_" + i, v * i);
		}
		values.put("style", style);
		values.put("i_time", time);
		MyDB.insert("seach", values);
	}
}
