package com.dorlenex.hygamexsdk;

/**
 * Version of this inner SDK. The open SDK loads it by name and reads VERSION_CODE to tell which
 * patch jar is running.
 */
public final class BuildConfig {
    public static final int VERSION_CODE = 100020007;
    public static final String VERSION_NAME = "1.2.7";
}
