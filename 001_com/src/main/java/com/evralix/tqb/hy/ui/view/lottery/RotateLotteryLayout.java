/*
 * Runs the wheel lottery. A tap on the centre button, or setPoiinterperformClick, goes through
 * performClick to the listeners' onLotteryStart, and a listener then calls startRotate with the
 * target sector. The animator drives rotation, and onDraw turns the canvas by it before painting
 * the sectors. At the end, pointedSector reads the sector under the pointer back from rotation and
 * reports it with its prize. rotation is the only state shared by the animator, the drawing and
 * the end report.
 */
package com.evralix.tqb.hy.ui.view.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel lottery: six sectors (sector i centred i * 60 degrees clockwise from the top when the wheel
 * is at rest) under a pointer at the top, with the start button in the middle. A run turns the wheel a few
 * laps and stops with the chosen sector under the pointer. Red packets are on the odd sectors.
 */
public class RotateLotteryLayout extends FrameLayout {

    private static final int SECTORS = 6;
    private static final float SWEEP = 360f / SECTORS;
    private static final int LAPS = 4;
    private static final long DURATION_MS = 4000;

    /**
     * Red packets sit at sectors 1, 3 and 5.
     */
    private final LotteryEntity[] sectors = LotteryEntity.alternate(SECTORS, false);
    private final List<OnNineTabLotteryListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    /** Clockwise turn of the wheel, in degrees. */
    private float rotation;
    private boolean running;

    public RotateLotteryLayout(Context context) {
        this(context, null);
    }

    public RotateLotteryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void addOnNineTabLotteryListener(OnNineTabLotteryListener listener) {
        listeners.add(listener);
    }

    public boolean isLotteryRunning() {
        return running;
    }

    /** Acts as a tap on the start button. */
    public void setPoiinterperformClick() {
        performClick();
    }

    /** Turns the wheel a few laps until sector {@code index} is under the pointer, then reports it. */
    public void startRotate(int index) {
        if (running) {
            return;
        }
        running = true;
        // Drops whole turns, so from lies in 0..360 and the wheel starts at the angle it shows;
        // rotation is never negative here.
        float from = rotation % 360;
        // Target angle that brings sector index under the pointer after four laps, with the index
        // first wrapped into 0..5. Index 2 gives 1440 + (360 - 120) % 360 = 1680, and index 0
        // gives 1440, since (360 - 0) % 360 is 0. Because to is at least 1440 and from is below
        // 360, the wheel always turns clockwise more than three laps.
        float to = LAPS * 360 + ((360 - ((index % SECTORS + SECTORS) % SECTORS) * SWEEP) % 360);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listeners run, so one of them may start the next run at once.
                running = false;
                // Read back from rotation, so the report matches the sector shown.
                int pointed = pointedSector();
                for (OnNineTabLotteryListener listener : new ArrayList<>(listeners)) {
                    listener.onLotteryEnd(pointed, sectors[pointed]);
                }
            }
        });
        animator.start();
    }

    /** The sector under the pointer at the wheel's present turn. */
    int pointedSector() {
        // Angle of the pointer measured clockwise on the unturned wheel, in 0..360: rotation 1680
        // leaves 240, and 360 - 240 gives 120.
        float fromTop = ((360 - rotation % 360) % 360 + 360) % 360;
        // Rounded to the nearest sector centre: 120 / 60 gives sector 2, and an angle just under
        // 360 rounds to 6, which the modulo turns into 0.
        return Math.round(fromTop / SWEEP) % SECTORS;
    }

    /** Square when the height is not fixed. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float textY = -(textPaint.descent() + textPaint.ascent()) / 2;
        canvas.save();
        // Positive angles turn the canvas clockwise, matching the clockwise sense of rotation.
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < SECTORS; i++) {
            // Sector i spans i * SWEEP +- SWEEP / 2 from the top; Canvas angles start at 3 o'clock.
            paint.setColor(i % 2 == 0 ? 0xFFFFF3E0 : 0xFFFFCDD2);
            canvas.drawArc(oval, -90 + i * SWEEP - SWEEP / 2, SWEEP, true, paint);
            // The label sits at the sector's centre angle, 65% of the radius out from the middle.
            double a = Math.toRadians(-90 + i * SWEEP);
            textPaint.setColor(sectors[i].getLotteryType() == LotteryEntity.TYPE_RED_PACKET ? 0xFFE53935 : 0xFF616161);
            canvas.drawText(sectors[i].getName(), cx + (float) Math.cos(a) * r * 0.65f,
                    cy + (float) Math.sin(a) * r * 0.65f + textY, textPaint);
        }
        canvas.restore();
        // Button radius; onTouchEvent repeats this formula, so change both together.
        float br = r * 0.25f;
        pointer.reset();
        // The pointer is drawn after the restore, so it stays fixed at the top while the wheel
        // turns.
        pointer.moveTo(cx, cy - br * 1.8f);
        pointer.lineTo(cx - br / 2, cy);
        pointer.lineTo(cx + br / 2, cy);
        pointer.close();
        paint.setColor(running ? 0xFFBDBDBD : 0xFFE53935);
        canvas.drawPath(pointer, paint);
        canvas.drawCircle(cx, cy, br, paint);
        textPaint.setColor(0xFFFFFFFF);
        canvas.drawText("抽奖", cx, cy + textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float br = Math.min(getWidth(), getHeight()) / 2f * 0.9f * 0.25f;
        // Only taps inside the button's circle count; a down elsewhere is not claimed, so it goes
        // to the parent and children.
        boolean onButton = dx * dx + dy * dy <= br * br;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return onButton;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && onButton) {
            performClick();
        }
        return true;
    }

    /** A tap on the start button: the listeners decide whether a run starts. */
    @Override
    public boolean performClick() {
        super.performClick();
        for (OnNineTabLotteryListener listener : new ArrayList<>(listeners)) {
            listener.onLotteryStart();
        }
        return true;
    }
}
