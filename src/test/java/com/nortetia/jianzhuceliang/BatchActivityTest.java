/*
 * Drives the batch page of the building-survey inverse screen. Rows of start and end coordinates
 * are typed into a LinearLayout, and startBatch computes them into azimuth and distance fields and
 * stores them in the seach table with style 1. A .txt import goes through the file chooser intent,
 * and its result replaces the rows. The JzclScreens helpers open screens from the main activity,
 * pick menu items and count stored rows, and their setUp runs before each test.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.idle;
import static com.nortetia.jianzhuceliang.JzclScreens.menu;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BatchActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void inverseBatchComputesTypedAndImportedRowsAndStoresThemAsInverse() throws Exception {
		NegativeCountActivity inverse = open(JzclScreens.main(), R.id.btn_fs, NegativeCountActivity.class);
		menu(inverse, "正反算批量计算");
		BatchActivity batch = started(inverse, BatchActivity.class);
		// Each child row holds four input fields, then two result fields at index 4 and 5.
		LinearLayout rows = (LinearLayout) batch.findViewById(R.id.add_content);
		fill(rows, 0, "0", "0", "10", "10");
		batch.findViewById(R.id.addBatch).performClick();
		idle();
		fill(rows, 1, "0", "0", "-3", "4");
		batch.findViewById(R.id.startBatch).performClick();

		// (0,0) to (10,10): atan2(10,10) = 45°, distance √200 = 14.142.
		assertEquals("45.0 14.142", result(rows, 0));
		// dx -3 and dy 4: atan2(4,-3) = 126.87°, distance 5.
		assertEquals("126.87 5.0", result(rows, 1));
		// Both started rows are stored as inverse records.
		assertEquals(2, JzclScreens.count("seach where style=1"));
		// a lone minus sign is read as 0, as the single screens read it
		batch.findViewById(R.id.addBatch).performClick();
		idle();
		fill(rows, 2, "-", "0", "10", "10");
		batch.findViewById(R.id.startBatch).performClick();
		assertEquals("45.0 14.142", result(rows, 2));
		// a row typed but not started goes with the import: it is neither computed nor stored
		batch.findViewById(R.id.addBatch).performClick();
		idle();
		fill(rows, 3, "0", "0", "5", "12");

		// import from a .txt chosen in the file chooser: the rows are computed at once
		File txt = new File(Environment.getExternalStorageDirectory(), "pts.txt");
		FileOutputStream out = new FileOutputStream(txt);
		out.write("A 1 1 4 5\n".getBytes("UTF-8"));
		out.close();
		// The import button starts the chooser limited to .txt, and the test answers with a file
		// URI as the chooser would.
		batch.findViewById(R.id.to_batch_text).performClick();
		Intent chooser = shadowOf(batch).getNextStartedActivity();
		assertEquals("com.zalvevik.afilechooser.FileChooserActivity", chooser.getComponent().getClassName());
		assertEquals(".txt", chooser.getStringExtra("format"));
		shadowOf(batch).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
		idle();
		assertEquals(1, rows.getChildCount());
		// Only the imported row remains: A from (1,1) to (4,5) has dx 3 and dy 4, so atan2(4,3) =
		// 53.13° and distance 5.
		assertEquals("53.13 5.0", result(rows, 0));
		assertEquals(3, JzclScreens.count("seach where style=1"));

		// a comma locale reads the rows the same
		java.util.Locale locale = java.util.Locale.getDefault();
		// A comma-decimal locale must not change how typed numbers are read or how results are
		// shown.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			menu(inverse, "正反算批量计算");
			batch = started(inverse, BatchActivity.class);
			rows = (LinearLayout) batch.findViewById(R.id.add_content);
			fill(rows, 0, "0", "0", "-3", "4");
			batch.findViewById(R.id.startBatch).performClick();
			assertEquals("126.87 5.0", result(rows, 0));
		} finally {
			// Restored in finally because setDefault changes the locale for every later test in
			// the process.
			java.util.Locale.setDefault(locale);
		}
	}

	private static void fill(LinearLayout rows, int row, String... values) {
		LinearLayout fields = (LinearLayout) rows.getChildAt(row);
		for (int i = 0; i < values.length; i++) {
			((EditText) fields.getChildAt(i)).setText(values[i]);
		}
	}

	private static String result(LinearLayout rows, int row) {
		LinearLayout fields = (LinearLayout) rows.getChildAt(row);
		return ((EditText) fields.getChildAt(4)).getText() + " " + ((EditText) fields.getChildAt(5)).getText();
	}
}
