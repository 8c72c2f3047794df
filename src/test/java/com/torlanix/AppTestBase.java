package com.torlanix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlanix.retrofit.ServiceFactory;
import com.torlanix.stubs.server.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stand-in server before the app (TorlaNixApp, from the manifest) is created, and
 * points the app at it the way the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    /** Runs before Robolectric creates the app of each test, so the app's services reach it. */
    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty(ServiceFactory.SERVER_SETTING, server.baseUrl());
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Runs the main looper until the condition holds; API calls answer on the main thread. */
    public static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
