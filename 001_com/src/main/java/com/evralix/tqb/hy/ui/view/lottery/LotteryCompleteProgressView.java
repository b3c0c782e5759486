/*
 * Draws a progress bar of today's spins with four reward nodes and reports taps on the nodes.
 * setProgress clamps and stores the value, and onDraw fills the track up to it and lights each
 * node the value has reached. Node positions come from nodeX, which onDraw and onTouchEvent both
 * use, so the drawn and the tappable nodes line up. Registered listeners hear about node taps and
 * about every size change.
 */
package com.evralix.tqb.hy.ui.view.lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of today's spins (0..100) with the four spin-count rewards on it (5, 30, 60 and 100 spins); a
 * reward node is lit once the bar reaches it, and a tap on a node reports its position 0..3.
 */
public class LotteryCompleteProgressView extends View {

    public interface OnLotteryCompleteProgressListener {
        void onRewardClick(int position);

        void onSizeChanged();
    }

    /**
     * Node positions as percentages of the bar, in ascending order; the last one also sizes the
     * end insets.
     */
    private static final int[] NODES = {5, 30, 60, 100};

    private final List<OnLotteryCompleteProgressListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int progress;

    public LotteryCompleteProgressView(Context context) {
        this(context, null);
    }

    public LotteryCompleteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(0xFFFFFFFF);
    }

    public void addOnLotteryCompleteProgressListener(OnLotteryCompleteProgressListener listener) {
        listeners.add(listener);
    }

    /** Spins done today, 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    private float radius() {
        return 10 * density;
    }

    /** Space kept at each end so the end nodes and their labels fit. */
    private float inset() {
        // The widest label is the last node's, so half its width plus 2dp keeps both end labels
        // inside the view, and the inset is never less than the node radius.
        return Math.max(radius(), textPaint.measureText(NODES[NODES.length - 1] + "次") / 2 + 2 * density);
    }

    private float nodeX(int node) {
        float inset = inset();
        // Example: width 400 with inset 20 leaves 360 of track, so node 30 sits at 20 + 108 = 128.
        return inset + (getWidth() - 2 * inset) * NODES[node] / 100f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A node circle on top, then one line of label text, plus 4dp of space.
        int height = (int) (2 * radius() + textPaint.getTextSize() + 4 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        // The track runs through the node centres, so the circles touch the top edge.
        float y = r;
        paint.setStrokeWidth(r / 2);
        paint.setColor(0x55FFFFFF);
        float inset = inset();
        canvas.drawLine(inset, y, getWidth() - inset, y, paint);
        paint.setColor(0xFFFFD54F);
        canvas.drawLine(inset, y, inset + (getWidth() - 2 * inset) * progress / 100f, y, paint);
        for (int i = 0; i < NODES.length; i++) {
            paint.setColor(progress >= NODES[i] ? 0xFFFFD54F : 0xFFBDBDBD);
            canvas.drawCircle(nodeX(i), y, r, paint);
            canvas.drawText(NODES[i] + "次", nodeX(i), y + r + textPaint.getTextSize() + density * 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < NODES.length; i++) {
                // Only the horizontal distance is checked, within two radii. Where hit ranges
                // overlap, the lower node wins because of the break. A tap is reported whether or
                // not the node is lit.
                if (Math.abs(event.getX() - nodeX(i)) <= radius() * 2) {
                    for (OnLotteryCompleteProgressListener listener : new ArrayList<>(listeners)) {
                        listener.onRewardClick(i);
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (OnLotteryCompleteProgressListener listener : new ArrayList<>(listeners)) {
            listener.onSizeChanged();
        }
    }
}
