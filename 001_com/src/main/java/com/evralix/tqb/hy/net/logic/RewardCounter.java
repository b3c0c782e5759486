/*
 * startCount resets the state and posts tick, which reposts itself every second and reports
 * through the stored handler until cancel removes it. Time is read from the elapsed-realtime
 * clock, so changing the wall clock does not move a round's end.
 */
package com.evralix.tqb.hy.net.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evralix.tqb.hy.presenter.constraint.RewardCountHandler;

import java.util.Locale;

/**
 * Red-packet countdown: rounds of one hour follow each other. Every second the handler gets the
 * number of the running round (from 1) and its time left as "HH:mm:ss"; "00:00:00" ends the
 * round and the next one starts. Runs on the main thread until cancelled.
 */
public class RewardCounter {

    static final long ROUND_MILLIS = 60 * 60 * 1000L;
    private static final long TICK_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardCountHandler countHandler;
    private int round;
    private long roundEnd;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at zero so a late tick still shows 00:00:00. The round is captured before
            // the switch, so the ending round reports its own zero and the following tick reports
            // the new round.
            long left = Math.max(0, roundEnd - SystemClock.elapsedRealtime());
            int current = round;
            if (left == 0) {
                round++;
                roundEnd += ROUND_MILLIS;
            }
            // Reposted before the callback, so a cancel made inside execute also removes this next
            // tick.
            handler.postDelayed(this, TICK_MILLIS);
            countHandler.execute(current, format(left));
        }
    };

    public void startCount(RewardCountHandler countHandler) {
        // Clears any tick still queued, so a second start never leaves two ticks running.
        cancel();
        this.countHandler = countHandler;
        round = 1;
        roundEnd = SystemClock.elapsedRealtime() + ROUND_MILLIS;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private static String format(long millis) {
        // Rounds up to whole seconds: 1500 ms left shows 00:00:02, and a full 3600000 ms shows
        // 01:00:00.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
