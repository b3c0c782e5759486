/*
 * Holds the SDK's process-wide configuration in static fields and fills the shared Global device
 * fields during init. init stores the application context, the app credentials and the version,
 * then queries device identifiers and CPU details through utility classes. The getters return what
 * init stored, so they yield null or 0 until init has run. setChannelId does not depend on init.
 */
package com.dorlenex.hygamexsdk.sdk;

import android.Manifest;
import android.content.Context;

import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.utils.HyGameXAdUtils;
import com.dorlenex.hygamexsdk.utils.HyGameXAppUtils;
import com.dorlenex.hygamexsdk.utils.HyGameXLog;
import com.dorlenex.hygamexsdk.utils.HyUidUtil;

public class HyGameXSdk {
    private static final String TAG = "HyGameXSdk";
    private static Context mContext;


    /**
     * Chanel id
     */
    public static String mChannelId;


    /**
     * 当前open sdk的版本名
     */
    private static String mOpenSdkVersion;

    /**
     * 当前open sdk的版本号
     */
    private static int mOpenSdkVersionCode;

    /**
     * 当前所属app的appId
     */
    public static String mAppId;

    /**
     * 当前所属app的密钥secret
     */
    public static String mAppSecret;

    /**
     * 当前所属app的密钥key
     */
    public static String mAppKey;


    /**
     * 初始化SDK：保存应用参数并采集设备信息。
     */
    public static void init(Context context, String sdkVersion, int sdkVersionCode, String appId, String appSecret, String appKey) {
        // The application context is stored instead of the one passed in, because it lives as long
        // as the process, while a static reference to an Activity would keep that Activity alive.
        mContext = context.getApplicationContext();
        mOpenSdkVersion = sdkVersion;
        mOpenSdkVersionCode = sdkVersionCode;
        mAppId = appId;
        mAppSecret = appSecret;
        mAppKey = appKey;

        HyGameXAdUtils.checkPermission(mContext, Manifest.permission.INTERNET);
        Global.imei = HyGameXAppUtils.getImei();
        Global.androidid = HyGameXAppUtils.getAndroidId();
        Global.maxCpuFreq = HyUidUtil.getMaxCpuFreq();
        Global.minCpuFreq = HyUidUtil.getMinCpuFreq();
        Global.numCores = HyUidUtil.getNumCores();
        Global.hyUid = HyUidUtil.getHyUid();
        HyGameXLog.setMaxLogLevel(HyGameXLog.WarningLevel);

        HyGameXAppUtils.getOAID();
    }


    /**
     * Can be called before or after init; init neither reads nor resets mChannelId.
     */
    public static void setChannelId(String channelId) {
        mChannelId = channelId;
    }


    public static Context getContext() {
        return mContext;
    }


    public static String getOpenSdkVersion() {
        return mOpenSdkVersion;
    }


    public static int getOpenSdkVersionCode() {
        return mOpenSdkVersionCode;
    }
}
