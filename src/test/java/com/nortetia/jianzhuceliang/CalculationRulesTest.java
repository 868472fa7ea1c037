/*
 * Checks the numeric rules behind the surveying screens by driving the real activities and one
 * bean. It covers the inverse azimuth in every quadrant, degree-minute-second input read as
 * decimal degrees, which triangle inputs are solved or refused, which side of the axis each offset
 * point lands on, and that repeating a calculation adds no history row. Each test launches the
 * main screen, opens a module by its button, types into OneEditView fields, presses btn2 and reads
 * the results back as text. The private helpers inverse and field keep the inverse screen's field
 * ids in one place.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.count;
import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.type;
import static com.nortetia.jianzhuceliang.SanjiaoCountActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.bean.JzclZxzbCD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the 建筑测量 calculations rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalculationRulesTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void azimuthIsMeasuredFromXTowardYInAllQuadrants() {
		NegativeCountActivity screen = open(JzclScreens.main(), R.id.btn_fs, NegativeCountActivity.class);
		// Each case holds an end point x and y, with the start at the origin, and the expected
		// azimuth. The four diagonals and four axis directions reach every quadrant and each
		// boundary; for example (-1, 1) gives atan2(1, -1) = 135.
		String[][] cases = {{"1", "1", "45"}, {"-1", "1", "135"}, {"-1", "-1", "225"}, {"1", "-1", "315"},
				{"0", "1", "90"}, {"-1", "0", "180"}, {"0", "-1", "270"}, {"1", "0", "0"}};
		for (String[] c : cases) {
			inverse(screen, "0", "0", c[0], c[1]);
			// The case's coordinates become the failure message, so a wrong quadrant names itself.
			assertEquals(c[0] + "," + c[1], c[2], field(screen, R.id.one_5).getETStr());
		}
	}

	@Test
	public void azimuthTypedInDegreesMinutesSecondsIsUsedAsDecimalDegrees() {
		PositiveCountActivity screen = open(JzclScreens.main(), R.id.btn_zs, PositiveCountActivity.class);
		// rb5 is clicked before ang_6 is filled, so the test expects the calculation to take its
		// bearing from the d, f and m parts of the angle view.
		screen.findViewById(R.id.rb5).performClick();
		AngleEditView dms = (AngleEditView) screen.findViewById(R.id.ang_6);
		dms.d.setText("45");
		dms.f.setText("30");
		dms.m.setText("36");
		type(field(screen, R.id.one_1), "0");
		type(field(screen, R.id.one_2), "0");
		type(field(screen, R.id.one_7), "10");
		screen.findViewById(R.id.btn2).performClick();
		// 45°30′36″ is 45 + 30/60 + 36/3600 = 45.51. With distance 10 from the origin, x = 10·cos
		// 45.51° ≈ 7.0078 and y = 10·sin 45.51° ≈ 7.1337, which shows the decimal value was the
		// one used.
		assertEquals("45.51", field(screen, R.id.one_5).getETStr());
		assertEquals("7.0078", field(screen, R.id.one_3).getETStr());
		assertEquals("7.1337", field(screen, R.id.one_4).getETStr());

		// the triangle's angle dialog turns d.mmss into decimal degrees
		SanjiaoCountActivity triangle = open(JzclScreens.main(), R.id.btn_sjhs, SanjiaoCountActivity.class);
		EditText angleA = (EditText) triangle.findViewById(R.id.et2);
		long now = SystemClock.uptimeMillis();
		// The angle dialog is opened by a touch-down event dispatched to the field, not by a
		// click, and is then fetched as the most recently shown dialog.
		angleA.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText dmsField = (EditText) dialog.findViewById(R.id.et_1);
		dmsField.requestFocus();
		dmsField.setText("30.3");
		dialog.findViewById(R.id.btn_qd).performClick();
		// Read as d.mmss, 30.3 is 30° 30′, which is 30 + 30/60 = 30.5.
		assertEquals("30.5", angleA.getText().toString());
	}

	@Test
	public void triangleCasesFromThreeSidesTwoSidesAndAnAngleOrTwoAngles() {
		SanjiaoCountActivity s = open(JzclScreens.main(), R.id.btn_sjhs, SanjiaoCountActivity.class);
		// sides and angles in the order a, A, b, B, c, C; null = not given
		String[][][] cases = {
				{{"3", null, "4", null, "5", null}, {"3", "36.8699", "4", "53.1301", "5", "90"}},
				{{"5", "30", null, "60", null, null}, {"5", "30", "8.66", "60", "10", "90"}},
				{{null, "30", "10", null, "3", null}, {"7.552", "30", "10", "138.54415", "3", "11.45585"}},
				{{"10", null, null, "30", "3", null}, {"10", "138.54415", "7.552", "30", "3", "11.45585"}},
		};
		// The ids follow the same a, A, b, B, c, C order as the case arrays, so index i pairs each
		// field with its input and its expected value.
		int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
		for (String[][] c : cases) {
			// btn3 is pressed before each case so that values left over from the previous case do
			// not count as given.
			s.findViewById(R.id.btn3).performClick();
			for (int i = 0; i < 6; i++) {
				if (c[0][i] != null) {
					text(s, ids[i], c[0][i]);
				}
			}
			s.findViewById(R.id.btn2).performClick();
			for (int i = 0; i < 6; i++) {
				// Values are compared as numbers within 1e-4 because the fields show differing
				// decimals, such as 7.552 and 138.54415. In the third case a² = 100 + 9 − 60·cos
				// 30° = 57.04, so a = 7.552.
				assertEquals(i + " of " + c[1][0], Double.parseDouble(c[1][i]), Double.parseDouble(text(s, ids[i], null)), 1e-4);
			}
		}
		// one side and one angle are not enough; given angles must leave room for the third
		s.findViewById(R.id.btn3).performClick();
		text(s, R.id.et1, "3");
		text(s, R.id.et2, "30");
		s.findViewById(R.id.btn2).performClick();
		assertEquals("请输入2边1角，或2角1边,或3边", ShadowToast.getTextOfLatestToast());
		// With A = 30, adding B = 150 makes the two angles sum to exactly 180, which leaves
		// nothing for C, and the input is refused.
		text(s, R.id.et4, "150");
		s.findViewById(R.id.btn2).performClick();
		assertEquals("三角形内角和不能大于180，请检查数据", ShadowToast.getTextOfLatestToast());

		// angles that sum to 180 only in decimals are accepted
		s.findViewById(R.id.btn3).performClick();
		// In binary floating point, 1.1 + 147.2 + 31.7 need not equal 180 exactly. The test
		// expects these angles to be accepted and C to be kept as given.
		text(s, R.id.et2, "1.1");
		text(s, R.id.et4, "147.2");
		text(s, R.id.et6, "31.7");
		text(s, R.id.et1, "1");
		s.findViewById(R.id.btn2).performClick();
		assertEquals("31.70000", text(s, R.id.et6, null));
		// a space typed into an empty side does not lose a count
		s.findViewById(R.id.btn3).performClick();
		text(s, R.id.et1, " ");
		text(s, R.id.et1, "3");
		text(s, R.id.et3, "4");
		text(s, R.id.et5, "5");
		s.findViewById(R.id.btn2).performClick();
		assertEquals("36.86990", text(s, R.id.et2, null));
		// a lone sign and sides that cannot close are refused
		s.findViewById(R.id.btn3).performClick();
		text(s, R.id.et1, "-");
		text(s, R.id.et3, "4");
		text(s, R.id.et5, "5");
		s.findViewById(R.id.btn2).performClick();
		assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
		// With b = 4 and c = 5, a = 10 is longer than 4 + 5, so the three sides cannot close.
		text(s, R.id.et1, "10");
		s.findViewById(R.id.btn2).performClick();
		assertEquals("三边不能构成三角形，请检查数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void axisOffsetsPutCOnTheLeftAndDOnTheRightOfTheAxis() {
		// The headings cover due x, each quadrant and angles above 180, so sign mistakes in either
		// sine or cosine would show.
		for (double theta : new double[]{0, 45, 135, 200, 300}) {
			JzclZxzbCD cd = new JzclZxzbCD();
			cd.flag1 = 2;
			cd.Ddegree = new Angle(theta);
			cd.AX = 100;
			cd.AY = 50;
			cd.C1 = cd.D1 = 10;
			cd.C2 = cd.D2 = 3;
			cd.getResultZxzbCD();
			double ux = Math.cos(Math.toRadians(theta)), uy = Math.sin(Math.toRadians(theta));
			// x points north and y east: the left of the direction (ux, uy) is (uy, -ux)
			double alongC = (cd.C.x - 100) * ux + (cd.C.y - 50) * uy;
			double leftC = (cd.C.x - 100) * uy - (cd.C.y - 50) * ux;
			double leftD = (cd.D.x - 100) * uy - (cd.D.y - 50) * ux;
			// C1 and D1 are both 10, but only C's distance along the axis is checked. Left offsets
			// of +3 and −3 put C and D on opposite sides.
			assertEquals(10, alongC, 1e-9);
			assertEquals(3, leftC, 1e-9);
			assertEquals(-3, leftD, 1e-9);
		}
	}

	@Test
	public void theSameCalculationTwiceOnOneDayIsStoredOnce() {
		JzclMainActivity main = JzclScreens.main();
		PositiveCountActivity forward = open(main, R.id.btn_zs, PositiveCountActivity.class);
		type(field(forward, R.id.one_1), "1");
		type(field(forward, R.id.one_2), "2");
		type(field(forward, R.id.one_5), "123.456");
		type(field(forward, R.id.one_7), "78.9");
		forward.findViewById(R.id.btn2).performClick();
		// The second click repeats identical inputs and must not add a row.
		forward.findViewById(R.id.btn2).performClick();
		assertEquals(1, count("seach"));
		// Changing only the distance is enough to make a new row.
		type(field(forward, R.id.one_7), "79");
		forward.findViewById(R.id.btn2).performClick();
		assertEquals(2, count("seach"));

		NegativeCountActivity inverse = open(main, R.id.btn_fs, NegativeCountActivity.class);
		// Inverse rows go into the same seach table, so two identical inverse runs raise the count
		// from 2 to 3.
		inverse(inverse, "1", "2", "3", "7");
		inverse(inverse, "1", "2", "3", "7");
		assertEquals(3, count("seach"));
		assertTrue(JzclScreens.xls().exists());
	}

	private static void inverse(NegativeCountActivity screen, String... xy) {
		for (int i = 0; i < 4; i++) {
			// The values go into start x, start y, end x and end y, in the order one_1 to one_4.
			type(field(screen, new int[]{R.id.one_1, R.id.one_2, R.id.one_3, R.id.one_4}[i]), xy[i]);
		}
		screen.findViewById(R.id.btn2).performClick();
	}

	private static OneEditView field(android.app.Activity screen, int id) {
		return (OneEditView) screen.findViewById(id);
	}
}
