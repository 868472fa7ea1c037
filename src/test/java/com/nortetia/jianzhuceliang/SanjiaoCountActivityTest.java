/*
 * Solves a triangle from sides a = 3, b = 10 and the included angle C = 30, then checks the
 * sketch. c² = 9 + 100 − 60·cos 30° = 57.04, so c = 7.552. Since b² = 100 exceeds a² + c² = 66.04,
 * B must be obtuse at 138.54415, which leaves A = 180 − 30 − 138.54415 = 11.45585. The sketch
 * bitmap is expected to be as wide as the shorter screen dimension. The text helper is shared with
 * the other triangle tests.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanjiaoCountActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void solvesTwoSidesAndTheIncludedAngleWithAnObtuseAngleAndDrawsIt() {
		SanjiaoCountActivity screen = open(JzclScreens.main(), R.id.btn_sjhs, SanjiaoCountActivity.class);
		text(screen, R.id.et1, "3");
		text(screen, R.id.et3, "10");
		text(screen, R.id.et6, "30");
		screen.findViewById(R.id.btn2).performClick();
		assertEquals("7.552", text(screen, R.id.et5, null));
		assertEquals("138.54415", text(screen, R.id.et4, null));
		assertEquals("11.45585", text(screen, R.id.et2, null));
		ImageView sketch = (ImageView) screen.findViewById(R.id.iv);
		// The shorter screen side limits the sketch, so it fits whichever way the device is held.
		assertEquals(Math.min(JzclMainActivity.WIDTH, JzclMainActivity.HIGHT),
				((BitmapDrawable) sketch.getDrawable()).getBitmap().getWidth());
	}

	/** Types value into the field when given, and returns its text. */
	static String text(SanjiaoCountActivity screen, int id, String value) {
		EditText field = (EditText) screen.findViewById(id);
		// A null value only reads the field, which lets callers use one helper to both fill and
		// check.
		if (value != null) {
			field.setText(value);
		}
		return field.getText().toString();
	}
}
