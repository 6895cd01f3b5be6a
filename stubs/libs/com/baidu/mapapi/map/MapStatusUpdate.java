// Stand-in for the Baidu map SDK (BaiduLBS map and search jars), which no registry serves: only
// what the app calls. The map is a plain view; routes are worked out locally as straight lines.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change of where the map looks: to a status, or to fit a box.
 */
public class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }
}
