/*
 * Polls a condition while draining the Robolectric main looper, so work that background threads
 * post to the main thread runs between checks; forMillis instead moves the looper's own clock
 * forward.
 */
package com.evralix.tqb.hy;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the main looper, as Android would, until a condition holds, while the app's
 * background threads talk to the stand-in servers. Fails after a bounded time.
 */
public final class Wait {

    private Wait() {
    }

    /**
     * Idles once before the first check, then sleeps 20 ms and idles again between checks,
     * throwing once 15 seconds of real time have passed.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's clock run on by the given time, running what falls due. */
    public static void forMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
