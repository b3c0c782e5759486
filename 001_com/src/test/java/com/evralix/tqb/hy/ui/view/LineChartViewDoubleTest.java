/*
 * Checks LineChartViewDouble's geometry once it has been measured and laid out with five columns
 * per screen and seven days of data. xOf places each day at its column centre, and yOf maps highs
 * and lows onto one shared vertical scale. Measured with no width given, the chart becomes seven
 * columns wide.
 */
package com.evralix.tqb.hy.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineChartViewDoubleTest {

    @Test
    public void pointsSitInTheirDayColumnsOnOneScale() {
        LineChartViewDouble chart = new LineChartViewDouble(RuntimeEnvironment.getApplication());
        int[] highs = {30, 28, 31, 25, 27, 29, 26};
        int[] lows = {20, 19, 22, 18, 24, 21, 17};
        chart.setScreenLength(5);
        chart.setMaxLength(7);
        chart.setTempDay(highs);
        chart.setTempNight(lows);
        chart.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 500, 300);

        // Columns are 500 / 5 = 100 px wide, so day 0 sits at 50 and day 6 at 6 × 100 + 50 = 650,
        // past the 500 px view.
        assertEquals(50f, chart.xOf(0), 0.01f);
        assertEquals(650f, chart.xOf(6), 0.01f);
        // 31 and 17 are the largest and smallest values in both arrays, so they mark the ends of
        // the scale.
        float top = chart.yOf(31);
        float bottom = chart.yOf(17);
        // top = 300 − bottom means the two extremes sit the same distance from the top and bottom
        // edges.
        assertEquals(300f - bottom, top, 0.01f);
        for (int i = 0; i < highs.length; i++) {
            assertTrue(chart.yOf(highs[i]) < chart.yOf(lows[i]));
            assertTrue(chart.yOf(highs[i]) >= top && chart.yOf(lows[i]) <= bottom);
        }

        // In a horizontal scroll view (no width given) the chart is as wide as all its day columns.
        chart.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Column width here comes from the display width, not the view: a 480 px display gives 96
        // per column and 672 for seven.
        float column = chart.getResources().getDisplayMetrics().widthPixels / 5f;
        assertEquals((int) (column * 7), chart.getMeasuredWidth());
    }
}
