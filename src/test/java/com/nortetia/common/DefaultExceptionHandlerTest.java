package com.nortetia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nortetia.android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultExceptionHandlerTest {

    @Test
    public void appHandlerLogsACrashThenHandsItToThePreviousHandler() throws Exception {
        // The default handler is global to the JVM, so it is put back in the finally block;
        // otherwise the stub or the app's handler would leak into later tests.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        final RuntimeException crash = new RuntimeException("boom");
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        final List<Boolean> loggedBefore = new ArrayList<Boolean>();
        try {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    loggedBefore.add(wasLogged(crash));
                    handedOn.add(e);
                }
            });
            // the application installs its handler in onCreate, as at start-up
            RuntimeEnvironment.getApplication().onCreate();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof DefaultExceptionHandler);

            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw crash;
                }
            });
            worker.start();
            // The uncaught handler runs on the worker thread, so joining it makes sure logging and
            // handing on have finished before the assertions read the lists.
            worker.join();

            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            assertTrue("logged before it was handed on", loggedBefore.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    private static boolean wasLogged(Throwable t) {
        // Matches by identity, so only this exact exception object counts as logged, not another
        // with the same message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Log.TAG)) {
            if (item.throwable == t) {
                return true;
            }
        }
        return false;
    }
}
