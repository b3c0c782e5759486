/*
 * Returns the package name and the version name of the app that owns the given context.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static String getPackge(Context context) {
        return context.getPackageName();
    }

    /** Version name of the app, "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 ask the package manager for no extra data; only versionName is used.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
