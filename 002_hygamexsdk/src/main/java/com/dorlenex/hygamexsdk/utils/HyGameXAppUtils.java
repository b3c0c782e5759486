/*
 * Reads device identifiers from the SDK's context and the network interfaces. Each getter turns a
 * missing value into "", so callers never receive null.
 */
package com.dorlenex.hygamexsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers sent with the requests. Each one is "" when it cannot be read.
 */
public class HyGameXAppUtils {

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) HyGameXSdk.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // From Android O on, getImei replaces getDeviceId; either can throw a
            // SecurityException without the phone-state permission, which the catch turns into "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // From Android 10 on only privileged apps may read the IMEI.
            HyGameXLog.Debug("HyGameXAppUtils", "getImei: " + e);
            return "";
        }
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(HyGameXSdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The OAID comes from the phone maker's identifier service, which this SDK does not ship, so
     * it is always "".
     */
    public static String getOAID() {
        return "";
    }

    /**
     * MAC address of wlan0 as aa:bb:cc:dd:ee:ff.
     */
    public static String getNewMac() {
        try {
            // If the interface list is null, Collections.list throws and the catch leads to "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only wlan0 with a readable hardware address is used; other interfaces are
                // skipped, and if none match, "" is returned.
                if ("wlan0".equals(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // %02x prints each byte as two lowercase hex digits (the byte is boxed as
                        // a Byte, so -1 prints as ff), with a colon before every byte but the
                        // first.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            HyGameXLog.Debug("HyGameXAppUtils", "getNewMac: " + e);
        }
        return "";
    }
}
