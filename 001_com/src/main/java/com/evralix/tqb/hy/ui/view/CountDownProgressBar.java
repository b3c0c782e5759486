/*
 * A ValueAnimator created in setDuration moves fraction from 0 to 1 at a steady rate; each update
 * stores it and invalidates. onDraw turns fraction into the swept arc and into the whole seconds
 * left of duration. A cancel, whether from a new setDuration or from detaching, marks that run so
 * its end does not fire the listener. Calling setDuration again restarts the count from zero.
 */
package com.evralix.tqb.hy.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills over a given time, showing the seconds left in its middle, then calls back on the UI
 * thread.
 */
public class CountDownProgressBar extends View {

    /** Called once the time has run out. */
    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * Progress from 0 to 1, written only by animator updates. It keeps its last value after a
     * cancel.
     */
    private float fraction;
    private long duration;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(0xFFFF5A4E);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /** Starts filling the ring over {@code millis} ms; {@code listener} runs when it is full. */
    public void setDuration(long millis, final OnFinishListener listener) {
        // Cancelling the previous animator runs its cancel callback before its end callback, so
        // its listener never fires even though it also ends.
        if (animator != null) {
            animator.cancel();
        }
        duration = millis;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // This flag is per run: onAnimationEnd is also called after a cancel, and this flag is
            // what keeps a cancelled run from reporting finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = trackPaint.getStrokeWidth();
        // Inset by a full stroke width on each side so the stroke, drawn centred on the oval, is
        // never clipped at the view's edges.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(oval, trackPaint);
        // -90 starts the arc at twelve o'clock; the sweep grows clockwise and reaches 360 degrees
        // at fraction 1.
        canvas.drawArc(oval, -90, 360 * fraction, false, progressPaint);
        // Rounded up: with duration 10000 and fraction 0.25, 7500 ms are left and 7.5 becomes 8s.
        // The label reads 0s only at fraction 1.
        long left = (long) Math.ceil(duration * (1 - fraction) / 1000.0);
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below the middle by half the text height.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(left + "s", getWidth() / 2f, y, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates once the view leaves the window; the cancel flag keeps onFinish from
        // running.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
