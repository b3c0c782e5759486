/*
 * Holds the identifiers and switches that HyGameXOpenSdk.init(Context, HyGameXConfig) reads to
 * start the ad SDK, the loaded jar, Bugly, the channel and GDT. Values are set through the chained
 * Builder and copied once into a new instance by build(). They can still be changed afterwards
 * through the setters. No field is checked, so anything left unset stays null, false or 0.
 */
package com.dorlenex.hygamexopensdk;

public class HyGameXConfig {

    /**
     * init passes appId, appKey and appSecret to the reflected HyGameXSdk.init call, and appId
     * also to the remote update. mediaId, csjAppId, ksAppId and appName go only into the ad
     * configuration.
     */
    private String appId;
    private String appKey;
    private String appSecret;
    private String mediaId;
    private String csjAppId;
    private String ksAppId;
    private String appName;

    private boolean showNotification;
    private boolean debug;
    /**
     * A value of 0 or below makes init fall back to HyGameXOpenLog.WarningLevel; only positive
     * values are applied as the maximum log level.
     */
    private int logLevel;

    /**
     * Public, and also mirrored by getters and setters. init skips Bugly and the channel call when
     * buglyAppId or channelId is null or empty.
     */
    public String buglyAppId;
    public String channelId;                    //渠道编号
    //广点通参数
    public String gdtUserActionSetId;
    /**
     * GDT is started only when both gdtUserActionSetId and gdtAppSecretKey are non-empty; if
     * either is missing, init records Global.isGDTInit as false.
     */
    public String gdtAppSecretKey;

    /**
     * Copies every builder field, so later changes to the builder do not reach this instance. The
     * builder's public fields can also be set directly, without the chained methods.
     */
    public HyGameXConfig(HyGameXConfig.Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.mediaId = builder.mediaId;
        this.csjAppId = builder.csjAppId;
        this.logLevel = builder.logLevel;
        this.buglyAppId = builder.buglyAppId;
        this.channelId = builder.channelId;
        this.gdtUserActionSetId = builder.gdtUserActionSetId;
        this.gdtAppSecretKey = builder.gdtAppSecretKey;

        this.ksAppId = builder.ksAppId;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
    }

    /**
     * Each method stores one value and returns the same builder so calls can be chained; calling
     * one twice keeps the last value.
     */
    public static class Builder {
        private String appId;
        private String appKey;
        private String appSecret;
        private String mediaId;
        private String csjAppId;
        private String ksAppId;
        private String appName;

        private boolean showNotification;
        private boolean debug;
        private int logLevel;

        public String buglyAppId;
        public String channelId;                    //渠道编号
        //广点通参数
        public String gdtUserActionSetId;
        public String gdtAppSecretKey;


        public HyGameXConfig.Builder appId(String appId) {
            this.appId = appId;
            return this;
        }


        public HyGameXConfig.Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public HyGameXConfig.Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public HyGameXConfig.Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public HyGameXConfig.Builder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public HyGameXConfig.Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public HyGameXConfig.Builder buglyAppId(String buglyAppId) {
            this.buglyAppId = buglyAppId;
            return this;
        }

        public HyGameXConfig.Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public HyGameXConfig.Builder gdtUserActionSetId(String gdtUserActionSetId) {
            this.gdtUserActionSetId = gdtUserActionSetId;
            return this;
        }

        public HyGameXConfig.Builder gdtAppSecretKey(String gdtAppSecretKey) {
            this.gdtAppSecretKey = gdtAppSecretKey;
            return this;
        }



        public HyGameXConfig.Builder ksAppId(String ksAppId) {
            this.ksAppId = ksAppId;
            return this;
        }

        /**
         * Writes appName, the value getAppName returns and that init passes on as the ad
         * configuration's ksAppName.
         */
        public HyGameXConfig.Builder ksAppName(String ksAppName) {
            this.appName = ksAppName;
            return this;
        }

        public HyGameXConfig.Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public HyGameXConfig.Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate config holding the builder's
         * current values.
         */
        public HyGameXConfig build() {
            return new HyGameXConfig(this);
        }
    }

    /**
     * The setters below change only this instance. They matter only if called before the config is
     * handed to init, which reads each value once.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    public void setBuglyAppId(String buglyAppId) {
        this.buglyAppId = buglyAppId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGdtUserActionSetId() {
        return gdtUserActionSetId;
    }

    public void setGdtUserActionSetId(String gdtUserActionSetId) {
        this.gdtUserActionSetId = gdtUserActionSetId;
    }

    public String getGdtAppSecretKey() {
        return gdtAppSecretKey;
    }

    public void setGdtAppSecretKey(String gdtAppSecretKey) {
        this.gdtAppSecretKey = gdtAppSecretKey;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
