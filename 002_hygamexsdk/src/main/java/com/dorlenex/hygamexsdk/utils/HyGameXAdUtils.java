/*
 * Checks one permission for this app or its caller, returning true only when it is granted and
 * otherwise logging a HyGameXLog warning that names the permission.
 */
package com.dorlenex.hygamexsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HyGameXAdUtils {

    /**
     * Tells whether the app holds the permission, and logs a warning when it does not.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            HyGameXLog.Warn("HyGameXAdUtils", "permission not granted: " + permission);
        }
        return granted;
    }
}
