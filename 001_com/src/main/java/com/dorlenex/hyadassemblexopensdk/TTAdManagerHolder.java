package com.dorlenex.hyadassemblexopensdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the CSJ ad manager. TTAdSdk is started (with the CSJ app id) by HyAdAssembleXOpenSdk.init;
 * init here only starts the fused SDK's context once if that has not run, without an app id.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static synchronized void init(Context context) {
        if (!sInit && HyAdAssembleXOpenSdk.getContext() == null) {
            HyAdAssembleXOpenSdk.getInstance().init(context, new HyAdAssembleConfig.Builder().build());
        }
        sInit = true;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
