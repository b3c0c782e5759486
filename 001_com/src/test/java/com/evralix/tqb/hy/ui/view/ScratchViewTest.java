/*
 * Checks that ScratchView reports erase progress in whole percent through its EraseStatusListener
 * and calls onCompleted exactly once when 60% is cleared. The listener records every percent in
 * progress and counts completions in completed. The swipe helper sends a down, a move and an up
 * across the full width at one height.
 */
package com.evralix.tqb.hy.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchViewTest {

    /**
     * Every reported percent, in order; only the last one is checked.
     */
    private final List<Integer> progress = new ArrayList<>();
    private int completed;

    /** A 400 x 200 cover (density 1: 24 px brush) is a 20 x 20 grid of 20 x 10 px cells. */
    @Test
    public void completesOnceWhenSixtyPercentIsCleared() {
        ScratchView view = new ScratchView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        view.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onCompleted(View v) {
                completed++;
            }
        });

        // Each stroke across the width clears the two grid rows whose centres lie within the brush.
        for (int y = 10; y <= 90; y += 20) {
            swipe(view, y);
        }
        assertEquals(50, (int) progress.get(progress.size() - 1));
        assertEquals(0, completed);

        // Rows 10 and 11 make 12 of 20 rows, which is 60%, the point at which onCompleted fires.
        swipe(view, 110);
        assertEquals(60, (int) progress.get(progress.size() - 1));
        assertEquals(1, completed);

        // Clearing more after completion neither calls onCompleted again nor changes the last
        // reported percent.
        swipe(view, 130);
        assertEquals(1, completed);
        assertEquals(60, (int) progress.get(progress.size() - 1));
    }

    private static void swipe(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // The touches run from x 0 to x 400, the whole width, so every cell in the swept rows is
        // crossed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, y, 0));
    }
}
