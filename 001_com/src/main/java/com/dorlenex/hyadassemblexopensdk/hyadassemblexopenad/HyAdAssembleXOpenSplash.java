/*
 * Wraps an aggregator splash ad and passes its events to the app's listener, and when the
 * aggregator asks for a third-party request it loads a splash ad through TTAdSdk instead. The
 * constructor builds the aggregator with a forwarding listener and a multi-SDK callback, and
 * load() starts the aggregator request. If needRequestMultiSdk runs, the first SDK entry's slot id
 * and tracking URL lists are stored in fields, and loadCSJSdkSplashAd reads them later from its
 * own callbacks. Those callbacks report to the app with code 200 and the slot id. They also ping
 * fill, impression and click URLs through HyAdAssembleUtil.report. Download-type ads also ping
 * download start, finish and install URLs and forward progress to an optional
 * SplashDownloadListener, which must be set before those events to receive them.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenSplashListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HyAdAssembleXOpenSplash {
    /**
     * Timeout in milliseconds, passed as the third argument of loadSplashAd; when it expires,
     * onTimeout reports a failure.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * needRequestMultiSdk sets this to false before each TTAdSdk load, so loadCSJSdkSplashAd takes
     * the non-express AdSlot branch.
     */
    private boolean mIsExpress; //是否请求模板广告
    /**
     * Becomes true on the first onDownloadActive, so download start URLs are pinged once per
     * instance; nothing in this class sets it back.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Assigned once in the constructor; load() and show() delegate to it.
     */
    private final HyAdXOpenSplashAd hyAdXOpenSplashAd;
    private Activity activity;
    private TTAdNative mTTAdNative;
    private HyAdAssembleXOpenSplashListener listener;
    private SplashDownloadListener splashDownloadListener;
    /**
     * These tracking lists stay null until needRequestMultiSdk copies them from the first SDK
     * entry; report() does nothing for a null list.
     */
    private ArrayList<String> fillUrlsList; //fillUrls列表
    private ArrayList<String> impUrlsList; //impUrls列表
    private ArrayList<String> clkUrlsList; //clkUrls列表
    private HashMap<String, ArrayList<String>> allUrls;

    /**
     * Slot id of the first SDK entry; it is used as the TTAdSdk code id and passed as the msg of
     * every app callback on the TTAdSdk path.
     */
    private String adSearchId;
    /**
     * Set only after a non-null TTSplashAd arrives and cleared by load(); while set, show() reports
     * success without the aggregator.
     */
    private boolean isLoadCsjAd;

    /**
     * 开屏广告构造函数
     *
     * @param activity         当前activity
     * @param this_app_code_id 平台申请的id
     * @param width            界面的宽度
     * @param height           界面的高度
     * @param listener         广告事件回调入口
     */
    public HyAdAssembleXOpenSplash(Activity activity, String this_app_code_id, int width, int height, HyAdAssembleXOpenSplashListener listener) {

        this.activity = activity;
        // The listener may be null, so every forwarding call below checks it first.
        this.listener = listener;

        /**
         * 将聚合sdk厂商开屏广告事件集回调入口转给应用层
         */
        hyAdXOpenSplashAd = new HyAdXOpenSplashAd(activity, this_app_code_id, width, height, new HyAdXOpenSplashListener() {
            @Override
            public void onAdFill(int code, String msg, View view) {
                // A fill with a null view is dropped and the app hears nothing for it.
                if (view != null) {
                    if (listener != null) {
                        listener.onAdFill(code, msg, view);
                    }
                }
            }

            @Override
            public void onAdShow(int code, String msg) {
                if (listener != null) {
                    listener.onAdShow(code, msg);
                }
            }

            @Override
            public void onAdClick(int code, String msg) {
                if (listener != null) {
                    listener.onAdClick(code, msg);
                }
            }

            @Override
            public void onAdSkip(int code, String msg) {
                if (listener != null) {
                    listener.onAdSkip(code, msg);
                }
            }


            @Override
            public void onAdFailed(int code, String msg) {
                if (listener != null) {
                    listener.onAdFailed(code, msg);
                }
            }

            @Override
            public void onAdTimeOver(int code, String msg) {
                if (listener != null) {
                    listener.onAdTimeOver(code, msg);
                }
            }
        });

        // The aggregator calls this when it wants the ad fetched from a third-party SDK; the adm
        // argument is not read here.
        hyAdXOpenSplashAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {
            @Override
            public void needRequestMultiSdk(int code, String msg, ArrayList<HyAdXOpenThirdSdk> sdkList, String adm) {

                // Only the first SDK entry is used; a null or empty list names nothing to request.
                if (sdkList == null || sdkList.isEmpty()) {
                    return;
                }
                HyAdXOpenThirdSdk sdk = sdkList.get(0);

                // These fields are stored before the load because the load and interaction
                // callbacks read them later, not the local sdk object.
                adSearchId = sdk.sdkAdslotId;
                fillUrlsList = sdk.fillUrls;
                impUrlsList = sdk.impUrls;
                clkUrlsList = sdk.clkUrls;
                allUrls = sdk.allUrls;

                mIsExpress = false;
                loadCSJSdkSplashAd(adSearchId, width, height);
            }
        });
    }

    private void loadCSJSdkSplashAd(String mCodeId, int width, int height) {
        AdSlot adSlot;
        // The express branch converts pixels to dp, e.g. width 1080 at density 3 gives px2dip 360.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(HyAdAssembleUtil.px2dip(width), HyAdAssembleUtil.px2dip(height))
                    .setExpressViewAcceptedSize(HyAdAssembleUtil.px2dip(width), HyAdAssembleUtil.px2dip(height))
                    .build();
        } else {
            // The non-express branch passes the constructor's width and height unchanged.
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .build();
        }

        // A new TTAdNative is created from the activity on every third-party load.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    // The TTAdSdk error code and message go into msg, while the code given to the
                    // app is always 7404.
                    listener.onAdFailed(7404, "code:" + code + " " + message);
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    // A load that exceeds AD_TIME_OUT is reported with the same 7404 code as an
                    // error.
                    listener.onAdFailed(7404, "加载超时");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                HyAdAssembleXOpenLog.Debug("loadSplashAd", "Load ad success");
                if (ad == null) {
                    if (listener != null) {
                        // A null ad is reported as 204, and no fill URL is pinged.
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }
                // Sent after the null check, so the fill ping goes out only for an ad.
                HyAdAssembleUtil.report(fillUrlsList);

                // This is set before onAdFill so that a show() call made from the app's fill
                // handler already returns true.
                isLoadCsjAd = true;

                // This class never attaches the splash view itself; the app receives it through
                // onAdFill and must place it.
                View mSplashView = ad.getSplashView();
                if (listener != null) {
                    listener.onAdFill(200, adSearchId, mSplashView);
                }

                // Every interaction event is passed to the app with code 200 and the slot id as
                // the message.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdClick(200, adSearchId);
                        }
                        // The click ping is sent after the app callback, so the app sees the click
                        // first.
                        HyAdAssembleUtil.report(clkUrlsList);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (listener != null) {
                            listener.onAdShow(200, adSearchId);
                        }
                        // The impression URLs are pinged each time TTAdSdk reports the ad as
                        // shown.
                        HyAdAssembleUtil.report(impUrlsList);
                    }

                    @Override
                    public void onAdSkip() {
                        if (listener != null) {
                            listener.onAdSkip(200, adSearchId);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdTimeOver(200, adSearchId);
                        }
                    }
                });

                // 仅下载类广告需要监听下载状态
                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return;
                }
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            // Lookups use fixed keys; a key missing from the map yields null,
                            // which report() ignores.
                            HyAdAssembleUtil.report(allUrls.get("downloadStartUrls"));
                        }

                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // The finish URLs are pinged on every finish event, unlike the start URLs,
                        // which are pinged once.
                        HyAdAssembleUtil.report(allUrls.get("downloadEndUrls"));

                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        HyAdAssembleUtil.report(allUrls.get("installEndUrls"));

                        if (splashDownloadListener != null) {
                            splashDownloadListener.onInstalled(fileName, appName);
                        }
                    }
                });
            }
        }, AD_TIME_OUT);
    }


    /**
     * Download events that arrive before this is called are not forwarded; they are still pinged.
     */
    public void setSplashDownloadListener(SplashDownloadListener splashDownloadListener) {
        this.splashDownloadListener = splashDownloadListener;
    }

    /**
     * 开屏广告加载接口
     */
    public void load() {
        // Clearing the flag makes show() use the aggregator until a new TTAdSdk ad arrives.
        isLoadCsjAd = false;
        if (hyAdXOpenSplashAd != null) {
            hyAdXOpenSplashAd.load();
        }
    }

    /**
     * 开屏广告展示接口
     */
    public boolean show() {
        // On the TTAdSdk path the view was already handed over through onAdFill, so nothing else
        // needs to be shown.
        if (isLoadCsjAd) {
            return true;
        }

        if (hyAdXOpenSplashAd != null) {
            // Otherwise the result is whatever the aggregator's show() returns.
            return hyAdXOpenSplashAd.show();
        }

        return false;
    }

    /*********************************************************************************************************************************
     * 开屏下载回调
     */
    public interface SplashDownloadListener {
        /**
         * 下载中，会回调多次
         */
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        /**
         * 下载暂停
         */
        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        /**
         * 下载失败
         */
        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        /**
         * 下载完成
         */
        void onDownloadFinished(long totalBytes, String fileName, String appName);

        /**
         * 安装完成
         */
        void onInstalled(String fileName, String appName);
    }
};
