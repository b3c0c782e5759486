/*
 * A single Runnable, tick, does the work. start clears pending posts, marks running and runs tick
 * at once. Each tick computes the time left from the wall clock, sets the text, reports to the
 * CountdownListener and reposts itself until zero, when stop fires onStopTick. Each tick reads the
 * formatter and deadline afresh, so a change shows on the next tick. Detaching removes the pending
 * tick but keeps running set, so onAttachedToWindow resumes the count.
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that counts down to a deadline (epoch ms), showing the time left through a
 * {@link DateFormatterIntf} once a second until it reaches zero.
 */
public class CountDownTextView extends AppCompatTextView {

    private static final long TICK_MS = 1000;

    private DateFormatterIntf formatter;
    private long deadline;
    private CountdownListener countdownListener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            long left = Math.max(0, deadline - now);
            // Without a formatter the text is whole seconds rounded down: 2500 ms left shows 2.
            setText(formatter != null ? formatter.formatTime(CountDownTextView.this, left) : String.valueOf(left / 1000));
            if (countdownListener != null) {
                countdownListener.onTick(CountDownTextView.this, now, left);
            }
            if (left == 0) {
                stop();
            } else {
                // Waits until the next whole second left, so ticks land on second boundaries. With
                // 2300 ms left the next tick comes after 300 ms, when 2000 remain; on an exact
                // second it waits a full 1000.
                postDelayed(this, left % TICK_MS == 0 ? TICK_MS : left % TICK_MS);
            }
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

    public CountDownTextView setDataFormater(DateFormatterIntf formatter) {
        this.formatter = formatter;
        return this;
    }

    /** The moment (epoch ms) the countdown reaches zero. */
    public CountDownTextView setCountdownDeadineTime(long deadline) {
        this.deadline = deadline;
        return this;
    }

    public CountDownTextView setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
        return this;
    }

    /** Shows the time left now and then once a second. */
    public void start() {
        // Drops any tick already posted, so a second start does not run two chains of ticks.
        removeCallbacks(tick);
        running = true;
        if (countdownListener != null) {
            countdownListener.onStartTick();
        }
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
        // running guards onStopTick, so it fires once even when stop is called again or before
        // start.
        if (running) {
            running = false;
            if (countdownListener != null) {
                countdownListener.onStopTick();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the posted tick; a running countdown resumes here, and the text
        // catches up on the time that passed meanwhile.
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
