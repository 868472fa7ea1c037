/*
 * Checks the coordinate conversion screen in both directions. The origin is (100, 200), the
 * rotation is 30 and the point is (10, 0). This gives x = 100 + 10·cos 30° = 108.6603 and y = 200
 * + 10·sin 30° = 205. btn_2 switches the screen to the reverse direction and clears the shown
 * result. Feeding the converted values back through btn_3 must return exactly 10 and 0.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.nortetia.common.views.OneEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeCountActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void convertsBuildingToGeodeticAndBack() {
		ExchangeCountActivity screen = open(JzclScreens.main(), R.id.btn_zbzh, ExchangeCountActivity.class);
		type(field(screen, R.id.one_1), "100");
		type(field(screen, R.id.one_2), "200");
		type(field(screen, R.id.one_5), "30");
		type(field(screen, R.id.one_3), "10");
		type(field(screen, R.id.one_4), "0");
		screen.findViewById(R.id.btn_3).performClick();
		assertEquals("108.6603", field(screen, R.id.one_7).getETStr());
		assertEquals("205", field(screen, R.id.one_8).getETStr());

		// After btn_2 the P label names the building system, which shows the conversion direction
		// has flipped.
		screen.findViewById(R.id.btn_2).performClick();
		assertEquals("P点在建筑坐标系的坐标", ((TextView) screen.findViewById(R.id.tv_p)).getText().toString());
		// the geodetic result is not kept under the building labels
		assertEquals("", field(screen, R.id.one_7).getETStr());
		type(field(screen, R.id.one_3), "108.6603");
		type(field(screen, R.id.one_4), "205");
		screen.findViewById(R.id.btn_3).performClick();
		assertEquals("10", field(screen, R.id.one_7).getETStr());
		assertEquals("0", field(screen, R.id.one_8).getETStr());
	}

	private static OneEditView field(ExchangeCountActivity screen, int id) {
		return (OneEditView) screen.findViewById(id);
	}
}
