package com.garrilia.tv;

import static org.junit.Assert.fail;

import com.garrilia.server.BackendServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Shared by the tests: the backend replacement, and waiting on the app's threads. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend replacement once; hosts the code names in full reach it as a proxy. */
    public static void startServer() {
        BackendServer.ensureStarted();
        // Only plain HTTP is routed through this proxy to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port comes from the "backend.port" property, 8089 by default.
        System.setProperty("http.proxyPort", System.getProperty("backend.port", "8089"));
    }

    /** Runs the main looper, moving the clock on, until the condition holds (or fails after 20 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("condition not reached");
            // Each round moves the clock 100 ms, so delayed posts fire; the sleep gives background
            // threads real time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the wait goes on until the condition or the
                // timeout.
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the last step posted before returning.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's timer threads run for up to the given real time, or until the condition holds; the clock stays. */
    public static void runTimers(long ms, BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !until.getAsBoolean()) {
            // Runs what is due without moving the clock.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
