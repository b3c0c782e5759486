package com.dorlenex.hygamexopensdk.utils;

import android.util.Log;

public class HyGameXOpenLog {

    /**
     * Higher numbers are more verbose. Fatal (2) sits below Warning (3), so a maximum of
     * FatalLevel keeps errors and drops warnings.
     */
    final public static int NoticeLevel  = 0x1;
    final public static int FatalLevel   = 0x2;
    final public static int WarningLevel = 0x3;
    final public static int DebugLevel   = 0x4;

    /**
     * By default every level is printed; a level of 0 or less silences all output.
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
     * @param TAG Tag name
     * @param s Log msg
     */
    public static void Debug(String TAG, String s) {
        // Each method prints only when its level is at or below the configured maximum.
        if (mMaxLogLevel >= DebugLevel) {
            Log.d(TAG, s);
        }
    }

    /**
     * Notice level log
     * @param TAG Tag name
     * @param s Log msg
     */
    public static void Notice(String TAG, String s) {
        if (mMaxLogLevel >= NoticeLevel) {
            Log.i(TAG, s);
        }
    }

    /**
     * Warn level log
     * @param TAG Tag name
     * @param s Log msg
     */
    public static void Warn(String TAG, String s) {
        if (mMaxLogLevel >= WarningLevel) {
            Log.w(TAG, s);
        }
    }

    /**
     * Fatal level log
     * @param TAG Tag name
     * @param s Log msg
     */
    public static void Fatal(String TAG, String s) {
        if (mMaxLogLevel >= FatalLevel) {
            Log.e(TAG, s);
        }
    }
}
