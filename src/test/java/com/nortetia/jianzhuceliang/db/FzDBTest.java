/*
 * Checks the clipboard shared between screens: a point and an azimuth are copied on the exchange
 * screen and pasted on the axis screen. Copying goes through a dialog with btn_fz, opened by a
 * field's name or by tv_fwj. Pasting opens a dialog with btn_zt and then a list dialog whose entry
 * 0 is picked. The toast after the first copy shows that copying went through.
 */
package com.nortetia.jianzhuceliang.db;

import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.nortetia.common.views.OneEditView;
import com.nortetia.jianzhuceliang.JzclMainActivity;
import com.nortetia.jianzhuceliang.JzclScreens;
import com.nortetia.jianzhuceliang.ExchangeCountActivity;
import com.nortetia.jianzhuceliang.R;
import com.nortetia.jianzhuceliang.ZxzbCountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FzDBTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void pointAndAzimuthCopiedOnOneScreenArePastedOnAnother() {
		JzclMainActivity main = JzclScreens.main();
		ExchangeCountActivity exchange = open(main, R.id.btn_zbzh, ExchangeCountActivity.class);
		OneEditView x0 = (OneEditView) exchange.findViewById(R.id.one_1);
		type(x0, "11");
		type((OneEditView) exchange.findViewById(R.id.one_2), "22");
		type((OneEditView) exchange.findViewById(R.id.one_5), "33.5");
		// Clicking the field's name, not its edit box, opens the dialog that holds the copy
		// button.
		x0.name.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_fz).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		// The azimuth 33.5 is copied after the point, yet the first paste still gets the point, so
		// the list shown depends on the field that is pasted into.
		exchange.findViewById(R.id.tv_fwj).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_fz).performClick();

		ZxzbCountActivity axis = open(main, R.id.btn_zxzb, ZxzbCountActivity.class);
		axis.findViewById(R.id.tv_AX).performClick();
		paste();
		assertEquals("11 22", text(axis, R.id.et_AX) + " " + text(axis, R.id.et_AY));
		// The first click switches to azimuth input; paste() needs the dialog with btn_zt on top,
		// which the test expects the second click to bring up.
		axis.findViewById(R.id.rb2).performClick();
		axis.findViewById(R.id.rb2).performClick();
		paste();
		assertEquals("33.5", text(axis, R.id.et_Ddegree));
	}

	/** 粘贴 in the clipboard dialog, then the newest entry. */
	private static void paste() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_zt).performClick();
		Dialog saved = ShadowDialog.getLatestDialog();
		ListView entries = (ListView) saved.findViewById(R.id.list_zt);
		// A null view with position 0 and id 0 selects the top entry, the newest one.
		entries.performItemClick(null, 0, 0);
	}

	private static String text(ZxzbCountActivity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
