// Stand-in for the Baidu map SDK (BaiduLBS map and search jars), which no registry serves: only
// what the app calls. The map is a plain view; routes are worked out locally as straight lines.
package com.baidu.mapapi.model;

/**
 * The smallest latitude/longitude box around some points.
 */
public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static class Builder {
        private double north = -90, south = 90, east = -180, west = 180;
        private boolean empty = true;

        public Builder include(LatLng point) {
            if (point != null) {
                north = Math.max(north, point.latitude);
                south = Math.min(south, point.latitude);
                east = Math.max(east, point.longitude);
                west = Math.min(west, point.longitude);
                empty = false;
            }
            return this;
        }

        public LatLngBounds build() {
            return empty ? null : new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
