/*
 * Checks the two ways help is shown. The conversion screen's menu starts a help screen with a
 * matching title and an image. Opening the deformation screen shows a ShuomingDialog first; once
 * it is confirmed with btn_qd it closes, and opening that screen again must not show a new one.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.menu;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShuomingActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void helpScreenFromTheMenuAndHelpDialogUntilConfirmed() {
		JzclMainActivity main = JzclScreens.main();
		ExchangeCountActivity exchange = open(main, R.id.btn_zbzh, ExchangeCountActivity.class);
		menu(exchange, "坐标转换说明");
		ShuomingActivity help = started(exchange, ShuomingActivity.class);
		assertEquals("坐标转换说明", ((TextView) help.findViewById(R.id.title_text)).getText().toString());
		assertNotNull(((ImageView) help.findViewById(R.id.iv_sm)).getDrawable());

		open(main, R.id.btn_wdxm, WdxmCountActivity.class);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof ShuomingDialog && first.isShowing());
		first.findViewById(R.id.btn_qd).performClick();
		assertFalse(first.isShowing());
		open(main, R.id.btn_wdxm, WdxmCountActivity.class);
		// The latest dialog is still the confirmed one, so the second opening showed none.
		assertTrue(ShadowDialog.getLatestDialog() == first);
	}
}
