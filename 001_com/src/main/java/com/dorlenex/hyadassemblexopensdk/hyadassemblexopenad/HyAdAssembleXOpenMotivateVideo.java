/*
 * Runs one reward-video ad request through a wrapped HyAdXOpenMotivateVideoAd, and falls back to
 * the SDK_CSJ and SDK_KS ad channels when that ad's multi-SDK callback asks for them. Events from
 * the wrapped ad pass unchanged to the caller's listener. For the channels, waitCount counts the
 * requests still outstanding, requestStatusMap records each channel's outcome, and the answer that
 * brings the count to zero reports either a fill or a failure. Tracking URL lists are reported at
 * fill, impression, click and download milestones. The caller runs load(), waits for onAdFill,
 * then calls show(), which plays the first loaded channel in sdkArray order or defers to the
 * wrapped ad.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorlenex.hyadassemblexopensdk.TTAdManagerHolder;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HyAdAssembleXOpenMotivateVideo {

    private Activity activity;
    /**
     * Keyed by "SDK_CSJ" or "SDK_KS". The value is true once that channel delivered an ad and
     * false after an error or an empty result. A channel that has not answered yet has no entry.
     */
    private HashMap<String, Boolean> requestStatusMap = new HashMap<>();
    /**
     * Channel names in the order the multi-SDK callback listed them. This order is the priority
     * that judgeShow and judgeCallOnAdFill use when more than one channel has loaded. The field is
     * null until the first needRequestMultiSdk call.
     */
    private String []sdkArray;
    private HyAdAssembleXOpenMotivateVideoListener listener;
    /**
     * This instance's count of third-party requests still waiting for an answer; fill or failure
     * is decided only by the callback that brings it to zero.
     */
    private AtomicInteger waitCount  = new AtomicInteger(0);
    // 穿山甲
    private boolean isLoadCsjAd;
    private boolean isLoadKsAd;

    /**
     * Chooses between the express AdSlot, which carries an accepted view size, and the plain one.
     * needRequestMultiSdk sets it to false before every SDK_CSJ request, so the plain slot is
     * built.
     */
    private boolean mIsExpress;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Ensures the download-start URLs are reported once per download run. onIdle resets it so a
     * later download can report again.
     */
    private boolean mHasShowDownloadActive = false;
    // 快手
    private KsRewardVideoAd mRewardVideoAd;

    /**
     * Search id from the multi-SDK callback. Every listener event raised by an SDK_CSJ or SDK_KS
     * ad sends it as the message, with code 200.
     */
    private String adSearchId;
    /**
     * Per-channel tracking URL lists. HyAdAssembleUtil.report sends the fill lists when the
     * channel loads, the impression lists when play starts, and the click lists on a click.
     */
    private ArrayList<String> csjFillUrlsList;
    private ArrayList<String> csjImpUrlsList;
    private ArrayList<String> csjClkUrlsList;
    private ArrayList<String> ksFillUrlsList;
    private ArrayList<String> ksImpUrlsList;
    private ArrayList<String> ksClkUrlsList;

    private final HyAdXOpenMotivateVideoAd hyAdXOpenMotivateVideoAd;
    /**
     * Extra SDK_CSJ URL lists. The download listener reads them under the keys
     * "downloadStartUrls", "downloadEndUrls" and "installEndUrls".
     */
    private HashMap<String,ArrayList<String>> csjAllUrls;

    /**
     * width and height are pixels. They are converted with px2dip for the SDK_CSJ request, but
     * only the express slot branch uses them.
     */
    public HyAdAssembleXOpenMotivateVideo(Activity act, String adId, int width, int height, HyAdAssembleXOpenMotivateVideoListener listener){
        this.activity = act;
        this.listener = listener;

        // Each event is forwarded with its own code, message and view. A null check on every call
        // lets the caller pass a null listener.
        hyAdXOpenMotivateVideoAd = new HyAdXOpenMotivateVideoAd(act, adId, new HyAdXOpenListener() {
            @Override
            public void onAdFill(int code, String message, View view) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onAdFill(code,message,view);
            }

            @Override
            public void onAdShow(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onAdShow(code,message);
            }

            @Override
            public void onAdClick(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onAdClick(code,message);
            }

            @Override
            public void onAdClose(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onAdClose(code,message);
            }

            @Override
            public void onAdFailed(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onAdFailed(code,message);
            }

            @Override
            public void onVideoDownloadSuccess(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onVideoDownloadSuccess(code,message);
            }

            @Override
            public void onVideoDownloadFailed(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onVideoDownloadFailed(code,message);
            }

            @Override
            public void onVideoPlayStart(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onVideoPlayStart(code,message);
            }

            @Override
            public void onVideoPlayEnd(int code, String message) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null)HyAdAssembleXOpenMotivateVideo.this.listener.onVideoPlayEnd(code,message);
            }
        });

        hyAdXOpenMotivateVideoAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {
            @Override
            public void needRequestMultiSdk(int code, String adSearchId, ArrayList<HyAdXOpenThirdSdk> sdkList,String extData) {
                HyAdAssembleXOpenMotivateVideo.this.adSearchId = adSearchId;
                // The count covers the whole list before any request starts. An answer that
                // arrives while the loop is still running therefore cannot bring it to zero while
                // later entries remain to be handled.
                waitCount.getAndSet(sdkList == null ? 0 : sdkList.size());
                if(sdkList != null && sdkList.size() > 0){
                    sdkArray = new String[sdkList.size()];
                    for (int i=0;i<sdkList.size();i++){
                        HyAdXOpenThirdSdk thirdSdk = sdkList.get(i);
                        String sdkStr = thirdSdk.sdk;
                        sdkArray[i] = sdkStr;
                        if (sdkStr.equals("SDK_CSJ")){
                            csjFillUrlsList = thirdSdk.fillUrls;
                            csjImpUrlsList = thirdSdk.impUrls;
                            csjClkUrlsList = thirdSdk.clkUrls;
                            csjAllUrls = thirdSdk.allUrls;
                            mIsExpress = false;
                            loadCSJSdkMotivatedVideo(thirdSdk.sdkAdslotId, 1,HyAdAssembleUtil.px2dip(width), HyAdAssembleUtil.px2dip(height));
                        }else if(sdkStr.equals("SDK_KS")){
                            ksFillUrlsList = thirdSdk.fillUrls;
                            ksImpUrlsList = thirdSdk.impUrls;
                            ksClkUrlsList = thirdSdk.clkUrls;

                            // The slot id arrives as a string and is parsed to the long that
                            // AdScene takes.
                            requestKsRewardAd(Long.valueOf(thirdSdk.sdkAdslotId));
                        }else {
                            // A channel not handled here is never requested, so it is not waited for.
                            waitCount.getAndAdd(-1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the slot and asks the SDK for a reward video. The result arrives only through the
     * callbacks below, which update waitCount, requestStatusMap and the stored ad. orientation is
     * always 1 from the callers shown here.
     */
    private void loadCSJSdkMotivatedVideo(String adslotId, int orientation,float width,float height){
        AdSlot adSlot;
        if (mIsExpress) {
            // 模板
            adSlot = new AdSlot.Builder()
                    .setCodeId(adslotId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setExpressViewAcceptedSize(width, height)
                    .setOrientation(orientation)
                    .build();
        } else {
            // 普通模式
            adSlot = new AdSlot.Builder()
                    .setCodeId(adslotId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setOrientation(orientation)
                    .build();
        }
        TTAdManagerHolder.init(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The decrement comes before the zero test, so this answer is already counted when
                // the test decides whether it is the last one.
                waitCount.getAndAdd(-1);
                requestStatusMap.put("SDK_CSJ",false);
                // Only the last channel to answer decides; if another listed channel loaded, its
                // fill is sent instead of a failure. 7404 marks a CSJ failure and 7405 a KS failure,
                // with the SDK's own code in the message.
                if (waitCount.get() == 0){
                    if (!judgeLoadSuccess()){
                        if (listener != null)listener.onAdFailed(7404,"code:"+code+" "+message);
                    }else {
                        judgeCallOnAdFill();
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                HyAdAssembleXOpenLog.Debug("loadRewardVideoAd","onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                HyAdAssembleXOpenLog.Debug("loadRewardVideoAd","onRewardVideoAdLoad");
                // Fill URLs are reported as soon as this channel loads, even if show() later plays
                // another channel's ad.
                HyAdAssembleUtil.report(csjFillUrlsList);

                // Storing the ad and setting the flag lets show() take the third-party path in
                // this round.
                mttRewardVideoAd = ad;
                isLoadCsjAd = true;
                waitCount.getAndAdd(-1);
                requestStatusMap.put("SDK_CSJ",true);
                // Maps SDK playback events to the caller's listener. onAdShow reports the
                // impression URLs and raises both onAdShow and onVideoPlayStart. A bar click
                // reports the click URLs. Video errors, reward checks and skips reach the caller
                // with nothing.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        HyAdAssembleUtil.report(csjImpUrlsList);
                        if (listener != null) {
                            listener.onAdShow(200,adSearchId);
                            listener.onVideoPlayStart(200,adSearchId);
                        }
                        HyAdAssembleXOpenLog.Debug("HyAdAssembleXOpenMotivateVideo","穿山甲视频");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        HyAdAssembleUtil.report(csjClkUrlsList);
                        if (listener != null) listener.onAdClick(200,adSearchId);
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null)listener.onAdClose(200,adSearchId);
                    }

                    @Override
                    public void onVideoComplete() {
                        HyAdAssembleXOpenLog.Debug("loadRewardVideoAd","onVideoComplete");
                        if (listener != null)listener.onVideoPlayEnd(200,adSearchId);
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        HyAdAssembleXOpenLog.Debug("loadRewardVideoAd","onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        HyAdAssembleXOpenLog.Debug("loadRewardVideoAd","onSkippedVideo");
                    }


                });
                if (mttRewardVideoAd != null) {
                    // Each download stage first reports its csjAllUrls list, where one exists, and
                    // then forwards the event to motivateDownloadListener if one is set.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            HyAdAssembleXOpenLog.Debug("onDownloadActive", currBytes+"");
                            // 下载开始只上报一次
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                HyAdAssembleUtil.report(csjAllUrls.get("downloadStartUrls"));
                            }
                            if (motivateDownloadListener != null) {
                                motivateDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            if (motivateDownloadListener != null) {
                                motivateDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            if (motivateDownloadListener != null) {
                                motivateDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                            }
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            HyAdAssembleUtil.report(csjAllUrls.get("downloadEndUrls"));
                            if (motivateDownloadListener != null) {
                                motivateDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            HyAdAssembleUtil.report(csjAllUrls.get("installEndUrls"));
                            if (motivateDownloadListener != null) {
                                motivateDownloadListener.onInstalled(fileName, appName);
                            }
                        }
                    });
                    // The fill decision waits until the listeners above are attached. If other
                    // channels are still pending, the answer that reaches zero calls
                    // judgeCallOnAdFill instead.
                    if (waitCount.get() == 0){
                        judgeCallOnAdFill();
                    }
                }
            }
        });

    }

    /**
     * Optional. It receives SDK_CSJ download progress only after the matching tracking report.
     * When it is null, the events are only tracked.
     */
    private MotivateDownloadListener motivateDownloadListener;
    public interface MotivateDownloadListener {

        /**
         * 下载中，会回调多次
         *
         * @param totalBytes    总字节数
         * @param currBytes     当前下载的字节数
         * @param fileName      文件名
         * @param appName       app名字
         */
        void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                       String appName);

        /**
         * 下载暂停
         * @param totalBytes    总字节数
         * @param currBytes     当前下载的字节数
         * @param fileName      文件名
         * @param appName       app名字
         */
        void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                       String appName);

        /**
         * 下载失败
         * @param totalBytes    总字节数
         * @param currBytes     当前下载的字节数
         * @param fileName      文件名
         * @param appName       app名字
         */
        void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                       String appName);

        /**
         * 下载成功
         * @param totalBytes    总字节数
         * @param fileName      文件名
         * @param appName       app名字
         */
        void onDownloadFinished(long totalBytes, String fileName, String appName);

        /**
         * 安装成功
         * @param fileName      文件名
         * @param appName       app名字
         */
        void onInstalled(String fileName, String appName);
    }

    /**
     * The download callbacks read the field only when they fire, so it can be set before or after
     * load().
     */
    public void setMotivateDownloadListener(MotivateDownloadListener listener){
        motivateDownloadListener = listener;
    }

    /**
     * Only the wrapped ad's load starts here. Third-party requests follow only if that ad later
     * invokes needRequestMultiSdk.
     */
    public void load() {
        // A new round: an ad of an earlier round no longer stands for this one in show().
        isLoadCsjAd = false;
        isLoadKsAd = false;
        if (hyAdXOpenMotivateVideoAd != null)hyAdXOpenMotivateVideoAd.load();
    }

    /**
     * Returns true whenever a channel ad loaded in this round, without looking at judgeShow's
     * result. Otherwise the wrapped ad's show() decides.
     */
    public boolean show() {
        if (isLoadCsjAd || isLoadKsAd) {
            judgeShow();
            return true;
        }
        if (hyAdXOpenMotivateVideoAd != null)return hyAdXOpenMotivateVideoAd.show();
        return false;
    }
    /**
     * The previous ad is cleared first, so showRewardVideoAd cannot play an older ad while this
     * request is pending.
     */
    public void requestKsRewardAd(long videoPosId) {
        mRewardVideoAd = null;
        AdScene scene = new AdScene(videoPosId);
        KsAdSDK.getAdManager().loadRewardVideoAd(scene, new IAdRequestManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Mirrors the SDK_CSJ error path. This channel's failure is reported with 7405
                // when it is the last answer and no listed channel loaded.
                waitCount.getAndAdd(-1);
                requestStatusMap.put("SDK_KS",false);
                if (waitCount.get() == 0){
                    if (!judgeLoadSuccess()){
                        if (listener != null)listener.onAdFailed(7405,"code:"+code+" "+message);
                    }else {
                        judgeCallOnAdFill();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                waitCount.getAndAdd(-1);
                // An empty list records SDK_KS as not loaded; as the last answer it then decides
                // like a failed request.
                requestStatusMap.put("SDK_KS",list != null && list.size() > 0);
                if (list != null && list.size() > 0) {
                    HyAdAssembleUtil.report(ksFillUrlsList);
                    // Only the first ad in the list is kept. Any others are dropped.
                    mRewardVideoAd = list.get(0);
                    isLoadKsAd = true;
                    // If other channels are still pending, the fill waits for whichever answer
                    // brings the count to zero.
                    if (waitCount.get() == 0)judgeCallOnAdFill();
                }else if (waitCount.get() == 0){
                    if (!judgeLoadSuccess()){
                        // Code 204 signals that SDK_KS returned no ads and no other listed channel
                        // loaded.
                        if (listener != null)listener.onAdFailed(204,"广告为空");
                    }else {
                        judgeCallOnAdFill();
                    }
                }
            }
        });
    }
    /**
     * A null config leaves orientation and playback options to the SDK defaults.
     */
    public void showPortrait() {
        showRewardVideoAd(null);
    }
    /**
     * Builds a config with showLandscape(true) and plays the stored SDK_KS ad with it. The view
     * argument is not read.
     */
    public void showLandscape(View view) {
        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                .showLandscape(true)
                .build();
        showRewardVideoAd(videoPlayConfig);
    }
    /**
     * Plays the stored SDK_KS ad only if it exists and isAdEnable() reports true, and attaches
     * fresh interaction listeners before each show. Otherwise a 204 failure is raised, but only
     * once waitCount is zero, so a call made while requests are still pending produces no event.
     */
    private void showRewardVideoAd(VideoPlayConfig videoPlayConfig) {
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
                mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    HyAdAssembleUtil.report(ksClkUrlsList);
                    if (listener != null)listener.onAdClick(200,adSearchId);
                }

                @Override
                public void onPageDismiss() {
                    if (listener != null)listener.onAdClose(200,adSearchId);
                }

                @Override
                public void onVideoPlayStart() {
                    // Play start counts as the impression. It reports the impression URLs and
                    // raises onAdShow and onVideoPlayStart together, as the SDK_CSJ path does in
                    // its onAdShow.
                    HyAdAssembleUtil.report(ksImpUrlsList);
                    if (listener != null) {
                        listener.onAdShow(200,adSearchId);
                        listener.onVideoPlayStart(200,adSearchId);
                    }
                    HyAdAssembleXOpenLog.Debug("HyAdAssembleXOpenMotivateVideo","快手视频");
                }

                @Override
                public void onVideoPlayEnd() {
                    if (listener != null)listener.onVideoPlayEnd(200,adSearchId);
                }

                @Override
                public void onVideoPlayError(int i,int i1) {

                }

                @Override
                public void onRewardVerify() {

                }
            });
            mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            if (waitCount.get() == 0) {
                if (listener != null) listener.onAdFailed(204, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            }
        }
    }

    /**
     * Walks sdkArray in order, and the first channel marked loaded is played. Example: sdkArray
     * [SDK_KS, SDK_CSJ] with both loaded plays SDK_KS. Returns false if no channel is marked
     * loaded.
     */
    private boolean judgeShow(){
        for (String str:sdkArray){
            // 仍在加载中的渠道没有状态，跳过
            if (str.equals("SDK_CSJ") && Boolean.TRUE.equals(requestStatusMap.get(str))){
                // SDK_CSJ ads play with the CUSTOMIZE_SCENES scene and the scene name
                // "scenes_test".
                if (mttRewardVideoAd != null)mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                return true;
            }else if(str.equals("SDK_KS") && Boolean.TRUE.equals(requestStatusMap.get(str))){
                // SDK_KS ads reached through show() always play in portrait, with the default
                // config.
                showPortrait();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when any listed SDK_CSJ or SDK_KS entry is marked loaded. It is called only
     * once waitCount reaches zero, after every requested channel has stored its status.
     */
    private boolean judgeLoadSuccess(){
        for (String str:sdkArray){
            if (str.equals("SDK_CSJ") && requestStatusMap.get(str)){
                return true;
            }else if(str.equals("SDK_KS") && requestStatusMap.get(str)){
                return true;
            }
        }
        return false;
    }

    /**
     * Raises a single onAdFill for the first loaded channel in sdkArray order, with code 200, the
     * search id and a null view, since show() plays the ad later. If that channel's ad object is
     * null, it returns without any event.
     */
    private void judgeCallOnAdFill(){
        if (listener != null){
            for (String str:sdkArray){
                if (str.equals("SDK_CSJ") && requestStatusMap.get(str)){
                    if (mttRewardVideoAd != null)listener.onAdFill(200,adSearchId, null);
                    return;
                }else if(str.equals("SDK_KS") && requestStatusMap.get(str)){
                    if (mRewardVideoAd != null)listener.onAdFill(200,adSearchId, null);
                    return;
                }
            }
        }
    }
}
