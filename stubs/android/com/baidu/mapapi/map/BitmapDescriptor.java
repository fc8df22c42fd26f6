/* Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not available here): holds the resource id of a marker icon; nothing is decoded. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
