/* Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not available here): there is nothing to set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
