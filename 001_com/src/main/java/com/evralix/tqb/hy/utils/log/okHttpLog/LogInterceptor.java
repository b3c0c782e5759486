/*
 * Sends each log line from HttpLoggingInterceptorM to Android's logcat at debug level, under one
 * tag fixed at construction.
 */
package com.evralix.tqb.hy.utils.log.okHttpLog;

import android.util.Log;

/**
 * Writes the HTTP log lines to logcat under the given tag.
 */
public class LogInterceptor implements HttpLoggingInterceptorM.Logger {

    private final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        Log.d(tag, message);
    }
}
