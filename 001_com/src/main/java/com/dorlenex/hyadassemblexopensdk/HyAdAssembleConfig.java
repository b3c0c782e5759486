package com.dorlenex.hyadassemblexopensdk;

/**
 * Holds init settings for the fused SDK. Every field is optional: init(context, config) skips any
 * network whose id is null or empty.
 */
public class HyAdAssembleConfig {

    // 通投SDK的媒体id
    private String mediaId;
    // 穿山甲的appId
    private String csjAppId;
    // 日志级别
    private int logLevel;
    // 快手的调试模式
    private boolean debug;
    // 快手的appId
    private String ksAppId;
    // 快手的appName
    private String appName;
    // 快手落地页是否可以弹出通知
    private boolean showNotification;

    /**
     * Copies the builder's fields as they are. Anything never set keeps its Java default: null ids
     * and name, logLevel 0, and both flags false.
     */
    public HyAdAssembleConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.csjAppId = builder.csjAppId;
        this.logLevel = builder.logLevel;
        this.ksAppId = builder.ksAppId;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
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

    /**
     * Setters change the fields after build(). init(context, config) reads them only while it
     * runs, so later changes do not reach networks already started.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private String mediaId;
        private String csjAppId;
        private int logLevel;
        private String ksAppId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public Builder() {

        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder ksAppId(String ksAppId) {
            this.ksAppId = ksAppId;
            return this;
        }

        /**
         * Fills the Kuaishou app name field, which is read back through getAppName().
         */
        public Builder ksAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public HyAdAssembleConfig build() {
            return new HyAdAssembleConfig(this);
        }
    }

}
