/*
 * Checks the forward calculation end to end. Start (100, 200), bearing 30 and distance 50 give x =
 * 100 + 50·cos 30° = 143.3013 and y = 200 + 50·sin 30° = 225. The result must be stored as a seach
 * row with style 0 and written to the workbook. The test then checks the principle dialog, the
 * menu's cloud entry, and the history screen, which is passed the workbook path. Finally it
 * changes to a bearing entered in degrees, minutes and seconds and runs it twice.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.menu;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.nortetia.jianzhuceliang.view.PrincipleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class PositiveCountActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void forwardCalculationShowsEndPointStoresRowRebuildsXlsAndShowsHistory() throws Exception {
		PositiveCountActivity screen = open(JzclScreens.main(), R.id.btn_zs, PositiveCountActivity.class);
		type((OneEditView) screen.findViewById(R.id.one_1), "100");
		type((OneEditView) screen.findViewById(R.id.one_2), "200");
		type((OneEditView) screen.findViewById(R.id.one_5), "30");
		type((OneEditView) screen.findViewById(R.id.one_7), "50");
		screen.findViewById(R.id.btn2).performClick();

		assertEquals("143.3013", ((OneEditView) screen.findViewById(R.id.one_3)).getETStr());
		assertEquals("225", ((OneEditView) screen.findViewById(R.id.one_4)).getETStr());
		Cursor row = MyDB.query("select * from seach");
		assertTrue(row.moveToFirst());
		assertEquals(0, row.getInt(row.getColumnIndex("style")));
		// i_3 holds the computed x, the same value shown in one_3.
		assertEquals(143.3013, row.getDouble(row.getColumnIndex("i_3")), 1e-9);
		row.close();

		Workbook book = Workbook.getWorkbook(JzclScreens.xls());
		Sheet sheet = book.getSheet(0);
		assertEquals("序号", sheet.getCell(0, 0).getContents());
		assertTrue(sheet.getCell(1, 1).getContents().startsWith("正算："));
		// Columns 4 and 5 hold x and y. The sheet writes y as 225.0 while the screen shows 225.
		assertEquals("143.3013", sheet.getCell(4, 1).getContents());
		assertEquals("225.0", sheet.getCell(5, 1).getContents());
		book.close();

		// 原理: the diagram of this calculation
		screen.findViewById(R.id.btn1).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The principle dialog's content is a PrincipleView placed directly as the first child.
		assertEquals(PrincipleView.class, ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0).getClass());

		// the menu's cloud entry
		menu(screen, "示例云储存");
		Intent cloud = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.nortetia.faiyuncunchu.YunCunChuMainActivity", cloud.getComponent().getClassName());
		// The cloud screen is told which package's data it serves through the AppPackage extra.
		assertEquals("com.nortetia.jianzhuceliang", cloud.getStringExtra("AppPackage"));

		// 历史
		PNHistoryActivity history = open(screen, R.id.btn3, PNHistoryActivity.class);
		// History receives the workbook path in the POSITION entry of the FELL bundle.
		assertEquals(JzclScreens.xls().getPath(), history.getIntent().getBundleExtra("FELL").getString("POSITION"));
		assertEquals(1, ((ListView) history.findViewById(R.id.seach_result)).getAdapter().getCount());

		// a bearing typed as d°m′s″: the same calculation again the same day adds no row
		screen.findViewById(R.id.rb5).performClick();
		AngleEditView bearing = (AngleEditView) screen.findViewById(R.id.ang_6);
		// 135°30′15″ differs from the earlier bearing of 30, so the first click adds a second row
		// and the repeat adds none, which leaves a count of 2.
		bearing.setAngle("135", "30", "15");
		screen.findViewById(R.id.btn2).performClick();
		screen.findViewById(R.id.btn2).performClick();
		assertEquals(2, JzclScreens.count("seach"));
	}
}
