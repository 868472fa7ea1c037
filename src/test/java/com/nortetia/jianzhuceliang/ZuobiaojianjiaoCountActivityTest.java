/*
 * Exercises the screen opened by btn_zbjj in two stages. Five values are typed, and btn2 computes
 * the outputs one_7 and one_8. Then btn1 shows a camera dialog and registers the screen's
 * orientation listener. A fed sensor event sets mXDirection and draws a bitmap as wide as
 * JzclMainActivity.WIDTH, and dismissing the dialog removes the listener.
 */
package com.nortetia.jianzhuceliang;

import static com.nortetia.jianzhuceliang.JzclScreens.open;
import static com.nortetia.jianzhuceliang.JzclScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.nortetia.common.views.OneEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ZuobiaojianjiaoCountActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void checksAGeodeticPointInBuildingCoordinatesThenDrawsTheCompassOverTheCamera() {
		ZuobiaojianjiaoCountActivity screen = open(JzclScreens.main(), R.id.btn_zbjj, ZuobiaojianjiaoCountActivity.class);
		type((OneEditView) screen.findViewById(R.id.one_1), "100");
		type((OneEditView) screen.findViewById(R.id.one_2), "200");
		type((OneEditView) screen.findViewById(R.id.one_3), "100");
		type((OneEditView) screen.findViewById(R.id.one_4), "210");
		// The second point is 10 from the first along the second coordinate; with 90 in one_5 the
		// whole offset comes out in one_7 as 10, and one_8 reads 0.
		type((OneEditView) screen.findViewById(R.id.one_5), "90");
		screen.findViewById(R.id.btn2).performClick();
		assertEquals("10", ((OneEditView) screen.findViewById(R.id.one_7)).getETStr());
		assertEquals("0", ((OneEditView) screen.findViewById(R.id.one_8)).getETStr());

		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The orientation sensor is added to the shadow manager before btn1 is clicked, because
		// the listener is already registered once that click returns.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowSensors.addSensor(orientation);
		screen.findViewById(R.id.btn1).performClick();
		Dialog camera = ShadowDialog.getLatestDialog();
		assertTrue(camera.isShowing());
		assertTrue(shadowSensors.hasListener(screen.myOrientationListener));
		// The first event value, 30, is read back as mXDirection, and the same event leaves a
		// bitmap behind.
		shadowSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[]{30f, 0f, 0f}).build());
		assertEquals(30f, screen.mXDirection, 0f);
		assertNotNull(screen.bitmap);
		assertEquals(JzclMainActivity.WIDTH, screen.bitmap.getWidth());

		// Dismissing the dialog and idling lets its dismiss handling run, which is when the
		// listener is unregistered.
		camera.dismiss();
		JzclScreens.idle();
		assertFalse(shadowSensors.hasListener(screen.myOrientationListener));
	}
}
