/*
 * One eager instance serves both roles: handleException only logs and lets the caller carry on,
 * while uncaughtException logs and then forwards the crash.
 */
package com.evralix.tqb.hy.net.logic;

import android.util.Log;

/**
 * Logs failures of background work, and as the process' uncaught-exception handler logs the
 * crash before handing it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Skipping the step when this handler is already installed keeps defaultHandler from
        // pointing at this instance, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void handleException(Throwable throwable) {
        Log.e(TAG, "handled exception", throwable);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
        // With no earlier handler the crash is only logged here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
