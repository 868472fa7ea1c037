package com.nortetia.service;

import static org.junit.Assert.assertEquals;

import com.nortetia.common.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maths-cloud call of the paid edition. */
@RunWith(RobolectricTestRunner.class)
public class ClienthttpTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        Screens.signedIn("math@site.cn", "secret1", "13900000801");
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void theMathCloudAnswersTheDataItWasSent() {
        ResMathCloud res = Clienthttp.MathCloud(Screens.app(), "{\"x\":3509234.121,\"y\":512345.678}", 2);
        assertEquals(0, res.getStatus());
        assertEquals("{\"x\":3509234.121,\"y\":512345.678}", res.getData());
    }
}
