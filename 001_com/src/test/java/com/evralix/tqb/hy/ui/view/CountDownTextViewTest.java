package com.evralix.tqb.hy.ui.view;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    /** The scratch-card round countdown shows HH:mm:ss to its deadline and stops at zero. */
    @Test
    public void showsTimeLeftToTheDeadlineAndStopsAtZero() {
        CountDownTextView view = new CountDownTextView(RuntimeEnvironment.getApplication());
        view.setDataFormater(new SpannableTimeFormatter.Builder().setNumBackgroundColor(0xFFFF0000)
                .setSplitForgroundColor(0xFFFF0000).build())
                .setCountdownDeadineTime(3690 * 1000 + System.currentTimeMillis()).start();
        assertEquals("01:01:30", view.getText().toString());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("01:00:59", view.getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertEquals("00:00:00", view.getText().toString());
    }
}
