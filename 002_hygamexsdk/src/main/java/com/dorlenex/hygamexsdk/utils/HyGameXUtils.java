/*
 * Starts the intent from the given activity without adding flags; an intent that no activity
 * resolves makes startActivity throw.
 */
package com.dorlenex.hygamexsdk.utils;

import android.app.Activity;
import android.content.Intent;

public class HyGameXUtils {

    /**
     * 从当前页面跳转到intent指定的页面
     */
    public static void gotoActivity(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
