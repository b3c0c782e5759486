/*
 * Checks GameUtil's per-day counters under Robolectric. The nine-grid lottery, rotate lottery and
 * video counts start at a limit and drop by one per completion, while the scratch count climbs
 * from zero. The rotate-lottery reward flags start false and are set one at a time, and only
 * values stored under today's key are read back.
 */
package com.evralix.tqb.hy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

    @Test
    public void dailyCountsGoDownFromTheirLimitsForTodayOnly() {
        // Another day's count does not touch today's.
        GameUtil.set(GameUtil.KEY_COMPLETED_NINE_LOTTERY_COUNT_TODAY + "2000-01-01", 3);
        // The value written under the earlier date's key is ignored, so today's count still reads
        // the full 50.
        assertEquals(50, GameUtil.getCompletedNineLotteryCountToday());
        GameUtil.setCompletedNineLotteryCountToday();
        GameUtil.setCompletedNineLotteryCountToday();
        assertEquals(48, GameUtil.getCompletedNineLotteryCountToday());

        GameUtil.setCompletedRotateLotteryCountToday();
        assertEquals(99, GameUtil.getCompletedRotateLotteryCountToday());
        GameUtil.setCompletedVideoCountToday();
        assertEquals(9, GameUtil.getCompletedVideoCountToday());
        assertEquals(10, GameUtil.getCompletedTASKVideoCountToday());

        GameUtil.addCompletedScratchToday();
        GameUtil.addCompletedScratchToday();
        assertEquals(2, GameUtil.getCompletedScratchToday());

        assertFalse(GameUtil.isRotateLotteryRewardCount30());
        GameUtil.setRotateLotteryRewardCount30(true);
        assertTrue(GameUtil.isRotateLotteryRewardCount30());
        assertFalse(GameUtil.isRotateLotteryRewardCount60());
    }
}
