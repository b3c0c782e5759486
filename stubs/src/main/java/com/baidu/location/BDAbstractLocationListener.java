package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: receives the fix of a LocationClient.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
