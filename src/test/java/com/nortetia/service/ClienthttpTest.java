/*
 * Calls Clienthttp.MathCloud under Robolectric inside a logged-in session and expects status 0
 * with the sent JSON echoed back. Once FaiServer has stopped, the same call returns null rather
 * than throwing.
 */
package com.nortetia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortetia.common.Screens;
import com.nortetia.server.FaiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maths-cloud call of the paid edition. */
@RunWith(RobolectricTestRunner.class)
public class ClienthttpTest {

    /**
     * The rule opens a session for each test before it runs.
     */
    @Rule
    public final TestRule session = Screens.session("math@site.cn", "13900000801");

    @Test
    public void theMathCloudAnswersTheDataItWasSent() {
        ResMathCloud res = Clienthttp.MathCloud(Screens.app(), "{\"x\":3509234.121,\"y\":512345.678}", 2);
        assertEquals(0, res.getStatus());
        assertEquals("{\"x\":3509234.121,\"y\":512345.678}", res.getData());
        // no answer gives null, not a crash
        FaiServer.stop();
        assertNull(Clienthttp.MathCloud(Screens.app(), "{}", 2));
    }
}
