/* Stand-in for the Baidu map SDK's MarkerOptions (the SDK is not available here): collects a marker's position; icon and z-index are not drawn, so not kept. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    @Override
    Overlay build() {
        return new Marker(position);
    }
}
