/*
 * Checks utils.CountDownTextView counting 300 seconds down as mm:ss at one-second steps. Counting
 * carries on when a new view with the same id is started in the same activity, and the end shows
 * the normal text with a single finish callback. The start helper builds and configures a view the
 * same way each time, so its second call plays the part of reopening the screen.
 */
package com.evralix.tqb.hy.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;


import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the view's clock is Robolectric's, which the test moves on.
@Config(instrumentedPackages = "com.evralix.tqb.hy.utils")
public class CountDownTextViewTest {

    /**
     * Counts finish callbacks; both views register one, yet exactly one finish is expected.
     */
    private int finished;

    private CountDownTextView start(Activity activity) {
        CountDownTextView view = new CountDownTextView(activity);
        // Both views get id 42, so the reopened view is the same element on screen as the first
        // one.
        view.setId(42);
        activity.setContentView(view);
        // setCloseKeepCountDown(true) lets the count outlive the view, and the empty prefix and
        // suffix leave the bare mm:ss.
        view.setNormalText("领取").setCountDownText("", "").setCloseKeepCountDown(true).setCountDownClickable(false)
                .setShowFormatTime(true).setIntervalUnit(TimeUnit.SECONDS).startCountDown(300);
        view.setOnCountDownFinishListener(() -> finished++);
        return view;
    }

    /** A five-minute countdown shows mm:ss, goes on after the screen is closed, and ends on the normal text. */
    @Test
    public void countsDownKeepsOnAfterCloseAndEnds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CountDownTextView view = start(activity);
        assertEquals("05:00", view.getText().toString());

        // 300 − 61 leaves 239 s, which is 03:59.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("03:59", view.getText().toString());

        // A second startCountDown(300) shows 03:59, not 05:00, so the running count wins over the
        // new start.
        CountDownTextView reopened = start(activity);
        assertEquals("03:59", reopened.getText().toString());

        // 240 s more takes 239 s past zero, so the count ends and the text returns to the normal
        // text.
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        assertEquals("领取", reopened.getText().toString());
        assertEquals(1, finished);
    }
}
