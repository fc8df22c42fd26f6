/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK is not available here): makes a BitmapDescriptor for a resource id. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
