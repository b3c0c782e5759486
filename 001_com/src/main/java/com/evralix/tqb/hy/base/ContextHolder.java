package com.evralix.tqb.hy.base;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand (services, interceptors, utils).
 * AppApplication sets it first thing in onCreate.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
