/* Stand-in for the Baidu map SDK's OverlayOptions (the SDK is not available here): base of the option objects a map turns into overlays. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
