/*
 * Reads the login session key and uid from SharedPreferencesUtil. A uid of 0, which is also what a
 * missing key returns, is reported as "" so both mean nobody is logged in.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;

/**
 * The logged-in user as stored at login (session key and uid); "" when nobody is logged in.
 */
public class UserUtil {

    public static String getToken(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("SESSION_KEY");
    }

    public static String getUserId(Context context) {
        int uid = SharedPreferencesUtil.getInstance(context).getInt("LOGIN_UID");
        return uid == 0 ? "" : String.valueOf(uid);
    }
}
