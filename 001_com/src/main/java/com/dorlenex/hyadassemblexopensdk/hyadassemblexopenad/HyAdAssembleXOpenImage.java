/*
 * Wraps an HyAdXOpenImageAd and forwards its callbacks to a HyAdAssembleXOpenImageListener. When
 * that ad asks for third-party SDKs, the class requests a CSJ express ad or a KS feed ad for each
 * listed entry. Each finished third-party request lowers the shared waitCount and stores its view,
 * or null, in requestViewMap under its SDK name. The request that brings waitCount to zero calls
 * judgeShow, which hands the first non-null view, in sdkArray order, to the listener as a fill; if
 * there is none, that request's callback sends onAdFailed. Fill, impression, click and download
 * events report the tracking URL lists the server sent for that SDK, and load() starts a round
 * that show() then answers for.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenImageListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 大图广告
 */
public class HyAdAssembleXOpenImage {

    /**
     * Receives download progress of CSJ download-type ads, passed on from the
     * TTAppDownloadListener set in bindAdListener; the KS path never calls it.
     */
    public interface ImageDownloadListener {
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        public void onDownloadFinished(long totalBytes, String fileName, String appName);

        public void onInstalled(String fileName, String appName);
    }

    /**
     * The wrapped ad; show() falls back to it when no third-party ad loaded, and the callback
     * registered on it starts the third-party requests.
     */
    private final HyAdXOpenImageAd hyAdXOpenImageAd;

    private Activity activity;
    private HyAdAssembleXOpenImageListener listener;
    private ImageDownloadListener imageDownloadListener;

    //防止重复调用的那个bug
    private boolean mHasShowDownloadActive = false;

    /**
     * Search id given by needRequestMultiSdk; it is sent as msg with every fill, show, click and
     * close that comes from a third-party ad.
     */
    private String adSearchId;
    /**
     * Number of third-party requests of the current round still unfinished; set to the list size,
     * then lowered once per finished or skipped request, and the request that brings it to zero
     * decides the outcome.
     */
    private AtomicInteger waitCount = new AtomicInteger(0);
    /**
     * SDK name to rendered view for the current round; a null entry marks a failed or empty
     * request. Entries are overwritten by a later round, not cleared.
     */
    private HashMap<String, View> requestViewMap = new HashMap<>();
    /**
     * SDK names in the server's order; judgeShow walks it, so an earlier SDK wins when several ads
     * loaded.
     */
    private String[] sdkArray;

    //是否加载了csj的广告
    private boolean isLoadCsjAd;
    //是否加载了ks的广告
    private boolean isLoadKsAd;

    /*****************************穿山甲*************************************/
    private TTAdNative mTTAdNative;

    /**
     * CSJ tracking URLs: fill is reported when the ad arrives, impression on show, click on click.
     */
    private ArrayList<String> csjFillUrlsList;
    private ArrayList<String> csjImpUrlsList;
    private ArrayList<String> csjClkUrlsList;
    /**
     * Further CSJ URL lists by key; the download listener reads "downloadStartUrls",
     * "downloadEndUrls" and "installEndUrls".
     */
    private HashMap<String, ArrayList<String>> csjAllUrls;

    /******************************快手************************************/
    private KsFeedAd ksFeedAd;

    /**
     * KS tracking URLs, reported at the same points as the CSJ ones.
     */
    private ArrayList<String> ksFillUrlsList;
    private ArrayList<String> ksImpUrlsList;
    private ArrayList<String> ksClkUrlsList;

    /**
     * Builds the wrapped ad from all the given arguments and hooks its callbacks; nothing is
     * requested until load().
     */
    public HyAdAssembleXOpenImage(Activity activity, String adId, int adNum, int amReqType, int orientationType,
                                  int layoutWidth, int layoutHeight, HyAdAssembleXOpenImageListener listener) {

        this.activity = activity;
        this.listener = listener;

        hyAdXOpenImageAd = new HyAdXOpenImageAd(activity, adId, adNum,
                amReqType, orientationType, layoutWidth, layoutHeight, new HyAdXOpenListener() {
            @Override
            public void onAdFill(int code, String msg, View view) {
                // A fill without a view is dropped, so the listener only gets onAdFill with a
                // view.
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
            public void onAdClose(int code, String msg) {
                if (listener != null) {
                    listener.onAdClose(code, msg);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                if (listener != null) {
                    listener.onAdFailed(code, msg);
                }
            }

            @Override
            public void onVideoDownloadSuccess(int code, String msg) {
                if (listener != null) {
                    listener.onVideoDownloadSuccess(code, msg);
                }
            }

            @Override
            public void onVideoDownloadFailed(int code, String msg) {
                if (listener != null) {
                    listener.onVideoDownloadFailed(code, msg);
                }
            }

            @Override
            public void onVideoPlayStart(int code, String msg) {
                if (listener != null) {
                    listener.onVideoPlayStart(code, msg);
                }
            }

            @Override
            public void onVideoPlayEnd(int code, String msg) {
                if (listener != null) {
                    listener.onVideoPlayEnd(code, msg);
                }
            }
        });

        hyAdXOpenImageAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {

            @Override
            public void needRequestMultiSdk(int code, String adSearchId,
                                            ArrayList<HyAdXOpenThirdSdk> list, String extObject) {

                HyAdAssembleXOpenImage.this.adSearchId = adSearchId;
                // Set, not added, so a new round restarts the count; a null or empty list sets
                // zero and starts no request.
                waitCount.getAndSet(list == null ? 0 : list.size());


                if (list != null && list.size() > 0) {
                    sdkArray = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {

                        HyAdXOpenThirdSdk hyAdXOpenThirdSdk = list.get(i);
                        String sdk = hyAdXOpenThirdSdk.sdk;
                        sdkArray[i] = sdk;
                        // A null sdk value throws here; any name other than the two handled falls
                        // to the else branch.
                        if (sdk.equals("SDK_CSJ")) {
                            //穿山甲的广告
                            csjFillUrlsList = hyAdXOpenThirdSdk.fillUrls;
                            csjImpUrlsList = hyAdXOpenThirdSdk.impUrls;
                            csjClkUrlsList = hyAdXOpenThirdSdk.clkUrls;
                            csjAllUrls = hyAdXOpenThirdSdk.allUrls;
                            // The layout width and height pass through HyAdAssembleUtil.px2dip
                            // before CSJ receives them as its accepted express size.
                            loadCSJImageAd(hyAdXOpenThirdSdk.sdkAdslotId,
                                    HyAdAssembleUtil.px2dip(layoutWidth), HyAdAssembleUtil.px2dip(layoutHeight));

                        } else if (sdk.equals("SDK_KS")) {
                            //快手广告
                            ksFillUrlsList = hyAdXOpenThirdSdk.fillUrls;
                            ksImpUrlsList = hyAdXOpenThirdSdk.impUrls;
                            ksClkUrlsList = hyAdXOpenThirdSdk.clkUrls;

                            // sdkAdslotId must be a decimal number: otherwise Long.valueOf throws
                            // NumberFormatException, which ends the loop and leaves later entries
                            // unrequested.
                            requestKsImageAd(Long.valueOf(hyAdXOpenThirdSdk.sdkAdslotId));

                        } else {
                            // An SDK not handled here is never requested, so it is not waited for.
                            waitCount.getAndAdd(-1);
                        }
                    }
                }

            }
        });
    }

    /**
     * Loads one CSJ native express ad; getting the ad does not finish the request, which counts as
     * done only in onRenderSuccess or onRenderFail inside bindAdListener.
     */
    private void loadCSJImageAd(String codeId, int width, int height) {

        // A new TTAdNative is created from the activity on every load.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // setAdCount(1) asks for one ad, and bindAdListener uses only the first of the list.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height).setAdCount(1).build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                waitCount.getAndAdd(-1);
                requestViewMap.put("SDK_CSJ", null);
                // Only the last request to finish decides. Example: CSJ fails while waitCount is
                // 2, so it drops to 1 and nothing is sent; KS later brings it to 0 and fills with
                // its own view, or reports the failure.
                if (waitCount.get() == 0) {
                    if (!judgeShow()) {
                        if (listener != null) {
                            listener.onAdFailed(7404, "code:" + code + " " + message);
                        }
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    HyAdAssembleXOpenLog.Debug("onNativeExpressAdLoad", "on FeedAdLoaded: ad is null!");
                    // An empty answer finishes the request like a failed one.
                    waitCount.getAndAdd(-1);
                    requestViewMap.put("SDK_CSJ", null);
                    if (waitCount.get() == 0 && !judgeShow()) {
                        if (listener != null) {
                            listener.onAdFailed(204, "广告为空");
                        }
                    }
                    return;
                }
                // Fill URLs are reported as soon as CSJ answers with an ad.
                HyAdAssembleUtil.report(csjFillUrlsList);
                // waitCount is not lowered here; the render callbacks do it once the view is ready
                // or has failed.
                bindAdListener(list);
            }
        });
    }

    /**
     * Wires the first CSJ ad: interaction events report URLs and go to the listener, render
     * results finish the request, and download events go to the ImageDownloadListener.
     */
    private void bindAdListener(List<TTNativeExpressAd> list) {
        TTNativeExpressAd mTTAd = list.get(0);

        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int i) {
                HyAdAssembleUtil.report(csjClkUrlsList);
                if (listener != null) {
                    listener.onAdClick(200, adSearchId);
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                HyAdAssembleUtil.report(csjImpUrlsList);
                if (listener != null) {
                    listener.onAdShow(200, adSearchId);
                }
                HyAdAssembleXOpenLog.Debug(HyAdAssembleXOpenImage.class.getSimpleName(), "穿山甲大图");
            }

            // A failed render finishes the CSJ request the same way a load error does, with code
            // 7404.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                waitCount.getAndAdd(-1);
                requestViewMap.put("SDK_CSJ", null);
                if (waitCount.get() == 0) {
                    if (!judgeShow()) {
                        if (listener != null) {
                            listener.onAdFailed(7404, "code:" + code + " " + msg);
                        }
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                waitCount.getAndAdd(-1);
                // Stores the rendered view so judgeShow can hand it out.
                requestViewMap.put("SDK_CSJ", view);
                HyAdAssembleXOpenLog.Debug("onRenderSuccess", "渲染成功");
                // Makes show() return true this round, even when another SDK's view is the one
                // filled.
                isLoadCsjAd = true;
                if (waitCount.get() == 0) {
                    judgeShow();
                }
            }
        });

        // The ad's dislike (close) button closes the image, as the KS dislike does.
        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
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

        // Rendering starts only after the listeners are set, so onRenderSuccess or onRenderFail
        // reach them.
        mTTAd.render();


        // only download-type ads get a download listener
        if (mTTAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Set after render(); ads of other interaction types have already returned above.
        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag belongs to the instance and is never reset, so start URLs are reported
                // at the first active event only, not on each progress event and not in later
                // rounds.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    HyAdAssembleUtil.report(csjAllUrls.get("downloadStartUrls"));
                }
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // End and install URLs are reported on every such event, with no guard like the
                // start flag.
                HyAdAssembleUtil.report(csjAllUrls.get("downloadEndUrls"));
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                HyAdAssembleUtil.report(csjAllUrls.get("installEndUrls"));
                if (imageDownloadListener != null) {
                    imageDownloadListener.onInstalled(fileName, appName);
                }
            }
        });

    }

    /**
     * May be set at any time; each download event reads the current value.
     */
    public void setImageDownloadListener(ImageDownloadListener imageDownloadListener) {
        this.imageDownloadListener = imageDownloadListener;
    }

    /**
     * Resets the flags, then defers to the wrapped ad, whose multi-SDK callback starts any new
     * third-party round.
     */
    public void load() {
        // A new round: a third-party ad of an earlier round no longer stands for this one.
        isLoadCsjAd = false;
        isLoadKsAd = false;
        if (hyAdXOpenImageAd != null) {
            hyAdXOpenImageAd.load();
        }
    }

    /**
     * Returns true without showing anything when a third-party ad loaded this round, since its
     * view already reached the listener through onAdFill; otherwise the wrapped ad's show()
     * decides.
     */
    public boolean show() {
        if (isLoadCsjAd || isLoadKsAd) {
            return true;
        }
        if (hyAdXOpenImageAd != null) {
            return hyAdXOpenImageAd.show();
        }
        return false;
    }

    /**
     * Loads one KS feed ad for the given slot; unlike CSJ, the view is available at load, so the
     * request finishes in onFeedAdLoad.
     */
    private void requestKsImageAd(long adId) {

        AdScene adScene = new AdScene(adId);
        // One ad is requested, and only the first of the answer is used.
        adScene.adNum = 1;
        KsAdSDK.getAdManager().loadFeedAd(adScene, new IAdRequestManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                waitCount.getAndAdd(-1);
                requestViewMap.put("SDK_KS", null);
                if (waitCount.get() == 0) {
                    if (!judgeShow()) {
                        if (listener != null) {
                            listener.onAdFailed(7405, "code:" + code + " " + message);
                        }
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {

                // Lowered before the list is checked, so empty and non-empty answers each finish
                // the request once.
                waitCount.getAndAdd(-1);
                if (list == null || list.size() <= 0) {
                    // An empty answer counts as a failed request.
                    requestViewMap.put("SDK_KS", null);
                    if (waitCount.get() == 0 && !judgeShow()) {
                        if (listener != null) {
                            listener.onAdFailed(204, "广告为空");
                        }
                    }
                    return;
                }
                // Fill URLs are reported as soon as KS answers with an ad.
                HyAdAssembleUtil.report(ksFillUrlsList);

                ksFeedAd = list.get(0);

                // Video sound of the KS ad is turned off.
                ksFeedAd.setVideoSoundEnable(false);
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        HyAdAssembleUtil.report(ksClkUrlsList);
                        if (listener != null) {
                            listener.onAdClick(200, adSearchId);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HyAdAssembleUtil.report(ksImpUrlsList);
                        if (listener != null) {
                            listener.onAdShow(200, adSearchId);
                        }
                        HyAdAssembleXOpenLog.Debug(HyAdAssembleXOpenImage.class.getSimpleName(), "快手大图");

                    }

                    @Override
                    public void onDislikeClicked() {
                        if (listener != null) {
                            listener.onAdClose(200, adSearchId);
                        }
                    }
                });

                // The view is built and stored before waitCount is checked, so judgeShow can see
                // it.
                View feedView = ksFeedAd.getFeedView(activity);

                requestViewMap.put("SDK_KS", feedView);

                // Like isLoadCsjAd, makes show() return true this round.
                isLoadKsAd = true;
                if (waitCount.get() == 0) {
                    judgeShow();
                }
            }
        });
    }

    /**
     * Walks sdkArray in order and gives the first stored non-null view to the listener with code
     * 200 and adSearchId. Example: sdkArray {"SDK_KS", "SDK_CSJ"} with both loaded fills the KS
     * view and ignores the CSJ one. Returns true only when a view is found and a listener exists;
     * the callbacks send onAdFailed only on false.
     */
    private boolean judgeShow() {
        // sdkArray is filled in needRequestMultiSdk before any request starts, so callbacks of
        // that round find it set.
        for (String sdk : sdkArray) {
            View view = requestViewMap.get(sdk);

            if (view != null) {
                if (listener != null) {
                    listener.onAdFill(200, adSearchId, requestViewMap.get(sdk));
                    return true;
                }
            }
        }
        // No stored view: every request of the round failed or came back empty.
        return false;
    }
}
