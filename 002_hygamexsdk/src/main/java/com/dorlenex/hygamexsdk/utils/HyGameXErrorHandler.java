/*
 * Logs an exception's full stack trace through HyGameXLog as a warning, so nothing shows once the
 * maximum level is set below 3.
 */
package com.dorlenex.hygamexsdk.utils;

import android.util.Log;

/**
 * Central place where the SDK's caught exceptions are logged. It never throws.
 */
public class HyGameXErrorHandler {

    public static void handler(Exception e) {
        HyGameXLog.Warn("HyGameXErrorHandler", Log.getStackTraceString(e));
    }
}
