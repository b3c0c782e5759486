/*
 * A level filter around android.util.Log: each method prints only when mMaxLogLevel is at least
 * that method's level.
 */
package com.dorlenex.hyadassemblexopensdk.interfoot.utils;

import android.util.Log;

public class HyAdAssembleXOpenLog {
    public static final int NoticeLevel = 1;
    public static final int FatalLevel = 2;
    public static final int WarningLevel = 3;
    public static final int DebugLevel = 4;
    /**
     * The default, DebugLevel, lets all four levels through. With setMaxLogLevel(3), Notice, Fatal
     * and Warn print but Debug does not, and 0 silences everything.
     */
    private static int mMaxLogLevel = DebugLevel;

    public static void setMaxLogLevel(int level) {
        mMaxLogLevel = level;
    }

    public static void Debug(String tag, String msg) {
        if (mMaxLogLevel >= DebugLevel) {
            Log.d(tag, msg);
        }
    }

    public static void Notice(String tag, String msg) {
        if (mMaxLogLevel >= NoticeLevel) {
            Log.i(tag, msg);
        }
    }

    public static void Warn(String tag, String msg) {
        if (mMaxLogLevel >= WarningLevel) {
            Log.w(tag, msg);
        }
    }

    public static void Fatal(String tag, String msg) {
        if (mMaxLogLevel >= FatalLevel) {
            Log.e(tag, msg);
        }
    }
}
