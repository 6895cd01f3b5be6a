// Stand-in for the Baidu map SDK (BaiduLBS map and search jars), which no registry serves: only
// what the app calls. The map is a plain view; routes are worked out locally as straight lines.
package com.baidu.mapapi.map;

/**
 * What to draw on the map; BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
