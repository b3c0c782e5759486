package com.dorlenex.hyadassemblexopensdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.HyAdXOpenSdk;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;

/**
 * SDK初始化类
 */
public class HyAdAssembleXOpenSdk {

    private String mMediaId;
    private static Context mContext;
    private static volatile HyAdAssembleXOpenSdk instance = null;

    private HyAdAssembleXOpenSdk() {
    }


    /**
     * Double-checked locking. The field is volatile so a thread outside the lock never sees a
     * half-built instance.
     */
    public static HyAdAssembleXOpenSdk getInstance() {
        if (instance == null) {
            synchronized (HyAdAssembleXOpenSdk.class) {
                if (instance == null) {
                    instance = new HyAdAssembleXOpenSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 融合SDK初始化方法
     *
     * @param context        上下文
     * @param mediaId       通投媒体id
     * @param csjAppId       穿山甲appId
     * @param logLevel         日志输出级别
     */
    public void init(Context context, String mediaId, String csjAppId, int logLevel) {
        // Only the application context is kept in the static field, so no Activity is held beyond
        // its life.
        mContext = context.getApplicationContext();
        mMediaId = mediaId;
        //初始化通投SDK
        HyAdXOpenSdk.getInstance().init(mContext, mediaId, logLevel);

        // A level of 0 or below falls back to WarningLevel for this SDK's log. The CSJ debug flag
        // still uses the raw value: logLevel 0 gives WarningLevel logging with CSJ debug off (0 <
        // DebugLevel, which is 4). A level of 4 or more turns CSJ debug on.
        if (logLevel > 0) {
            HyAdAssembleXOpenLog.setMaxLogLevel(logLevel);
        } else {
            HyAdAssembleXOpenLog.setMaxLogLevel(HyAdAssembleXOpenLog.WarningLevel);
        }
        TTAdSdk.init(mContext,
                new TTAdConfig.Builder()
                        .appId(csjAppId)
                        .useTextureView(false)
                        .appName(HyAdAssembleUtil.getAppName())
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(logLevel >= HyAdAssembleXOpenLog.DebugLevel)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .build());
    }


    /**
     * 初始化快手SDK
     *
     * @param context        上下文
     * @param ksAppId        appId
     * @param appName        appName
     * @param showNotification showNotification
     * @param debug          debug
     */
    public void initKsSdk(Context context, String ksAppId, String appName, boolean showNotification, boolean debug) {
        // The four-argument init never starts Kuaishou. It starts only here or from init with a
        // config.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(ksAppId) // 快手AppId，必填
                .appName(appName) // 应用名称，必填
                .showNotification(showNotification) // 落地页是否可以弹出应用内通知
                // 是否开启debug
                .debug(debug)
                .build());

    }

    /**
     * 融合SDK初始化方法
     *
     * @param context        上下文
     * @param config         初始化数据
     */
    public void init(Context context, HyAdAssembleConfig config) {
        mContext = context.getApplicationContext();
        // Each network starts only when its id is non-null and non-empty. The log level is set
        // whatever the ids are.
        if (config.getMediaId() != null && !config.getMediaId().isEmpty()) {
            //初始化通投SDK
            HyAdXOpenSdk.getInstance().init(mContext, config.getMediaId(), config.getLogLevel());
        }
        if (config.getLogLevel() > 0) {
            HyAdAssembleXOpenLog.setMaxLogLevel(config.getLogLevel());
        } else {
            HyAdAssembleXOpenLog.setMaxLogLevel(HyAdAssembleXOpenLog.WarningLevel);
        }
        if (config.getCsjAppId() != null && !config.getCsjAppId().isEmpty()) {
            TTAdSdk.init(mContext,
                    new TTAdConfig.Builder()
                            .appId(config.getCsjAppId())
                            .useTextureView(false)
                            .appName(HyAdAssembleUtil.getAppName())
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .debug(config.getLogLevel() >= HyAdAssembleXOpenLog.DebugLevel)
                            .directDownloadNetworkType(4, 3)
                            .supportMultiProcess(false)
                            .build());
        }

        if (config.getKsAppId() != null && !config.getKsAppId().isEmpty()) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(config.getKsAppId()) // 快手AppId，必填
                    .appName(config.getAppName()) // 应用名称，必填
                    .showNotification(config.isShowNotification()) // 落地页是否可以弹出应用内通知
                    // 是否开启debug
                    .debug(config.isDebug())
                    .build());
        }

    }


    /**
     * Null until one of the init methods has run.
     */
    public static Context getContext() {
        return mContext;
    }

}
