// Stand-in for the Baidu map SDK (BaiduLBS map and search jars), which no registry serves: only
// what the app calls. The map is a plain view; routes are worked out locally as straight lines.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

/**
 * A driving route: where it starts and ends, and its steps.
 */
public class DrivingRouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<DrivingStep> allStep;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> allStep) {
        this.starting = starting;
        this.terminal = terminal;
        this.allStep = allStep;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return allStep;
    }

    /**
     * One stretch of the route: from entrance to exit through its way points, heading direction
     * degrees (clockwise from north); trafficList gives a traffic state per segment, when known.
     */
    public static class DrivingStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final int direction;
        private final List<LatLng> wayPoints;
        private final int[] trafficList;

        DrivingStep(RouteNode entrance, RouteNode exit, int direction, List<LatLng> wayPoints, int[] trafficList) {
            this.entrance = entrance;
            this.exit = exit;
            this.direction = direction;
            this.wayPoints = wayPoints;
            this.trafficList = trafficList;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public int getDirection() {
            return direction;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int[] getTrafficList() {
            return trafficList;
        }
    }
}
