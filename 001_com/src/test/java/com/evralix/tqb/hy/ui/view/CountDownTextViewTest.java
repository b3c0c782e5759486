/*
 * Checks that CountDownTextView, given a SpannableTimeFormatter and a deadline, writes the
 * remaining time as HH:mm:ss when started and on each main-looper tick, and holds at zero once the
 * deadline has passed.
 */
package com.evralix.tqb.hy.ui.view;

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
@Config(instrumentedPackages = "com.evralix.tqb.hy.ui.view")
public class CountDownTextViewTest {

    /** The scratch-card round countdown shows HH:mm:ss to its deadline and stops at zero. */
    @Test
    public void showsTimeLeftToTheDeadlineAndStopsAtZero() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CountDownTextView view = new CountDownTextView(activity);
        activity.setContentView(view);
        // The deadline is 3690 s away, which is 3600 + 60 + 30 s, so the text reads 01:01:30
        // straight after start().
        view.setDataFormater(new SpannableTimeFormatter.Builder().setNumBackgroundColor(0xFFFF0000)
                .setSplitForgroundColor(0xFFFF0000).build())
                .setCountdownDeadineTime(3690 * 1000 + ShadowSystem.currentTimeMillis()).start();
        assertEquals("01:01:30", view.getText().toString());

        // After 31 s, 3659 s remain, which is one hour, 0 minutes and 59 seconds.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("01:00:59", view.getText().toString());

        // Two hours passes the deadline by far; the text stays at zero instead of going negative.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertEquals("00:00:00", view.getText().toString());
    }
}
