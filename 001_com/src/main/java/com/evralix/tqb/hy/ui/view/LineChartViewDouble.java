/*
 * Callers set the day count, the screen length, the current day and the two temperature arrays.
 * The setters that change width request a layout, and onMeasure derives the column width that xOf
 * uses. At draw time yOf rescans both arrays for the overall range, and drawLine plots each series
 * as segments, dots and labels. Only days() entries are drawn: the smallest of maxLength and the
 * two array lengths.
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The daily forecast chart: the highs and the lows as two lines with a dot and a degree label at each day.
 * Each day has a column of width / screenLength (so it lines up with a day list showing screenLength days),
 * the point sits in the middle of its column, and all temperatures share one scale, so a high is never drawn
 * below the low of the same day. The current day's dots are drawn larger.
 */
public class LineChartViewDouble extends View {

    private static final int COLOR_DAY = 0xFFFF8A65;
    private static final int COLOR_NIGHT = 0xFF4FC3F7;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int current;
    private int screenLength = 5;
    /**
     * Stays 0 until set; then nothing is drawn and, when no width is given, the view is 0 wide.
     */
    private int maxLength;
    private int[] tempDay = new int[0];
    private int[] tempNight = new int[0];
    /**
     * Column width in px, set by onMeasure. It is 0 before the first measure, which puts every x
     * at 0.
     */
    private float column;

    public LineChartViewDouble(Context context) {
        this(context, null);
    }

    public LineChartViewDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(0xFF333333);
    }

    /** The day (index) drawn as today. */
    public void setCurrent(int current) {
        this.current = current;
    }

    /** How many days fit in the view's width. */
    public void setScreenLength(int screenLength) {
        // At least 1, since onMeasure divides the width by it.
        this.screenLength = Math.max(1, screenLength);
        requestLayout();
    }

    /** How many days are drawn. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        requestLayout();
    }

    public void setTempDay(int[] tempDay) {
        this.tempDay = tempDay == null ? new int[0] : tempDay;
    }

    public void setTempNight(int[] tempNight) {
        this.tempNight = tempNight == null ? new int[0] : tempNight;
    }

    /**
     * Columns are the given width / screenLength; with no width given (in a horizontal scroll view) they
     * are the screen's width / screenLength, and the view is as wide as all the days.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A horizontal scroll view measures its child with UNSPECIFIED; in that case the screen
        // width sets the column width.
        boolean free = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int base = free ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        column = base / (float) screenLength;
        // Example: a 1080 px screen, screenLength 5 and maxLength 7 give 216 px columns and a
        // width of 1512 px.
        int width = free ? (int) (column * maxLength) : base;
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** x of day {@code index}: the middle of its column. */
    public float xOf(int index) {
        // With 216 px columns, day 0 is at 108 and day 2 at 540.
        return column * index + column / 2;
    }

    /** y of a temperature; the highest of all the days' temperatures is at the top of the plot area. */
    public float yOf(int temp) {
        // The range covers highs and lows together and is recomputed on every call.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < days(); i++) {
            max = Math.max(max, Math.max(tempDay[i], tempNight[i]));
            min = Math.min(min, Math.min(tempDay[i], tempNight[i]));
        }
        // Two text heights are kept above and below the plot, so labels above the top high and
        // below the bottom low stay inside the view.
        float margin = textPaint.getTextSize() * 2;
        float plot = getHeight() - 2 * margin;
        // When all temperatures are equal, or there are no days, every point sits at mid-height
        // instead of dividing by zero.
        if (max <= min) {
            return margin + plot / 2;
        }
        // Example: range 10 to 30, a 200 px plot and a 24 px margin map 30 to 24, 20 to 124 and 10
        // to 224.
        return margin + plot * (max - temp) / (float) (max - min);
    }

    private int days() {
        return Math.min(maxLength, Math.min(tempDay.length, tempNight.length));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn from its baseline, so the negative offset puts high labels above their
        // dots and the larger positive one puts low labels below.
        drawLine(canvas, tempDay, COLOR_DAY, -textPaint.getTextSize() * 0.8f);
        drawLine(canvas, tempNight, COLOR_NIGHT, textPaint.getTextSize() * 1.6f);
    }

    private void drawLine(Canvas canvas, int[] temps, int color, float labelOffset) {
        linePaint.setColor(color);
        int n = days();
        for (int i = 0; i < n; i++) {
            float x = xOf(i);
            float y = yOf(temps[i]);
            // Each segment runs to the next day, so the last day gets only a dot.
            if (i + 1 < n) {
                canvas.drawLine(x, y, xOf(i + 1), yOf(temps[i + 1]), linePaint);
            }
            // current is compared as an index; a value outside 0 to n-1 enlarges no dot.
            canvas.drawCircle(x, y, (i == current ? 5 : 3) * density, linePaint);
            canvas.drawText(temps[i] + "°", x, y + labelOffset, textPaint);
        }
    }
}
