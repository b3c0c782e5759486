package com.evralix.tqb.hy.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    private int finished;

    private CountDownTextView start(Context context) {
        CountDownTextView view = new CountDownTextView(context);
        view.setId(42);
        view.setNormalText("领取").setCountDownText("", "").setCloseKeepCountDown(true).setCountDownClickable(false)
                .setShowFormatTime(true).setIntervalUnit(TimeUnit.SECONDS).startCountDown(300);
        view.setOnCountDownFinishListener(() -> finished++);
        return view;
    }

    /** A five-minute countdown shows mm:ss, goes on after the screen is closed, and ends on the normal text. */
    @Test
    public void countsDownKeepsOnAfterCloseAndEnds() {
        Context context = RuntimeEnvironment.getApplication();
        CountDownTextView view = start(context);
        assertEquals("05:00", view.getText().toString());

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("03:59", view.getText().toString());

        CountDownTextView reopened = start(context);
        assertEquals("03:59", reopened.getText().toString());

        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        assertEquals("领取", reopened.getText().toString());
        assertEquals(2, finished);
    }
}
