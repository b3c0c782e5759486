/*
 * Gates Android logging on one process-wide threshold. Debug prints only while the threshold is 4
 * or more, and Warn only while it is 3 or more. setMaxLogLevel changes that shared threshold for
 * every later call from any class.
 */
package com.dorlenex.hygamexsdk.utils;

import android.util.Log;

public class HyGameXLog {

    /**
     * Higher numbers are more verbose; a message prints when its level is at or below the maximum.
     */
    final public static int WarningLevel = 0x3;
    final public static int DebugLevel   = 0x4;

    /**
     * Starts at DebugLevel, so debug and warning messages both print until setMaxLogLevel lowers
     * it; 3 keeps warnings only, and 2 or less silences both.
     */
    private static int mMaxLogLevel = DebugLevel;

    /**
     * Set the output log level
     * @param level log level
     */
    public static void setMaxLogLevel(int level) {
        mMaxLogLevel = level;
    }

    /**
     * debug level log
     */
    public static void Debug(String TAG, String s) {
        if (mMaxLogLevel >= DebugLevel) {
            Log.d(TAG, s);
        }
    }

    /**
     * Warn level log
     */
    public static void Warn(String TAG, String s) {
        if (mMaxLogLevel >= WarningLevel) {
            Log.w(TAG, s);
        }
    }
}
