// Stand-in for the Baidu map SDK (BaiduLBS map and search jars), which no registry serves: only
// what the app calls. The map is a plain view; routes are worked out locally as straight lines.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * A start or end of a route search.
 */
public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public LatLng getLocation() {
        return location;
    }
}
