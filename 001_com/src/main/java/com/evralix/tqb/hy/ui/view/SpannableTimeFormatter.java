/*
 * formatTime builds the HH:mm:ss string from whole seconds, then walks it once. Each run of digits
 * between colons gets a RoundBackgroundSpan and each colon a ForegroundColorSpan. Colours come
 * from a Builder and are fixed once built. Hours are not capped at 24, so 100 hours or more give
 * three hour digits under one background.
 */
package com.evralix.tqb.hy.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Formats a time left (ms) as HH:mm:ss, each digit pair on a rounded coloured background and each ':' in
 * its own colour.
 */
public class SpannableTimeFormatter implements DateFormatterIntf {

    private final int numBackgroundColor;
    private final int numForegroundColor;
    private final int splitForegroundColor;

    private SpannableTimeFormatter(Builder builder) {
        this.numBackgroundColor = builder.numBackgroundColor;
        this.numForegroundColor = builder.numForegroundColor;
        this.splitForegroundColor = builder.splitForegroundColor;
    }

    @Override
    public CharSequence formatTime(TextView view, long time) {
        // A second is shown until it has fully passed: 1.5 s left reads 00:00:02.
        long seconds = (Math.max(0, time) + 999) / 1000;
        // Example: 3725 s gives 01:02:05, since 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60
        // = 5.
        String text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        int start = 0;
        // Runs one past the end so the last digit pair is closed by the i == length case, which
        // has no colon after it.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == ':') {
                out.setSpan(new RoundBackgroundSpan(numBackgroundColor, numForegroundColor), start, i,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (i < text.length()) {
                    out.setSpan(new ForegroundColorSpan(splitForegroundColor), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The next run starts after the colon.
                start = i + 1;
            }
        }
        return out;
    }

    /**
     * Defaults are a red background and red colons with white digits. The digit colour is not
     * settable.
     */
    public static class Builder {
        private int numBackgroundColor = 0xFFFF5A4E;
        private int numForegroundColor = 0xFFFFFFFF;
        private int splitForegroundColor = 0xFFFF5A4E;

        public Builder setNumBackgroundColor(int color) {
            this.numBackgroundColor = color;
            return this;
        }

        public Builder setSplitForgroundColor(int color) {
            this.splitForegroundColor = color;
            return this;
        }

        public SpannableTimeFormatter build() {
            return new SpannableTimeFormatter(this);
        }
    }

    /** Draws its text on a rounded rectangle. */
    private static class RoundBackgroundSpan extends ReplacementSpan {
        private final int backgroundColor;
        private final int textColor;

        RoundBackgroundSpan(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the text plus half a text size of padding, a quarter on each side; draw
            // must use the same width.
            return Math.round(paint.measureText(text, start, end) + paint.getTextSize() / 2);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            int color = paint.getColor();
            // Matches getSize, so the background fills exactly the space the layout gave the span.
            float width = paint.measureText(text, start, end) + paint.getTextSize() / 2;
            float radius = paint.getTextSize() / 4;
            paint.setColor(backgroundColor);
            // Runs from the line's top to its bottom, so the background is as tall as the line.
            canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
            paint.setColor(textColor);
            // The text starts a quarter text size in, which centres it in the padding; y is the
            // baseline the line passes in.
            canvas.drawText(text, start, end, x + paint.getTextSize() / 4, y, paint);
            // Restores the paint's colour, since the same paint draws the rest of the line.
            paint.setColor(color);
        }
    }
}
