/*
 * Types an axis from A to B and along/across offsets for C and D into the screen opened by
 * btn_zxzb, then reads the four result fields with no button press, so the results follow the text
 * changes. Clicking rb2 switches the axis from point B to the azimuth typed in et_Ddegree.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZxzbCountActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void offsetPointsFollowTheAxisGivenByPointBOrByItsAzimuth() {
		ZxzbCountActivity screen = open(JzclScreens.main(), R.id.btn_zxzb, ZxzbCountActivity.class);
		assertNotNull(((ImageView) screen.findViewById(R.id.iv)).getDrawable());
		set(screen, R.id.et_AX, "0");
		set(screen, R.id.et_AY, "0");
		set(screen, R.id.et_BX, "10");
		set(screen, R.id.et_BY, "0");
		set(screen, R.id.et_C1, "5");
		set(screen, R.id.et_C2, "2");
		set(screen, R.id.et_D1, "5");
		set(screen, R.id.et_D2, "2");
		// The axis runs from (0,0) to (10,0); the same offsets 5 and 2 put C at (5,−2) and D at
		// (5,2), so C and D fall on opposite sides.
		assertEquals("5 -2 5 2", outputs(screen));

		screen.findViewById(R.id.rb2).performClick();
		set(screen, R.id.et_Ddegree, "90");
		// At azimuth 90 the same offsets turn a quarter: C becomes (2,5) and D (−2,5).
		assertEquals("2 5 -2 5", outputs(screen));
	}

	private static void set(ZxzbCountActivity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	static String outputs(ZxzbCountActivity screen) {
		StringBuilder s = new StringBuilder();
		for (int id : new int[]{R.id.et_CX, R.id.et_CY, R.id.et_DX, R.id.et_DY}) {
			// Joins CX, CY, DX and DY with single spaces.
			s.append(s.length() == 0 ? "" : " ").append(((EditText) screen.findViewById(id)).getText());
		}
		return s.toString();
	}
}
