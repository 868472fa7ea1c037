/*
 * Checks the inverse calculation from (10, 10) to (0, 0). The difference is (-10, -10), which
 * gives azimuth 225 in both the decimal field and the degrees part of the angle view, and a
 * distance of √200 ≈ 14.1421. The calculation must also store a seach row with style 1 and write a
 * workbook whose first data row is labelled as an inverse.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.jianzhuceliang.db.MyDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class NegativeCountActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void inverseCalculationShowsAzimuthAndDistanceAndStoresAnInverseRow() throws Exception {
		NegativeCountActivity screen = open(JzclScreens.main(), R.id.btn_fs, NegativeCountActivity.class);
		type((OneEditView) screen.findViewById(R.id.one_1), "10");
		type((OneEditView) screen.findViewById(R.id.one_2), "10");
		type((OneEditView) screen.findViewById(R.id.one_3), "0");
		type((OneEditView) screen.findViewById(R.id.one_4), "0");
		screen.findViewById(R.id.btn2).performClick();

		assertEquals("225", ((OneEditView) screen.findViewById(R.id.one_5)).getETStr());
		assertEquals("225", ((AngleEditView) screen.findViewById(R.id.ang_6)).d.getText().toString());
		assertEquals("14.1421", ((OneEditView) screen.findViewById(R.id.one_7)).getETStr());
		Cursor row = MyDB.query("select * from seach");
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndex("style")));
		row.close();
		Workbook book = Workbook.getWorkbook(JzclScreens.xls());
		// getCell takes column then row, so (1, 1) is the second column of the first row below the
		// header.
		assertTrue(book.getSheet(0).getCell(1, 1).getContents().startsWith("反算："));
		book.close();
	}
}
