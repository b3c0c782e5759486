package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenBannerListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenBannerAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenBannerListener;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Banner广告融合
 */
public class HyAdAssembleXOpenBanner {
    /**
     * May be null. Every forwarding call checks it first.
     */
    private HyAdAssembleXOpenBannerListener listener;
    private final HyAdXOpenBannerAd hyAdXOpenBannerAd;
    private String adSearchId;
    private ArrayList<String> fillUrlsList, impUrlsList, clkUrlsList;
    private HashMap<String, ArrayList<String>> allUrls;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private long startTime = 0;
    private boolean isLoadCsjAd;
    private boolean mHasShowDownloadActive = false;
    private BannerDownloadListener bannerDownloadListener;
    private Activity activity;

    /**
     * Requests go through HyAdXOpenBannerAd first. When that asks for a third-party SDK, the first
     * entry is loaded as a CSJ express banner. Fills from either path reach the same listener.
     */
    public HyAdAssembleXOpenBanner(Activity activity, String codeid, int adWidth, int adHeight, HyAdAssembleXOpenBannerListener _listener) {
        listener = _listener;
        this.activity = activity;
        hyAdXOpenBannerAd = new HyAdXOpenBannerAd(activity, codeid, adWidth, adHeight, new HyAdXOpenBannerListener() {
            @Override
            public void onAdFill(int code, String adSearchId, View view) {
                // A fill without a view is dropped, so the listener hears neither a fill nor a
                // failure.
                if (view != null && listener != null) {
                    listener.onAdFill(code, adSearchId, view);
                }
            }

            @Override
            public void onAdShow(int code, String adSearchId) {
                if (listener != null) {
                    listener.onAdShow(code, adSearchId);
                }
            }

            @Override
            public void onAdClick(int code, String adSearchId) {
                if (listener != null) {
                    listener.onAdClick(code, adSearchId);
                }

            }

            @Override
            public void onAdFailed(int code, String adSearchId) {
                if (listener != null) {
                    listener.onAdFailed(code, adSearchId);
                }
            }

            @Override
            public void onAdClose(int code, String adSearchId) {
                if (listener != null) {
                    listener.onAdClose(code, adSearchId);
                }
            }
        });
        hyAdXOpenBannerAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {
            @Override
            public void needRequestMultiSdk(int code, String adSearchId, ArrayList<HyAdXOpenThirdSdk> list, String ext) {

                // Only the first entry is used. A null or empty list names nothing to request.
                if (list == null || list.isEmpty()) {
                    return;
                }
                HyAdXOpenThirdSdk ad = list.get(0);
                // From here on adSearchId holds the CSJ slot id. It is both the code id sent to
                // CSJ and the id passed to every later listener callback.
                HyAdAssembleXOpenBanner.this.adSearchId = ad.sdkAdslotId;
                // The tracking URL lists are replaced on each request, so reports go to the latest
                // entry's URLs.
                fillUrlsList = ad.fillUrls;
                impUrlsList = ad.impUrls;
                clkUrlsList = ad.clkUrls;
                allUrls = ad.allUrls;
                //创建TTAdNative对象,用于调用广告请求接口
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                // adWidth and adHeight are converted with px2dip before being used as the express
                // accepted size.
                loadExpressBannerAd(HyAdAssembleXOpenBanner.this.adSearchId, HyAdAssembleUtil.px2dip(adWidth), HyAdAssembleUtil.px2dip(adHeight));
            }
        });
    }

    private void loadCSJSdkBanner(String code) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFailed(7404, "code:" + code + " " + message);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }
                HyAdAssembleUtil.report(fillUrlsList);
                isLoadCsjAd = true;
                //返回Banner视图
                if (listener != null) {
                    listener.onAdFill(200, adSearchId, bannerView);
                }
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        HyAdAssembleUtil.report(clkUrlsList);
                        if (listener != null) {
                            listener.onAdClick(200, adSearchId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        HyAdAssembleUtil.report(impUrlsList);
                        if (listener != null) {
                            listener.onAdShow(200, adSearchId);
                        }
                    }
                });

            }
        });
    }

    private void loadExpressBannerAd(String adslotId, final int width, final int height) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adslotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    // The CSJ code and message are packed into the second argument with 7404 as
                    // the code. For example, code 40001 with message "x" gives "code:40001 x".
                    listener.onAdFailed(7404, "code:" + code + " " + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as a failure, as an empty banner is.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is bound before render() so the render result reaches
                // onRenderSuccess or onRenderFail.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Click URLs are reported on every click, not once.
                HyAdAssembleUtil.report(clkUrlsList);
                if (listener != null) {
                    listener.onAdClick(200, adSearchId);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                HyAdAssembleUtil.report(impUrlsList);
                if (listener != null) {
                    listener.onAdShow(200, adSearchId);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    listener.onAdFailed(7404, "code:" + code + " " + msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                isLoadCsjAd = true;
                if (listener != null) {
                    listener.onAdFill(200, adSearchId, view);
                }
            }
        });
        // The ad's dislike (close) button closes the banner.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (listener != null) {
                    listener.onAdClose(200, adSearchId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // 仅下载类广告需要监听下载状态
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
            return;
        // Download tracking is attached only when the interaction type is 4.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Start URLs are reported only on the first active callback of this banner. The
                // flag is never reset, so later downloads on the same instance send none.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    HyAdAssembleUtil.report(allUrls.get("downloadStartUrls"));
                }
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Finish URLs here, and install URLs below, are reported each time the callback
                // fires.
                HyAdAssembleUtil.report(allUrls.get("downloadEndUrls"));
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {

                HyAdAssembleUtil.report(allUrls.get("installEndUrls"));
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onInstalled(fileName, appName);
                }
            }

            @Override
            public void onIdle() {

            }
        });
    }

    public void setBannerDownloadListener(BannerDownloadListener _bannerDownloadListener) {
        bannerDownloadListener = _bannerDownloadListener;
    }


    /**
     * Starts only the HyAdX request. The CSJ path begins only if that request calls
     * needRequestMultiSdk.
     */
    public void load() {
        // A new round: a CSJ banner of an earlier round no longer stands for this one.
        isLoadCsjAd = false;
        if (hyAdXOpenBannerAd != null) {
            hyAdXOpenBannerAd.load();
        }
    }

    /**
     * Returns true once a CSJ banner has filled in this round. Otherwise it defers to the HyAdX
     * banner's own show().
     */
    public boolean show() {
        if (isLoadCsjAd) {
            return true;
        }
        if (hyAdXOpenBannerAd != null) {
            return hyAdXOpenBannerAd.show();
        }
        return false;
    }

    public interface BannerDownloadListener {
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }


}
