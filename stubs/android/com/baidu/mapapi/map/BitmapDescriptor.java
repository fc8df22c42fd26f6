/* Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not available here): a marker icon; nothing is decoded. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
