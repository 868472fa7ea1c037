/*
 * Checks the launched main screen and the launch-time licence check. The first test covers the
 * size constants and title, that both databases answer queries, that each of the nine buttons
 * starts the expected screen with its extras, a module's title, menu and back button, and that the
 * back key does not close the main screen at once. The second test launches with a paid flag
 * stored while the local FaiServer runs, waits for the licence flags to be cleared, then launches
 * again and expects sign-in instead of the main screen.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.menu;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.nortetia.common.Screens;
import com.nortetia.common.activity.LoginActivity;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.jianzhuceliang.db.FzDB;
import com.nortetia.jianzhuceliang.db.MyDB;
import com.nortetia.server.FaiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JzclMainActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void mainScreenOpensEveryModuleAndEachModuleServesItsMenuFromItsTitle() {
		JzclMainActivity main = JzclScreens.main();
		// The launch is expected to record positive screen dimensions in these static fields.
		assertTrue(JzclMainActivity.WIDTH > 0 && JzclMainActivity.HIGHT > 0);
		assertTrue(((TextView) main.findViewById(R.id.title_text)).getText().toString().startsWith("建筑测量V"));
		// The queries return cursors only if setUp's reset let the singletons reopen with their
		// tables in this test's storage.
		assertNotNull(MyDB.query("select * from seach"));
		assertNotNull(FzDB.query("select * from fzxy"));

		// entries and screens are matched by index. Class names are checked by suffix so that
		// screens in subpackages compare by their relative names.
		int[] entries = {R.id.btn_zs, R.id.btn_fs, R.id.btn_zbzh, R.id.btn_sjhs, R.id.btn_zbjj,
				R.id.btn_zxzb, R.id.btn_wdxm, R.id.btn_szgc, R.id.btn_dxpc};
		String[] screens = {"PositiveCountActivity", "NegativeCountActivity", "ExchangeCountActivity",
				"SanjiaoCountActivity", "ZuobiaojianjiaoCountActivity", "ZxzbCountActivity", "WdxmCountActivity",
				"shuizhungaocheng.SzgcCountActivity", "daoluceliang.dxpc.copy.DxpcNewActivity"};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertTrue(next.getComponent().getClassName().endsWith("." + screens[i]));
		}
		// Water-level height is opened with tztype 1, while the road-survey screen receives no
		// classtype extra at all.
		assertEquals(1, next(main, R.id.btn_szgc).getIntExtra("tztype", 0));
		assertFalse(next(main, R.id.btn_dxpc).hasExtra("classtype"));

		// a module: its own title, its menu from the title bar, back returns
		ZuobiaojianjiaoCountActivity check = open(main, R.id.btn_zbjj, ZuobiaojianjiaoCountActivity.class);
		assertEquals("坐标检校", ((TextView) check.findViewById(R.id.title_text)).getText().toString());
		menu(check, "坐标检校说明");
		// The help screen for this module is started with "no" = 1.
		assertEquals(1, started(check, ShuomingActivity.class).getIntent().getIntExtra("no", 0));
		check.findViewById(R.id.btn_back).performClick();
		assertTrue(check.isFinishing());

		// back on the main screen asks before leaving
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertFalse(main.isFinishing());
	}

	@Test
	public void theLauncherChecksAStoredLicenceWithTheServerAndWithoutOneLeadsToSignIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setUp has already set authorize, and payed is set here so the launch has a stored
		// licence to check.
		PreferencesUtils.putBoolean(app, Constants.payed, true);
		FaiServer.start(0);
		try {
			// the server stand-in reports no valid licence: the main screen opens, the licence is cleared
			assertFalse(JzclScreens.main().isFinishing());
			// The cleared flag is polled rather than asserted at once because it changes some time
			// after the launch returns.
			Screens.waitFor(() -> !PreferencesUtils.getBoolean(app, Constants.authorize));
			assertFalse(PreferencesUtils.getBoolean(app, Constants.payed));
		} finally {
			FaiServer.stop();
		}
		// With authorize and payed now cleared, a second launch finishes the main screen and
		// starts LoginActivity instead.
		JzclMainActivity main = JzclScreens.main();
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Clicks entry and returns the intent it started, for checking extras.
	 */
	private static Intent next(JzclMainActivity main, int entry) {
		main.findViewById(entry).performClick();
		return shadowOf(main).getNextStartedActivity();
	}
}
