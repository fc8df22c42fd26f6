/* Stand-in for the Baidu location SDK's BDAbstractLocationListener (the SDK is not available here): receives the fixes a LocationClient delivers. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
