/*
 * Checks whether a process with a given name appears among the running processes that the activity
 * manager reports.
 */
package com.evralix.tqb.hy.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ApplicationUtil {

    /** Whether a process of the given package name is running. */
    public static boolean isAppaLive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Exact match on the process name, so a process with a suffix after the package name
            // does not count; a missing manager or list gives false.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
