/*
 * Runs the nine-cell lottery. A tap on the centre button goes through performClick to the
 * listeners' onLotteryStart, and a listener then calls setLuckNum and startAnim to begin a run.
 * The run animates a step count from current to the luck cell after three full laps, and each
 * newly lit cell redraws the grid. At the end, running is cleared and every listener gets
 * onLotteryEnd with the lit cell and its prize. current is shared by drawing and the animator and
 * is kept between runs, so the next run starts where the last one stopped.
 */
package com.evralix.tqb.hy.ui.view.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine-cell lottery: eight prize cells around a start button in a 3x3 grid. A light runs round the
 * cells (clockwise from the top left, cells 0..7) for a few laps and stops on the cell set by
 * {@link #setLuckNum}. Red packets are on the even cells.
 */
public class NineTabLotteryFrameLayout extends FrameLayout {

    private static final int CELLS = 8;
    private static final int LAPS = 3;
    private static final long DURATION_MS = 3000;
    /** Grid column and row of each ring cell 0..7. */
    private static final int[][] GRID = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};

    private final LotteryEntity[] cells = LotteryEntity.alternate(CELLS, true);
    private final List<OnNineTabLotteryListener> listeners = new ArrayList<>();
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Index of the lit cell, kept after a run as the next start point.
     */
    private int current;
    private int luckNum;
    private boolean running;

    public NineTabLotteryFrameLayout(Context context) {
        this(context, null);
    }

    public NineTabLotteryFrameLayout(Context context, AttributeSet attrs) {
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

    /** The cell (0..7) the next run stops on. */
    public void setLuckNum(int luckNum) {
        // Wraps any int into 0..7, negatives too: -1 becomes 7 and 9 becomes 1. It is read when
        // startAnim runs, so set it first.
        this.luckNum = ((luckNum % CELLS) + CELLS) % CELLS;
    }

    /** Runs the light a few laps from where it is to the luck cell, then reports that cell. */
    public void startAnim() {
        // A second start during a run is ignored, and the run keeps its original target.
        if (running) {
            return;
        }
        running = true;
        final int from = current;
        // Three laps plus the forward distance to the target. From 5 to luck 2 gives 24 + (2 - 5 +
        // 8) % 8 = 29 steps, ending on (5 + 29) % 8 = 2. A target equal to the start gives exactly
        // three laps.
        int steps = LAPS * CELLS + (luckNum - from + CELLS) % CELLS;
        ValueAnimator animator = ValueAnimator.ofInt(0, steps);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int lit = (from + (int) animation.getAnimatedValue()) % CELLS;
                // The animator reports many frames per step, so only a change of cell redraws.
                if (lit != current) {
                    current = lit;
                    invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
                // A copy, so a listener may add listeners during the callback without breaking the
                // loop.
                for (OnNineTabLotteryListener listener : new ArrayList<>(listeners)) {
                    listener.onLotteryEnd(current, cells[current]);
                }
            }
        });
        animator.start();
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
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        float gap = w / 20;
        // Offset from the vertical centre to the baseline that centres the text; ascent is
        // negative.
        float textY = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < CELLS; i++) {
            rect.set(GRID[i][0] * w + gap, GRID[i][1] * h + gap, (GRID[i][0] + 1) * w - gap, (GRID[i][1] + 1) * h - gap);
            cellPaint.setColor(i == current ? 0xFFFFD54F : 0xFFFFF3E0);
            canvas.drawRoundRect(rect, gap * 2, gap * 2, cellPaint);
            textPaint.setColor(cells[i].getLotteryType() == LotteryEntity.TYPE_RED_PACKET ? 0xFFE53935 : 0xFF616161);
            canvas.drawText(cells[i].getName(), rect.centerX(), rect.centerY() + textY, textPaint);
        }
        rect.set(w + gap, h + gap, 2 * w - gap, 2 * h - gap);
        // The start button takes a different colour while a run is going.
        cellPaint.setColor(running ? 0xFFBDBDBD : 0xFFE53935);
        canvas.drawRoundRect(rect, gap * 2, gap * 2, cellPaint);
        textPaint.setColor(0xFFFFFFFF);
        canvas.drawText("抽奖", rect.centerX(), rect.centerY() + textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The middle third in both axes is the start button; the cells themselves take no taps.
        boolean inCentre = event.getX() > getWidth() / 3f && event.getX() < getWidth() * 2 / 3f
                && event.getY() > getHeight() / 3f && event.getY() < getHeight() * 2 / 3f;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is claimed only on the button, so other touches stay with the parent and
            // children.
            return inCentre;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && inCentre) {
            performClick();
        }
        return true;
    }

    /** A tap on the start button: the listeners decide whether a run starts. */
    @Override
    public boolean performClick() {
        super.performClick();
        // Listeners are told even during a run; they can check isLotteryRunning.
        for (OnNineTabLotteryListener listener : new ArrayList<>(listeners)) {
            listener.onLotteryStart();
        }
        return true;
    }
}
