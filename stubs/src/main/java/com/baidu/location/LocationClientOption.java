package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: options of a LocationClient.
 */
public class LocationClientOption {

    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
