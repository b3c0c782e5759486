/*
 * Drives RewardCounter on the main looper's clock and records each round number and time text it
 * reports.
 */
package com.evralix.tqb.hy.net.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardCounterTest {

    @Test
    public void countsRoundsDownToZeroUntilCancelled() {
        List<String> ticks = new ArrayList<>();
        RewardCounter counter = new RewardCounter();
        counter.startCount((round, time) -> ticks.add(round + " " + time));

        // The first tick comes at once with 01:00:00, and the next comes a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[1 01:00:00, 1 00:59:59]", ticks.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3599));
        assertEquals("1 00:00:00", ticks.get(ticks.size() - 1));
        // One immediate tick plus 3600 one-second steps down to 00:00:00.
        assertEquals(3601, ticks.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The next second starts round 2 at 00:59:59, with no 01:00:00 tick of its own.
        assertEquals("2 00:59:59", ticks.get(ticks.size() - 1));

        counter.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds after cancel add nothing.
        assertEquals(3602, ticks.size());
    }
}
