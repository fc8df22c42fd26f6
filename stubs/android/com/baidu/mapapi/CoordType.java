/* Stand-in for the Baidu map SDK's CoordType (the SDK is not available here): the coordinate systems the app can choose. */
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
