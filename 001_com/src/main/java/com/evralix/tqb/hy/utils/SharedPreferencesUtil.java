/*
 * Wraps one private preferences file behind a lazily created singleton tied to the application
 * context. Each put uses apply, so a get right after a put in the same process already sees the
 * new value, while the disk write may finish later.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (login, tasks, red packets, chosen city) in one preferences file.
 * Absent keys read as 0 or "".
 */
public class SharedPreferencesUtil {

    private static final String PREF_NAME = "tqb_pref";
    private static SharedPreferencesUtil instance;

    private final Context application;
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        // Keeps the application context, not the caller's, so an activity passed in is not held by
        // the static instance.
        application = context.getApplicationContext();
        preferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** One instance for the running application; a new application gets its own. */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // Compared by identity, so only a different application object replaces the instance.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
