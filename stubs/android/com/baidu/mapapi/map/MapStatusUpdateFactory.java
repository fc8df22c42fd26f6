/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the SDK is not available here): wraps a MapStatus in an update. */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
