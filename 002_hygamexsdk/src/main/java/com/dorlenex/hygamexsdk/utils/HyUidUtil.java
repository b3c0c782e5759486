/*
 * Reads CPU limits from cpu0's sysfs files and the core count from the runtime, then hashes device
 * values into a hex MD5 id. The readers feed Global, and getHyUid reads only Global plus the build
 * fingerprint. Global's fields must therefore be filled first, or the id is computed from
 * different text.
 */
package com.dorlenex.hygamexsdk.utils;

import android.os.Build;

import com.dorlenex.hygamexsdk.global.Global;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;

/**
 * Device fingerprint: CPU frequencies, core count and the SDK user id derived from them.
 */
public class HyUidUtil {

    private static final String CPU0 = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /** 最大CPU频率(kHz)，读不到时为"" */
    public static String getMaxCpuFreq() {
        return readLine(CPU0 + "cpuinfo_max_freq");
    }

    /** 最小CPU频率(kHz)，读不到时为"" */
    public static String getMinCpuFreq() {
        return readLine(CPU0 + "cpuinfo_min_freq");
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * MD5 of the device values in Global (set before this is called) and the build fingerprint,
     * so the same device gives the same id.
     */
    public static String getHyUid() {
        // String concatenation turns a null field into the text "null". The id still forms, but it
        // differs from the one computed after the fields are set.
        String seed = Global.imei + "|" + Global.androidid + "|" + Global.maxCpuFreq + "|" + Global.minCpuFreq
                + "|" + Global.numCores + "|" + Build.FINGERPRINT;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"))) {
                // Each signed byte becomes two lowercase hex digits (byte -1 gives "ff"), so a
                // successful id is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            HyGameXErrorHandler.handler(e);
            // An empty id is returned when MD5 or UTF-8 cannot be obtained.
            return "";
        }
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // Only the first line is used, trimmed; an empty file gives "".
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            // Any read failure, such as a missing cpufreq folder or denied access, yields ""
            // instead of an exception.
            return "";
        }
    }
}
