/*
 * Reads device identifiers from an Android Context: the ANDROID_ID setting and the IMEI from
 * TelephonyManager.
 */
package com.dorlenex.hygamexopensdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class HyGameXOpenTools {
    /**
     * Get android_id
     */
    public static String getAndroidId(Context ctx) {
        return Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * get imei, empty string on failure
     */
    public static String getImei(Context ctx) {
        TelephonyManager tm = (TelephonyManager)ctx.getSystemService(ctx.TELEPHONY_SERVICE);
        String imei = new String();
        try {
            // getImei exists only from API 26 (O); older releases offer only getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, leaves the result as the empty string it started as.
            HyGameXOpenLog.Debug("tan", "getImei: err"+e);
        }

        return imei;
    }

}
