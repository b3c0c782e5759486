/*
 * Works out scratch-card supply from the clock. The current hour picks a round, the round sets how
 * many cards have been released today, and GameUtil's count of cards already scratched is
 * subtracted. It also gives the seconds until the next release, and draws random symbol keys that
 * index the plain and win image arrays.
 */
package com.evralix.tqb.hy.utils;

import com.evralix.tqb.hy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * The day's scratch cards. A day has six rounds (ROUND_HOURS); each round that has begun adds
 * CARDS_PER_ROUND normal cards, less the cards scratched today (GameUtil). A card's grid shows
 * symbols by key 0..5; the lucky one is drawn with its win image.
 */
public class ScratchUtil {

    /** Hours at which the day's rounds begin. */
    public static final int[] ROUND_HOURS = {0, 4, 8, 12, 16, 20};
    /** Normal cards each begun round adds. */
    public static final int CARDS_PER_ROUND = 5;

    /**
     * OBJ and OBJ_WIN are indexed by the same key, so entry i of each must be the plain and the
     * win image of one symbol.
     */
    private static final int[] OBJ = {R.drawable.scratch_sym_1, R.drawable.scratch_sym_2,
            R.drawable.scratch_sym_3, R.drawable.scratch_sym_4, R.drawable.scratch_sym_5,
            R.drawable.scratch_sym_6};
    private static final int[] OBJ_WIN = {R.drawable.scratch_sym_win_1, R.drawable.scratch_sym_win_2,
            R.drawable.scratch_sym_win_3, R.drawable.scratch_sym_win_4, R.drawable.scratch_sym_win_5,
            R.drawable.scratch_sym_win_6};

    private static final Random random = new Random();

    public static String getDateToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Index of the round under way now (0..5). */
    public static int getCurrentRound() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The loop keeps the last round whose hour is not after now, so ROUND_HOURS must rise:
        // 09:xx passes 0, 4 and 8 and gives round 2, and 23:xx gives 5.
        int round = 0;
        for (int i = 0; i < ROUND_HOURS.length; i++) {
            if (hour >= ROUND_HOURS[i]) {
                round = i;
            }
        }
        return round;
    }

    /** Normal cards left to scratch now, e.g. 15 at 09:00 when none was scratched today. */
    public static int calculateCards() {
        int cards = (getCurrentRound() + 1) * CARDS_PER_ROUND - GameUtil.getCompletedScratchToday();
        // Clamped so that a day with more cards scratched than released, e.g. 10 released and 12
        // done, reports 0 and not a negative count.
        return Math.max(cards, 0);
    }

    /** Seconds until the next round begins (after the last one: the first round of tomorrow). */
    public static int getRefreshCountdown() {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        int round = getCurrentRound();
        // At 22:30:00.500 the round is 5, so the target is 00:00 of the next day: 5399500 ms plus
        // 999, divided by 1000, gives 5400 s.
        if (round + 1 < ROUND_HOURS.length) {
            next.set(Calendar.HOUR_OF_DAY, ROUND_HOURS[round + 1]);
        } else {
            next.add(Calendar.DAY_OF_YEAR, 1);
            next.set(Calendar.HOUR_OF_DAY, ROUND_HOURS[0]);
        }
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Rounded up, so a countdown of this many seconds never ends before the round begins.
        return (int) ((next.getTimeInMillis() - now.getTimeInMillis() + 999) / 1000);
    }

    /** Key of this card's lucky symbol. */
    public static int getLuckyNo() {
        // Draws from the same 0..5 range as cell keys, so the lucky key is always one a cell can
        // show.
        return random.nextInt(OBJ.length);
    }

    public static int getScratchObjWin(int res) {
        // res must be 0..5; any other key throws ArrayIndexOutOfBoundsException, and getScratchObj
        // does the same.
        return OBJ_WIN[res];
    }

    /** A cell with a random symbol (the lucky one included). */
    public static ScratchGridItem getScratchGridItem() {
        return new ScratchGridItem(random.nextInt(OBJ.length));
    }

    public static int getScratchObj(int res) {
        return OBJ[res];
    }
}
