/*
 * Draws one bubble per price in a zig-zag row and turns taps into list indexes. setWaters copies
 * each row's price into prices, which onDraw and bubbleAt both read, so drawing and hit-testing
 * share one geometry: radius, centerX and centerY. An animator is created on attach and cancelled
 * on detach. It sweeps phase through one full sine period every two seconds and redraws, so the
 * bubbles bob. bubbleAt uses the same phase, so a tap is tested against where the bubble is drawn
 * at that moment.
 */
package com.evralix.tqb.hy.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.kongzue.dbv3.data.DBData;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet bubbles: one red bubble per row given, labelled with its "price" (coins), set in a
 * zig-zag across the view and bobbing up and down. A tap on a bubble reports its index in the list last
 * given to {@link #setWaters}.
 */
public class WaterView extends View {

    public interface OnWaterClickListener {
        void onWaterClick(int index);
    }

    /**
     * Prices in the order of the list last given; a bubble's index here is the index reported on a
     * tap.
     */
    private final List<Integer> prices = new ArrayList<>();
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnWaterClickListener listener;
    private ValueAnimator floating;
    /**
     * Animation angle in radians, 0 to 2π; each bubble adds its own index to it.
     */
    private float phase;

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        bubblePaint.setColor(0xFFF44336);
        textPaint.setColor(0xFFFFEB3B);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** One bubble per row, labelled with the row's "price". */
    public void setWaters(List<DBData> waters) {
        prices.clear();
        if (waters != null) {
            for (DBData water : waters) {
                prices.add(water.getInt("price"));
            }
        }
        // Redraws at once, which matters when the list was empty, because the animator skips
        // redraws then.
        invalidate();
    }

    public void setOnWaterClickListener(OnWaterClickListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // At least 1, so an empty list does not divide by zero. Each bubble gets a column of
        // width/n, and its diameter is capped at width/(n*1.2) to leave a gap. Example: width
        // 1000, height 300 and four bubbles give min(104.2, 90) = 90.
        int n = Math.max(1, prices.size());
        return Math.min(getWidth() / (n * 2.4f), getHeight() * 0.3f);
    }

    private float centerX(int i) {
        return getWidth() * (i + 0.5f) / prices.size();
    }

    private float centerY(int i) {
        // The sine is offset by one radian per index, so neighbours bob out of step, with an
        // amplitude of 4dp.
        float bob = (float) Math.sin(phase + i) * 4 * density;
        return getHeight() * (i % 2 == 0 ? 0.38f : 0.62f) + bob;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        for (int i = 0; i < prices.size(); i++) {
            float x = centerX(i);
            float y = centerY(i);
            canvas.drawCircle(x, y, r, bubblePaint);
            textPaint.setTextSize(r * 0.55f);
            canvas.drawText(String.valueOf(prices.get(i)), x, y, textPaint);
            textPaint.setTextSize(r * 0.4f);
            canvas.drawText("金币", x, y + r * 0.5f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is claimed only on a bubble, so other touches pass on; up reports the bubble
            // under the lift point, which may differ from the one pressed.
            return bubbleAt(event.getX(), event.getY()) >= 0;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = bubbleAt(event.getX(), event.getY());
            if (index >= 0 && listener != null) {
                listener.onWaterClick(index);
            }
        }
        return true;
    }

    private int bubbleAt(float x, float y) {
        float r = radius();
        for (int i = 0; i < prices.size(); i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        floating = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        floating.setDuration(2000);
        floating.setRepeatCount(ValueAnimator.INFINITE);
        floating.setInterpolator(new LinearInterpolator());
        floating.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                if (!prices.isEmpty()) {
                    invalidate();
                }
            }
        });
        floating.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (floating != null) {
            floating.cancel();
        }
        super.onDetachedFromWindow();
    }
}
