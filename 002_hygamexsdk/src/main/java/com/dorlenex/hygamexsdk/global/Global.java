/*
 * Static fields shared across the process with no locking. adslotMap starts empty, and
 * HyGameXAdslotInfo.getAdslotId returns "" for any name not yet put in.
 */
package com.dorlenex.hygamexsdk.global;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the SDK: device values collected at init, flags set by the open SDK and
 * the ad slots received at login (name to id).
 */
public class Global {
    public static String imei;
    public static String androidid;
    public static String maxCpuFreq;
    public static String minCpuFreq;
    public static int numCores;
    public static String hyUid;

    public static boolean isGDTInit;
    public static String WXAPPID;

    public static Map<String, String> adslotMap = new HashMap<>();
}
