/* Stand-in for the Baidu map SDK's Overlay (the SDK is not available here): something added to a map; it knows its map so remove() can take it off. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public void setZIndex(int zIndex) {
    }
}
