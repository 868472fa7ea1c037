/*
 * Shared setup and navigation for the Robolectric tests in this package. setUp must run before
 * each test: it mounts external storage, grants storage permissions, stores an authorized licence
 * with a future expiry, and nulls the static database handles so the next query opens them in the
 * new test's storage. main launches the main screen with a launcher intent. open and started
 * follow the intent a screen asked for and build that activity. menu taps a title-bar menu entry,
 * idle drains the main looper, and xls and count read the outputs that calculations leave.
 */
package com.nortetia.jianzhuceliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.views.OneEditView;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.jianzhuceliang.db.MyDB;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** Test helper: starts 建筑测量 as the launcher does and walks its screens. */
public final class JzclScreens {

	/**
	 * The workbook's path relative to external storage; xls() prefixes the storage directory.
	 */
	public static final String XLS = "/1建筑测量pro/建筑测量pro正算、反算历史记录.xls";

	public static void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the modules are tried behind the paid edition's licence, granted here by test code alone
		PreferencesUtils.putBoolean(app, Constants.authorize, true);
		// The expiry is one year ahead. 365·24·3600·1000 is 31,536,000,000, which exceeds the int
		// range, so the long literal 365L keeps the product from overflowing.
		PreferencesUtils.putLong(app, Constants.expireTime, System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
		// the databases are process-wide singletons: open them again in this test's storage
		for (Class<?> db : new Class<?>[]{MyDB.class, FzDB.class}) {
			// Both MyDB and FzDB are expected to declare static mDB and sDB fields. Only open
			// SQLiteDatabase values are closed, and each field is then nulled.
			for (String name : new String[]{"mDB", "sDB"}) {
				Field f = db.getDeclaredField(name);
				f.setAccessible(true);
				if (f.get(null) instanceof SQLiteDatabase) {
					((SQLiteDatabase) f.get(null)).close();
				}
				f.set(null, null);
			}
		}
	}

	public static JzclMainActivity main() {
		// The action, category and class name copy what the launcher sends, so launch-only paths
		// such as the licence check run.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.nortetia.jianzhuceliang", JzclMainActivity.class.getName());
		JzclMainActivity main = Robolectric.buildActivity(JzclMainActivity.class, launcher).setup().get();
		// Work posted during setup, such as startup tasks on the main looper, runs before the
		// screen is returned.
		idle();
		return main;
	}

	/** Clicks view id of from, then starts the screen it asked for. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return started(from, type);
	}

	public static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// The requested screen is checked before it is built, so a wrong target fails here with
		// the class names rather than later as a cast error.
		assertEquals(type.getName(), next.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, next).setup().get();
		idle();
		return screen;
	}

	/** Opens the title bar's menu and taps the entry named item. */
	public static void menu(Activity screen, String item) {
		screen.findViewById(R.id.btn_menu).performClick();
		idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) menu.findViewById(com.nortetia.common.R.id.gridview_menu);
		// Each entry's view is built from the adapter to read its label. The first match is
		// clicked by position, and a missing entry fails the test.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(com.nortetia.common.R.id.item_text);
			if (item.equals(name.getText().toString())) {
				grid.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		fail("no menu entry " + item);
	}

	public static void type(OneEditView field, String text) {
		// The text is set directly on the wrapped EditText, so calculations read it as if typed.
		field.et.setText(text);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static File xls() {
		return new File(Environment.getExternalStorageDirectory() + XLS);
	}

	public static int count(String table) {
		// Rows are counted with a full select. The cursor is closed before returning.
		Cursor c = MyDB.query("select * from " + table);
		int n = c.getCount();
		c.close();
		return n;
	}

	private JzclScreens() {
	}
}
