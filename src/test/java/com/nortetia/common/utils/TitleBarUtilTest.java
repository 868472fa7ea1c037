/*
 * Builds a minimal screen the way the programs do, then checks the shared title bar, the angle
 * field and the two ways out. The title layout is inflated into the root before setHomeTitle fills
 * it, and the back key goes first to FaiApi, which asks before leaving. An angle is read from
 * degree, minute and second fields and written back to them.
 */
package com.nortetia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.views.AngleEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleBarUtilTest {

    /** A screen as the programs build theirs: the titlehome bar over an angle field, back key to FaiApi. */
    public static class AngleScreen extends Activity {
        /**
         * Package-private so the test can reach its d, f and m fields directly.
         */
        AngleEditView angle;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.titlehome, root);
            angle = new AngleEditView(this, null);
            angle.setName("方位角");
            root.addView(angle);
            setContentView(root);
            // Called after setContentView, when the inflated title views belong to the activity's
            // content.
            TitleBarUtil.setHomeTitle(this, 0, "坐标正算", 0, 0, null, null, null);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // FaiApi handles the key first, and the default handling runs only if it returns
            // false.
            return FaiApi.getInstance(this).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
    }

    @Test
    public void titleBarAngleFieldBackAndExitConfirmation() {
        AngleScreen screen = Robolectric.buildActivity(AngleScreen.class).setup().get();
        assertEquals("坐标正算", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_menu).getVisibility());

        screen.angle.d.setText("30");
        screen.angle.f.setText("15");
        screen.angle.m.setText("45");
        // 30 + 15/60 + 45/3600 = 30 + 0.25 + 0.0125 = 30.2625 degrees.
        assertEquals(30.2625, screen.angle.getAngle(), 1e-9);
        // 114.275 degrees is 114 degrees and 0.275 × 60 = 16.5 minutes, that is 16 minutes and 0.5
        // × 60 = 30 seconds.
        screen.angle.setAngle(114.275);
        assertEquals("114", screen.angle.d.getText().toString());
        assertEquals("16", screen.angle.f.getText().toString());
        assertEquals("30", screen.angle.m.getText().toString());

        // The title bar's back button finishes the screen at once.
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());

        // the back key asks before leaving; 取消 stays, 确定 leaves
        AngleScreen other = Robolectric.buildActivity(AngleScreen.class).setup().get();
        // onKeyDown returns true because FaiApi took the key, and the dialog it shows is the
        // latest one.
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("退出程序", ((TextView) ask.findViewById(R.id.tv_text)).getText().toString());
        ask.findViewById(R.id.btn_1).performClick();
        assertFalse(other.isFinishing());
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        assertTrue(other.isFinishing());
    }
}
