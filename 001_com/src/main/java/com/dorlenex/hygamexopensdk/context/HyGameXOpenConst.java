/*
 * Holds SDK-wide settings: a debug flag, connect and read timeouts in milliseconds, the server
 * address, a resource name prefix and patch file names.
 */
package com.dorlenex.hygamexopensdk.context;

public class HyGameXOpenConst {

    //debug模式
    public static final boolean DEBUG_MODE = false;

    //设置连接时间
    public static final int CONNECT_TIMEOUT = 40000;

    //设置读取时间
    public static final int READ_TIMEOUT = 60000;

    //服务器地址
    public static final String SERVER = "https://aj.sdk-host.example/common?adslotid=7270267";

    public static final String RES_PREFIX = "hy_gamex_sdk_";

    private static String PATCH = "hy_gamex_sdk";

    //apk补丁文件名
    public static String PATCH_APK_FILE = PATCH + ".apk";

    //jar补丁文件名
    public static String PATCH_JAR_FILE = PATCH + ".jar";
}
