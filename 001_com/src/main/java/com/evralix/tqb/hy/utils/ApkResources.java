/*
 * Reads the app's debuggable flag and its version name; a null context counts as not debuggable,
 * and an unreadable version gives an empty string.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evralix.tqb.hy.base.ContextHolder;

public class ApkResources {

    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getClientVerName() {
        return AppUtil.getAppVersion(ContextHolder.get());
    }
}
