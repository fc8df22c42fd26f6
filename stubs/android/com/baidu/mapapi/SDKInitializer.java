/* Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not available here): there is nothing to set up; it only remembers the coordinate type. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
