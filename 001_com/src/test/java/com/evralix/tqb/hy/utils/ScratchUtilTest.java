/*
 * Checks ScratchUtil against GameUtil's scratch counter and the refresh rounds. The cards left are
 * the rounds so far times CARDS_PER_ROUND, minus today's scratches, floored at zero. The refresh
 * countdown ends at the round hour that exactly one RefreshRoundItem marks as next.
 */
package com.evralix.tqb.hy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.base.RefreshRoundItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ScratchUtilTest {

    @Test
    public void scratchedCardsComeOffTheRoundsCards() {
        int cards = ScratchUtil.calculateCards();
        // With no scratch yet, round r (counted from zero) gives (r + 1) * CARDS_PER_ROUND cards.
        assertEquals((ScratchUtil.getCurrentRound() + 1) * ScratchUtil.CARDS_PER_ROUND, cards);

        GameUtil.addCompletedScratchToday();
        assertEquals(cards - 1, ScratchUtil.calculateCards());

        for (int i = 0; i < cards; i++) {
            GameUtil.addCompletedScratchToday();
        }
        // Scratching more cards than remain leaves 0, not a negative count.
        assertEquals(0, ScratchUtil.calculateCards());
    }

    @Test
    public void countdownRunsToTheRoundTheTipsMarkNext() {
        int seconds = ScratchUtil.getRefreshCountdown();
        assertTrue(seconds > 0 && seconds <= 4 * 3600);

        Calendar next = Calendar.getInstance();
        // The extra second moves past the countdown's end, so truncation to whole seconds cannot
        // leave the time in the hour before the round.
        next.add(Calendar.SECOND, seconds + 1);
        String marked = null;
        for (int i = 0; i < ScratchUtil.ROUND_HOURS.length; i++) {
            RefreshRoundItem item = new RefreshRoundItem(i);
            if (item.isNext()) {
                assertEquals(null, marked);
                marked = item.getTime();
            }
        }
        assertEquals(String.format("%02d:00", next.get(Calendar.HOUR_OF_DAY)), marked);
    }
}
