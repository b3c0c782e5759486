/*
 * Drives a countdown shown as text by posting one Runnable, tick, to the view's own message queue.
 * startCountDown fixes an absolute end time in wall-clock milliseconds. Each run of tick works out
 * the time left from that end, redraws, calls the tick listener and posts itself again, until the
 * time is used up and finish restores the view. Because every step recomputes from endAt instead
 * of counting steps, late or skipped runs cannot make the display drift. Prefix, suffix and unit
 * are read on every redraw, so changing them shows at the next step. With close-keep on,
 * SharedPreferences holds the end for each view id from start until finish.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A text view that counts a given time down, showing prefix + time left + suffix, and the normal text
 * once done. With close-keep on, the end moment is stored (by view id), so a countdown started again
 * after the screen was closed goes on from where it is instead of from the start.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownTickListener {
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /**
     * The stored key is KEY_END plus getId(), so two views with the same id share one stored end.
     */
    private static final String PREFS = "CountDownTextView";
    private static final String KEY_END = "count_end_at_";

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener startListener;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    /**
     * End of the current countdown in System.currentTimeMillis() time; tick and the first redraw
     * both derive the time left from it.
     */
    private long endAt;
    /**
     * True from startCountDown until finish; setNormalText and onAttachedToWindow check it, and a
     * tick that runs while it is false does nothing.
     */
    private boolean running;
    /**
     * Clickability the view had before counting, saved once per run and given back by finish.
     */
    private boolean wasClickable;
    /**
     * False until the first tick of a run, so the start listener fires once per startCountDown, on
     * the main loop and not inside the call.
     */
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!started) {
                started = true;
                if (startListener != null) {
                    startListener.onStart();
                }
            }
            // A left of 0 or less ends the run here, also for a stored end that passed while the
            // screen was closed.
            long left = endAt - System.currentTimeMillis();
            if (left <= 0) {
                finish();
                return;
            }
            showTimeLeft(left);
            if (tickListener != null) {
                tickListener.onTick(left);
            }
            long interval = intervalUnit.toMillis(1);
            // Waits only until the shown unit count drops: with one-second units and 2500 ms left,
            // 3 is shown and the next run comes 500 ms later at 2000 ms, showing 2; with exactly
            // 3000 ms left the remainder is 0 and it waits a full 1000 ms.
            long untilNextUnit = left % interval == 0 ? interval : left % interval;
            postDelayed(this, untilNextUnit);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text shown when no countdown runs. */
    public CountDownTextView setNormalText(String text) {
        normalText = text;
        if (!running) {
            setText(text);
        }
        return this;
    }

    /** The text put before and after the time left. */
    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    /** Whether the view can be clicked while it counts. */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    /** true shows the time left as [H:]mm:ss, false as a number of interval units. */
    public CountDownTextView setShowFormatTime(boolean formatTime) {
        showFormatTime = formatTime;
        return this;
    }

    /** The unit of the time given to {@link #startCountDown} and of each step. */
    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        startListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * Counts {@code time} interval units down. With close-keep on, a stored end is kept (one already
     * passed finishes the countdown at once). The listeners are first called on the next turn of the main loop,
     * so the ones set right after this call are called too.
     */
    public void startCountDown(long time) {
        // The end comes from the requested count, e.g. 60 with SECONDS gives now plus 60000 ms;
        // with close-keep on, a stored positive end replaces it and the argument is ignored,
        // otherwise this end is stored for later starts.
        long end = System.currentTimeMillis() + intervalUnit.toMillis(time);
        if (closeKeepCountDown) {
            long stored = prefs().getLong(KEY_END + getId(), 0);
            if (stored > 0) {
                end = stored;
            } else {
                prefs().edit().putLong(KEY_END + getId(), end).apply();
            }
        }
        // Removing a pending tick before posting keeps a single chain of ticks when a running
        // countdown is started again.
        removeCallbacks(tick);
        // Only a first start saves clickability; on a restart isClickable would already return
        // countDownClickable, and finish would then restore that instead of the view's own
        // setting.
        if (!running) {
            wasClickable = isClickable();
        }
        endAt = end;
        running = true;
        started = false;
        setClickable(countDownClickable);
        // Shows the time left at once, so the old text is not seen until the posted tick runs;
        // Math.max turns a passed stored end into 0 instead of a negative time.
        showTimeLeft(Math.max(0, end - System.currentTimeMillis()));
        post(tick);
    }

    private void finish() {
        // Order: cancel further ticks, clear the stored end so the next start uses its argument,
        // restore clickability and the normal text, then call the finish listener last so it sees
        // the view already reset.
        removeCallbacks(tick);
        running = false;
        if (closeKeepCountDown) {
            prefs().edit().remove(KEY_END + getId()).apply();
        }
        setClickable(wasClickable);
        setText(normalText);
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private void showTimeLeft(long leftMillis) {
        long interval = intervalUnit.toMillis(1);
        // Rounds up to whole units, so 2500 ms with one-second units reads 3, and only 0 ms reads
        // 0.
        long units = (leftMillis + interval - 1) / interval;
        String time;
        if (showFormatTime) {
            // Seconds are rounded up as well: 3600500 ms gives 3601 s and "1:00:01", 59001 ms
            // gives 60 s and "01:00"; this form ignores the interval unit.
            long s = TimeUnit.MILLISECONDS.toSeconds(leftMillis + 999);
            time = s >= 3600
                    ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                    : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
        } else {
            time = String.valueOf(units);
        }
        setText(countDownPrefix + time + countDownSuffix);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending tick, so attaching while running posts a fresh one that
        // redraws from endAt; time spent detached is skipped, not replayed.
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the tick stops redraws while the view is off screen; running stays true, so a
        // later attach resumes the countdown.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
