/*
 * Two separate one-second click guards that keep separate timestamps.
 */
package com.evralix.tqb.hy.utils;

import android.os.SystemClock;

public class ClickUtil {

    public static class Utils {

        private static final long MIN_CLICK_INTERVAL = 1000;
        private static long lastClickTime;
        private static long lastServiceClickTime;

        /** True when the click is allowed: no allowed click in the last second. */
        public static synchronized boolean isFastClick() {
            long now = SystemClock.elapsedRealtime();
            // 0 means no click yet. A rejected click does not move the window: a click allowed at
            // 5000 ms means one at 5600 is rejected and one at 6000 is allowed, since 1000 is not
            // below the limit.
            if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
                return false;
            }
            lastClickTime = now;
            return true;
        }

        /** The same guard for the reward entry of the notification and the widget. */
        public static synchronized boolean isServiceClick() {
            long now = SystemClock.elapsedRealtime();
            if (lastServiceClickTime != 0 && now - lastServiceClickTime < MIN_CLICK_INTERVAL) {
                return false;
            }
            lastServiceClickTime = now;
            return true;
        }
    }
}
